/*
 * Finds the activity that the Google Photos package registers for picking images, and stores its
 * class name in a private SharedPreferences file. getGooglePhotoPickerActivity first checks that
 * the package is installed and enabled. It runs the lookup only while the static preferences
 * handle is still null, then reads the stored name, which is null when nothing was found or
 * stored.
 */
package com.lannovel.service.business.utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class GooglePhotoAppUtility {


	static final String GOOGLE_PHOTOS_PACKAGE_NAME = "com.google.android.apps.photos";
	private static final String GooglePhotoPreference = "GooglePhotoPreference";
	private static final String GooglePhotoPickerActivity = "PhotoPickerActivity";

	private static SharedPreferences mSharedpreferences;

	public static void setPhotoPickerActivity(Context mContext)
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		final PackageManager packageManager = mContext.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

		mSharedpreferences = mContext.getSharedPreferences(GooglePhotoPreference,0);
		SharedPreferences.Editor editor = mSharedpreferences.edit();

		// The search runs only on Jelly Bean or later with Google Photos installed and enabled.
		// The loop condition also stops it once a name is already stored, so a value stored
		// earlier is kept. In every other case the key is written as null.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && isGooglePhotosInstalled(mContext)) {
			for (int i = 0; i < list.size() && mSharedpreferences.getString(GooglePhotoPickerActivity,null) == null; i++) {
				if (list.get(i) != null && GOOGLE_PHOTOS_PACKAGE_NAME.equals(list.get(i).activityInfo.packageName)) {
					editor.putString(GooglePhotoPickerActivity,list.get(i).activityInfo.name);
					editor.commit();
					break;
				}
			}
		}
		else
		{
			editor.putString(GooglePhotoPickerActivity,null);
			editor.commit();
		}
	}

	/**
	 * Needs both lookups to succeed and the app to be enabled. A missing package throws
	 * NameNotFoundException, which gives false.
	 */
	private static boolean isGooglePhotosInstalled(Context mContext) {

		PackageManager packageManager = mContext.getPackageManager();
		try {
			PackageInfo info = packageManager.getPackageInfo(GOOGLE_PHOTOS_PACKAGE_NAME,
					PackageManager.GET_ACTIVITIES);
			ApplicationInfo appInfo = packageManager.getApplicationInfo(GOOGLE_PHOTOS_PACKAGE_NAME,0);

			return info != null && appInfo.enabled;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String getGooglePhotoPickerActivity(Context mContext)
	{
		if(!isGooglePhotosInstalled(mContext))
		{
			return null;
		}
		// setPhotoPickerActivity assigns the preferences handle, so through this method the lookup
		// runs once per process and later calls only read the stored value.
		if(mSharedpreferences == null)
			setPhotoPickerActivity(mContext);
		return mSharedpreferences.getString(GooglePhotoPickerActivity,null);

	}

}
