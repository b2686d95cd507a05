/*
 * Runs mobile OTP verification directly against the OTP API. init checks the client id and number,
 * builds the view and registers a receiver for SMS Retriever broadcasts. startVerification sends
 * the generate request, whose reply supplies the OTP id used by verify and resend. An OTP read
 * from an SMS or typed by the user goes through verifyOtp, which stops listening for SMS and sends
 * the verify request. onSuccess tells replies apart by body type and reports the verify outcome to
 * the VerificationCallback, and destroy unregisters and releases everything.
 */
package com.lannovel.android.verification.mobile;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.verification.ApiManager;
import com.lannovel.android.verification.R;
import com.lannovel.android.verification.Verification;
import com.lannovel.android.verification.VerificationCallback;
import com.lannovel.android.verification.VerificationHelper;
import com.lannovel.android.verification.VerificationManager;
import com.lannovel.android.verification.ViewCallback;
import com.lannovel.android.verification.ViewManager;
import com.lannovel.android.verification.generate.GenerateOtpResponse;
import com.lannovel.android.verification.generate.OtpError;
import com.lannovel.android.verification.resend.ResendOtpResponse;
import com.lannovel.android.verification.verify.VerifyOtpResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileVerification implements Verification, ViewCallback, Callback {

    protected String mEmail;
    protected String mMobileNumber;
    protected String mOtpId;
    /**
     * Required by init; sent as otpClientId in generate and verify, but as clientId in resend.
     */
    protected String mClientId;

    protected Context mActivityContext;
    protected ProgressDialog mProgressDialog;

    /**
     * Records how the OTP under verification arrived, so the success analytics event carries the
     * same flag as the start event.
     */
    protected boolean mIsAutoVerify;

    protected VerificationCallback mCallback;

    protected ApiManager mApiManager;
    protected ViewManager mViewManager;

    protected String mFrom;

    /**
     * Verification starts only for an SMS_RETRIEVED_ACTION broadcast with SUCCESS status whose
     * extracted OTP is exactly 4 characters, e.g. 1234. A failure status or another action just
     * hides the dialog, and an OTP such as 12345, or none at all, is ignored and the dialog is
     * left as is.
     */
    protected BroadcastReceiver mOtpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status.getStatusCode() != CommonStatusCodes.SUCCESS) {
                    hideDialog();
                } else {
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    String otp = VerificationHelper.extractOtpFromMessage(message);
                    if (otp != null && otp.length() == 4) {
                        hideDialog();
                        verifyOtp(otp, true);
                    }
                }
            } else {
                hideDialog();
            }
        }
    };

    /**
     * init OTP verification and creating ui
     */
    @Override
    public void init(Context context, Bundle bundle) {
        mActivityContext = context;
        mEmail = bundle.getString("email");
        mMobileNumber = bundle.getString("mobile");
        mClientId = bundle.getString("clientId");
        // The client id is checked before the number; either failure throws before any view or
        // receiver is created.
        if (TextUtils.isEmpty(mClientId)) {
            throw new IllegalArgumentException("Please provide a valid OTP Client Id");
        }
        // isEmpty covers null first, so isValidNumber never matches against null.
        if (TextUtils.isEmpty(mMobileNumber) || !isValidNumber()) {
            throw new IllegalArgumentException("Please provide a valid mobile number");
        }
        mViewManager = new MobileViewManager();
        mViewManager.init(context, bundle);
        mViewManager.setViewCallback(this);
        mViewManager.setPageTitle(mActivityContext.getString(R.string.otp_sent) + " " + mMobileNumber);
        mApiManager = new MobileApiManager();

        IntentFilter filter = new IntentFilter();
        filter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Registered on the application context, which destroy and verifyOtp also use to
        // unregister; SMS Retriever broadcasts arrive only after registerReceiver() starts the
        // retriever.
        mActivityContext.getApplicationContext().registerReceiver(mOtpReceiver, filter);

        mFrom = bundle.getString("from");
    }

    /**
     * Accepts exactly ten digits and nothing else: 9876543210 passes, while +919876543210 or
     * 98765-43210 fail.
     */
    private boolean isValidNumber() {
        Pattern pattern = Pattern.compile("^\\d{10}$");
        return pattern.matcher(mMobileNumber).matches();
    }
    /**
     * create the ui and return view for caller
     */
    @Override
    public View createView() {
        return mViewManager.createVerificationView();
    }

    /**
     * Starts the SMS Retriever client; both listeners are empty, so a failed start is silent and
     * only manual entry remains.
     */
    @Override
    public void registerReceiver() {
        Task<Void> task = SmsRetriever.getClient(mActivityContext).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }
    /**
     * calls generate API
     */
    @Override
    public void startVerification() {
        // Same body as the background variant plus otpClientId, e.g. {otpClientId, email, mobile:
        // 9876543210, attributes: {mobile: 9876543210}}; the view switches to its started state
        // right after the request is handed off.
        showDialog(mActivityContext.getString(R.string.requesting), false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mMobileNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("otpClientId", mClientId);
        map.put("email", mEmail);
        map.put("mobile", mMobileNumber);
        map.put("attributes", new Gson().fromJson(jsonObject.toString(), (Type) map.getClass()));
        mApiManager.callGenerateApi(map, this, GenerateOtpResponse.class);

        //trigger the prepared ui now
        mViewManager.onVerificationStart();
    }

    /**
     * May be null; every use in this class checks for null first.
     */
    @Override
    public void setCallback(VerificationCallback callback) {
        this.mCallback = callback;
    }

    /**
     * destroy the verification
     */
    @Override
    public void destroy() {
        // verifyOtp may already have unregistered the receiver, and Android then throws
        // IllegalArgumentException, which is ignored; the context is nulled last because the
        // earlier steps need it.
        try {
            mActivityContext.getApplicationContext().unregisterReceiver(mOtpReceiver);
        } catch (IllegalArgumentException ignored) {}
        mViewManager.destroy();
        mApiManager.cancel();
        mCallback = null;
        mActivityContext = null;
    }

    /**
     * manually otp entered by user
     */
    @Override
    public void onOtpEntered(String otp) {
        verifyOtp(otp, false);
    }

    /**
     * Unregisters first so a later SMS cannot start a second verify; the view is told whether the
     * OTP was read from an SMS or typed.
     */
    protected void verifyOtp(String otp, boolean isAutoVerify) {
        try {
            mActivityContext.getApplicationContext().unregisterReceiver(mOtpReceiver);
        } catch (IllegalArgumentException ignored) {}

        if (isAutoVerify) {
            mViewManager.onOtpSmsReceived(otp);
        } else {
            mViewManager.onOtpManuallyEntered(otp);
        }

        showDialog(mActivityContext.getString(R.string.verifying), false);
        Map<String, Object> map = new HashMap<>();
        // mOtpId is whatever the latest generate or resend reply set, or null if no reply has
        // arrived yet.
        map.put("otpId", mOtpId);
        map.put("otp", otp);
        map.put("otpClientId", mClientId);
        mApiManager.callVerifyApi(map, this, VerifyOtpResponse.class);
        VerificationManager.INSTANCE.getAnalyticsHelper().onOtpVerificationStart(isAutoVerify);
        // Stored for onSuccess, which reads it when the verify reply comes back.
        mIsAutoVerify = isAutoVerify;
    }

    /**
     * when user clicks on resend otp handle the resend otp
     */
    @Override
    public void onResendClick() {
        // Only the view is reset here; no dialog is shown and the SMS receiver is not registered
        // again.
        Map<String, Object> map = new HashMap<>();
        map.put("otpId", mOtpId);
        map.put("clientId", mClientId);
        mApiManager.callResendApi(map, this, ResendOtpResponse.class);

        //trigger the prepared ui now
        mViewManager.onResend();
    }

    /**
     * handle timeout
     */
    @Override
    public void onTimeOut() {
        // Only hides the dialog; the caller is not notified and nothing is destroyed.
        hideDialog();
    }

    @Override
    public void onResendVerificationEmail() {
    }

    /**
     * Handle success
     */
    @Override
    public void onSuccess(Response response) {
        hideDialog();
        // The body class tells which of the three requests finished.
        if (response.getBody() instanceof GenerateOtpResponse) {
            mOtpId = ((GenerateOtpResponse) response.getBody()).
                    GenerateOTPApplicationResponse.getGenerateOTPApplication().getOtpId();
        } else if (response.getBody() instanceof ResendOtpResponse) {
            ResendOtpResponse resendOtpResponse = (ResendOtpResponse) response.getBody();
            mOtpId = resendOtpResponse.
                    ResendOTPApplicationResponse.ResendOTPApplication.getOtpId();
            // Only the exact text "false" counts as a failed resend; any other value, including
            // "true", shows the success toast.
            if (resendOtpResponse.ResendOTPApplicationResponse.ResendOTPApplication.getIsSmsSent().equals("false")) {
                Toast.makeText(mActivityContext,
                        mActivityContext.getString(R.string.resend_fail), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivityContext,
                        mActivityContext.getString(R.string.resend_success), Toast.LENGTH_SHORT).show();
            }
        } else if (response.getBody() instanceof VerifyOtpResponse) {
            VerifyOtpResponse verifyOtpResponse = (VerifyOtpResponse) response.getBody();
            boolean isVerified = verifyOtpResponse.VerifyAndDeleteOTPApplicationResponse.VerifyAndDeleteOTPApplication.getSuccess();
            // On success the caller gets an empty status string.
            if (isVerified) {
                VerificationManager.INSTANCE.getAnalyticsHelper().onOtpVerificationSuccess(mIsAutoVerify);
                mViewManager.onVerificationComplete();
                if (mCallback != null) {
                    mCallback.onVerificationComplete("");
                }
            } else {
                mViewManager.onVerificationError();
                // The caller gets the first error's message, or an empty string when the list is
                // empty.
                List<OtpError> errors = verifyOtpResponse.VerifyAndDeleteOTPApplicationResponse.errors;
                String errorMsg = "";
                if (errors.size() > 0) {
                    errorMsg = errors.get(0).message;
                }
                if (mCallback != null) {
                    mCallback.onVerificationError(errorMsg);
                }
            }
        }
    }

    /**
     * Handle error
     */
    @Override
    public void onError(NetworkException exception) {
        // Network failures from any of the three calls land here with the exception's message.
        hideDialog();
        if (mCallback != null) {
            mCallback.onVerificationError(exception.getMessage());
        }
    }

    @Override
    public void onCancel(Object key) {
    }

    /**
     * Replaces any current dialog; both callers in this class pass false, so it stays until
     * hideDialog.
     */
    protected void showDialog(String message, boolean isCancelable) {
        hideDialog();
        mProgressDialog = new ProgressDialog(mActivityContext);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.show();
    }

    protected void hideDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // dismiss can throw IllegalArgumentException when the dialog's window is gone; the
            // exception is ignored and the reference kept, so the next showDialog tries again.
            try {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            } catch (IllegalArgumentException e) {}
        }
    }
}
