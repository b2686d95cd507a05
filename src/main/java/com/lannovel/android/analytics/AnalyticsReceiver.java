/*
 * Handles the broadcast for periodic dispatch by asking the AnalyticsManager singleton to send its
 * stored batched events.
 */
package com.lannovel.android.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Analytics broadcast for periodic dispatch of events.
 */

public class AnalyticsReceiver extends BroadcastReceiver
{
    private static final String TAG = "AnalyticsReceiver";



    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d(TAG, "Dispatching events from receiver ");

        // getAppContext reads a field of the existing singleton, so AnalyticsManager must already
        // have been created in this process.
        AnalyticsManager.getInstance(AnalyticsManager.getAppContext()).dispatchEvents();
    }

}
