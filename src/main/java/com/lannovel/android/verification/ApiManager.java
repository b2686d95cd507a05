/*
 * Contract for the generate, verify and resend OTP requests, plus a cancel hook. Each call takes a
 * parameter map, a network callback and a response class.
 */
package com.lannovel.android.verification;

import com.lannovel.android.network.Callback;

import java.util.Map;

public interface ApiManager {

    /**
     * Keys for the request parameter maps given to the call methods; VerificationService fills
     * OTP_ID and OTP before calling callVerifyApi.
     */
    public static final String EMAIL = "email";
    public static final String ATTRIBUTES = "attributes";
    public static final String OTP_ID = "otpId";
    public static final String OTP_CLIENT_ID = "otpClientId";
    public static final String MOBILE = "mobile";
    public static final String OTP = "otp";

    public void callGenerateApi(Map<String, Object> requestParams, Callback callback, Class response);

    public void callVerifyApi(Map<String, Object> requestParams, Callback callback, Class response);

    public void callResendApi (Map<String, Object> requestParams, Callback callback, Class response);

    public void cancel();
}
