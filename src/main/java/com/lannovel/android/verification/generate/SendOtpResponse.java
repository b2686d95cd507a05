/*
 * Plain holder for a send-OTP reply; clientId is a long here, unlike the String client ids
 * elsewhere, and CTA starts empty.
 */
package com.lannovel.android.verification.generate;

import java.util.ArrayList;
import java.util.List;

public class SendOtpResponse {

    public List<String> CTA = new ArrayList<>();

    public String message;
    public long clientId;
    public String otpId;

    public boolean otpSent;
    public boolean userExist;

    public String error;
}
