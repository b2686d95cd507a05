/*
 * Runs HistoryRecorderTask over the leads stored in Realm, handling start requests one at a time
 * on the IntentService worker thread. Each request returns early without call-log permissions,
 * then waits five seconds. It resets the recorded list and its date when InteractionHelper reports
 * that is due, and then starts the task with the leads read from a short-lived Realm instance.
 */
package com.lannovel.service.business.service;

import android.app.IntentService;
import android.content.Intent;

import com.lannovel.service.business.contactslog.observer.HistoryRecorderTask;
import com.lannovel.service.business.helpers.InteractionHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.realm.database.RealmDbHelper;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.PermissionHelper;
import com.lannovel.service.business.utility.Utils;

import io.realm.Realm;

import java.util.ArrayList;

public class HistoryRecorderService extends IntentService {

    private static final long THREAD_EXECUTION_DELAY = 5000;
    private static final String TAG = HistoryRecorderService.class.getSimpleName();

    public HistoryRecorderService() {
        super("HistoryRecorderService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.LOGD(TAG, "onCreate");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (!PermissionHelper.hasPermissions(PermissionHelper.CALL_LOG_PERMISSIONS)) {
            return;
        }

        LogUtils.LOGD(TAG, "onHandleIntent");
        // Wait for 5 seconds before recording the history
        try {
            // The sleep blocks only this service's worker thread; an interrupt ends the wait early
            // and processing continues.
            Thread.sleep(THREAD_EXECUTION_DELAY);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        LogUtils.LOGD(TAG, "onHandleIntent :: Resuming thread after 5 sec delay");

        //Clear recorded list when due
        try {
            if (InteractionHelper.checkForClearLogRecordData(this)) {
                LogUtils.LOGD(TAG, "onHandleIntent :: Clearing log filter and updating date");
                // Stamping the current date together with an empty list starts a fresh recording
                // period.
                MyData.getInstance(this).setDateForLogRecord(Utils.getCurrentDate());
                MyData.getInstance(this).setRecordedList(new ArrayList<>());
            }

            Realm realm = RealmDbHandler.getRealmInstance(getApplicationContext());
            // execute only starts the task; the Realm that supplied the leads is closed on the
            // next line, possibly while the task is still running.
            new HistoryRecorderTask(getApplicationContext(), RealmDbHelper.getLeads(realm)).execute();
            RealmDbHandler.closeRealm(realm);
        } catch (Exception e) {
        }


    }

    @Override
    public void onDestroy() {

        LogUtils.LOGD(TAG, "onDestroy");
        super.onDestroy();
    }
}
