/*
 * Clears the app's local state in one static call. clearData resets preferences, clears
 * notifications, deletes all Realm data, cancels the interaction alarm and all dispatcher jobs,
 * drops the create-listing session, then logs.
 */
package com.lannovel.service.business.helpers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.realm.database.RealmDbHelper;
import com.lannovel.service.business.scheduler.JobManager;
import com.lannovel.service.business.utility.LogUtils;

public class SessionHandler
{
	private static final String TAG = SessionHandler.class.getSimpleName();

	/**
	 * The steps run in sequence and none returns a status, so an exception from any step skips
	 * every step after it, including the final log line.
	 */
	public static void clearData(@NonNull Context context)
	{
		MyData.getInstance(context).resetAllPreferences();
		SMENotificationHelper.clearNotifications(context);
		enablePhoneStateReceiver(context, false);
		RealmDbHelper.deleteAll(context);
		InteractionHelper.cancelAlarm(context);
		JobManager.getJobDispatcher(context).cancelAll();
		SmeApplication.getInstance().clearCreateListingSession();
		LogUtils.LOGD(TAG, "clearData");
	}

	public static void enablePhoneStateReceiver(@NonNull Context context, boolean enable)
	{
	}
}
