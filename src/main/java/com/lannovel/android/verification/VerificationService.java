/*
 * Background service that watches incoming SMS for a 4-digit code and checks it with the server.
 * onCreate registers the SMS receiver and schedules stopSelf after BACKGROUND_TIMEOUT_DELAY
 * (330000 ms). A matching SMS cancels that timer and calls verifyOtp. Bound clients use
 * VerificationBinder to supply the OTP id, a ServiceCallback or a code entered by hand. The verify
 * result, success or error, goes to the callback, and the service then stops itself.
 */
package com.lannovel.android.verification;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.verification.mobile.MobileApiManager;
import com.lannovel.android.verification.verify.VerifyOtpResponse;

import java.util.HashMap;
import java.util.Map;

public class VerificationService extends Service implements Callback {

    private String mOtpId;
    private Handler mHandler = new Handler();
    private IBinder mVerificationBinder = new VerificationBinder();
    private ServiceCallback mCallback;

    private Runnable mTimeOutTask = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    private BroadcastReceiver mOtpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                // Only messages from the expected sender count; the first standalone 4-digit
                // number is taken, so "Code 4821 valid" gives "4821", while "48210" does not
                // match.
                String otp = VerificationHelper.extractOtpFromIntent(intent);
                if (otp != null && otp.length() == 4) {
                    // Cancelling the timer keeps the service alive while it waits for the network
                    // response; the binder's onOtpReceived path leaves the timer running.
                    mHandler.removeCallbacks(mTimeOutTask);
                    verifyOtp(otp);
                }
            }
        }
    };

    public class VerificationBinder extends Binder {
        public void onOtpReceived(String otp) {
            verifyOtp(otp);
        }

        /**
         * The id is sent with every verify request, so it must be set before a code arrives; a
         * null value is passed on unchanged.
         */
        public void setOtpId(String otpId) {
            mOtpId = otpId;
        }

        public void setServiceCallback(ServiceCallback callback) {
            mCallback = callback;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // register the sms receiver
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(mOtpReceiver, filter);

        // start the time-out timer
        mHandler.postDelayed(mTimeOutTask, VerificationHelper.BACKGROUND_TIMEOUT_DELAY);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mVerificationBinder;
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(mOtpReceiver);
        } catch (IllegalArgumentException e) {
            // no need to report the error if the receiver is already unregistered
        }
        mHandler = null;
        super.onDestroy();
    }

    /**
     * Reports the start, then sends otpId and otp to the verify endpoint with this service as the
     * network callback; the outcome arrives in onSuccess or onError.
     */
    private void verifyOtp(String otp) {
        if (mCallback != null) {
            mCallback.onVerificationStart(otp);
        }
        Map<String, Object> params = new HashMap<>();
        params.put(ApiManager.OTP_ID, mOtpId);
        params.put(ApiManager.OTP, otp);
        new MobileApiManager().callVerifyApi(params, this, VerifyOtpResponse.class);
    }

    @Override
    public void onSuccess(Response response) {
        if (mCallback != null) {
            mCallback.onVerificationSuccess(response.getBody().toString());
        }
        // Both outcomes end the service, and onDestroy then unregisters the SMS receiver.
        stopSelf();
    }

    @Override
    public void onError(NetworkException exception) {
        if (mCallback != null) {
            mCallback.onVerificationError(exception.getMessage());
        }
        stopSelf();
    }
}
