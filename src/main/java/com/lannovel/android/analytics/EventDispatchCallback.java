package com.lannovel.android.analytics;

/**
 * Callback used for asynchronous event dispatches, e.g. when dispatching events to remote servers.
 */
@SuppressWarnings("unused")
public interface EventDispatchCallback {

    /**
     * Method which will be invoked when a collection of events is dispatched by the {@link AnalyticsProvider} successfully.
     */
    void onSuccess();

}
