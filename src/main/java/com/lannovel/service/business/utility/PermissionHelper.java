/*
 * Checks runtime permissions against the application instance from SmeApplication, so no Activity
 * is needed. It also checks the draw-over-other-apps permission, which it treats as granted below
 * API 23. The string arrays group the permissions that features ask for together, and the nested
 * interface holds request codes.
 */
package com.lannovel.service.business.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.lannovel.service.business.SmeApplication;

public class PermissionHelper {

    private static final String TAG = PermissionHelper.class.getSimpleName();

    public static final int REQUEST_PERMISSION_SETTING = 5001;

    public static String[] HISTORY_PERMISSIONS = new String[]{
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS};
    public static String[] CALL_LOG_PERMISSIONS = new String[]{ Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG};

    public static boolean isOverlayPermisisonGranted(Context context) {

        LogUtils.LOGD(TAG, "isOverlayPermisisonGranted");
        // Below API 23 the overlay check always returns true without querying Settings.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            return Settings.canDrawOverlays(context);
        }
    }

    public static boolean hasPermission(String permissionCode) {

        LogUtils.LOGD(TAG, "hasPermission :: permissionCode "+permissionCode);
        return ContextCompat.checkSelfPermission(SmeApplication.getInstance(), permissionCode) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(String[] permissionsCodes) {

        // A null or empty array counts as fully granted, and no check is made.
        if(permissionsCodes == null || permissionsCodes.length == 0) {
            return true;
        }
        // Returns false at the first permission that is not granted, so later entries are not
        // checked.
        for(String permissionCode : permissionsCodes){
            if(!hasPermission(permissionCode)) {
                return false;
            }
        }

        return true;

    }


    /**
     * Request codes 101 and 102, separate from REQUEST_PERMISSION_SETTING's 5001.
     */
    public interface PERMISSION_RQC {
        int READ_CALL_LOG_AND_SMS = 101;
        int GOOGLE_CALENDAR = 102;
    }
}
