/*
 * Sends the three OTP calls (generate, verify and resend) as JSON POST requests built with
 * identical settings, differing only in URL. Each call converts the caller's map with
 * GsonRequestBodyConverter, hands dataClass to the response converter and reports to the caller's
 * Callback. The latest request is kept so that cancel can stop it.
 */
package com.lannovel.android.verification.mobile;

import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.converter.GsonRequestBodyConverter;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;
import com.lannovel.android.verification.ApiManager;

import java.util.Map;

public class MobileApiManager implements ApiManager {

    public static final String OTP_GENERATE = "https://api.classifieds.example/otp/generate";
    public static final String OTP_VERIFY = "https://api.classifieds.example/otp/verify";
    public static final String OTP_RESEND = "https://api.classifieds.example/otp/resend";

    /**
     * Each call overwrites this, so cancel reaches only the most recent request; an earlier one
     * still in progress is no longer referenced.
     */
    protected LannovelRequest mCurrentRequest;

    @Override
    public void callGenerateApi(Map requestBody,
            Callback callback, Class dataClass) {
        // Callers test the reply with instanceof against the class they pass as dataClass, so it
        // must match the endpoint, e.g. GenerateOtpResponse for generate.
        mCurrentRequest
                = new LannovelRequest.Builder().
                    setUrl(OTP_GENERATE).
                    setQDP(true).
                    setContentType("application/json").
                    setMethod(Method.POST).
                    appendBasicHeaders(true).
                    setBody(requestBody, new GsonRequestBodyConverter()).
                    build();
        mCurrentRequest.execute(callback, new GsonResponseBodyConverter(dataClass));
    }

    @Override
    public void callVerifyApi(Map requestBody,
            Callback callback, Class dataClass) {
        mCurrentRequest
                = new LannovelRequest.Builder().
                    setUrl(OTP_VERIFY).
                    setQDP(true).
                    setContentType("application/json").
                    setMethod(Method.POST).
                    appendBasicHeaders(true).
                    setBody(requestBody, new GsonRequestBodyConverter()).
                    build();
        mCurrentRequest.execute(callback, new GsonResponseBodyConverter(dataClass));
    }

    @Override
    public void callResendApi(Map requestBody,
            Callback callback, Class dataClass) {
        mCurrentRequest
                = new LannovelRequest.Builder().
                    setUrl(OTP_RESEND).
                    setQDP(true).
                    setContentType("application/json").
                    setMethod(Method.POST).
                    appendBasicHeaders(true).
                    setBody(requestBody, new GsonRequestBodyConverter()).
                    build();
        mCurrentRequest.execute(callback, new GsonResponseBodyConverter(dataClass));
    }

    @Override
    public void cancel() {
        // Null before the first call, e.g. when destroy runs right after init.
        if (mCurrentRequest != null) {
            mCurrentRequest.cancel();
        }
    }
}
