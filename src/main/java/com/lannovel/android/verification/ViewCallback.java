/*
 * Events the verification view reports upward: an entered code, a time-out, resend requests and
 * cancellation.
 */
package com.lannovel.android.verification;

public interface ViewCallback {

    public void onOtpEntered(String otp);

    public void onTimeOut();

    public void onResendClick();

    public void onResendVerificationEmail();

    public void onCancel(Object reason);
}
