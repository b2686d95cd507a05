package com.lannovel.android.analytics;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;

/**
 * Service class to help with providers that add service components
 *
 * Implementation will take care of acquiring/releasing the wake locks and has a basic queue
 * to execute runnables.
 */
public class AnalyticsProviderService extends Service
{
    private Handler mHandler;
    private PowerManager.WakeLock mWakeLock;
    private APSBinder mBinder;

    private static final String TAG = "com.lannovel.android.analytics:AnalyticsProService";

    // Max timeout to end the runnable, after which the WakeLock will be released.
    private static final long MAX_TIMEOUT = 60 * 1000 ;

    public AnalyticsProviderService()
    {
        // The Handler is created without a Looper argument, so it uses the constructing thread's
        // looper and posted tasks run on that thread.
        mHandler = new Handler();
    }
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Get an instance of the wakelock
        PowerManager powerManager = (PowerManager) getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);

        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);

        mBinder = new APSBinder();
    }

    /**
     * Adds a runnable to the service queue for processing.
     *
     * @param task  task to be executed.
     */
    public void executeRunnable(Runnable task)
    {
        // Each call takes the wake lock with a 60,000 ms timeout, so the lock lapses on its own
        // even if the task never releases it.
        mWakeLock.acquire(MAX_TIMEOUT);
        mHandler.post(task);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }

    /**
     * Releases the wake lock if it is still held when the service is destroyed.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Release only while held, because releasing a wake lock that is not held throws.
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }


    /**
     * Local binder; clients in the same process call getService to reach the service directly.
     */
    public class APSBinder extends Binder
    {
        public AnalyticsProviderService getService()
        {
            return AnalyticsProviderService.this;

        }
    }
}
