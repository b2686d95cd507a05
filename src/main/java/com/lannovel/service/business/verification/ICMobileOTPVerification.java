/*
 * Runs the OTP check for a consumer inside the shared mobile-verification flow and sends its
 * requests through ServicesMobileOTPApiManager. init reads the consumer name from the arguments.
 * startVerification and onResendClick ask the server to generate an OTP, and verifyOtp submits the
 * code once it is typed or read from an SMS. onSuccess sorts replies by body type, and for a
 * verify reply it reports either completion, with the body as JSON, or an error to the view
 * manager and callback.
 */
package com.lannovel.service.business.verification;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.lannovel.android.network.Response;
import com.lannovel.android.verification.mobile.MobileVerification;
import com.lannovel.service.business.R;
import com.lannovel.service.business.helpers.ServiceHelper;
import com.lannovel.service.business.utility.Utils;
import com.lannovel.service.business.verification.model.GenerateOTPReqResponse;
import com.lannovel.service.business.verification.model.VerifyConsumerResponse;

import java.util.HashMap;
import java.util.Map;

public class ICMobileOTPVerification  extends MobileVerification {

    public static final String VERIFIED = "param_verified";
    public static final String PARAM_CONSUMER_NAME = "param_consumer_name";
    private final String TAG = ICMobileOTPVerification.class.getSimpleName();
    private String mConsumerName;

    @Override
    public void init(Context context, Bundle arguments) {
        super.init(context, arguments);
        mConsumerName = arguments.getString(PARAM_CONSUMER_NAME);
        // INSTACONNECT_NOW is the type for which the API manager sets its generate and verify
        // URLs.
        mApiManager = new ServicesMobileOTPApiManager(ServiceHelper.ServiceMetaType.INSTACONNECT_NOW);
    }

    @Override
    public void startVerification() {
        showDialog(mActivityContext.getString(R.string.requesting), false);
        // The generate body carries the number, name, dEmailId and createMode 1, the same fields
        // onResendClick sends.
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNumber", mMobileNumber);
        params.put("name", mConsumerName);
        params.put("dEmailId", Utils.getDemailId(mActivityContext));
        params.put("createMode", 1);

        mApiManager.callGenerateApi(params, this, GenerateOTPReqResponse.class);
        mViewManager.onVerificationStart();
    }

    @Override
    protected void verifyOtp(final String otp, final boolean fromSms) {

        try {
            // Stops listening for OTP SMS once a code arrives; an IllegalArgumentException here
            // only means the receiver was already unregistered, so it is ignored.
            mActivityContext.getApplicationContext().unregisterReceiver(mOtpReceiver);
        } catch (IllegalArgumentException e) {
        } //already is unregistered.

        if (fromSms) {
            mViewManager.onOtpSmsReceived(otp);
        } else {
            mViewManager.onOtpManuallyEntered(otp);
        }
        showDialog(mActivityContext.getString(R.string.verifying), false);
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNumber", mMobileNumber);
        params.put("otp", otp);
        mApiManager.callVerifyApi(params, this, VerifyConsumerResponse.class);
    }

    @Override
    public void onSuccess(Response response) {
        hideDialog();
        Object body = response.getBody();
        // A successful generate reply needs no action here, because the view manager was told when
        // verification started.
        if (body instanceof GenerateOTPReqResponse) {
            GenerateOTPReqResponse responseBody = (GenerateOTPReqResponse) body;
            if (responseBody == null || (!responseBody.isSuccess() && null != mCallback)) {
                mCallback.onVerificationError(responseBody.toString());
                return;
            }
        } else if (body instanceof VerifyConsumerResponse) {
            VerifyConsumerResponse responseBody = (VerifyConsumerResponse) body;
            // A verify reply counts as success only with the success flag, a data block and a
            // consumer id, the same test the missed-call path uses.
            if (responseBody == null || !responseBody.success || responseBody.data == null || responseBody.data.consumerId == null) {

                mViewManager.onVerificationError();

                if (mCallback != null) {
                    mCallback.onVerificationError("");
                }
            } else {
                mViewManager.onVerificationComplete();
                if (mCallback != null) {
                    Gson gson = new Gson();
                    // The whole reply is serialized back to JSON so it can be passed on as a
                    // string.
                    String res = gson.toJson(body);
                    mCallback.onVerificationComplete(res);
                }
            }
        }
    }

    @Override
    public void onResendClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("phoneNumber", mMobileNumber);
        params.put("name", mConsumerName);
        params.put("dEmailId", Utils.getDemailId(mActivityContext));
        params.put("createMode", 1);

        mApiManager.callGenerateApi(params, this, GenerateOTPReqResponse.class);
        mViewManager.onResend();
    }

}
