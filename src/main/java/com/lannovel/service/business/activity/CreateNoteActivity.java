package com.lannovel.service.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lannovel.service.business.R;
import com.lannovel.service.business.utility.LogUtils;

/**
 * Writes or edits the note of a lead. The note goes back to the caller (DetailsPresenter),
 * which saves it with the add notes task.
 */
public class CreateNoteActivity extends ToolbarFragmentActivity implements View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(CreateNoteActivity.class.getSimpleName());

    public static final String EXTRA_NOTES = "extra_notes";
    public static final String EXTRA_NOTES_EDIT = "extra_notes_edit";

    private EditText mNoteInput;
    private String mOldNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate");
        setContentViewWithToolbar(R.layout.activity_create_note, getString(R.string.create_note_title));

        mNoteInput = (EditText) findViewById(R.id.note_input);
        Button saveButton = (Button) findViewById(R.id.save_note_button);
        saveButton.setOnClickListener(this);

        mOldNote = getIntent().getStringExtra(EXTRA_NOTES);
        if (!TextUtils.isEmpty(mOldNote)) {
            mNoteInput.setText(mOldNote);
            mNoteInput.setSelection(mOldNote.length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_note_button) {
            String note = mNoteInput.getText().toString().trim();
            if (TextUtils.isEmpty(note)) {
                mNoteInput.setError(getString(R.string.note_empty_error));
                return;
            }
            Intent result = new Intent();
            result.putExtra(EXTRA_NOTES, note);
            result.putExtra(EXTRA_NOTES_EDIT, !TextUtils.isEmpty(mOldNote));
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }
}
