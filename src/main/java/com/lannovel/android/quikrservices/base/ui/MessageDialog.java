/*
 * Single-button message dialog. showDialog builds the window from a layout, fills the message and
 * an optional header, and shows it centered at content size. The OK button dismisses the dialog
 * and then calls the listener from setOnClickListener. The listener is read when the button is
 * clicked, so it can be set before or after showDialog.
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

public class MessageDialog extends Dialog {

  private Context mContext;
  private View.OnClickListener mListener;

  public MessageDialog(Context context) {
    super(context);
    mContext = context;
  }

  public void setOnClickListener(View.OnClickListener listener) {
    mListener = listener;
  }

  public void showDialog(String message, String header) {
    // requestWindowFeature must come before setContentView; calling showDialog a second time on
    // the same instance makes Android throw, since content is already set.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.message_dialog);
    TextView desc = (TextView) this.findViewById(R.id.loading_desc);
    TextView headerText = (TextView) findViewById(R.id.headerText);
    findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so the listener can safely open
        // another dialog.
        dismiss();
        if (mListener != null) {
          mListener.onClick(v);
        }
      }
    });
    // An empty or null message leaves the layout's default text in place.
    if (!TextUtils.isEmpty(message)) {
      desc.setText(message);
    }
    // An empty or null header hides the header view entirely rather than showing a blank line.
    if (TextUtils.isEmpty(header)) {
      headerText.setVisibility(View.GONE);
    } else {
      headerText.setText(header);
    }
    // Touching outside does not close it, but the back key still cancels, because the key listener
    // below returns false and leaves keys unhandled.
    this.setCanceledOnTouchOutside(false);
    this.getWindow().setGravity(Gravity.CENTER);
    this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    setOnKeyListener(new DialogInterface.OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode,
                           KeyEvent event) {
        return false;
      }
    });
    show();
  }
}
