/*
 * Schedules dispatches as a delayed message on a main-looper Handler. scheduleNextDispatch queues
 * the message after the policy interval, handleMessage calls dispatchEvents when it arrives, and
 * cancelNextDispatch removes it. A dispatch counts as pending exactly while that message is
 * queued.
 */
package com.lannovel.android.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * EventsDispatcher used to dispatch events on session state change.
 */
class SessionEventDispatcher extends EventsDispatcher {

    private static final String TAG = "SessionEventDispatcher";
    private static final int MESSAGE_WHAT_SESSION_DISPATCHER = 0xFA;

    private DispatchPolicy mDispatchPolicy;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MESSAGE_WHAT_SESSION_DISPATCHER:
                    Log.d(TAG, "Dispatching events");
                    dispatchEvents();
                    break;
            }
        }
    };

    public SessionEventDispatcher(Context context, ProviderManager providerManager, DispatchPolicy dispatchPolicy) {
        super(context, providerManager);
        mDispatchPolicy = dispatchPolicy;
    }

    @Override
    protected void cancelNextDispatch() {
        Log.d(TAG, "Cancelling next dispatch ");
        mHandler.removeMessages(MESSAGE_WHAT_SESSION_DISPATCHER);
    }

    @Override
    protected void scheduleNextDispatch() {
        // Integer division logs whole seconds, so 90500 ms shows as 90s. There is no pending check
        // here, so each call queues another message.
        Log.d(TAG, "Scheduling next dispatch after: " + mDispatchPolicy.getNextDispatchInterval() / 1000 + "s");
        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_SESSION_DISPATCHER, mDispatchPolicy.getNextDispatchInterval());
    }

    @Override
    protected boolean isDispatchPending() {
        return mHandler.hasMessages(MESSAGE_WHAT_SESSION_DISPATCHER);
    }
}
