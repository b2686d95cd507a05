package com.lannovel.service.business.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Starts the camera or the image picker for a result from the given fragment.
 */
public class ImagePickerUtils {

    private static final String TAG = LogUtils.makeLogTag(ImagePickerUtils.class.getSimpleName());

    /** Request code the screens use to pick the company logo from the gallery. */
    private static final int RQC_PICK_COMPANY_LOGO = 104;
    /** Request codes of a pick through the Google Photos picker, which answers with clip data. */
    private static final int RQC_GOOGLE_PHOTOS_IMAGE = 12;
    private static final int RQC_GOOGLE_PHOTOS_COMPANY_LOGO = 13;

    public static void dispatchCaptureImageIntent(Activity activity, Fragment fragment, Uri outputUri, int requestCode) {
        LogUtils.LOGD(TAG, "dispatchCaptureImageIntent: requestCode - " + requestCode);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        startForResult(fragment, intent, requestCode);
    }

    /**
     * Picks an image with the Google Photos picker when it is installed (request code 13 for the company logo,
     * 12 for other images), else with any gallery app and the given request code.
     */
    public static void dispatchPickImageIntent(Context context, Activity activity, Fragment fragment, int requestCode,
                                               boolean isCompanyLogo) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String googlePhotosPicker = GooglePhotoAppUtility.getGooglePhotoPickerActivity(context);
        if (googlePhotosPicker != null) {
            intent.setClassName(GooglePhotoAppUtility.GOOGLE_PHOTOS_PACKAGE_NAME, googlePhotosPicker);
            requestCode = isCompanyLogo || requestCode == RQC_PICK_COMPANY_LOGO
                    ? RQC_GOOGLE_PHOTOS_COMPANY_LOGO : RQC_GOOGLE_PHOTOS_IMAGE;
        }
        LogUtils.LOGD(TAG, "dispatchPickImageIntent: requestCode - " + requestCode);
        startForResult(fragment, intent, requestCode);
    }

    private static void startForResult(Fragment fragment, Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
