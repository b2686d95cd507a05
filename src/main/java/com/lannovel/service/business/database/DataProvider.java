/*
 * Exposes two SQLite tables, notifications and needs, to other components through content URIs,
 * each with a collection form and a numeric single-row form. A static UriMatcher maps each URI to
 * one of four codes, and each operation switches on that code to choose the table and, for
 * single-row URIs, to add an ID condition. Every operation gets its database from
 * DatabaseHandler.getInstance on each call rather than holding one, so no database state is kept
 * in the provider itself. Writes call notifyChange after the database call, and query registers
 * its cursor on the requested URI, so open cursors can learn of later changes.
 */
package com.lannovel.service.business.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class DataProvider extends ContentProvider {

    private static final String AUTHORITY = "lannovel_service_business";
    /**
     * Match codes returned by the matcher; the thousands digit picks the table and the last digit
     * picks collection (0) or single row (1).
     */
    private static final int NOTIFICATIONS = 1000;
    private static final int NOTIFICATIONS_ID = 1001;
    private static final int NEEDS = 2000;
    private static final int NEEDS_ID = 2001;

    private static final String PATH_NOTIFICATION = "notifications";
    private static final String PATH_NEEDS = "needs";

    public static final Uri URI_NOTIFICATIONS =
            Uri.parse("content://" + AUTHORITY + "/" + PATH_NOTIFICATION);
    public static final Uri URI_NEEDS =
            Uri.parse("content://" + AUTHORITY + "/" + PATH_NEEDS);

    private static final String NOTIFICATIONS_CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + URI_NOTIFICATIONS;
    private static final String NOTIFICATIONS_CONTET_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + URI_NOTIFICATIONS;

    private static final String NEEDS_CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + URI_NEEDS;
    private static final String NEEDS_CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + URI_NEEDS;

    /**
     * Shared by every instance and filled once by the static block before any call; a URI that
     * matches no pattern yields NO_MATCH, which each switch treats as invalid.
     */
    private static UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        matcher.addURI(AUTHORITY, PATH_NOTIFICATION, NOTIFICATIONS);
        // The "#" wildcard matches only a numeric segment, so a single-row code guarantees
        // getLastPathSegment is digits, e.g. notifications/5 gives "5" while notifications/abc
        // gives NO_MATCH.
        matcher.addURI(AUTHORITY, PATH_NOTIFICATION + "/#", NOTIFICATIONS_ID);

        matcher.addURI(AUTHORITY, PATH_NEEDS, NEEDS);
        matcher.addURI(AUTHORITY, PATH_NEEDS + "/#", NEEDS_ID);
    }

    @Override
    public boolean onCreate() {
        // Nothing is opened here; the database is fetched lazily from DatabaseHandler inside each
        // operation.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String contentType;
        switch (matcher.match(uri))
        {
            case NOTIFICATIONS:
                contentType = NOTIFICATIONS_CONTENT_TYPE;
                break;
            case NOTIFICATIONS_ID:
                contentType = NOTIFICATIONS_CONTET_ITEM_TYPE;
                break;
            case NEEDS:
                contentType = NEEDS_CONTENT_TYPE;
                break;
            case NEEDS_ID:
                contentType = NEEDS_CONTENT_ITEM_TYPE;
                break;
            default:
                // An unmatched URI returns null here instead of throwing, unlike the data
                // operations.
                contentType = null;
        }

        return contentType;
    }

    /**
     * Resolves a URI to its table, treating collection and single-row forms alike, and throws
     * SQLiteException for an unmatched URI; used by insert and bulkInsert, which never need the
     * row ID.
     */
    private String getTable(Uri uri) {
        String tableName;
        switch (matcher.match(uri))
        {
            case NOTIFICATIONS:
            case NOTIFICATIONS_ID:
                tableName = DatabaseHelper.Tables.NOTIFICATIONS;
                break;
            case NEEDS:
            case NEEDS_ID:
                tableName = DatabaseHelper.Tables.NEEDS;
                break;
            default:
                tableName = null;
                break;
        }

        if (tableName == null) {
            throw new SQLiteException("Invalid uri =" + uri);
        }
        return tableName;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String tableName;

        int uriMatch = matcher.match(uri);
        SQLiteQueryBuilder queryBuilder;
        switch (uriMatch)
        {
            case NOTIFICATIONS:
                tableName = DatabaseHelper.Tables.NOTIFICATIONS;
                queryBuilder = new SQLiteQueryBuilder();
                break;
            case NOTIFICATIONS_ID:
                tableName = DatabaseHelper.Tables.NOTIFICATIONS;
                queryBuilder = new SQLiteQueryBuilder();
                // The ID comes from the URI path and is ANDed with any caller selection by the
                // builder, so notifications/5 restricts the result to the row whose ID is 5.
                queryBuilder.appendWhere(DatabaseHelper.Notifications.ID +"="+uri.getLastPathSegment());
                break;
            case NEEDS:
                tableName = DatabaseHelper.Tables.NEEDS;
                queryBuilder = new SQLiteQueryBuilder();
                break;
            case NEEDS_ID:
                tableName = DatabaseHelper.Tables.NEEDS;
                queryBuilder = new SQLiteQueryBuilder();
                queryBuilder.appendWhere(DatabaseHelper.Needs.ID + "=" + uri.getLastPathSegment());
                break;
            default:
                tableName = null;
                queryBuilder = null;
                break;
        }

        if (tableName == null) {
            // Only the default branch leaves tableName null, so after this check queryBuilder is
            // never null.
            throw new SQLException("Invalid URI " + uri);
        }

        queryBuilder.setTables(tableName);
        Cursor cursor = queryBuilder.query(
                DatabaseHandler.getInstance(getContext()).getReadableDatabase(),
                projection,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder);

        if (cursor != null) {
            // Cursors registered this way observe the requested URI and its descendants, so an
            // insert notifying notifications/7 reaches a cursor opened on the notifications
            // collection.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = matcher.match(uri);
        String tableName;

        SQLiteDatabase db = DatabaseHandler.getInstance(getContext()).getWritableDatabase();
        int affectedRows;
        switch (match)
        {
            case NOTIFICATIONS_ID:
                tableName = DatabaseHelper.Tables.NOTIFICATIONS;
                String rowId = uri.getLastPathSegment();
                // With no caller selection the row ID is the only condition, bound as an argument
                // rather than concatenated.
                if (TextUtils.isEmpty(selection))
                {
                    affectedRows = db.delete(tableName, DatabaseHelper.Notifications.ID + "= ?", new String[]{rowId +""});
                }
                else
                {
                    // The ID condition goes last so its placeholder lines up with the ID appended
                    // after the caller's arguments, e.g. selection "read = ?" with args {"1"} on
                    // notifications/5 becomes "read = ? AND ID= ?" with {"1","5"}.
                    affectedRows = db.delete(tableName, selection + " AND " + DatabaseHelper.Notifications.ID + "= ?", DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{rowId +""}));
                }
                break;
            case NOTIFICATIONS:
                tableName = DatabaseHelper.Tables.NOTIFICATIONS;
                // A null selection deletes every row in the table, following
                // SQLiteDatabase.delete.
                affectedRows = db.delete(tableName, selection, selectionArgs);
                break;
            case NEEDS_ID:
                tableName = DatabaseHelper.Tables.NEEDS;
                rowId = uri.getLastPathSegment();
                if (TextUtils.isEmpty(selection))
                {
                    affectedRows = db.delete(tableName, DatabaseHelper.Needs.ID + "= ?", new String[]{rowId +""});
                }
                else
                {
                    affectedRows = db.delete(tableName, selection + " AND " + DatabaseHelper.Needs.ID + "= ?", DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{rowId +""}));
                }
                break;
            case NEEDS:
                tableName = DatabaseHelper.Tables.NEEDS;
                affectedRows = db.delete(tableName, selection, selectionArgs);
                break;
            default:
                throw new SQLException("Failed to delete row " + uri);
        }

        // Reached only after a matched URI; the default branch throws before any notification.
        getContext().getContentResolver().notifyChange(uri, null);
        return affectedRows;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Uri itemUri;
        String table = getTable(uri);
        SQLiteDatabase db = DatabaseHandler.getInstance(getContext()).getWritableDatabase();
        // CONFLICT_IGNORE makes a constraint clash skip the row and return -1 instead of throwing,
        // so the returned URI then ends in -1 rather than a real row ID.
        long rowId = db.insertWithOnConflict(table, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        // The new ID is appended to the request URI, so inserting through URI_NEEDS with ID 12
        // returns needs/12.
        itemUri = ContentUris.withAppendedId(uri, rowId);
        getContext().getContentResolver().notifyChange(itemUri, null);
        return itemUri;
    }

    /**
     * Inserts each value set separately with the same conflict rule as insert and reports only
     * rows actually written, then sends one notification for the whole batch.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {

        int affectedCount = 0;
        long rowId;

        SQLiteDatabase db = DatabaseHandler.getInstance(getContext()).getWritableDatabase();
        String table = getTable(uri);

        for (ContentValues cv : values)
        {
            rowId = db.insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
            // Ignored rows return -1 and are not counted, so three values with one conflict give a
            // result of 2.
            if (rowId != -1) {
                affectedCount++;
            }
        }

        getContext().getContentResolver().notifyChange(uri, null);

        return affectedCount;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int match = matcher.match(uri);
        String tableName;

        SQLiteDatabase db = DatabaseHandler.getInstance(getContext()).getWritableDatabase();
        int affectedRows;
        switch (match)
        {
            case NOTIFICATIONS_ID:
                tableName = DatabaseHelper.Tables.NOTIFICATIONS;
                String rowId = uri.getLastPathSegment();
                // Starts from the ID condition alone; a caller selection is prefixed below so the
                // ID placeholder stays last and matches the argument appended after the caller's
                // arguments.
                StringBuilder sb = new StringBuilder(DatabaseHelper.Notifications.ID + "= ?");
                if (!TextUtils.isEmpty(selection))
                {
                    sb.insert(0, selection + " AND ");
                }
                // When selectionArgs is null, appendSelectionArgs returns just the ID array, so
                // the single placeholder still gets its value.
                affectedRows = db.update(tableName, contentValues, sb.toString(), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{rowId +""}));
                break;
            case NOTIFICATIONS:
                tableName = DatabaseHelper.Tables.NOTIFICATIONS;
                // Collection updates pass the caller's selection through unchanged, so a null
                // selection updates every row.
                affectedRows=db.update(tableName,contentValues,selection,selectionArgs);
                break;
            case NEEDS_ID:
                tableName = DatabaseHelper.Tables.NEEDS;
                rowId = uri.getLastPathSegment();
                sb = new StringBuilder(DatabaseHelper.Needs.ID + "= ?");
                if (!TextUtils.isEmpty(selection))
                {
                    sb.insert(0, selection + " AND ");
                }
                affectedRows = db.update(tableName, contentValues, sb.toString(), DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{rowId +""}));
                break;
            case NEEDS:
                tableName = DatabaseHelper.Tables.NEEDS;
                affectedRows=db.update(tableName,contentValues,selection,selectionArgs);
                break;
                
            default:
                throw new SQLException("Invalid URI "+uri);
        }
        
        // Notifies the URI as given, so a single-row update notifies that row's URI and a
        // collection update notifies the collection URI.
        getContext().getContentResolver().notifyChange(uri, null);
        return affectedRows;
    }

}
