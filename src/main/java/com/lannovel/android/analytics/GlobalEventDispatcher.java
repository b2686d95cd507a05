/*
 * Schedules dispatches with an AlarmManager alarm that fires a broadcast to AnalyticsReceiver
 * after the policy's interval. The alarm's PendingIntent, identified by its action, receiver class
 * and request code, also serves as the pending flag. isDispatchPending asks for it with
 * FLAG_NO_CREATE, and cancelNextDispatch cancels both the alarm and the PendingIntent so that this
 * check turns false again.
 */
package com.lannovel.android.analytics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * EventsDispatcher which is used to dispatch events periodically
 */
class GlobalEventDispatcher extends EventsDispatcher {

    private static final int REQUEST_CODE_ALARM = 0x115;
    private static final String ACTION_DISPATCH_EVENTS = "com.lannovel.android.analytics.intent.action.DISPATCH_EVENTS";

    private Context mContext;
    private DispatchPolicy mDispatchPolicy;

    public GlobalEventDispatcher(Context context, ProviderManager providerManager, DispatchPolicy dispatchPolicy) {
        super(context, providerManager);
        mContext = context;
        mDispatchPolicy = dispatchPolicy;
    }

    @Override
    protected void cancelNextDispatch() {
        AlarmManager alarmManager = (AlarmManager) AnalyticsManager.getAppContext().getSystemService(Context.ALARM_SERVICE);
        PendingIntent intent = getAlarmPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(intent);
        intent.cancel();
    }

    @Override
    protected void scheduleNextDispatch() {
        if (isDispatchPending()) {
            // we don't need to schedule alarm if there is already one scheduled
            return;
        }
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // Wall-clock trigger time: with a 15-minute interval it is now plus 900000 ms. An RTC
        // alarm does not wake a sleeping device, so the broadcast may arrive later than this.
        long triggerTime = System.currentTimeMillis() + mDispatchPolicy.getNextDispatchInterval();
        PendingIntent pendingIntent = getAlarmPendingIntent(PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.set(AlarmManager.RTC, triggerTime, pendingIntent);
    }

   @Override
    protected boolean isDispatchPending() {
        PendingIntent intent = getAlarmPendingIntent(PendingIntent.FLAG_NO_CREATE);
        // if pending intent is not null , it means intent is already scheduled.
        return intent != null;
    }

    private PendingIntent getAlarmPendingIntent(int flags) {
        Intent intent = new Intent(ACTION_DISPATCH_EVENTS).setClass(mContext, AnalyticsReceiver.class);
        return PendingIntent.getBroadcast(mContext, REQUEST_CODE_ALARM, intent, flags);

    }
}
