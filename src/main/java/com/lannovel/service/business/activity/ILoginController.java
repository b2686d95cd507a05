package com.lannovel.service.business.activity;

/**
 * Host of the OTP verification screens.
 */
public interface ILoginController {

    void showProgressDialog(String message);

    void hideProgressDialog();

    /**
     * The OTP was verified for the SME with this id.
     */
    void onVerificationSuccess(Long smeId);

    void onVerificationFailure();

    /**
     * Verifies the number by a missed call instead of the OTP.
     */
    void lauchMissCallVerification();
}
