/*
 * Shows app toasts through one lazily created singleton that reuses a single Toast, so a new
 * message replaces the text of the toast already on screen instead of queuing another. getInstance
 * must run before either showToast overload does anything, because it creates the Toast from the
 * application context.
 */
package com.lannovel.service.business.helpers;

import android.widget.Toast;

import com.lannovel.service.business.SmeApplication;

public class SMEAppToast {

    public static SMEAppToast mInstance;
    private static Toast mSingleToast;

    public static SMEAppToast getInstance() {

        if (mInstance == null) {
            mInstance = new SMEAppToast();
            mSingleToast = Toast.makeText(SmeApplication.getInstance(), "", Toast.LENGTH_LONG);
        }

        return mInstance;
    }

    /**
     * The duration set here stays on the shared Toast for later calls.
     */
    public void showToast(String message, int duration) {
        if (mSingleToast != null) {
            mSingleToast.setDuration(duration);
            mSingleToast.setText(message);
            mSingleToast.show();
        }
    }


    /**
     * This overload leaves the duration as it was last set, which is LENGTH_LONG if nothing has
     * changed it.
     */
    public void showToast(int resID) {
        if (mSingleToast != null) {
            mSingleToast.setText(SmeApplication.getInstance().getString(resID));
            mSingleToast.show();
        }
    }
}
