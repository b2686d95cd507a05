/*
 * Outer wrapper that exposes the verify-and-delete response through one public field.
 */
package com.lannovel.android.verification.verify;

public class VerifyOtpResponse
{
    public VerifyAndDeleteOTPApplicationResponse VerifyAndDeleteOTPApplicationResponse;

}
