/*
 * Static helper that keeps at most one snackbar from this class on screen. Each show call first
 * dismisses the current one, then builds a new one and styles its message left-aligned in white.
 * The action variant also colours the button yellow and routes taps to an optional Callback.
 * dismissSnackBar is the entry point the base classes use to hide it.
 */
package com.lannovel.android.quikrservices.base.ui;

import android.graphics.Color;
import android.support.design.R;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.LogUtils;

public class LannovelEasySnackBar {

  private static final String TAG = LannovelEasySnackBar.class.getSimpleName();
  /**
   * Shared by every caller in the process; it holds the last snackbar created until the next show
   * replaces it.
   */
  private static Snackbar mSnackbar;

  public static void showSnackBar(View parentLayout, String msg, int duration) {

    // Dismissing before creating keeps a new message from queueing behind the old one.
    dismissSnackBar();
    // Create the Snackbar
    mSnackbar = Snackbar.make(parentLayout, msg, duration);

    // snackbar_text is the design library's id for the message TextView inside the snackbar
    // layout.
    TextView textView = (TextView) mSnackbar.getView().findViewById(R.id.snackbar_text);

    textView.setGravity(Gravity.LEFT);
    textView.setTextColor(Color.WHITE);

    mSnackbar.show();
    LogUtils.LOGD(TAG, "showSnackBar");
  }

  public static void showSnackBarAction(View parentLayout, String msg, String btnText, int duration, final Callback callback){

    dismissSnackBar();
    // Create the Snackbar
    mSnackbar = Snackbar.make(parentLayout, msg, duration)
        .setAction(btnText, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // With a null callback, tapping the action only dismisses the snackbar.
            if(callback != null) {
              callback.onClick(view);
            }
          }
        });
    mSnackbar.setActionTextColor(Color.YELLOW);
    TextView textView = (TextView) mSnackbar.getView().findViewById(R.id.snackbar_text);

    textView.setGravity(Gravity.LEFT);
    textView.setTextColor(Color.WHITE);

    // Show the Snackbar
    mSnackbar.show();
  }

  public static void dismissSnackBar() {
    // isShownOrQueued skips the dismiss when nothing was shown or the bar has already gone.
    if(mSnackbar != null && mSnackbar.isShownOrQueued()) {
      mSnackbar.dismiss();
    }
  }

  public interface Callback {

    void onClick(View view);
  }
}
