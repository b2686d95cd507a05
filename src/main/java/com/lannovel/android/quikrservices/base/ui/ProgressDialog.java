/*
 * Non-cancelable-by-touch loading dialog. showDialog inflates the progress layout, shows the
 * message or hides the text view when the message is empty, centers the window at content size and
 * shows it.
 */
package com.lannovel.android.quikrservices.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.R;

public class ProgressDialog extends Dialog {
  private Context mContext;

  public ProgressDialog(Context context) {
    super(context);
    mContext = context;
  }

  public void showDialog(String message) {
    // This must precede setContentView, so each instance supports one showDialog call; the base
    // classes create a new instance per show.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.layout_progress_dialog);
    TextView desc = (TextView) this.findViewById(R.id.loading_desc);
    if (TextUtils.isEmpty(message)) {
      // An empty or null message removes the text so only the progress layout remains.
      desc.setVisibility(View.GONE);
    } else {
      desc.setText(message);
    }
    this.setCanceledOnTouchOutside(false);
    this.getWindow().setGravity(Gravity.CENTER);
    this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    setOnKeyListener(new DialogInterface.OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode,
                           KeyEvent event) {
        // Returning false leaves every key to default handling, so back still cancels the dialog.
        return false;
      }
    });
    show();
  }
}
