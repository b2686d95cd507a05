/*
 * Holds the resend result, unexposed metadata, and a list of OTP errors that starts empty instead
 * of null.
 */
package com.lannovel.android.verification.resend;

import com.lannovel.android.verification.generate.MetaData;
import com.lannovel.android.verification.generate.OtpError;

import java.util.ArrayList;
import java.util.List;

public class ResendOTPApplicationResponse
{

    private MetaData MetaData;
    public ResendOTPApplication ResendOTPApplication;

    List<OtpError> errors = new ArrayList<OtpError>();

}
