/*
 * Wraps another dispatcher and forwards scheduling, state and limit calls to it, adding one
 * trigger of its own. When the app's UI is hidden and the wrapped dispatcher has a dispatch
 * pending, it runs that dispatch right away instead of waiting for the schedule. Registering as
 * ComponentCallbacks2 on the application context in the constructor is what delivers those
 * onTrimMemory calls.
 */
package com.lannovel.android.analytics;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

class EventDispatcherWrapper extends EventsDispatcher implements ComponentCallbacks2{

    private static final String TAG = "EventDispatcherWrapper";

    private static final int DEFAULT_OFFSET = 1;
    private EventsDispatcher mEventDispatcher;

    /**
     * mOffset is how many UI-hidden events must occur per early dispatch; mCurrentCount counts
     * them since the last one.
     */
    private int mOffset;
    private int mCurrentCount;

    private Context mContext;

    EventDispatcherWrapper(Context context, EventsDispatcher eventsDispatcher,
                           ProviderManager providerManager) {
        super(context, providerManager);
        mOffset = DEFAULT_OFFSET;
        mContext = context.getApplicationContext();
        mEventDispatcher = eventsDispatcher;
        mContext.registerComponentCallbacks(this);
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        this.mOffset = offset;
    }

    @Override
    int getNewEventsCount() {
        return mEventDispatcher.getNewEventsCount();
    }

    @Override
    void setDispatchLimit(int dispatchLimit) {
        // Sets the limit both here and on the wrapped dispatcher, since the wrapped one runs the
        // actual batches.
        super.setDispatchLimit(dispatchLimit);
        mEventDispatcher.setDispatchLimit(dispatchLimit);
    }

    @Override
    void resetState() {
        mEventDispatcher.resetState();
    }

    @Override
    protected void cancelNextDispatch() {
        mEventDispatcher.cancelNextDispatch();
    }

    @Override
    protected void scheduleNextDispatch() {
        mEventDispatcher.scheduleNextDispatch();
    }

    @Override
    protected boolean isDispatchPending() {
        return mEventDispatcher.isDispatchPending();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // ignore
    }

    @Override
    public void onLowMemory() {
        // ignore
    }

    @Override
    public void onTrimMemory(int level) {
        // Example with mOffset 3: the first two hides only raise mCurrentCount to 1 and 2; the
        // third reaches 3, resets it to 0, cancels the scheduled dispatch and dispatches at once.
        // With the default of 1, every hide dispatches.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            if (mEventDispatcher.isDispatchPending()) {
                ++mCurrentCount;
                // dispatch immediately only once every mOffset times the UI gets hidden
                if (mCurrentCount < mOffset) {
                    return;
                }
                Log.d(TAG, "onTrimMemory: ");
                mCurrentCount = 0;
                mEventDispatcher.cancelNextDispatch();
                mEventDispatcher.dispatchEvents();
            }
        }
    }

}
