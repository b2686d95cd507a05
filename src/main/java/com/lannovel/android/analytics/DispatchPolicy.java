package com.lannovel.android.analytics;

/**
 * Decides when the batched events are dispatched next.
 */
public interface DispatchPolicy
{
    /**
     * @return delay in milliseconds until the next dispatch
     */
    long getNextDispatchInterval();
}
