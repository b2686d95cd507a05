package com.lannovel.android.verification.resend;

/**
 * Holds the resend result. Both sent flags are Strings, not booleans, and nothing here parses
 * them; any field left unset reads as null.
 */
public class ResendOTPApplication
{
    private String isSmsSent;
    private String isEmailSent;
    private String otpId;

    /**
     * @return The isSmsSent
     */
    public String getIsSmsSent()
    {
        return isSmsSent;
    }

    /**
     * @param isSmsSent
     *            The isSmsSent
     */
    public void setIsSmsSent(String isSmsSent)
    {
        this.isSmsSent = isSmsSent;
    }

    /**
     * @return The isEmailSent
     */
    public String getIsEmailSent()
    {
        return isEmailSent;
    }

    /**
     * @param isEmailSent
     *            The isEmailSent
     */
    public void setIsEmailSent(String isEmailSent)
    {
        this.isEmailSent = isEmailSent;
    }

    /**
     * @return The otpId
     */
    public String getOtpId()
    {
        return otpId;
    }

    /**
     * @param otpId
     *            The otpId
     */
    public void setOtpId(String otpId)
    {
        this.otpId = otpId;
    }

}
