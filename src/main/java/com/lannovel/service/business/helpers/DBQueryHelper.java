/*
 * Stores leads in the needs table of a content provider and looks them up again by needId or by
 * phone number. Each saved row keeps the need id, consumer name, number, creation time and the
 * whole lead as JSON. Later calls attach an event id to a row, read it back or delete the row, all
 * matching on needId, and getMatchingLead reads the stored JSON back into a lead. Both save
 * methods return at once and write on a new thread, so a read right after a save may not see the
 * rows yet.
 */
package com.lannovel.service.business.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.lannovel.service.business.database.DataProvider;
import com.lannovel.service.business.models.LeadsResponseModel;
import com.lannovel.service.business.models.realm.Lead;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

import io.realm.RealmList;

import java.util.ArrayList;

public class DBQueryHelper {
    private static final String TAG = "DBQueryHelper";

    /**
     * Does nothing for a null or empty list. The array is sized to the list, and a null element
     * ends run() before bulkInsert, so that batch writes no rows.
     */
    public static void saveNeedsInDB(@NonNull final Context context, @NonNull final ArrayList<LeadsResponseModel.Leads>  leadList) {
        if (leadList == null || leadList.size() == 0) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentValues[] contentValueArray = new ContentValues[leadList.size()];
                int index = 0;
                for (LeadsResponseModel.Leads lead : leadList) {
                    if (lead == null) {
                        return;
                    }
                    ContentValues cv = new ContentValues();
                    cv.put("needId", lead.getNeedId());
                    cv.put("name", lead.getConsumerName());
                    cv.put("number", lead.getPhoneNumber());
                    cv.put("timestamp", lead.getCtime());
                    cv.put("jsonInfo", GsonHelper.toJson(lead));

                    contentValueArray[index] = cv;
                    index++;
                }
                // One bulkInsert call hands the whole array to the provider, and the logged row
                // count is whatever the provider reports.
                int rowsAffected = context.getContentResolver().bulkInsert(DataProvider.URI_NEEDS, contentValueArray);

                LogUtils.LOGD(TAG, "saveNeedsInDB bulkInsert leads count - " + leadList.size() + " rows - " + rowsAffected);
            }
        }).start();

    }

    public static void saveNeedsInDB(@NonNull final Context context, @NonNull final RealmList<Lead>  leadList) {
        if (leadList == null || leadList.size() == 0) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentValues[] contentValueArray = new ContentValues[leadList.size()];
                int index = 0;
                for (Lead lead : leadList) {
                    if (lead == null) {
                        return;
                    }
                    ContentValues cv = new ContentValues();
                    cv.put("needId", lead.getNeedId());
                    cv.put("name", lead.getConsumerName());
                    cv.put("number", lead.getPhoneNumber());
                    cv.put("timestamp", lead.getCtime());
                    cv.put("jsonInfo", GsonHelper.toJson(lead));

                    contentValueArray[index] = cv;
                    index++;
                }

                int rowsAffected = context.getContentResolver().bulkInsert(DataProvider.URI_NEEDS, contentValueArray);

                LogUtils.LOGD(TAG, "saveNeedsInDB bulkInsert leads count - " + leadList.size() + " rows - " + rowsAffected);

                // Runs only after the insert returns, so this step sees leads whose rows are
                // already written; the list overload above has no such step.
                Utils.createEventForLeads(context, leadList);
            }
        }).start();

    }

    /**
     * Sets eventId on every row whose needId matches. If no row matches, nothing is created, and
     * the updated count is only logged.
     */
    public static void saveEventIdInDB(Context context, long needId, long eventId) {
        ContentValues cv = new ContentValues();
        cv.put("eventId", eventId);
        int rowsUpdated = context.getContentResolver().update(DataProvider.URI_NEEDS, cv, "needId=?", new String[]{String.valueOf(needId)});

        LogUtils.LOGD(TAG, "saveEventIdInDB eventId - " + eventId + " rows - " + rowsUpdated);
    }

    /**
     * Skips a null context or a needId of 0, and removes the whole matching row, not just its
     * eventId column.
     */
    public static void deleteEventIdInDB(Context context, long needId) {
        if(context == null || needId == 0l){
            return;
        }
        int rowsDeleted = context.getContentResolver().delete(DataProvider.URI_NEEDS, "needId=?", new String[]{String.valueOf(needId)});
        LogUtils.LOGD(TAG, "deleteEventIdInDB needId - " + needId + " rows - " + rowsDeleted);
    }

    /**
     * Returns the eventId of the first matching row, or 0 when there is no row or the query
     * returns no cursor.
     */
    public static long getEventId(Context context, long needId) {
        long eventId = 0;
        Cursor cursor = context.getContentResolver().query(DataProvider.URI_NEEDS, new String[]{"eventId"}, "needId=?", new String[]{String.valueOf(needId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                eventId = cursor.getLong(cursor.getColumnIndex("eventId"));
            }
            cursor.close();
        }

        LogUtils.LOGD(TAG, "getEventId :: " + eventId);
        return eventId;
    }

    /**
     * Scans rows newest first by timestamp and returns the first lead whose stored number occurs
     * anywhere in the message, or null. The check is a plain substring test: a stored number
     * 5550100 matches a message containing 5550100100.
     */
    public static LeadsResponseModel.Leads getMatchingLead(@NonNull Context context, @NonNull String message) {
        LeadsResponseModel.Leads  lead = null;
        Uri smsUri = DataProvider.URI_NEEDS;

        String[] projection = new String[] {"number", "jsonInfo"};

        Cursor cursor = context.getContentResolver().query(smsUri, projection, null, null, "timestamp DESC");
        if (cursor != null) {
            LogUtils.LOGD(TAG, "getMatchingLead :: cursor count " + cursor.getCount());
            while (cursor.moveToNext()) {
                try {
                    String number = cursor.getString(cursor.getColumnIndex("number"));
                    LogUtils.LOGD(TAG, "getMatchingLead :: number - " + number);
                    if (number != null && message.contains(number)) {
                        String json = cursor.getString(cursor.getColumnIndex("jsonInfo"));
                        lead = GsonHelper.getGson(json, LeadsResponseModel.Leads.class);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.LOGD(TAG,"getMatchingLead :: Exception");
                }
            }
            cursor.close();
        }
        return lead;
    }
}
