/*
 * Holds the verify result, a public list of OTP errors that starts empty instead of null, and
 * unexposed metadata.
 */
package com.lannovel.android.verification.verify;

import com.lannovel.android.verification.generate.MetaData;
import com.lannovel.android.verification.generate.OtpError;

import java.util.ArrayList;
import java.util.List;

public class VerifyAndDeleteOTPApplicationResponse
{
    public VerifyAndDeleteOTPApplication VerifyAndDeleteOTPApplication;
    public List<OtpError> errors = new ArrayList<OtpError>();

    private MetaData MetaData;

}
