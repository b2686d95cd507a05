/*
 * Owns the on-device SQLite database that holds batched analytics events; it creates the schema on
 * first open and rebuilds it when the version changes. The events table stores each event once,
 * providers_events_map links an event to each provider it must reach, and dispatch_state keeps one
 * state and retry count per link. Triggers keep the three in step, so inserting a map row or
 * deleting a state row is enough for the related rows to follow. Nested interfaces hold the shared
 * table, join, reference, trigger, index and qualified column names for SQL built from these
 * constants.
 */
package com.lannovel.android.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lannovel.android.analytics.AnalyticsDatabaseContract.DispatchStateColumns;
import com.lannovel.android.analytics.AnalyticsDatabaseContract.EventColumns;
import com.lannovel.android.analytics.AnalyticsDatabaseContract.ProviderEventColumns;

/**
 * Helper class to manage the DB for this library. Manages the schema and it's versions.
 *
 * This is a singleton class.
 *
 */

class AnalyticsSQLiteHelper extends SQLiteOpenHelper
{
    private static final String TAG = "AnalyticsSQLiteHelper";

    /** Version Number of the database currently**/
    private static final int DB_VERSION = 2;

    private static final String DB_NAME = "LannovelAnalytics.db";

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static AnalyticsSQLiteHelper analyticsSQLiteHelper;

    private AnalyticsSQLiteHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
        Log.d(TAG,"AnalyticsSQLiteHelper constructor: ");
    }

    /**
     * Only the first caller's context builds the helper. Later calls return that same instance and
     * do not use their context argument.
     */
    public static AnalyticsSQLiteHelper getInstance(Context context)
    {
        if (null == analyticsSQLiteHelper) {
            synchronized (AnalyticsSQLiteHelper.class) {
                if (null == analyticsSQLiteHelper) {
                    analyticsSQLiteHelper = new AnalyticsSQLiteHelper(context);
                }
            }
        }

        return analyticsSQLiteHelper;
    }

    /**
     * Runs when the database has no schema yet, and again from onUpgrade. Tables are created
     * before the triggers that name them. The triggers form a chain: inserting a map row adds a
     * dispatch_state row holding the column defaults (retry count 0), deleting a state row deletes
     * its map row, and deleting an event's last map row deletes the event. Example: an event
     * stored for two providers gets map rows 1 and 2. Deleting the state for row 1 keeps the
     * event, and then deleting the state for row 2 removes it.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Create table events
        db.execSQL("CREATE TABLE " + Tables.EVENTS + " ("
                + EventColumns._ID  + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + EventColumns.EVENT_ID + " TEXT NOT NULL,"
                + EventColumns.EVENT + " TEXT NOT NULL,"
                + EventColumns.SESSION_ID + " SESSION_ID NOT NULL,"
                + EventColumns.SESSION_DATA + " TEXT,"
                + EventColumns.ANNOTATIONS + " TEXT "
                + ");");

        // Create table providers_events_map
        db.execSQL("CREATE TABLE " + Tables.PROVIDER_EVENTS_MAP + " ("
                + ProviderEventColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + ProviderEventColumns.EVENT_ID + " INTEGER NOT NULL "
                + References.EVENT_ID + ","
                + ProviderEventColumns.PROVIDER_ID + " TEXT NOT NULL "
                + ");");



        // Create table dispatch_state
        db.execSQL("CREATE TABLE " + Tables.DISPATCH_STATE + " ("
                + DispatchStateColumns.EVENT_PROVIDER_ID + " INTEGER NOT NULL "
                + References.EVENT_PROVIDER_ID + ","
                + DispatchStateColumns.DISPATCH_STATE + " TEXT NOT NULL DEFAULT NEW, "
                + DispatchStateColumns.RETRY_COUNT + " INTEGER NOT NULL DEFAULT 0 "
                + ");");

        // Trigger to cleanup events with no providers.
        db.execSQL("CREATE TRIGGER " + Triggers.EVENT_PROVIDER_MAP_DELETE + " AFTER DELETE ON "
                + Tables.PROVIDER_EVENTS_MAP + " FOR EACH ROW "
                + "WHEN ((SELECT count(*) FROM " + Tables.PROVIDER_EVENTS_MAP
                + " WHERE " + Tables.PROVIDER_EVENTS_MAP + "." + ProviderEventColumns.EVENT_ID
                    + "= OLD." + ProviderEventColumns.EVENT_ID
                + ") = 0) BEGIN DELETE FROM " + Tables.EVENTS + " WHERE " + QualifiedNames.EVENT_ID
                + "=old." + ProviderEventColumns.EVENT_ID + ";"
                + " END;"
        );


        //Trigger to cleanup the associated provider_event_map row when deleting the dispatch state
        // row.
        db.execSQL("CREATE TRIGGER " + Triggers.DISPATCH_STATE_DELETE + " AFTER DELETE ON "
                + Tables.DISPATCH_STATE + " BEGIN "
                + "DELETE FROM " + Tables.PROVIDER_EVENTS_MAP + " WHERE " + QualifiedNames.EVENT_PROVIDER_MAP_ID
                + "=old." + DispatchStateColumns.EVENT_PROVIDER_ID + ";"
                + " END;"
        );

        // Trigger to create a new dispatch state row when a new event_provider mapping has been
        // created.
        db.execSQL("CREATE TRIGGER " + Triggers.EVENT_PROVIDER_MAP_INSERT + " AFTER INSERT ON "
                + Tables.PROVIDER_EVENTS_MAP + " BEGIN "
                + "INSERT  INTO " + Tables.DISPATCH_STATE +"(" + DispatchStateColumns
                    .EVENT_PROVIDER_ID + ") "
                + "VALUES (new." + ProviderEventColumns._ID + "); END;"
        );

        // Create indexes
        createIndexes(db);
    }

    /**
     * Creates the indexes in the database.
     *
     * @param db        Database object
     */
    private void createIndexes(SQLiteDatabase db)
    {
        // Speeds up filtering map rows by provider id.
        db.execSQL("CREATE INDEX " + Indices.IDX_PROVIDER_EVENT_MAP_PROVIDER_ID
            + " ON " + Tables.PROVIDER_EVENTS_MAP +
            "(" + ProviderEventColumns.PROVIDER_ID + ");");


        // This index also serves the delete trigger, which counts the map rows that remain for
        // OLD.event_id.
        db.execSQL("CREATE INDEX " + Indices.IDX_PROVIDER_EVENT_MAP_EVENT_ID
                + " ON " + Tables.PROVIDER_EVENTS_MAP +
                "(" + ProviderEventColumns.EVENT_ID + ");");

        // Create index for fetching by dispatch state.
        db.execSQL("CREATE INDEX " + Indices.IDX_DISPATCH_STATE_DISPATCH_STATE
            + " ON " + Tables.DISPATCH_STATE +
            "(" + DispatchStateColumns.DISPATCH_STATE + ");");

    }

    /**
     * Any version change discards all stored events instead of migrating them. Dropping a table in
     * SQLite also drops its indices and triggers, so onCreate can recreate them without name
     * clashes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.EVENTS);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.PROVIDER_EVENTS_MAP);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.DISPATCH_STATE);
        onCreate(db);
    }

    interface Tables
    {
        String DISPATCH_STATE           = "dispatch_state";
        String EVENTS                   = "events";
        String PROVIDER_EVENTS_MAP       = "providers_events_map";
    }

    interface TableJoins
    {
        /**
         * The left outer join keeps map rows whose event row is gone; their event columns come
         * back as null.
         */
        String PROVIDER_EVENTS_MAP_JOIN_EVENTS
                = Tables.PROVIDER_EVENTS_MAP + " LEFT OUTER JOIN " + Tables.EVENTS + " ON "
                + Tables.PROVIDER_EVENTS_MAP + "." + ProviderEventColumns.EVENT_ID + "="
                + QualifiedNames.EVENT_ID;

        /**
         * Starts from events, so an event appears once per map row, or once with null map and
         * state columns if it has no map rows. An event mapped to two providers yields two rows,
         * each joined to its own dispatch_state row.
         */
        String EVENTS_JOIN_PROVIDER_EVENTS_JOIN_DISPATCH_STATE
                = Tables.EVENTS + " LEFT OUTER JOIN " + Tables.PROVIDER_EVENTS_MAP
                + " ON " + QualifiedNames.EVENT_ID + " ="
                + Tables.PROVIDER_EVENTS_MAP + "." + ProviderEventColumns.EVENT_ID
                + " LEFT OUTER JOIN " + Tables.DISPATCH_STATE
                + " ON " + QualifiedNames.EVENT_PROVIDER_MAP_ID + " = "
                + Tables.DISPATCH_STATE + "." + DispatchStateColumns.EVENT_PROVIDER_ID;

    }

    /**
     * References
     */
    interface  References
    {
        /**
         * These are constraint text appended after a column type in onCreate. SQLite enforces them
         * only when foreign key support is switched on for the connection.
         */
        String EVENT_ID = "REFERENCES " + Tables.EVENTS + "(" + EventColumns._ID + ")";
        String EVENT_PROVIDER_ID = "REFERENCES " + Tables.PROVIDER_EVENTS_MAP + "("
                + ProviderEventColumns._ID + ")";
    }

    /**
     * Triggers
     */
    interface Triggers
    {
        String EVENT_PROVIDER_MAP_DELETE = "event_provider_map_delete";
        String DISPATCH_STATE_DELETE = "dispatch_state_delete";
        String EVENT_PROVIDER_MAP_INSERT = "event_provider_map_insert";

    }

    /**
     * Indices
     */
    interface Indices
    {
        String IDX_PROVIDER_EVENT_MAP_PROVIDER_ID = "idx_provider_event_map_provider_id";
        String IDX_PROVIDER_EVENT_MAP_EVENT_ID = "idx_provider_event_map_event_id";
        String IDX_DISPATCH_STATE_DISPATCH_STATE = "idx_dispatch_state_dispatch_state";
    }

    /**
     * Qualified names
     */
    interface QualifiedNames
    {
        /**
         * This is the events table's _ID row key, which the map table's event_id column stores. It
         * is not the text event_id column, which EVENT_EVENT_ID names.
         */
        String EVENT_ID = Tables.EVENTS + "." + EventColumns._ID;
        String EVENT_EVENT_ID = Tables.EVENTS + "." + EventColumns.EVENT_ID;
        String EVENT_PROVIDER_MAP_ID = Tables.PROVIDER_EVENTS_MAP + "." + ProviderEventColumns._ID;
    }


}
