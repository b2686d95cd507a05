/*
 * Turns a push message into a stored notification row and, for a verified user, a shown
 * notification. Both process overloads, one for a Bundle and one for a Map, parse the "payload"
 * string as JSON and act only when its "t" field equals "Leads". They insert a row into
 * DataProvider.URI_NOTIFICATIONS marked unread. If MyData reports the user as verified, they also
 * send a notification, and they play a sound when "playSound" is "true". Any JSONException goes to
 * the caller.
 */
package com.lannovel.service.business.gcm;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.lannovel.service.business.database.DataProvider;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SMENotificationHelper;
import com.lannovel.service.business.utility.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LannovelGcmMessageParser {

    private final String TAG = LannovelGcmMessageParser.class.getSimpleName();
    private Context mContext;


    LannovelGcmMessageParser(Context context) {
        mContext = context;
    }

    public void process(Bundle data) throws JSONException {
        LogUtils.LOGD(TAG, " thread = "+Thread.currentThread());

        ContentValues cv = new ContentValues();
        LogUtils.LOGD(TAG, " title ="+data.getString("notifTitle1", ""));
        LogUtils.LOGD(TAG, " title ="+data.getString("payload", ""));
        // A missing payload becomes "", which makes the JSONObject constructor throw; a payload
        // without "t", "timeStamp" or "action" also throws, and these reads all happen before the
        // insert, so nothing is stored.
        JSONObject jsonObject = new JSONObject(data.getString("payload", ""));
        if (jsonObject.getString("t").equals("Leads")) {
            LogUtils.LOGD(TAG, "payload is of type leads");
            cv.put("notifTitle1", data.getString("notifTitle1", ""));
            cv.put("notifTitle2", data.getString("notifTitle2", ""));
            cv.put("payload", data.getString("payload"));
            // timeStamp is read as seconds and stored as milliseconds, e.g. 1500000000 becomes
            // 1500000000000.
            cv.put("timestamp", jsonObject.getLong("timeStamp") * 1000L);
            cv.put("action",
                    jsonObject.getString("action"));
            cv.put("deeplink", data.getString("deeplink", ""));
            cv.put("is_read", 0);
            // The row is inserted whatever the verify status; only the visible notification and
            // sound depend on it.
            Uri uri = mContext.getContentResolver().insert(DataProvider.URI_NOTIFICATIONS, cv);
            // Only the exact string "true" turns the sound on; a missing key defaults to "false".
            boolean playsound = data.getString("playSound", "false").equals("true");
            LogUtils.LOGD(TAG, " uri =" + uri + " playsound =" + String.valueOf(playsound));
            if (MyData.getInstance(mContext).getVerifyStatus()) {
                SMENotificationHelper.sendNotification(mContext, data);
                if (playsound) {
                    SMENotificationHelper.playNotificationSound(mContext);
                }
            }
        }
        else
        {
            LogUtils.LOGD(TAG, "payload is not of type leads");
        }

    }

    public void process(Map<String, String> data) throws JSONException {
        LogUtils.LOGD(TAG, " thread = " + Thread.currentThread());
        ContentValues cv = new ContentValues();
        LogUtils.LOGD(TAG, " title =" + data.get("notifTitle1"));
        LogUtils.LOGD(TAG, " title =" + data.get("payload"));
        // Concatenating with "" turns a missing payload into "null", which is not a JSON object,
        // so the constructor throws JSONException.
        JSONObject jsonObject = new JSONObject("" + data.get("payload"));
        if (jsonObject.getString("t").equals("Leads")) {
            LogUtils.LOGD(TAG, "payload is of type leads");
            // Map.get returns null for absent keys, so unlike the Bundle overload these columns
            // can be stored as null rather than an empty string.
            cv.put("notifTitle1", data.get("notifTitle1"));
            cv.put("notifTitle2", data.get("notifTitle2"));
            cv.put("payload", data.get("payload"));
            cv.put("timestamp", jsonObject.getLong("timeStamp") * 1000L);
            cv.put("action",
                    jsonObject.getString("action"));
            cv.put("deeplink", data.get("deeplink"));
            cv.put("is_read", 0);
            Uri uri = mContext.getContentResolver().insert(DataProvider.URI_NOTIFICATIONS, cv);
            boolean playsound = "true".equals(data.get("playSound"));
            LogUtils.LOGD(TAG, " uri =" + uri + " playsound =" + String.valueOf(playsound));
            if (MyData.getInstance(mContext).getVerifyStatus()) {
                SMENotificationHelper.sendNotification(mContext, data);
                if (playsound) {
                    SMENotificationHelper.playNotificationSound(mContext);
                }
            }
        }
        else
        {
            LogUtils.LOGD(TAG, "payload is not of type leads");
        }
    }

}
