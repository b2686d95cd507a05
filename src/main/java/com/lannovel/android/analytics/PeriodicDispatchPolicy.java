package com.lannovel.android.analytics;

/**
 * Dispatch policy which dispatches events after a set interval
 */
public class PeriodicDispatchPolicy implements DispatchPolicy {

    private long mInterval;

    /**
     * The interval is in milliseconds, and the same value is returned for every dispatch.
     */
    public PeriodicDispatchPolicy(long interval) {
        this.mInterval = interval;
    }

    @Override
    public long getNextDispatchInterval() {
        return mInterval;
    }

}
