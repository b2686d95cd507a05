/*
 * A dialog that builds its progress layout only when showDialog runs. It shows the description
 * text or hides it when empty, centers a wrap-content window, ignores touches outside it, and then
 * shows it. requestWindowFeature must come before setContentView, and Android throws if a feature
 * is requested after content is added, so showDialog should run only once per instance.
 */
package com.lannovel.service.business.utility;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lannovel.service.business.R;

/**
 * @class ProgressDialog
 * @brief Utility class to display custom loading(progress) dialog
 */
public class ProgressDialog extends Dialog {
    private Context mContext;

    public ProgressDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Method to create ProgressDialog with loading_desc text
     *
     * @param loading_desc : Text that is to be shown as progress message
     */
    public void showDialog(String loading_desc) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_progress_dialog);
        final TextView mTextViewLoadingDesc = (TextView) findViewById(R.id.loading_desc);
        // A null or empty description hides the text view entirely instead of showing a blank
        // line.
        if(TextUtils.isEmpty(loading_desc))
            mTextViewLoadingDesc.setVisibility(View.GONE);
        else
            mTextViewLoadingDesc.setText(loading_desc);
        // Blocks only dismissal by outside touches; the back key can still cancel, because the key
        // listener below leaves keys unhandled.
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Returning false leaves every key event to the dialog's default handling.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        show();
    }
}
