/*
 * Keeps at most one snackbar on screen through a static field. Each show call first dismisses the
 * previous snackbar if it is shown or queued, then builds a new one with white, left-aligned
 * message text. The action variant also colors the action text yellow and passes its click to an
 * optional Callback.
 */
package com.lannovel.service.business.utility;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lannovel.service.business.R;

/**
 * @class SMESnackBar
 * @brief Utility class to display and dismiss snackbars
 */
public class SMESnackBar {

    private static final String TAG = SMESnackBar.class.getSimpleName();

    /**
     * The most recently built snackbar; it keeps a reference to it and its view until the next
     * show call replaces it.
     */
    private static Snackbar mSnackbar;

    public static void showSnackBar(View view, String text, int duration) {
        dismissSnackBar();
        mSnackbar = Snackbar.make(view,text,duration);
        // snackbar_text is the design library's message TextView inside the snackbar layout, found
        // here to restyle the text.
        TextView tv = (TextView) mSnackbar.getView().findViewById(R.id.snackbar_text);
        tv.setGravity(Gravity.LEFT);
        tv.setTextColor(Color.WHITE);
        mSnackbar.show();

        LogUtils.LOGD(TAG,"showSnackBar");
    }

    public static void showSnackBarAction(View view, String text, String actionText, int duration, final Callback callback) {
        dismissSnackBar();
        mSnackbar = Snackbar.make(view,text,duration).setAction(actionText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   // A null callback is allowed; the click is then ignored here.
                   if(callback != null)
                       callback.onClick(v);
            }
        });
        mSnackbar.setActionTextColor(Color.YELLOW);
        TextView tv = (TextView) mSnackbar.getView().findViewById(R.id.snackbar_text);
        tv.setGravity(Gravity.LEFT);
        tv.setTextColor(Color.WHITE);
        mSnackbar.show();

    }

    /**
     * Skips the call when nothing was shown yet or the last snackbar is already gone.
     */
    public static void dismissSnackBar() {
        if((mSnackbar != null && mSnackbar.isShownOrQueued()))
            mSnackbar.dismiss();
    }

    public interface Callback {

        void onClick(View view);

    }
}
