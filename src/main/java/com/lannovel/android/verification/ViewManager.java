/*
 * Contract for the verification UI. It is initialised with a context and bundle, builds the view,
 * and receives OTP and result events to update it. setProperty and getProperty pass untyped values
 * by name.
 */
package com.lannovel.android.verification;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface ViewManager {

    void init(Context context, Bundle params);

    void setViewCallback(ViewCallback viewCallback);

    View createVerificationView();

    void onOtpSmsReceived(String otp);

    void onOtpManuallyEntered(String otp);

    void onAutoVerify();

    void onResend();

    void onVerificationComplete();

    void onVerificationError();

    void onVerificationStart();

    void destroy();

    void setProperty(String message, Object content);

    Object getProperty(String propertyName);

    void setLayoutResource (int layoutId);

    void setPageTitle(String title);
}
