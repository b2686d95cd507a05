/*
 * Presenter for a permission prompt screen. It reads the permission list and a never-show flag
 * from the intent that launched it. Continue either asks the view to request the permissions or,
 * when the flag is set, opens the app settings page. Both routes end in
 * redirectIfPermissionGranted, which finishes the view once all permissions are held. If they are
 * not all held, it rewrites the flag in the held intent so the next Continue picks the matching
 * route.
 */
package com.lannovel.service.business.presenterv2;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.lannovel.service.business.helpers.AndroidHelper;
import com.lannovel.service.business.mvpcontract.PermissionPromptContract;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.PermissionHelper;

public class PermissionPromptPresenter extends BasePresenter<PermissionPromptContract.View> implements PermissionPromptContract.Presenter {

    public static final String TAG = LogUtils.makeLogTag(PermissionPromptPresenter.class.getSimpleName());

    public static final String EXTRA_KEY_NEVER_SHOW_CHECK = "isChecked";
    public static final String EXTRA_KEY_PERMISSIONS = "permissions";
    public static final int RQC_PERMISSION = 555;

    private String[] mPermissions;
    /**
     * The constructor reads extras from this intent, so the intent passed in must be non-null.
     */
    private Intent mIntent;

    public PermissionPromptPresenter(@NonNull Context context, Intent intent) {
        super(context);
        mIntent = intent;
        mPermissions = intent.getStringArrayExtra(EXTRA_KEY_PERMISSIONS);
    }

    @Override
    public void attachView(@NonNull PermissionPromptContract.View view) {
        LogUtils.LOGD(TAG, "attachView: ");
        super.attachView(view);
    }

    @Override
    public void detachView() {
        LogUtils.LOGD(TAG, "detachView: ");
        super.detachView();
    }

    @Override
    public void onContinueButtonClickEvent() {
        LogUtils.LOGD(TAG, "onContinueButtonClickEvent: ");
        if (mIntent != null) {
            // Defaults to false when the extra is absent, so the first Continue requests the
            // permissions directly.
            boolean neverShowCheckBoxStatus = mIntent.getBooleanExtra(EXTRA_KEY_NEVER_SHOW_CHECK, false);
            if (neverShowCheckBoxStatus) {
                launchAppSettingsPage();
            } else if (isViewAttached()) {
                getMvpView().onRequestPermissions(mPermissions, RQC_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtils.LOGD(TAG, "onRequestPermissionsResult:");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for RQC_PERMISSION are acted on; other request codes go to the base class
        // alone.
        if (requestCode == RQC_PERMISSION) {
            redirectIfPermissionGranted();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the app settings page
        if (requestCode == PermissionHelper.REQUEST_PERMISSION_SETTING) {
            LogUtils.LOGD(TAG, "onActivityResult : permission requestCode :: " + requestCode);
            redirectIfPermissionGranted();
        }
    }

    private void redirectIfPermissionGranted() {
        LogUtils.LOGD(TAG, "redirectIfPermissionGranted");
        if (isViewAttached()) {
            if (PermissionHelper.hasPermissions(mPermissions)) {
                getMvpView().finish();
            } else if (mIntent != null) {
                // Only the first permission's never-show status is checked, so the list must have
                // at least one entry. Example: after a denial where the view reports that status
                // as false, the flag becomes true and the next Continue opens settings.
                mIntent.putExtra(EXTRA_KEY_NEVER_SHOW_CHECK, !getMvpView().getNeverShowCheckStatus(mPermissions[0]));
            }
        }
    }

    private void launchAppSettingsPage() {
        LogUtils.LOGD(TAG, "startAppSettingsPage");
        // The settings screen's result comes back to onActivityResult under
        // REQUEST_PERMISSION_SETTING, where the permissions are checked again.
        getMvpView().launchActivityForResult(AndroidHelper.getAppPermissionSettingsIntent(), PermissionHelper.REQUEST_PERMISSION_SETTING);
    }
}
