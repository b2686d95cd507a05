package com.lannovel.android.analytics;

/**
 * Utility class to hold analytics related configuration properties.
 */
public class AnalyticsMetadata
{
    /**
     * 1000 ms × 60 × 30 = 1,800,000 ms, which is 30 minutes. Both defaults are in milliseconds.
     */
    private static final long DEFAULT_BATCH_INTERVAL = 1000 * 60 * 30;
    private static final long DEFAULT_SESSION_TIMEOUT = 1000 * 60 * 30;

    public enum DispatchScope
    {
        SESSION,
        GLOBAL
    }

    private boolean mBatchingAllowed;
    private DispatchPolicy mDispatchPolicy;
    private boolean mDryRun;
    /**
     * Defaults to 0, which disables threshold-triggered dispatch in AnalyticsManager.trackEvent.
     */
    private int mEventThreshold;
    private long mSessionTimeout;
    private DispatchScope mDispatchScope;

    public AnalyticsMetadata()
    {
        // By default batching is enabled.
        mBatchingAllowed = true;
        // By default events will be dispatched every 30 minutes.
        mDispatchPolicy = new PeriodicDispatchPolicy(DEFAULT_BATCH_INTERVAL);
        // By default session timeout 30 minutes
        mSessionTimeout = DEFAULT_SESSION_TIMEOUT;
        mDispatchScope = DispatchScope.SESSION;
    }

    /**
     * Configures whether events can be batched or not.
     *
     * @param batchingAllowed Set this to true to allow batching. By default batching is enabled.
     * @return This AnalyticsMetadata object.
     */
    public AnalyticsMetadata allowBatching(boolean batchingAllowed)
    {
        mBatchingAllowed = batchingAllowed;
        return this;
    }

    public boolean isBatchingAllowed()
    {
        return mBatchingAllowed;
    }


    public AnalyticsMetadata setDryRun(boolean dryRun)
    {
        mDryRun = dryRun;
        return this;
    }

    public boolean isDryRun()
    {
        return mDryRun;
    }

    public AnalyticsMetadata setDispatchPolicy(DispatchPolicy dispatchPolicy)
    {
        mDispatchPolicy = dispatchPolicy;
        return this;
    }


    public DispatchPolicy getDispatchPolicy()
    {
        return mDispatchPolicy;
    }

    /**
     * Any value of 0 or below turns off the threshold check; there is no range validation.
     */
    public AnalyticsMetadata setEventThreshold(int eventThreshold)
    {
        mEventThreshold = eventThreshold;
        return this;
    }

    public int getEventThreshold()
    {
        return mEventThreshold;
    }

    /**
     * Uses the same unit as DEFAULT_SESSION_TIMEOUT, which is milliseconds.
     */
    public AnalyticsMetadata setSessionTimeout(long sessionTimeout)
    {
        mSessionTimeout = sessionTimeout;
        return this;
    }


    public long getSessionTimeout()
    {
        return mSessionTimeout;
    }

    public DispatchScope getDispatchScope()
    {
        return mDispatchScope;
    }

    /**
     * <p>Sets the dispatch scope. DispatchScope corresponds to the scope (Session or Global)
     * used for dispatching the events.
     *
     * @param dispatchScope      dispatchScope, must not be null
     */
    public void setDispatchScope(DispatchScope dispatchScope)
    {
        if (dispatchScope == null) {
            throw new IllegalArgumentException("DispatchScope cannot be null");
        }
        mDispatchScope = dispatchScope;
    }
}
