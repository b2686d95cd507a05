/*
 * Renders option rows that each show a radio button and either a read-only title or an editable
 * field. Every `getView` call binds a new `TxtWatcher` to that position's `OptionModel`, first
 * detaching the watcher left on a recycled row. `updateView` shows the editor only when the model
 * is both editable and selected, and typed text is written back to the model through the watcher.
 */
package com.lannovel.service.business.fragments.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.OptionModel;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;

public class OptionsAdapter extends ArrayAdapter<OptionModel> {
    public static final String TAG = "OptionsAdapter";
    private LayoutInflater mInflater;
    private ArrayList<OptionModel> mList;
    private Context mContext;
    private int mResId;
    private InputMethodManager imm;

    public OptionsAdapter(Context context, int resourceId, ArrayList<OptionModel> list) {
        super(context, resourceId, list);
        LogUtils.LOGD(TAG, "OptionsAdapter");
        mInflater = LayoutInflater.from(context);
        mList = list;
        mContext = context;
        mResId = resourceId;
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View getView(int index, View view, ViewGroup group) {
        LogUtils.LOGD(TAG, "getView");
        ViewHolder holder;
        // New rows cache their child views in a `ViewHolder` stored as the view tag; recycled rows
        // reuse it.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(mResId, null);
            holder.button = (RadioButton) view.findViewById(R.id.option);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.title_editor = (EditText) view.findViewById(R.id.title_editor);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Without this, a recycled row's field would keep updating the model of the position it
        // showed before, as well as the new one.
        if (holder.watcher != null) {
            holder.title_editor.removeTextChangedListener(holder.watcher);
        }
        holder.watcher = new TxtWatcher(mList.get(index));
        holder.title_editor.addTextChangedListener(holder.watcher);
        updateView(holder, mList.get(index));
        return view;
    }

    private void updateView(ViewHolder holder, OptionModel model) {
        LogUtils.LOGD(TAG, "updateView " + model);
        if (model == null || holder == null)
            return;
        holder.button.setChecked(model.isSelected());
        if (model.isEditable() && model.isSelected()) {
            // The watcher is already attached at this point, so clearing fires `afterTextChanged`
            // with empty text, which it ignores, and the model keeps its earlier text.
            holder.title_editor.setText("");
            holder.title_editor.setEnabled(true);
            holder.title_editor.setFocusableInTouchMode(true);
            holder.title_editor.setFocusable(true);
            holder.title_editor.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title_editor.setFocusableInTouchMode(false);
            holder.title_editor.setFocusable(false);
            holder.title_editor.setEnabled(false);
            // Hides the soft keyboard when the row's editor becomes inactive.
            imm.hideSoftInputFromWindow(holder.title_editor.getWindowToken(), 0);
            holder.title.setText(model.getTitle());
            holder.title.setVisibility(View.VISIBLE);
            holder.title_editor.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        RadioButton button;
        TextView title;
        EditText title_editor;
        TxtWatcher watcher;
    }

    private class TxtWatcher implements TextWatcher {
        private OptionModel mModel;

        public TxtWatcher(OptionModel model) {
            mModel = model;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty or null edits are skipped, so deleting all the text leaves the model holding
            // its last non-empty value.
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                mModel.setText(s.toString());
            }
        }
    }
}
