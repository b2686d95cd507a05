/*
 * Enum singleton that holds the process-wide AnalyticsHelper. The getter installs a no-op
 * AnalyticsHelperProxy when none is set, so callers never get null, and clear() drops the current
 * helper.
 */
package com.lannovel.android.verification;

public enum VerificationManager {
    INSTANCE {
        @Override
        public void setAnalyticsHelper(AnalyticsHelper analyticsHelper) {
            mAnalyticsHelper = analyticsHelper;
        }

        @Override
        public AnalyticsHelper getAnalyticsHelper() {
            if (mAnalyticsHelper == null) {
                mAnalyticsHelper = new AnalyticsHelperProxy();
            }
            return mAnalyticsHelper;
        }

        @Override
        public void clear() {
            mAnalyticsHelper = null;
        }
    };

    /**
     * Once clear() sets this to null, the next getAnalyticsHelper call creates a fresh no-op
     * proxy.
     */
    AnalyticsHelper mAnalyticsHelper;

    public abstract void setAnalyticsHelper(AnalyticsHelper analyticsHelper);

    /**
     * @return the analytics helper, a no-op one if none was set
     */
    public abstract AnalyticsHelper getAnalyticsHelper();

    /**
     * Clears the analytics helper
     */
    public abstract void clear();

}
