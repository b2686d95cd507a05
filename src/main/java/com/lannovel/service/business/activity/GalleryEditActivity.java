package com.lannovel.service.business.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.lannovel.service.business.R;
import com.lannovel.service.business.fragments.GalleryMetaDataFragment;
import com.lannovel.service.business.utility.LogUtils;

/**
 * Shows a gallery image ("imageData") with its caption, image type and service type to add it or, in edit mode
 * ("editMode"), to change or delete it. "toolBarTitle" is the title.
 */
public class GalleryEditActivity extends ToolbarFragmentActivity {

    private static final String TAG = LogUtils.makeLogTag(GalleryEditActivity.class.getSimpleName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        setContentViewWithToolbar(R.layout.activity_toolbar_fragment, getIntent().getStringExtra("toolBarTitle"));
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            showFragment(GalleryMetaDataFragment.newInstance(args), GalleryMetaDataFragment.TAG);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().getBooleanExtra("editMode", false)) {
            getMenuInflater().inflate(R.menu.menu_gallery_edit, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            getGalleryMetaDataFragment().deleteContent();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        GalleryMetaDataFragment fragment = getGalleryMetaDataFragment();
        if (fragment == null || !fragment.isUnsavedChangesExist()) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.discard_changes_msg)
                .setPositiveButton(R.string.discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private GalleryMetaDataFragment getGalleryMetaDataFragment() {
        return (GalleryMetaDataFragment) getCurrentFragment();
    }
}
