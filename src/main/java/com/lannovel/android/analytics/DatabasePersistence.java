package com.lannovel.android.analytics;

import android.content.Context;

import java.util.Collection;

/**
 * Persistence which stores the events in the SQLite database through {@link EventDatabaseHelper}.
 */
class DatabasePersistence implements Persistence {

    private EventDatabaseHelper mDatabaseHelper;

    DatabasePersistence(Context context) {
        mDatabaseHelper = EventDatabaseHelper.getInstance(context);
    }

    @Override
    public void storeEvent(AnalyticsEvent event, String... providerIds) {
        mDatabaseHelper.insertEvent(event, providerIds);
    }

    @Override
    public void storeEvents(Collection<? extends AnalyticsEvent> events, String... providerIds) {
        mDatabaseHelper.insertEvents(events, providerIds);
    }

    @Override
    public Collection<AnalyticsEvent> getEvents(String providerId) {
        return mDatabaseHelper.getEvents(providerId, EventDatabaseHelper.NO_LIMIT);
    }

    @Override
    public int getEventsCount() {
        return mDatabaseHelper.getEventsCount();
    }

    @Override
    public void clearEvents() {
        mDatabaseHelper.clearEvents();
    }

    @Override
    public void clearEvents(String providerId) {
        mDatabaseHelper.clearEvents(providerId);
    }

    @Override
    public void clearEvents(Collection<? extends AnalyticsEvent> events, String providerId) {
        mDatabaseHelper.clearEvents(events, providerId);
    }
}
