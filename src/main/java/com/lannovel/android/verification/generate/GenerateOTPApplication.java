/*
 * Carries the OTP id and the SMS and email sent flags of a generate reply; the verification
 * classes read the OTP id for their later verify and resend calls.
 */
package com.lannovel.android.verification.generate;

public class GenerateOTPApplication {
    private String otpId;
    private String isSmsSent;
    //----------- Getters & Setters ----------------
    public String getIsSmsSent() {
        return isSmsSent;
    }
    public void setIsSmsSent(String isSmsSent) {
        this.isSmsSent = isSmsSent;
    }
    public String getIsEmailSent() {
        return isEmailSent;
    }
    public void setIsEmailSent(String isEmailSent) {
        this.isEmailSent = isEmailSent;
    }
    private String isEmailSent;
    public String getOtpId() {
        return otpId;
    }
    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }


}
