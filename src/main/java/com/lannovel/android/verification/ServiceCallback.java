/*
 * Receives the progress and outcome of an OTP check run by VerificationService.
 */
package com.lannovel.android.verification;

public interface ServiceCallback {
    public void onVerificationStart(String otp);
    public void onVerificationSuccess(String response);
    public void onVerificationError(String message);
}
