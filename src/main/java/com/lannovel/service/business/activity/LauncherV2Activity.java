package com.lannovel.service.business.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.lannovel.service.business.BaseActivity;
import com.lannovel.service.business.R;
import com.lannovel.service.business.events.ForceUpdateEvent;
import com.lannovel.service.business.fragments.loginv2.LoginV2DownloadAppFragment;
import com.lannovel.service.business.fragments.loginv2.LoginV2OTPFragment;
import com.lannovel.service.business.fragments.loginv2.LoginV2SplashFragment;
import com.lannovel.service.business.fragments.loginv2.LoginV2TutorialFragment;
import com.lannovel.service.business.fragments.loginv2.LoginV2UserRedirectFragment;
import com.lannovel.service.business.fragments.loginv2.LoginV2VerificationFragment;
import com.lannovel.service.business.helpers.APICacheRules;
import com.lannovel.service.business.helpers.LoginHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.presenterv2.ContactDetailsPresenter;
import com.lannovel.service.business.utility.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

/**
 * Entry screen of the app. Shows the splash while the day's initial config is synced, then sends a registered
 * SME home, a logged in SME without a complete listing to the listing, and anyone else through the login
 * screens: user type, mobile number, OTP (or missed call), then the listing tutorial.
 * Started with "extra_number_edit_mode", it verifies a new number for the listing being created.
 */
public class LauncherV2Activity extends BaseActivity implements ILoginV2Controller {

    public static final String TAG = LogUtils.makeLogTag(LauncherV2Activity.class.getSimpleName());
    private static final String KEY_SESSION_BUNDLE = "key_session_bundle";

    private Bundle mSessionBundle;
    private boolean mProceeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGD(TAG, "onCreate: ");
        setContentView(R.layout.activity_launcher_v2);

        if (savedInstanceState != null && savedInstanceState.getBundle(KEY_SESSION_BUNDLE) != null) {
            mSessionBundle = savedInstanceState.getBundle(KEY_SESSION_BUNDLE);
            return;
        }
        mSessionBundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();

        if (mSessionBundle.getBoolean(ContactDetailsPresenter.EXTRA_NUMBER_EDIT_MODE, false)) {
            mSessionBundle.putBoolean(LoginV2OTPFragment.EXTRA_NUMBER_EDIT, true);
            showFragment(LoginV2VerificationFragment.newInstance(new Bundle(mSessionBundle)), LoginV2VerificationFragment.TAG, false);
        } else {
            // posts the InitialSyncResponse the splash waits for (unless today's config is there already)
            APICacheRules.getInitialConfigData(this);
            showFragment(LoginV2SplashFragment.newInstance(new Bundle(mSessionBundle)), LoginV2SplashFragment.TAG, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(KEY_SESSION_BUNDLE, mSessionBundle);
    }

    @Override
    public void proceedToNextScreen() {
        if (mProceeded || isFinishing()) {
            return;
        }
        mProceeded = true;
        if (MyData.getInstance(this).getVerifyStatus()) {
            LOGD(TAG, "proceedToNextScreen: registered SME");
            launchHomeScreen();
        } else if (!TextUtils.isEmpty(mSessionBundle.getString(ContactDetailsPresenter.EXTRA_TOKEN))) {
            LOGD(TAG, "proceedToNextScreen: logged in, listing not complete");
            launchCreateListing();
        } else {
            LOGD(TAG, "proceedToNextScreen: login");
            navigateToFragment(LoginV2UserRedirectFragment.TAG);
        }
    }

    @Override
    public void navigateToFragment(String fragmentTag) {
        LOGD(TAG, "navigateToFragment: " + fragmentTag);
        Bundle args = new Bundle(mSessionBundle);
        if (LoginV2UserRedirectFragment.TAG.equals(fragmentTag)) {
            showFragment(LoginV2UserRedirectFragment.newInstance(args), fragmentTag, false);
        } else if (LoginV2VerificationFragment.TAG.equals(fragmentTag)) {
            showFragment(LoginV2VerificationFragment.newInstance(args), fragmentTag, true);
        } else if (LoginV2OTPFragment.TAG.equals(fragmentTag)) {
            showFragment(LoginV2OTPFragment.newInstance(args), fragmentTag, true);
        } else if (LoginV2DownloadAppFragment.TAG.equals(fragmentTag)) {
            showFragment(LoginV2DownloadAppFragment.newInstance(args), fragmentTag, true);
        } else if (LoginV2TutorialFragment.TAG.equals(fragmentTag)) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            showFragment(LoginV2TutorialFragment.newInstance(args), fragmentTag, false);
        } else if (LoginV2OTPFragment.NUMBER_EDIT_SUCCESS_TAG.equals(fragmentTag)) {
            onNumberEdited();
        } else {
            LogUtils.LOGE(TAG, "navigateToFragment: unknown tag " + fragmentTag);
        }
    }

    @Override
    public Bundle getSessionBundle() {
        return mSessionBundle;
    }

    @Override
    public void onVerificationSuccess(Long smeId) {
        LOGD(TAG, "onVerificationSuccess: smeId - " + smeId);
        hideProgressDialog();
        if (mSessionBundle.getBoolean(LoginV2OTPFragment.EXTRA_NUMBER_EDIT, false)) {
            // the new number belongs to a listed SME: the listing goes on with its details
            mSessionBundle.putLong(ContactDetailsPresenter.EXTRA_SME_ID, smeId == null ? 0 : smeId);
            onNumberEdited();
            return;
        }
        LoginHelper.saveLoginCredentials(this, smeId == null ? 0 : smeId, MyData.getInstance(this).getSmeAuthToken());
        APICacheRules.registerGCM(this);
        if (MyData.getInstance(this).getFirstProfileShownStatus()) {
            launchHomeScreen();
        } else { // "Account verified": the profile, whose Continue leads home
            startActivity(new Intent(this, ProfileV2Activity.class).putExtra("isFirstTime", true));
            finish();
        }
    }

    @Override
    public void onVerificationFailure() {
        LOGD(TAG, "onVerificationFailure: ");
        hideProgressDialog();
        SMEAppToast.getInstance().showToast(R.string.verification_failed);
    }

    @Override
    public void lauchMissCallVerification() {
        LOGD(TAG, "lauchMissCallVerification: ");
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LoginV2VerificationFragment.TAG);
        if (fragment instanceof LoginV2VerificationFragment) {
            ((LoginV2VerificationFragment) fragment).startMissCallVerification();
        } else {
            navigateToFragment(LoginV2VerificationFragment.TAG);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ForceUpdateEvent event) {
        LOGD(TAG, "onEventMainThread ForceUpdateEvent");
        new AlertDialog.Builder(this)
                .setMessage(R.string.force_update_message)
                .setCancelable(false)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        finish();
                    }
                })
                .show();
    }

    /**
     * The number typed for the listing is verified: back to the listing with it.
     */
    private void onNumberEdited() {
        mSessionBundle.putString(ContactDetailsPresenter.EXTRA_MOBILE_NUMBER,
                mSessionBundle.getString(LoginV2VerificationFragment.EXTRA_PHONE_NUMBER));
        mSessionBundle.putBoolean(ContactDetailsPresenter.EXTRA_NUMBER_EDIT_MODE, false);
        mSessionBundle.remove(LoginV2OTPFragment.EXTRA_NUMBER_EDIT);
        launchCreateListing();
    }

    private void launchHomeScreen() {
        startActivity(new Intent(this, HomeScreenV3Activity.class));
        finish();
    }

    private void launchCreateListing() {
        Intent intent = new Intent(this, CreateListingActivity.class);
        intent.putExtras(mSessionBundle);
        startActivity(intent);
        finish();
    }

    private void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }
}
