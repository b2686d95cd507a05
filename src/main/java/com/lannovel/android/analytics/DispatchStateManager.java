package com.lannovel.android.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lannovel.android.analytics.AnalyticsDatabaseContract.DispatchStateColumns;
import com.lannovel.android.analytics.AnalyticsDatabaseContract.ProviderEventColumns;
import com.lannovel.android.analytics.AnalyticsSQLiteHelper.QualifiedNames;
import com.lannovel.android.analytics.AnalyticsSQLiteHelper.TableJoins;
import com.lannovel.android.analytics.AnalyticsSQLiteHelper.Tables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the dispatch state (NEW, PENDING, DISPATCHING) and the dispatch attempts of every
 * stored event-provider pair in the dispatch_state table.
 */
class DispatchStateManager {

    enum DispatchState {
        NEW,
        PENDING,
        DISPATCHING
    }

    /** Events not dispatched after this many attempts are purged. */
    private static final int MAX_DISPATCH_ATTEMPTS = 5;

    private static final String QUALIFIED_DISPATCH_STATE = Tables.DISPATCH_STATE + "." + DispatchStateColumns.DISPATCH_STATE;
    private static final String QUALIFIED_PROVIDER_ID = Tables.PROVIDER_EVENTS_MAP + "." + ProviderEventColumns.PROVIDER_ID;

    private Context mContext;

    DispatchStateManager(Context context) {
        mContext = context.getApplicationContext();
    }

    private SQLiteDatabase getDatabase() {
        return AnalyticsSQLiteHelper.getInstance(mContext).getWritableDatabase();
    }

    int getEventsCount(DispatchState state) {
        return count(QUALIFIED_DISPATCH_STATE + "=?", new String[] {state.name()});
    }

    boolean hasPendingEvents(String providerId) {
        return count(QUALIFIED_DISPATCH_STATE + "=? AND " + QUALIFIED_PROVIDER_ID + "=?",
                new String[] {DispatchState.PENDING.name(), providerId}) > 0;
    }

    /**
     * Moves every event in state {@code from} to state {@code to}.
     */
    void setState(DispatchState from, DispatchState to) {
        ContentValues values = new ContentValues();
        values.put(DispatchStateColumns.DISPATCH_STATE, to.name());
        getDatabase().update(Tables.DISPATCH_STATE, values, DispatchStateColumns.DISPATCH_STATE + "=?",
                new String[] {from.name()});
    }

    void setState(Collection<AnalyticsEvent> events, String providerId, DispatchState state) {
        if (events == null || events.isEmpty()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(DispatchStateColumns.DISPATCH_STATE, state.name());
        getDatabase().update(Tables.DISPATCH_STATE, values, getEventsSelection(events.size()),
                getEventsSelectionArgs(events, providerId));
    }

    void incrementDispatchAttemptCount(Collection<AnalyticsEvent> events, String providerId) {
        if (events == null || events.isEmpty()) {
            return;
        }
        getDatabase().execSQL("UPDATE " + Tables.DISPATCH_STATE + " SET "
                        + DispatchStateColumns.RETRY_COUNT + "=" + DispatchStateColumns.RETRY_COUNT + "+1 WHERE "
                        + getEventsSelection(events.size()),
                getEventsSelectionArgs(events, providerId));
    }

    /**
     * Removes the dispatched events of the provider; the triggers remove the provider mapping
     * and the event once no provider is left.
     */
    void flushEvents(Collection<AnalyticsEvent> events, String providerId) {
        if (events == null || events.isEmpty()) {
            return;
        }
        getDatabase().delete(Tables.DISPATCH_STATE, getEventsSelection(events.size()),
                getEventsSelectionArgs(events, providerId));
    }

    /**
     * Removes the stale rows: those that failed too often and those whose provider mapping is gone.
     */
    void purgeEvents() {
        getDatabase().delete(Tables.DISPATCH_STATE,
                "(" + DispatchStateColumns.RETRY_COUNT + ">=? AND " + DispatchStateColumns.DISPATCH_STATE + "!=?) OR "
                        + DispatchStateColumns.EVENT_PROVIDER_ID + " NOT IN (SELECT " + ProviderEventColumns._ID
                        + " FROM " + Tables.PROVIDER_EVENTS_MAP + ")",
                new String[] {String.valueOf(MAX_DISPATCH_ATTEMPTS), DispatchState.DISPATCHING.name()});
    }

    /**
     * @param limit maximum number of events, no limit if not positive
     * @return the pending events of the provider, oldest first
     */
    Collection<AnalyticsEvent> getPendingEvents(String providerId, int limit) {
        EventDatabaseHelper databaseHelper = EventDatabaseHelper.getInstance(mContext);
        List<AnalyticsEvent> events = new ArrayList<>();
        Cursor cursor = getDatabase().query(TableJoins.EVENTS_JOIN_PROVIDER_EVENTS_JOIN_DISPATCH_STATE,
                EventDatabaseHelper.EventQuery.PROJECTION,
                QUALIFIED_DISPATCH_STATE + "=? AND " + QUALIFIED_PROVIDER_ID + "=?",
                new String[] {DispatchState.PENDING.name(), providerId},
                null, null, QualifiedNames.EVENT_ID, limit > 0 ? String.valueOf(limit) : null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                events.add(databaseHelper.getAnalyticsEvent(cursor));
            }
            cursor.close();
        }
        return events;
    }

    private int count(String selection, String[] selectionArgs) {
        int count = 0;
        Cursor cursor = getDatabase().query(TableJoins.EVENTS_JOIN_PROVIDER_EVENTS_JOIN_DISPATCH_STATE,
                new String[] {"count(*)"}, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    // dispatch_state rows of the provider's mappings for the given events
    private static String getEventsSelection(int count) {
        return DispatchStateColumns.EVENT_PROVIDER_ID + " IN (SELECT " + ProviderEventColumns._ID + " FROM "
                + Tables.PROVIDER_EVENTS_MAP + " WHERE " + DatabaseUtils.getProviderIDEventsSelection(count) + ")";
    }

    private static String[] getEventsSelectionArgs(Collection<AnalyticsEvent> events, String providerId) {
        return DatabaseUtils.newArray(new String[] {providerId}, DatabaseUtils.getEventIds(events));
    }
}
