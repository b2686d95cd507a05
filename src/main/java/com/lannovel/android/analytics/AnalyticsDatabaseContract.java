/*
 * Column names for the analytics SQLite tables, one interface per table. The two that extend
 * BaseColumns also inherit _ID as their row key.
 */
package com.lannovel.android.analytics;

import android.provider.BaseColumns;

/**
 * Database contract and associated constants for all the analytics database tables
 */
public class AnalyticsDatabaseContract
{

    interface EventColumns extends BaseColumns
    {
        String EVENT_ID = "event_id";
        String EVENT = "event";
        String SESSION_ID = "session_id";
        String SESSION_DATA = "session_data";
        String ANNOTATIONS = "annotations";
    }

    interface ProviderEventColumns extends BaseColumns
    {
        String EVENT_ID     = "event_id";
        String PROVIDER_ID  = "provider_id";
    }


    /**
     * There is no _ID here. Each row is keyed by event_provider_id, which points at one
     * providers_events_map row.
     */
    interface DispatchStateColumns
    {
        String EVENT_PROVIDER_ID    = "event_provider_id";
        String DISPATCH_STATE       = "dispatch_state";
        String RETRY_COUNT          = "retry_count";

    }
}
