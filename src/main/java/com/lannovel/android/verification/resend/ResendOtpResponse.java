/*
 * Outer wrapper that exposes the resend response through one public field.
 */
package com.lannovel.android.verification.resend;

public class ResendOtpResponse
{
    public ResendOTPApplicationResponse ResendOTPApplicationResponse;

}
