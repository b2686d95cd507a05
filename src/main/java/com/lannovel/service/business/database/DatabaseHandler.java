/*
 * Creates and upgrades the SQLite file behind DataProvider through one shared helper from
 * getInstance. onCreate and onUpgrade both call loadTables, which creates any missing tables and
 * then adds each trigger only when the old version predates it, so a fresh install and an upgrade
 * reach the same schema. The triggers prune old notifications and empty the needs table past a row
 * limit, both while inserting.
 */
package com.lannovel.service.business.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.utility.LogUtils;

import java.util.concurrent.TimeUnit;

public class DatabaseHandler extends SQLiteOpenHelper{

    private final String TAG = DatabaseHandler.class.getSimpleName();
    /**
     * Created on the first getInstance call, whose context is the one used to open the database.
     */
    private static DatabaseHandler sInstance;
    private static final String DATABASE_NAME="lannovel_sme.db";
    private static final int DATABASE_VERSION=2;

    /**
     * The outer check skips locking once the instance exists; the inner check inside the lock
     * stops two threads from each constructing one.
     */
    public static DatabaseHandler getInstance(Context context){
        if(sInstance==null){
            synchronized (DatabaseHandler.class){
                if(sInstance==null){
                    sInstance = new DatabaseHandler(context);
                }
            }
        }
        return sInstance;
    }

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.LOGD(TAG, "onCreate");
        // An old version of 0 makes loadTables run every step.
        loadTables(db, 0, DATABASE_VERSION);
    }

    /**
     * Each oldVersion check adds what that version introduced, so an upgrade from 1 to 2 skips
     * createTriggers and only replaces needs_max_limit.
     */
    private void loadTables(SQLiteDatabase db, int oldVersion, int newVersion) {

        createTables(db);

        if (oldVersion < 1)
        {
            createTriggers(db);
        }

        if (oldVersion < 2)
        {
            createNeedsTrigger(db, AppConfig.NEEDS_TABLE_TRIGGER_LIMIT);
        }
    }

    private void createTables(SQLiteDatabase db)
    {
        // Notifications are keyed by the action and timestamp pair, so with the provider's
        // CONFLICT_IGNORE a second row with the same action and timestamp is dropped; needs are
        // keyed by needId. Columns declared LONG get SQLite NUMERIC affinity.
        String notificationsCreateQuery =
                "CREATE TABLE IF NOT EXISTS "+
                    DatabaseHelper.Tables.NOTIFICATIONS+
                "("+
                    DatabaseHelper.Notifications.ID+" LONG ,"+
                    DatabaseHelper.Notifications.ACTION_TYPE+" TEXT DEFAULT '',"+
                    DatabaseHelper.Notifications.NOTI_TITLE1+" TEXT DEFAULT '',"+
                    DatabaseHelper.Notifications.NOTI_TITLE2+" TEXT DEFAULT '',"+
                    DatabaseHelper.Notifications.DEEPLINK+" TEXT DEFAULT '',"+
                    DatabaseHelper.Notifications.IS_READ+" INTEGER DEFAULT 0,"+
                    DatabaseHelper.Notifications.PAYLOAD+" TEXT DEFAULT '', "+
                    DatabaseHelper.Notifications.TIMESTAMP+" LONG DEFAULT 0 ,"+
                    "PRIMARY KEY ("+DatabaseHelper.Notifications.ACTION_TYPE+","+DatabaseHelper.Notifications.TIMESTAMP+")"+
                ");";

        db.execSQL(notificationsCreateQuery);

        String needsCreateQuery =
                "CREATE TABLE IF NOT EXISTS "+
                        DatabaseHelper.Tables.NEEDS+
                        "("+
                        DatabaseHelper.Needs.ID+" LONG ,"+
                        DatabaseHelper.Needs.NEED_ID+" LONG PRIMARY KEY,"+
                        DatabaseHelper.Needs.CALENDAR_EVENT_ID+" LONG DEFAULT 0,"+
                        DatabaseHelper.Needs.CONSUMER_NAME+" TEXT DEFAULT '',"+
                        DatabaseHelper.Needs.NUMBER+" TEXT DEFAULT '',"+
                        DatabaseHelper.Needs.TIMESTAMP+" LONG DEFAULT 0 ,"+
                        DatabaseHelper.Needs.JSON_LEAD_INFO+" TEXT DEFAULT '' "+
                        ");";

        db.execSQL(needsCreateQuery);
    }

    // Removes notifications older than num_days before the newly inserted notification
    private void createTriggers(SQLiteDatabase db)
    {
        // The window is converted to milliseconds and written into the trigger text, e.g. 7 days
        // becomes 604800000, so timestamps are compared as milliseconds and a later config change
        // leaves an existing trigger as it is.
        int num_days = AppConfig.NUM_DAYS_NOTI_IS_VALID;
        String triggerQuery =
                "CREATE TRIGGER del_old_notifications After INSERT ON "+ DatabaseHelper.Tables.NOTIFICATIONS+
                " BEGIN "+
                " DELETE FROM  "+DatabaseHelper.Tables.NOTIFICATIONS+" WHERE "+ DatabaseHelper.Notifications.TIMESTAMP+"< NEW."+DatabaseHelper.Notifications.TIMESTAMP+" - "+TimeUnit.DAYS.toMillis(num_days)+" ; "+
                " END ";
        db.execSQL(triggerQuery);
    }

    // Clears the needs table once it holds more than numLeads rows
    private void createNeedsTrigger(SQLiteDatabase db, String numLeads)
    {
        // Dropping first lets the trigger be recreated with the current limit instead of failing
        // on the existing name.
        db.execSQL("DROP TRIGGER IF EXISTS needs_max_limit;");

        // Fires before each insert when the table already holds more than numLeads rows and
        // deletes them all; with a limit of 50, the 52nd insert finds 51 rows, empties the table
        // and then stores only the new row.
        String triggerQuery =
                "CREATE TRIGGER needs_max_limit " +" BEFORE INSERT ON "+ DatabaseHelper.Tables.NEEDS +
                        " WHEN ( SELECT COUNT(*) FROM  "+DatabaseHelper.Tables.NEEDS+") > "+numLeads+
                        "  BEGIN "+
                        " DELETE FROM "+DatabaseHelper.Tables.NEEDS+" ; "+
                        " END ";
        db.execSQL(triggerQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.LOGD(TAG, "onUpgrade oldVersion ="+oldVersion+"newVersion = "+newVersion);
        if (newVersion > oldVersion)
        {
            loadTables(db, oldVersion, newVersion);
        }
    }
}
