package com.lannovel.service.business.fragments.loginv2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Request;
import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.BaseFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.ILoginV2Controller;
import com.lannovel.service.business.helpers.APIHelper;
import com.lannovel.service.business.helpers.LoginHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.models.RegisterCallResponse;
import com.lannovel.service.business.models.RegisterResponse;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.HashMap;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

/**
 * Takes the SME's mobile number and asks for its verification: by OTP (then the OTP screen follows) or,
 * when the host asks for it, by a missed call to the support line, polled until the server has seen it.
 */
public class LoginV2VerificationFragment extends BaseFragment {

    public static final String TAG = LogUtils.makeLogTag(LoginV2VerificationFragment.class.getSimpleName());

    /** Session bundle key of the number to verify (read by the OTP screen). */
    public static final String EXTRA_PHONE_NUMBER = "phoneNumber";

    public static final int VERIFICATION_MODE_OTP = 1;
    public static final int VERIFICATION_MODE_MISS_CALL = 2;

    private static final String REGISTER_URL = "https://api.marketplace.example" + APIHelper.REGISTER_SME_PHONE;
    private static final String MISS_CALL_STATUS_URL = "https://api.marketplace.example" + APIHelper.VERIFY_STATUS_SME_PHONE;
    private static final int MISS_CALL_POLL_COUNT = 6;
    private static final int MISS_CALL_POLL_INTERVAL_MILLIS = 5000;

    @BindView(R.id.etPhoneNumber)
    EditText mPhoneNumber;

    @BindView(R.id.get_otp)
    TextView mGetOtp;

    private ILoginV2Controller mLoginV2Controller;
    private LannovelNetworkRequest mRequest;
    private final Handler mHandler = new Handler();
    private int mPollCount;

    public LoginV2VerificationFragment() {
        // Empty constructor required for fragment subclasses
    }

    public static LoginV2VerificationFragment newInstance(Bundle bundle) {
        LoginV2VerificationFragment fragment = new LoginV2VerificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected ILoginV2Controller getLoginController() {
        return mLoginV2Controller;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ILoginV2Controller) {
            mLoginV2Controller = (ILoginV2Controller) context;
        } else {
            throw new IllegalArgumentException("Activity should implement ILoginV2Controller");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LOGD(TAG, "onCreateView: ");
        View rootView = inflater.inflate(R.layout.frag_login_verification, container, false);
        bindView(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LOGD(TAG, "onViewCreated: ");
        String number = getLoginController().getSessionBundle().getString(EXTRA_PHONE_NUMBER);
        if (!TextUtils.isEmpty(number)) {
            mPhoneNumber.setText(number);
            mPhoneNumber.setSelection(number.length());
        }
        mGetOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerification(VERIFICATION_MODE_OTP);
            }
        });
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mRequest != null) {
            mRequest.cancel();
        }
        super.onDestroy();
    }

    /**
     * Verifies the number entered before by a missed call.
     */
    public void startMissCallVerification() {
        LOGD(TAG, "startMissCallVerification: ");
        requestVerification(VERIFICATION_MODE_MISS_CALL);
    }

    private void requestVerification(final int verificationMode) {
        final String phoneNumber = getEnteredNumber();
        if (!Utils.isValidMobile(phoneNumber)) {
            if (mPhoneNumber != null) {
                mPhoneNumber.setError(getString(TextUtils.isEmpty(phoneNumber) ? R.string.mobile_empty_error : R.string.services_booknow_mobile_error));
            }
            return;
        }
        getLoginController().getSessionBundle().putString(EXTRA_PHONE_NUMBER, phoneNumber);
        getLoginController().showProgressDialog(getString(R.string.please_wait));

        HashMap<String, Object> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("verificationMode", verificationMode);
        params.put("demailId", Utils.getDemailId(getContext()));
        APIHelper.addAppVersionObject(params);

        mRequest = new LannovelNetworkRequest<>(Request.Method.POST, REGISTER_URL, RegisterCallResponse.class,
                APIHelper.addHeadersForServices(), params, new LannovelNetworkRequest.Callback<RegisterCallResponse>() {
            @Override
            public void onSuccess(RegisterCallResponse response) {
                LOGD(TAG, "requestVerification onSuccess :: " + verificationMode);
                // asked from the OTP screen, the answer may come while this screen is still in the back stack
                if (getActivity() == null || getLoginController() == null) {
                    return;
                }
                getLoginController().hideProgressDialog();
                if (response == null || !response.success) {
                    SMEAppToast.getInstance().showToast(R.string.try_again);
                    return;
                }
                if (verificationMode == VERIFICATION_MODE_OTP) {
                    getLoginController().navigateToFragment(LoginV2OTPFragment.TAG);
                } else {
                    Utils.startDialer(getActivity(), MyData.getInstance(getContext()).getMissedCallNumber());
                    mPollCount = MISS_CALL_POLL_COUNT;
                    scheduleMissCallStatusCheck(phoneNumber);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LOGD(TAG, "requestVerification onError :: " + errorCode);
                if (getActivity() == null || getLoginController() == null) {
                    return;
                }
                getLoginController().hideProgressDialog();
                SMEAppToast.getInstance().showToast(errorCode == LannovelNetworkRequest.ERROR_NO_CONNECTION
                        ? R.string.no_internet_connectivity : R.string.try_again);
            }
        }, null, true);
        mRequest.execute();
    }

    private void scheduleMissCallStatusCheck(final String phoneNumber) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkMissCallStatus(phoneNumber);
            }
        }, MISS_CALL_POLL_INTERVAL_MILLIS);
    }

    private void checkMissCallStatus(final String phoneNumber) {
        LOGD(TAG, "checkMissCallStatus: left - " + mPollCount);
        mPollCount--;
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        APIHelper.addAppVersion(params);
        mRequest = new LannovelNetworkRequest<>(Request.Method.POST, MISS_CALL_STATUS_URL, RegisterResponse.class,
                APIHelper.addHeadersForServices(), params, new LannovelNetworkRequest.Callback<RegisterResponse>() {
            @Override
            public void onSuccess(RegisterResponse response) {
                if (!isAdded() || getLoginController() == null) {
                    return;
                }
                if (response != null && response.isSuccess() && response.getData() != null) {
                    GATracker.trackEventGA("Login", "Event", "login_success_missedCall");
                    onNumberVerified(response);
                } else {
                    onMissCallNotSeen(phoneNumber);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isAdded() && getLoginController() != null) {
                    onMissCallNotSeen(phoneNumber);
                }
            }
        }, null, true);
        mRequest.execute();
    }

    private void onMissCallNotSeen(String phoneNumber) {
        if (mPollCount > 0) {
            scheduleMissCallStatusCheck(phoneNumber);
        } else {
            GATracker.trackEventGA("Login", "Event", "login_failure_missedCall");
            getLoginController().onVerificationFailure();
        }
    }

    /**
     * Same outcome as a verified OTP: a registered SME logs in, anyone else goes on to list the business.
     */
    private void onNumberVerified(RegisterResponse response) {
        Bundle session = getLoginController().getSessionBundle();
        if (session.getBoolean(LoginV2OTPFragment.EXTRA_NUMBER_EDIT, false)) {
            if (response.getData().getSmeId() != null) {
                getLoginController().onVerificationSuccess(response.getData().getSmeId());
            } else {
                getLoginController().navigateToFragment(LoginV2OTPFragment.NUMBER_EDIT_SUCCESS_TAG);
            }
        } else if (response.getData().getSmeId() != null && response.getData().getToken() != null
                && AppConfig.USER_STATUS.EXISTING.getValue() == response.getData().getCompleteStatus()) {
            MyData.getInstance(getContext()).setSmeAuthToken(response.getData().getToken());
            getLoginController().onVerificationSuccess(response.getData().getSmeId());
        } else {
            LoginHelper.fillLoginDataBundle(session, response);
            getLoginController().navigateToFragment(LoginV2TutorialFragment.TAG);
        }
    }

    private String getEnteredNumber() {
        if (mPhoneNumber != null) {
            return mPhoneNumber.getText().toString().trim();
        }
        return getLoginController().getSessionBundle().getString(EXTRA_PHONE_NUMBER, "");
    }
}
