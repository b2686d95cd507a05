/*
 * Outer generate reply type wrapping one nested GenerateOTPApplicationResponse.
 */
package com.lannovel.android.verification.generate;

public class GenerateOtpResponse {
    public GenerateOTPApplicationResponse GenerateOTPApplicationResponse;
}
