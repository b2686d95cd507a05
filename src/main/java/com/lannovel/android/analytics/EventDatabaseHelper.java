/*
 * Stores analytics events in SQLite and reads them back per provider. Each event is written once
 * to the events table as JSON columns, and one providers_events_map row links it to each provider
 * id given, so the same event can be queued for several providers. Reads and counts go through the
 * map table LEFT OUTER JOIN events, so results are per provider-event pairing, and the clear
 * methods delete only map rows. Write methods are synchronized on the single shared instance and
 * run inside a transaction, and every method opens the database through AnalyticsSQLiteHelper with
 * the stored context.
 */
package com.lannovel.android.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This class manages the storage and retrieval of the events from SQLite database.
 */
class EventDatabaseHelper {

    private static final String TAG = "EventDatabaseHelper";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile EventDatabaseHelper sInstance;
    /**
     * Passing this value (or 0) as the limit to getEvents leaves out the LIMIT clause, so every
     * matching row is returned.
     */
    public static final int NO_LIMIT = -1;

    private Context mContext;
    private Gson mGson;
    private AnnotationTypeAdapter mAnnotationTypeAdapter;

    private EventDatabaseHelper(Context context) {
        Log.d(TAG, "EventDatabaseHelper constructor");
        mGson = new Gson();
        mAnnotationTypeAdapter = new AnnotationTypeAdapter();
        mContext = context;
    }

    /**
     * Only the context from the first call is kept; later calls return the same instance whatever
     * context they pass.
     */
    public static EventDatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EventDatabaseHelper.class) {
                if (sInstance == null) {
                    sInstance = new EventDatabaseHelper(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Writes the event row and its mapping rows in one transaction, using the row id returned by
     * the events insert as the event_id of each mapping row. If anything throws,
     * setTransactionSuccessful is skipped, endTransaction rolls back every insert and false is
     * returned.
     */
    public synchronized boolean insertEvent(AnalyticsEvent event, String... providerIds) {

        SQLiteDatabase db = AnalyticsSQLiteHelper.getInstance(mContext).getWritableDatabase();

        db.beginTransaction();
        try {
            long eventId = db.insert("events", null, getEventsContentValues(event));
            ContentValues[] contentValues = getProviderEventMapContentValues(providerIds, eventId);
            for (ContentValues contentValue : contentValues) {
                db.insert("providers_events_map", null, contentValue);
            }
            db.setTransactionSuccessful();
            Log.d(TAG, "insertEvent: " + eventId);
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Works like insertEvent for each event, but all events share one transaction, so an exception
     * on any event rolls back the whole batch and is swallowed.
     */
    public synchronized int insertEvents(Collection<? extends AnalyticsEvent> events, String... providerIds) {
        if (events == null || events.isEmpty()) {
            return 0;
        }

        SQLiteDatabase db = AnalyticsSQLiteHelper.getInstance(mContext).getWritableDatabase();

        db.beginTransaction();
        try{
            for (AnalyticsEvent event : events) {
                long eventId = db.insert("events", null, getEventsContentValues(event));
                ContentValues[] contentValues = getProviderEventMapContentValues(providerIds, eventId);
                for (ContentValues contentValue : contentValues) {
                    db.insert("providers_events_map", null, contentValue);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
        return 0;
    }

    /**
     * Returns the events linked to providerId; a limit of 50 adds LIMIT 50, while NO_LIMIT or 0
     * returns every row. Each cursor row becomes a new AnalyticsEvent through getAnalyticsEvent.
     * Unlike the write methods this is not synchronized.
     */
    public Collection<AnalyticsEvent> getEvents(String providerId, int limit) {

        SQLiteDatabase db = AnalyticsSQLiteHelper.getInstance(mContext).getReadableDatabase();
        Cursor cursor;
        if(limit > 0){
            cursor = db.query(
                    EventQuery.TABLE, EventQuery.PROJECTION, EventQuery.SELECTION_PROVIDER_ID,
                    new String[]{providerId},
                    null, null, null,
                    String.valueOf(limit));
        }else{
            cursor = db.query(
                    EventQuery.TABLE, EventQuery.PROJECTION, EventQuery.SELECTION_PROVIDER_ID,
                    new String[]{providerId},
                    null, null, null);
        }

        if (cursor == null) {
            return Collections.emptyList();
        }
        List<AnalyticsEvent> analyticsEvents = new ArrayList<AnalyticsEvent>();
        // Rewinds before the loop so that the first moveToNext lands on the first row.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            AnalyticsEvent analyticsEvent = getAnalyticsEvent(cursor);
            analyticsEvents.add(analyticsEvent);
        }
        cursor.close();
        return analyticsEvents;
    }

    /**
     * Counts joined rows across all providers, so one event linked to two providers counts as 2.
     */
    public int getEventsCount() {
        int count = 0;
        SQLiteDatabase db = AnalyticsSQLiteHelper.getInstance(mContext).getReadableDatabase();

        Cursor c = db.query(
                EventQuery.TABLE,
                EventQuery.PROJECTION,
                null, null,
                null, null, null);

        if (c != null) {
            count = c.getCount();
            c.close();
        }
        return count;
    }

    /**
     * Deletes every mapping row and returns how many went. Rows in the events table stay, but
     * getEvents and getEventsCount no longer see them because both start from the map table.
     */
    public synchronized int clearEvents() {
        int deletedCount = 0;
        SQLiteDatabase db = AnalyticsSQLiteHelper.getInstance(mContext).getWritableDatabase();
        db.beginTransaction();
        try {
            deletedCount = db.delete("providers_events_map", null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }

        return deletedCount;
    }

    /**
     * Unlinks events from this one provider only; other providers keep their mappings to the same
     * events.
     */
    public synchronized int clearEvents(String providerId) {
        int deletedCount = 0;
        SQLiteDatabase db = AnalyticsSQLiteHelper.getInstance(mContext).getWritableDatabase();
        db.beginTransaction();
        try {
            deletedCount = db.delete("providers_events_map",
                    "provider_id=?",
                    new String[] { providerId });
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }

        return deletedCount;
    }

    /**
     * Removes the given events' mappings for one provider. The bind arguments put providerId ahead
     * of the event ids, and that order has to match the placeholders in the selection from
     * getProviderIDEventsSelection, which is sized to one slot per event id.
     */
    public synchronized int clearEvents(Collection<? extends AnalyticsEvent> events, String providerId) {
        if (events == null || events.isEmpty()) {
            return 0;
        }
        String[] eventIds = DatabaseUtils.getEventIds(events);
        int deletedCount = 0;
        SQLiteDatabase db = AnalyticsSQLiteHelper.getInstance(mContext).getWritableDatabase();
        db.beginTransaction();
        try {
            deletedCount = db.delete("providers_events_map",
                    DatabaseUtils.getProviderIDEventsSelection(eventIds.length),
                    DatabaseUtils.newArray(new String[] {providerId}, eventIds));
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }

        return deletedCount;
    }

    /**
     * Rebuilds an event from one joined row: the event JSON is parsed with Gson, while session
     * data and annotations stay null when their column is null or empty. Annotations go through
     * AnnotationTypeAdapter and Utils, the reverse of what getEventsContentValues wrote.
     */
    AnalyticsEvent getAnalyticsEvent(Cursor cursor) {
        Event event = mGson.fromJson(cursor.getString(EventQuery.INDEX_EVENTS), Event.class);
        String sessionId = cursor.getString(EventQuery.INDEX_SESSION_ID);
        String sessionDataJson = cursor.getString(EventQuery.INDEX_SESSION_DATA);
        Map<String, String> sessionData = null;
        if (!TextUtils.isEmpty(sessionDataJson)) {
            // The TypeToken keeps the Map<String, String> generic type so that Gson builds a
            // string map.
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            sessionData = mGson.fromJson(sessionDataJson, type);
        }
        String annotationsJson = cursor.getString(EventQuery.INDEX_ANNOTATIONS);
        Annotation[] annotations = null;
        if (!TextUtils.isEmpty(annotationsJson)) {
            Map<Class<? extends Annotation>, String> map = mAnnotationTypeAdapter.fromJsonString(annotationsJson);
            annotations = Utils.getDeserializedAnnotations(map);
        }
        return new AnalyticsEvent.Builder(event, sessionId)
                .setSessionData(sessionData)
                .setAnnotations(annotations)
                .build();
    }

    /**
     * The columns written here are the ones getAnalyticsEvent reads back through EventQuery;
     * event_id holds the event's own id, separate from the table's row id.
     */
    private ContentValues getEventsContentValues(AnalyticsEvent event) {
        ContentValues values = new ContentValues();
        values.put("event", mGson.toJson(event.getEvent()));
        values.put("event_id", event.getEvent().getEventId());
        values.put("session_id", event.getSessionId());
        values.put("session_data", mGson.toJson(event.getSessionData()));
        values.put("annotations",
                mAnnotationTypeAdapter.toJsonString(Utils.getSerializedAnnotationMap(event.getAnnotations())));
        return values;
    }

    /**
     * Null providerIds gives no mapping rows, so the event is stored but linked to no provider.
     * With providerIds {"a", "b"} and eventId 7 the result is two rows, (7, "a") and (7, "b").
     */
    private ContentValues[] getProviderEventMapContentValues(String[] providerIds, long eventId) {
        if (providerIds == null) {
            return new ContentValues[0];
        }
        ContentValues[] contentValues = new ContentValues[providerIds.length];
        for (int i = 0; i < contentValues.length; i++) {
            contentValues[i] = new ContentValues();
            contentValues[i].put("event_id", eventId);
            contentValues[i].put("provider_id", providerIds[i]);
        }
        return contentValues;
    }

    /**
     * Column set for reading events per provider. The INDEX constants are positions in PROJECTION,
     * so reordering or adding a column there means renumbering them.
     */
    interface EventQuery {
        String TABLE =
                "providers_events_map LEFT OUTER JOIN events ON providers_events_map.event_id=events._id";

        String SELECTION_PROVIDER_ID = "provider_id=?";

        String[] PROJECTION = {
                "events._id",
                "event",
                "session_id",
                "session_data",
                "annotations",
                "provider_id"
        };

        int INDEX_EVENT_ID = 0;
        int INDEX_EVENTS = 1;
        int INDEX_SESSION_ID = 2;
        int INDEX_SESSION_DATA = 3;
        int INDEX_ANNOTATIONS = 4;
        int INDEX_PROVIDER_ID = 5;
    }
}
