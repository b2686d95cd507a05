package com.lannovel.android.analytics;

import java.util.Collection;

/**
 * Selection helpers for the analytics tables.
 */
class DatabaseUtils {

    private DatabaseUtils() {
    }

    /**
     * @return the event ids (events.event_id) of the passed events
     */
    static String[] getEventIds(Collection<? extends AnalyticsEvent> events) {
        String[] ids = new String[events.size()];
        int i = 0;
        for (AnalyticsEvent event : events) {
            ids[i++] = event.getEvent().getEventId();
        }
        return ids;
    }

    /**
     * Selection on providers_events_map for one provider id and {@code count} event ids.
     */
    static String getProviderIDEventsSelection(int count) {
        return "provider_id=? AND event_id IN (SELECT _id FROM events WHERE event_id IN ("
                + getPlaceholders(count) + "))";
    }

    static String getPlaceholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }

    static String[] newArray(String[] first, String[] second) {
        String[] result = new String[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
