/*
 * Lets a Verification report completion, error or time-out back to its host.
 */
package com.lannovel.android.verification;

public interface VerificationCallback {

    public void onVerificationTimeOut();

    public void onVerificationComplete(String response);

    public void onVerificationError(String message);
}
