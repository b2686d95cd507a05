/*
 * Hooks for reporting verification events, such as OTP start, success, error and screen display,
 * to analytics.
 */
package com.lannovel.android.verification;

public interface AnalyticsHelper {

    void onOtpTriggered();

    void onVerificationComplete();

    void onVerificationError();

    void onVerificationScreenShown();

    void onOtpVerificationStart(boolean manually);

    void onEnterManuallyClicked();

    void onOtpVerificationSuccess(boolean manually);
}
