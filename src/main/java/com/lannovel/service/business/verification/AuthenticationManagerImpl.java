/*
 * Drives phone-number authentication for a consumer and reports each stage through the callback's
 * authenticationStatus. validate first checks for an already registered number with a stored JWT.
 * Otherwise it either registers the consumer for a missed-call check or reports that an OTP login
 * is needed, whose result is handled by onOTPLoginFinished. On the missed-call path,
 * onMissCallFinished polls a verify endpoint, and each retry is rescheduled through mHandler while
 * mVerifyCount lasts. The callback, the stored consumer, the two in-flight requests and the retry
 * counter are shared across calls, and stop clears them down.
 */
package com.lannovel.service.business.verification;

import static com.lannovel.android.quikrservices.base.LogUtils.LOGD;
import static com.lannovel.android.quikrservices.base.LogUtils.LOGE;
import static com.lannovel.android.quikrservices.base.LogUtils.makeLogTag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;
import com.lannovel.android.network.converter.ToStringRequestBodyConverter;
import com.lannovel.android.quikrservices.base.manager.AuthenticationContext;
import com.lannovel.android.quikrservices.base.manager.ConsumerDetailsContext;
import com.lannovel.android.verification.VerificationActivity;
import com.lannovel.service.business.R;
import com.lannovel.service.business.helpers.APIHelper;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.helpers.ServiceHelper;
import com.lannovel.service.business.utility.Utils;
import com.lannovel.service.business.verification.model.GeneralInstaResponse;
import com.lannovel.service.business.verification.model.VerifyConsumerResponse;

import java.util.HashMap;

/***
 * Implementation of the contract AuthenticationContext.This class provides mechanism for
 * validation via mobile number OTP and Miss Call.
 */
public class AuthenticationManagerImpl  implements AuthenticationContext {
    private final String TAG = makeLogTag(AuthenticationManagerImpl.class.getSimpleName());
    /**
     * Number of verify retries allowed after each missed-call registration; mVerifyCount is reset
     * to this value whenever a registration succeeds.
     */
    private final int VERIFY_POLL_COUNT = 5;
    /**
     * Message code for mHandler that reruns the verify request for the consumer carried in
     * msg.obj.
     */
    private final int RETRY_MISS_CALL = 1;
    /**
     * Base retry delay: the first two retries wait this long and later ones wait twice as long.
     */
    private final int POLLING_INTERVAL_IN_MILLI = 5000;
    /**
     * Remaining verify retries, decremented once per scheduled retry; when it is 0 an unsuccessful
     * verify reply reports AUTH_VALIDATION_ERROR instead of retrying.
     */
    private int mVerifyCount = VERIFY_POLL_COUNT;
    /**
     * Receives every status update; stop sets it to null.
     */
    private AuthenticationCallback mCallback;
    private Context mContext;
    /**
     * Consumer from the latest validate that passed the number check; getLoginIntent reads its
     * name from here.
     */
    private ConsumerDetailsContext mConsumer;
    /**
     * Latest registration request, kept so that a new registration or stop can cancel it.
     */
    private LannovelRequest mRegisterMissCall;
    /**
     * Latest verify request, cancelled before each new verify and in stop so that only one is
     * outstanding.
     */
    private LannovelRequest mVerifyMissCall;

    /**
     * The context is used for stored data, string resources and helper calls; the callback must be
     * non-null or validate does nothing.
     */
    public AuthenticationManagerImpl(Context activityContext, AuthenticationCallback callback) {
        mCallback = callback;
        mContext = activityContext;
    }

    private AuthenticationManagerImpl() {
    }

    @Override
    public void validate(ConsumerDetailsContext consumer, VALIDATION_TYPE type) {
        // Returns without reporting any status when either is missing, so the caller hears nothing
        // back.
        if (mCallback == null || consumer == null) {
            LOGD(TAG, "validate callback cannot be null");
            return;
        }

        LOGD(TAG, "validate number = " + consumer.toString());
        String mobileNumber = String.valueOf(consumer.getMobileNumber());
        // Numbers shorter than 10 characters are dropped with only a log line: for example "98765"
        // has length 5, so the method returns here and no status is sent.
        if (TextUtils.isEmpty(mobileNumber) || mobileNumber.length() < 10) {
            LOGD(TAG, "number is not valid");
            return;
        }

        mConsumer = consumer; // store this info for callback.
        String jwt = MyData.getInstance(mContext).getJWT();
        // check whether the mobile number is already verified and a token is present
        boolean isAlreadyVerified = ServiceHelper.isNumberAlreadyRegistered(mContext, mobileNumber);
        // Both checks must pass; a registered number without a JWT, or a JWT with an unregistered
        // number, still goes through a login flow.
        if (isAlreadyVerified && !TextUtils.isEmpty(jwt)) {
            LOGD(TAG, "verified number and token is present");
            mCallback.authenticationStatus(AUTH_STATE.AUTH_VALIDATION_FINISHED);
        } else {
            LOGD(TAG, "number is valid but token not there.So requesting for JWT");
            // fetching token via miss call or OTP login.
            if (type == VALIDATION_TYPE.VALIDATION_MISS_CALL)
                notifyServerForMissCall(consumer);
            else {
                LOGD(TAG, "user not logged in. So loging the user first");
                // No request is sent on this path; only the state is reported.
                mCallback.authenticationStatus(AUTH_STATE.AUTH_CREATE_USER_BY_OTP);
            }
        }
    }

    @Override
    public void validate(ConsumerDetailsContext consumer) {
        // Defaults to the OTP path, so a missed-call check happens only when VALIDATION_MISS_CALL
        // is passed explicitly.
        validate(consumer, VALIDATION_TYPE.VALIDATION_OTP);
    }

    @Override
    public void reValidate(long id, ConsumerDetailsContext consumer) {
        LOGD(TAG, "reValidate ");
        // The stored token is reset before validate runs again, and this call always takes the OTP
        // branch.
        ServiceHelper.resetToken(mContext);
        validate(consumer);
    }

    @Override
    public void onOTPLoginFinished(Intent data, ConsumerDetailsContext consumer) {
        LOGD(TAG, "onOTPLoginFinished");
        // result decides success; response is parsed as the verify JSON on success and is compared
        // with the cancellation string otherwise.
        String result = data.getExtras().getString(VerificationHelper.VERIFICATION_RESULT);
        String response = data.getExtras().getString(VerificationHelper.VERIFICATION_RESPONSE);

        // A missing result is reported as an error, not as a cancellation.
        if (result == null) {
            LOGE(TAG, " result should not be null****");
            mCallback.authenticationStatus(AUTH_STATE.AUTH_VALIDATION_ERROR);
            return;
        }
        try {
            // successfully logged into ic
            if (result.equals(VerificationHelper.VERIFICATION_SUCCESS)) {
                // The JWT from the parsed body is stored against the consumer's number, the same
                // store the missed-call path writes to; a malformed or null body throws here and
                // the catch reports AUTH_VALIDATION_ERROR.
                VerifyConsumerResponse verifyConsumerResponse = GsonHelper.getGson(response, VerifyConsumerResponse.class);
                LOGD(TAG, "verification success");
                ServiceHelper.setTokenFromMissCall(mContext, verifyConsumerResponse.data.jwtDetails.getJwt(), String.valueOf(consumer.getMobileNumber()));
                Utils.upDateCustomerDetails(mContext, consumer.getConsumerName(), String.valueOf(consumer.getMobileNumber()));
                mCallback.authenticationStatus(AUTH_STATE.AUTH_VALIDATION_FINISHED);
            } else if (!response.equalsIgnoreCase(mContext.getString(R.string.verification_cancelled))) {
                mCallback.authenticationStatus(AUTH_STATE.AUTH_VALIDATION_ERROR);
            } else {
                LOGD(TAG, "verification Cancelled");
                mCallback.authenticationStatus(AUTH_STATE.AUTH_CANCELLED);
            }
        } catch (Exception e) {
            LOGE(TAG, " erroror  **** " + e.getLocalizedMessage());
            mCallback.authenticationStatus(AUTH_STATE.AUTH_VALIDATION_ERROR);
        }
    }

    @Override
    public void onAddMobileFinished(ConsumerDetailsContext consumer) {
        LOGD(TAG, "onAddMobileFinished");
        //here check whether the mobile number has been added or not
        if (ServiceHelper.isNumberAlreadyRegistered(mContext, String.valueOf(consumer.getMobileNumber())))
            validate(consumer);
        else {
            LOGE(TAG, "onAddMobileFinished numbr still not registered so cancelled");
            mCallback.authenticationStatus(AUTH_STATE.AUTH_CANCELLED);
        }
    }

    @Override
    public void onMissCallFinished(ConsumerDetailsContext consumer) {
        LOGD(TAG, "onMissCallFinished");
        // Starts the verify polling; its retry budget was set when the registration in
        // notifyServerForMissCall succeeded.
        generateJWTviaMissCall(consumer);
    }

    @Override
    public void launchAddMobileActivity(Activity activityContext, String mobile, String tracking, int requestCode) {

    }

    @Override
    public void launchAddMobileActivity(Fragment fragment, String key, String tracking, int requestCode) {

    }

    /**
     * Builds the VerificationActivity intent; the bundle carries the mobile number, the consumer
     * name that ICMobileOTPVerification.init reads, and that class's name. It returns null unless
     * a prior validate has stored mConsumer.
     */
    private Intent getLoginIntent(Activity activityContext, String mobile, String tracking) {
        LOGD(TAG, "getLoginIntent");
        if (mConsumer == null) {
            LOGE(TAG, " consumer should not be null");
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString(VerificationHelper.PARAM_MOBILE, mobile);
        bundle.putString(ICMobileOTPVerification.PARAM_CONSUMER_NAME, mConsumer.getConsumerName());
        Intent in = new Intent(activityContext, VerificationActivity.class);
        // The title goes on the intent itself, not into the bundle added below.
        in.putExtra(VerificationHelper.ACTIVITY_TITLE, "Verifying OTP");
        bundle.putString("className", ICMobileOTPVerification.class.getName());
        bundle.putString("clientId", "3");
        in.putExtras(bundle);

        return in;
    }

    @Override
    public void launchOTPLoginActivity(Activity activityContext, String mobile, String tracking, int requestCode) {
        Intent in = getLoginIntent(activityContext, mobile, tracking);
        activityContext.startActivityForResult(in, requestCode);
    }

    @Override
    public void launchOTPLoginActivity(Fragment fragment, String mobile, String tracking, int requestCode) {
        // Starting from the fragment routes the result to the fragment's onActivityResult instead
        // of the activity's.
        Intent in = getLoginIntent(fragment.getActivity(), mobile, tracking);
        fragment.startActivityForResult(in, requestCode);
    }

    private void generateJWTviaMissCall(final ConsumerDetailsContext consumer) {
        LOGD(TAG, "---------generateJWTviaMissCall");
        // The body holds the phone number plus whatever APIHelper.addAppVersion adds.
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNumber", String.valueOf(consumer.getMobileNumber()));
        APIHelper.addAppVersion(params);
        // Cancels any earlier verify so that a retry and a fresh call are never both outstanding.
        if (mVerifyMissCall != null)
            mVerifyMissCall.cancel();

        mVerifyMissCall = new LannovelRequest.Builder().setMethod(Method.POST).setUrl("https://api.classifieds.example/services/v1/instaConnect/consumer/phoneNumber/verify").appendBasicHeaders(true).setQDP(true).addHeaders(APIHelper.addHeadersForServices()).setContentType("application/json").setBody(GsonHelper.toJson(params), new ToStringRequestBodyConverter()).build();
        mVerifyMissCall.execute(new Callback<VerifyConsumerResponse>() {
            @Override
            public void onSuccess(Response<VerifyConsumerResponse> response) {
                VerifyConsumerResponse verifyConsumer = response.getBody();
                LOGD(TAG, "---------verifyCall onSuccess :: " + verifyConsumer);
                // Success needs the flag, a data block and a consumer id. The returned JWT is then
                // stored for the number and the customer details are updated before
                // AUTH_VALIDATION_FINISHED is reported.
                if (verifyConsumer != null && verifyConsumer.success && (verifyConsumer.data != null) &&
                        verifyConsumer.data.consumerId != null) {
                    ServiceHelper.setTokenFromMissCall(mContext, verifyConsumer.data.jwtDetails.getJwt(), String.valueOf(consumer.getMobileNumber()));
                    Utils.upDateCustomerDetails(mContext, consumer.getConsumerName(), String.valueOf(consumer.getMobileNumber()));
                    mCallback.authenticationStatus(AUTH_STATE.AUTH_VALIDATION_FINISHED);
                } else if (mVerifyCount > 0) {
                    LOGD(TAG, "verfiyCount: " + mVerifyCount);
                    Message message = new Message();
                    message.what = RETRY_MISS_CALL;
                    message.obj = consumer;

                    // With VERIFY_POLL_COUNT at 5, the counter is 5 and then 4 on the first two
                    // retries, which wait 5000 ms each. At 3, 2 and 1 the retries wait 10000 ms
                    // each, so five retries span 40 seconds, and the sixth unsuccessful reply
                    // reports an error.
                    if (mVerifyCount >= (VERIFY_POLL_COUNT - 1))
                        mHandler.sendMessageDelayed(message, POLLING_INTERVAL_IN_MILLI);
                    else
                        mHandler.sendMessageDelayed(message, (2 * POLLING_INTERVAL_IN_MILLI));

                    // Decremented after scheduling, so the delay choice above uses the value from
                    // before this retry.
                    mVerifyCount--;

                } else {
                    LOGD(TAG, "verfiyCount: " + mVerifyCount);
                    mCallback.authenticationStatus(AUTH_STATE.AUTH_VALIDATION_ERROR);
                }
            }

            @Override
            public void onError(NetworkException error) {
                if (error != null && error.getResponse() != null) {
                    LOGD(TAG, "---------createConsumer onError :: " + error.getMessage() + " errorCode =" + error.getResponse().getStatusCode());
                }
                // Only status code 1001 shows the network-error toast and reports
                // AUTH_NETWORK_FAILURE; any other error, including one without a response, is
                // reported as a validation error.
                if (error != null && error.getResponse() != null && error.getResponse().getStatusCode() == 1001) {
                    SMEAppToast.getInstance().showToast(R.string.network_error);
                    mCallback.authenticationStatus(AUTH_STATE.AUTH_NETWORK_FAILURE);
                } else {
                    mCallback.authenticationStatus(AUTH_STATE.AUTH_VALIDATION_ERROR);
                }
            }
        }, new GsonResponseBodyConverter(VerifyConsumerResponse.class));
    }

    /**
     * Registers the consumer with createMode "0" (the OTP generate path sends 1). A successful
     * reply only reports AUTH_CREATE_USER_BY_MISS_CALL, and verification does not start until
     * onMissCallFinished is called.
     */
    private void notifyServerForMissCall(final ConsumerDetailsContext consumer) {

        LOGD(TAG, "notifyServerForMissCall");

        HashMap<String, Object> params = new HashMap<>();
        params.put("phoneNumber", String.valueOf(consumer.getMobileNumber()));
        params.put("name", consumer.getConsumerName());
        params.put("createMode", String.valueOf(0));
        // AUTH_IN_PROGRESS is sent before the request is built, so the caller sees it even when
        // the request later fails.
        mCallback.authenticationStatus(AUTH_STATE.AUTH_IN_PROGRESS);
        if (mRegisterMissCall != null)
            mRegisterMissCall.cancel();
        mRegisterMissCall = new LannovelRequest.Builder().setMethod(Method.POST).setUrl("https://api.classifieds.example/services/v1/consumers").addHeaders(APIHelper.addHeadersForServices()).appendBasicHeaders(true).setQDP(true).setContentType("application/json").setBody(GsonHelper.toJson(params), new ToStringRequestBodyConverter()).build();
        mRegisterMissCall.execute(new Callback<GeneralInstaResponse>() {
            @Override
            public void onSuccess(Response<GeneralInstaResponse> response) {
                GeneralInstaResponse consumer = response.getBody();
                LOGD(TAG, "---------createConsumer onSuccess :: " + consumer);
                // success arrives as a string and must equal "true", ignoring case; a null body or
                // a null flag counts as failure.
                if (null == consumer || null == consumer.success || !consumer.success.equalsIgnoreCase("true")) {
                    mCallback.authenticationStatus(AUTH_STATE.AUTH_VALIDATION_ERROR);
                    LOGD(TAG, "!success: " + consumer);
                } else {
                    // Resets the retry budget for the verify polling that follows this
                    // registration.
                    mVerifyCount = VERIFY_POLL_COUNT;
                    mCallback.authenticationStatus(AUTH_STATE.AUTH_CREATE_USER_BY_MISS_CALL);
                }
            }

            @Override
            public void onError(NetworkException error) {
                if (error != null && error.getResponse() != null) {
                    LOGD(TAG, "---------createConsumer onError :: " + error.getMessage() + " errorCode =" + error.getResponse().getStatusCode());
                }
                if (error != null && error.getResponse() != null && error.getResponse().getStatusCode() == 1001) {
                    SMEAppToast.getInstance().showToast(R.string.network_error);
                    mCallback.authenticationStatus(AUTH_STATE.AUTH_NETWORK_FAILURE);
                } else {
                    mCallback.authenticationStatus(AUTH_STATE.AUTH_VALIDATION_ERROR);
                }
            }
        }, new GsonResponseBodyConverter(GeneralInstaResponse.class));
    }

    @Override
    public void stop() {
        // Pending retries are dropped first so that no queued message starts a new verify after
        // the callback is cleared.
        mHandler.removeCallbacksAndMessages(null);
        mCallback = null;
        if (mRegisterMissCall != null)
            mRegisterMissCall.cancel();

        if (mVerifyMissCall != null)
            mVerifyMissCall.cancel();
    }

    /**
     * Runs on the looper of the thread that creates this object; its only message,
     * RETRY_MISS_CALL, reruns the verify for the consumer in msg.obj.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case RETRY_MISS_CALL:
                    ConsumerDetailsContext consumer = (ConsumerDetailsContext) msg.obj;
                    generateJWTviaMissCall(consumer);
                    break;
            }
            return false;
        }
    });

}
