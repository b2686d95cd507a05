/*
 * Runs mobile OTP verification through VerificationService: startVerification starts and binds the
 * service, and the generate request is sent only once the binder arrives in mConnection. The OTP
 * id from the generate reply is handed to the service, and OTPs typed by the user go to the
 * service too. The service reports back through the callback methods below, which drive the
 * progress dialog, the view and the caller's VerificationCallback. Call init before createView or
 * startVerification; destroy undoes the binding.
 */
package com.lannovel.android.verification.mobile;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.google.gson.Gson;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.verification.ApiManager;
import com.lannovel.android.verification.R;
import com.lannovel.android.verification.ServiceCallback;
import com.lannovel.android.verification.Verification;
import com.lannovel.android.verification.VerificationCallback;
import com.lannovel.android.verification.VerificationService;
import com.lannovel.android.verification.ViewCallback;
import com.lannovel.android.verification.ViewManager;
import com.lannovel.android.verification.generate.GenerateOtpResponse;
import com.lannovel.android.verification.resend.ResendOtpResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundMobileVerification implements Verification, ViewCallback, Callback, ServiceCallback {

    private String mEmailId;
    private String mMobileNumber;
    private String mOtpId;

    private Context mActivityContext;
    private ProgressDialog mProgressDialog;

    private VerificationCallback mCallback;
    /**
     * Binder of the running service; null until onServiceConnected and again after a disconnect,
     * and onOtpEntered and onSuccess rely on it being set.
     */
    private VerificationService.VerificationBinder mService;

    private ApiManager mApiManager;
    private ViewManager mViewManager;

    /**
     * Binding completes after startVerification returns, so the generate call is made from here,
     * once the service callback is attached and mService exists for setOtpId.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mService = (VerificationService.VerificationBinder) iBinder;
            mService.setServiceCallback(BackgroundMobileVerification.this);
            callGenerateApi();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mService = null;
        }

    };

    /**
     * Only stores the email and mobile from the bundle, without validating them; the email reaches
     * the view only when non-empty.
     */
    @Override
    public void init(Context context, Bundle bundle) {
        mActivityContext = context;
        mEmailId = bundle.getString("email");
        mMobileNumber = bundle.getString("mobile");

        mViewManager = new MobileViewManager();
        mViewManager.init(context, bundle);
        mViewManager.setViewCallback(this);
        if (mEmailId != null && !mEmailId.isEmpty()) {
            mViewManager.setProperty("email", mEmailId);
        }

        mApiManager = new MobileApiManager();
    }

    @Override
    public View createView() {
        return mViewManager.createVerificationView();
    }

    /**
     * Start, bind and the unbind in destroy all go through the application context.
     */
    @Override
    public void startVerification() {
        Intent intent = new Intent(mActivityContext.getApplicationContext(), VerificationService.class);
        mActivityContext.getApplicationContext().startService(intent);
        mActivityContext.getApplicationContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * attributes holds the JSON {"mobile": number} turned into a map by Gson, so the number
     * appears twice in the body; e.g. 9876543210 gives {email, mobile: 9876543210, attributes:
     * {mobile: 9876543210}}. A null number leaves attributes empty because JSONObject.put drops
     * null values.
     */
    private void callGenerateApi() {
        showDialog(mActivityContext.getString(R.string.requesting));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mMobileNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("email", mEmailId);
        map.put("mobile", mMobileNumber);
        map.put("attributes", new Gson().fromJson(jsonObject.toString(), (Type) map.getClass()));
        mApiManager.callGenerateApi(map, this, GenerateOtpResponse.class);

        //trigger the prepared ui now
        mViewManager.onVerificationStart();
    }

    @Override
    public void setCallback(VerificationCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Detaches this object from the service before unbinding so later service events do not reach
     * a torn-down instance; unbindService throws IllegalArgumentException when not bound, which is
     * ignored. The context is nulled last because unbinding needs it.
     */
    @Override
    public void destroy() {
        mViewManager.destroy();
        mApiManager.cancel();
        mCallback = null;
        if (mService != null) {
            mService.setServiceCallback(null);
        }
        try {
            mActivityContext.getApplicationContext().unbindService(mConnection);
        } catch (IllegalArgumentException ignored) {}
        mActivityContext = null;
    }

    /**
     * The typed code goes to the service, not to the verify API, so the binding must already be
     * up.
     */
    @Override
    public void onOtpEntered(String otp) {
        mService.onOtpReceived(otp);
    }

    /**
     * Resend sends only the current otpId; the new id from the reply replaces mOtpId in onSuccess
     * but is not passed on to the service the way the generate id is.
     */
    @Override
    public void onResendClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("otpId", mOtpId);
        mApiManager.callResendApi(map, this, ResendOtpResponse.class);

        //trigger the prepared ui now
        mViewManager.onResend();
    }

    /**
     * The caller is told first because destroy nulls mCallback.
     */
    @Override
    public void onTimeOut() {
        if (mCallback != null) {
            mCallback.onVerificationTimeOut();
        }
        destroy();
    }

    /**
     * The body type tells which request finished; the generate branch also hands the OTP id to the
     * service.
     */
    @Override
    public void onSuccess(Response response) {
        hideDialog();
        if (response.getBody() instanceof GenerateOtpResponse) {
            mOtpId = ((GenerateOtpResponse) response.getBody()).
                    GenerateOTPApplicationResponse.getGenerateOTPApplication().getOtpId();
            mService.setOtpId(mOtpId);
        } else if (response.getBody() instanceof ResendOtpResponse) {
            mOtpId = ((ResendOtpResponse) response.getBody()).
                    ResendOTPApplicationResponse.ResendOTPApplication.getOtpId();
        }
    }

    @Override
    public void onError(NetworkException exception) {
        hideDialog();
        if (mCallback != null) {
            mCallback.onVerificationError(exception.getMessage());
        }
    }

    @Override
    public void onCancel(Object object) {
    }

    /**
     * Shows the OTP the service reports, then the verifying dialog, which the success or error
     * callbacks hide.
     */
    @Override
    public void onVerificationStart(String otp) {
        mViewManager.onOtpSmsReceived(otp);
        showDialog(mActivityContext.getString(R.string.verifying));
    }

    @Override
    public void onVerificationSuccess(String emailVerifyStatus) {
        hideDialog();
        mViewManager.onVerificationComplete();
        if (mCallback != null) {
            mCallback.onVerificationComplete(emailVerifyStatus);
        }
    }

    @Override
    public void onVerificationError(String errorMessage) {
        hideDialog();
        if (mCallback != null) {
            mCallback.onVerificationError(errorMessage);
        }
    }

    /**
     * Hides any current dialog first, so at most one is referenced; it is not cancelable and stays
     * until hideDialog.
     */
    private void showDialog(String message) {
        hideDialog();
        mProgressDialog = new ProgressDialog(mActivityContext);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * A dialog that is no longer showing keeps its reference until showDialog replaces it.
     */
    private void hideDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onResendVerificationEmail() {
    }

    @Override
    public void registerReceiver() {

    }
}
