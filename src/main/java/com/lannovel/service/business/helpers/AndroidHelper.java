package com.lannovel.service.business.helpers;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lannovel.service.business.utility.LogUtils;

/**
 * Helper to help with all Android specific utilities.
 */
public class AndroidHelper {
    private static final String TAG = LogUtils.makeLogTag(AndroidHelper.class.getSimpleName());

    /**
     * Replace a fragment with another, using a fade in animation.
     *
     * @param fragmentManager manager that performs the transaction
     * @param containerId     id of the container view
     * @param fragment        fragment to show
     * @param fragmentTag     tag for the fragment
     */
    public static void replaceFragmentWithFadeInAnimation(
            @NonNull FragmentManager fragmentManager,
            int containerId,
            @NonNull Fragment fragment,
            @NonNull String fragmentTag) {

        // commitAllowingStateLoss avoids IllegalStateException after the activity has saved its
        // state. The replacement may then be lost if the activity is restored.
        fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out).replace(containerId, fragment, fragmentTag)
                .commitAllowingStateLoss();
    }

    public static Intent getAppPermissionSettingsIntent() {
        // The package name is written out here and must match the application id. Otherwise the
        // settings screen of another app opens, or none does.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.lannovel.service.business"));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }
}
