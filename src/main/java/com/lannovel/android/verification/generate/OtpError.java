/*
 * One error entry; MobileVerification reports the first entry's message when verification fails.
 */
package com.lannovel.android.verification.generate;

public class OtpError {
    public String code;
    public String message;
}
