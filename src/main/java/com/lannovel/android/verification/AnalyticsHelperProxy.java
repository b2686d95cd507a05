package com.lannovel.android.verification;

/**
 * No-op implementation that VerificationManager returns when no helper is set, so callers can
 * report events without null checks.
 */
public class AnalyticsHelperProxy implements AnalyticsHelper {

    @Override
    public void onOtpTriggered() {
        // do nothing
    }

    @Override
    public void onVerificationComplete() {
        // do nothing
    }

    @Override
    public void onVerificationError() {
        // do nothing
    }

    @Override
    public void onVerificationScreenShown() {
        // do nothing
    }

    @Override
    public void onOtpVerificationStart(boolean manually) {
        // do nothing
    }

    @Override
    public void onEnterManuallyClicked() {
        // do nothing
    }

    @Override
    public void onOtpVerificationSuccess(boolean manually) {
        // do nothing
    }
}
