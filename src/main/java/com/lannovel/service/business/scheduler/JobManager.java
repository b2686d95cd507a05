/*
 * Schedules a one-off payment-check job for SmeJobService through FirebaseJobDispatcher on the
 * Google Play driver. The start delay is the number of seconds until the next occurrence of the
 * hour AppConfig.PAYMENT_SCHEDULE_TIME, and the job may run at any point in the hour after that.
 * Because the job is not recurring, another run is set up only when schedulePaymentCheckJob is
 * called again.
 */
package com.lannovel.service.business.scheduler;

import android.content.Context;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;
import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.utility.LogUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class JobManager {

    private static final String TAG = LogUtils.makeLogTag(JobManager.class.getSimpleName());

    //Job tags
    public static final String JOB_TAG_PAYMENT = "pending_payment_check_job";

    /**
     * A new dispatcher is built on every call; no instance is shared between callers.
     */
    public static FirebaseJobDispatcher getJobDispatcher(final Context context) {
        GooglePlayDriver googlePlayDriver = new GooglePlayDriver(context);
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(googlePlayDriver);
        return dispatcher;
    }

    public static void schedulePaymentCheckJob(final Context context) {
        int scheduleTimeInSeconds = getScheduleTimeInSeconds();
        LogUtils.LOGD(TAG, "schedulePaymentCheckJob : scheduleTimeInSeconds - " + scheduleTimeInSeconds);
        FirebaseJobDispatcher dispatcher = getJobDispatcher(context);
        // Window example: a delay of 7200 s lets the job start between 7200 and 10800 s from now;
        // setReplaceCurrent swaps out any pending job with the same tag, so repeated calls keep a
        // single scheduled check.
        Job firebaseJobBilder = dispatcher.newJobBuilder()
                .setService(SmeJobService.class)
                .setTag(JOB_TAG_PAYMENT)
                .setRecurring(false)
                .setLifetime(Lifetime.FOREVER)
                .setTrigger(Trigger.executionWindow(scheduleTimeInSeconds, scheduleTimeInSeconds + 3600))
                .setReplaceCurrent(true)
                .setConstraints(
                        // run on any network
                        Constraint.ON_ANY_NETWORK
                )
                .build();

        // mustSchedule throws instead of returning a result code when scheduling fails, and
        // nothing here catches it.
        dispatcher.mustSchedule(firebaseJobBilder);
    }

    /**
     * Gives today at the configured hour with minutes, seconds and milliseconds zeroed; that
     * moment may already be past.
     */
    private static Calendar getScheduleTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, AppConfig.PAYMENT_SCHEDULE_TIME);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static int getScheduleTimeInSeconds() {
        Calendar calendar3PM = getScheduleTime();
        long scheduleTime = calendar3PM.getTimeInMillis();
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int scheduleTimeInSeconds;
        // Example: configured hour 15, now 16:30 means today's 15:00 is past, so one day is added
        // and the delay is 22.5 h, or 81000 s; a schedule time exactly equal to now also takes the
        // next-day branch.
        if (scheduleTime > currentTime) {
            //3PM is future
            scheduleTimeInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(scheduleTime - currentTime);
            LogUtils.LOGD(TAG, "getScheduleTimeInSeconds 3PM future");
        } else {
            //3PM passed. scheduling to next day 3PM
            calendar3PM.add(Calendar.DATE, 1);
            scheduleTime = calendar3PM.getTimeInMillis();
            scheduleTimeInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(scheduleTime - currentTime);
            LogUtils.LOGD(TAG, "getScheduleTimeInSeconds 3PM past, scheduling to next day 3PM");
        }
        return scheduleTimeInSeconds;
    }

}
