/*
 * Fetches the initial sync configuration and stores it in MyData. A successful reply with data
 * saves the whole response as JSON. Unless the server flags an update, the reply also sets the
 * support number, the missed-call number and today's date. After that a ForceUpdateEvent may be
 * posted, followed by the response itself. On error a new InitialSyncResponse with success false
 * and an Error is posted in its place, so subscribers receive the same type in both cases.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.lannovel.service.business.events.ForceUpdateEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.AppConfigHelper;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.models.InitialSyncResponse;
import com.lannovel.service.business.taskexecutor.BaseOfflineTask;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.concurrent.CountDownLatch;

public class GetInitialConfigOfflineTask extends BaseOfflineTask {
    private final String TAG = GetInitialConfigOfflineTask.class.getSimpleName();

    public GetInitialConfigOfflineTask(Context context, String taskId) {
        super(context, taskId);
    }

    @Override
    public void executeOffline(final CountDownLatch countDownLatch) {
        ApiManager.getInitialSyncData(context, new LannovelNetworkRequest.Callback<InitialSyncResponse>() {
            @Override
            public void onSuccess(InitialSyncResponse initialSyncResponse) {
                LogUtils.LOGD(TAG, "getInitialSyncData ");
                if (initialSyncResponse != null && initialSyncResponse.success) {
                    if (initialSyncResponse.data != null) {
                        LogUtils.LOGD(TAG, "getInitialSyncData :: onSuccess");
                        // When the server sets update, the support number, missed-call number and
                        // date keep their previous values, but the full response JSON is still
                        // saved below.
                        if (!initialSyncResponse.data.update) {
                            MyData.getInstance(context).setSupportNumber(initialSyncResponse.data.supportNumber);
                            MyData.getInstance(context).setMissedCallNumber(initialSyncResponse.data.missedCallNumber);
                            MyData.getInstance(context).setCurrentDate(Utils.getCurrentDate());
                        }
                        MyData.getInstance(context).saveInitialSyncData(GsonHelper.toJson(initialSyncResponse));
                    }
                }
                // This check runs on every reply that reaches onSuccess, even a null or failed
                // one, and it is given only the context, not this response.
                if (AppConfigHelper.isForceUpdateRequired(context)) {
                    SMEEventBus.post(new ForceUpdateEvent());
                }
                // The response object itself is the bus event and may be null here.
                SMEEventBus.post(initialSyncResponse);
                onTaskFinish(true, 0);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                LogUtils.LOGD(TAG, "getInitialSyncData :: onError");
                InitialSyncResponse response = new InitialSyncResponse();
                response.success = false;
                response.setError(new com.lannovel.service.business.models.Error(statusCode, errorMessage));
                SMEEventBus.post(response);
                onTaskFinish(false, statusCode);
            }
        }).execute();
    }
}
