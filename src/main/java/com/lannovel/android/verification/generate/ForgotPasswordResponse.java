/*
 * Plain holder for a forgot-password reply; CTA starts as an empty list rather than null.
 */
package com.lannovel.android.verification.generate;

import java.util.ArrayList;
import java.util.List;

public class ForgotPasswordResponse {
    public List<String> CTA = new ArrayList<>();

    public String otpId;
    public String otpClientId;
    public boolean auth;
    public String message;
}
