package com.lannovel.service.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lannovel.service.business.R;
import com.lannovel.service.business.fragments.loginv2.LoginV2OTPFragment;
import com.lannovel.service.business.fragments.loginv2.LoginV2VerificationFragment;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.ApiRequestHelper;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.models.createuser.CreateUserResponse;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

/**
 * Changes the mobile number of the listing ("smeId", current number "phoneNumber"): the new number is verified
 * with the login screens in number edit mode, saved, and given back as the "phoneNumber" result.
 */
public class EditMobileNumberActivity extends ToolbarFragmentActivity implements ILoginV2Controller {

    private static final String TAG = LogUtils.makeLogTag(EditMobileNumberActivity.class.getSimpleName());
    public static final String EXTRA_SME_ID = "smeId";
    private static final String KEY_SESSION_BUNDLE = "key_session_bundle";

    private Bundle mSessionBundle;
    private LannovelNetworkRequest<CreateUserResponse> mUpdateRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        setContentViewWithToolbar(R.layout.activity_toolbar_fragment, getString(R.string.edit_mobile_number_title));
        if (savedInstanceState != null) {
            mSessionBundle = savedInstanceState.getBundle(KEY_SESSION_BUNDLE);
            return;
        }
        mSessionBundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        mSessionBundle.putBoolean(LoginV2OTPFragment.EXTRA_NUMBER_EDIT, true);
        showFragment(LoginV2VerificationFragment.newInstance(new Bundle(mSessionBundle)), LoginV2VerificationFragment.TAG);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(KEY_SESSION_BUNDLE, mSessionBundle);
    }

    @Override
    protected void onDestroy() {
        if (mUpdateRequest != null) {
            mUpdateRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void proceedToNextScreen() {
        // no splash in this flow
    }

    @Override
    public void navigateToFragment(String fragmentTag) {
        LogUtils.LOGD(TAG, "navigateToFragment: " + fragmentTag);
        if (LoginV2OTPFragment.TAG.equals(fragmentTag)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, LoginV2OTPFragment.newInstance(new Bundle(mSessionBundle)), fragmentTag)
                    .addToBackStack(fragmentTag)
                    .commitAllowingStateLoss();
        } else if (LoginV2OTPFragment.NUMBER_EDIT_SUCCESS_TAG.equals(fragmentTag)) {
            updateMobileNumber();
        }
    }

    @Override
    public Bundle getSessionBundle() {
        return mSessionBundle;
    }

    /**
     * The verified number is already registered for a listing.
     */
    @Override
    public void onVerificationSuccess(Long smeId) {
        LogUtils.LOGD(TAG, "onVerificationSuccess: smeId - " + smeId);
        hideProgressDialog();
        if (smeId != null && smeId == mSessionBundle.getLong(EXTRA_SME_ID)) {
            finishWithNumber();
        } else {
            SMEAppToast.getInstance().showToast(R.string.number_already_registered);
        }
    }

    @Override
    public void onVerificationFailure() {
        LogUtils.LOGD(TAG, "onVerificationFailure: ");
        hideProgressDialog();
        SMEAppToast.getInstance().showToast(R.string.verification_failed);
    }

    @Override
    public void lauchMissCallVerification() {
        LogUtils.LOGD(TAG, "lauchMissCallVerification: ");
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LoginV2VerificationFragment.TAG);
        if (fragment instanceof LoginV2VerificationFragment) {
            ((LoginV2VerificationFragment) fragment).startMissCallVerification();
        }
    }

    private void updateMobileNumber() {
        LogUtils.LOGD(TAG, "updateMobileNumber: ");
        showProgressDialog(getString(R.string.please_wait));
        mUpdateRequest = ApiManager.updateSME(ApiRequestHelper.getUpdateSmeMobileNumberRequest(
                mSessionBundle.getLong(EXTRA_SME_ID), mSessionBundle.getString(LoginV2VerificationFragment.EXTRA_PHONE_NUMBER)),
                new LannovelNetworkRequest.Callback<CreateUserResponse>() {
                    @Override
                    public void onSuccess(CreateUserResponse response) {
                        LogUtils.LOGD(TAG, "updateMobileNumber: onSuccess");
                        hideProgressDialog();
                        if (response != null && response.isSuccess()) {
                            finishWithNumber();
                        } else {
                            SMEAppToast.getInstance().showToast(R.string.try_again);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        LogUtils.LOGD(TAG, "updateMobileNumber: onError " + errorMessage);
                        hideProgressDialog();
                        SMEAppToast.getInstance().showToast(R.string.try_again);
                    }
                });
        mUpdateRequest.execute();
    }

    private void finishWithNumber() {
        Intent data = new Intent();
        data.putExtra(LoginV2VerificationFragment.EXTRA_PHONE_NUMBER, mSessionBundle.getString(LoginV2VerificationFragment.EXTRA_PHONE_NUMBER));
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
