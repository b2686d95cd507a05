/*
 * Static helpers around bookkeeping kept in MyData. One reports whether the stored log-record date
 * differs from today, another records a first login timestamp, and the alarm methods log and
 * report that no alarm exists.
 */
package com.lannovel.service.business.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

public class InteractionHelper {

    private static final String TAG = LogUtils.makeLogTag(InteractionHelper.class.getSimpleName());
    private static final int SCHEDULER_WINDOW_MAX = 23;
    private static final int SCHEDULER_WINDOW_MIN = 21;
    private static final int SCHEDULER_MINUTE = 60;
    private static final int PENDING_INTENT_RQC = 505;

    public static void createRepeatingAlarmIfNotExist(Context context) {

        if (isAlarmCreated(context)) {
            LogUtils.LOGD(TAG, "createRepeatingAlarm :: Alarm already active");
            return;
        }
    }

    public static void cancelAlarm(Context context) {
        LogUtils.LOGD(TAG, "cancelAlarm");
    }

    public static boolean isAlarmCreated(Context context) {
        return false;
    }

    /**
     * Returns true when the stored log-record date differs from Utils.getCurrentDate(), including
     * when no date has been stored yet (null compared with today's string). TextUtils.equals
     * treats two nulls as equal.
     */
    public static boolean checkForClearLogRecordData(Context context) {

        MyData myData = MyData.getInstance(context);
        String lastExecutedDate = myData.getDateForLogRecord();

        return !TextUtils.equals(lastExecutedDate, Utils.getCurrentDate());
    }


    /**
     * Writes the current time only while the stored value is 0, so later calls keep the first
     * recorded login time.
     */
    public static void updateLoginTimestamp(Context applicationContext) {
        if (MyData.getInstance(applicationContext).getLastRecordTime() == 0) {
            MyData.getInstance(applicationContext).setLastRecordTime(System.currentTimeMillis());
            LogUtils.LOGD(TAG, "updateLoginTimestamp :: login time updated");
        }
    }
}
