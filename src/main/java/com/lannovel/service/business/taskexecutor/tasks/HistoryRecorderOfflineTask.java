/*
 * Replays a stored lead status update against the backend. The task's serialized request is parsed
 * back into a StatusUpdateRequest and sent with the logged-in SME id and the task's need id. The
 * callback reports success with code 0, or failure with the server error code, through
 * onTaskFinish. No local data is changed here.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.models.GeneralResponse;
import com.lannovel.service.business.models.request.StatusUpdateRequest;
import com.lannovel.service.business.taskexecutor.BaseOfflineTask;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.concurrent.CountDownLatch;

/**
 * Task that sends a recorded status update of a lead to the backend.
 */

public class HistoryRecorderOfflineTask extends BaseOfflineTask {

    private final String TAG = HistoryRecorderOfflineTask.class.getSimpleName();

    public HistoryRecorderOfflineTask(Context context, String serializedHistoryEvent) {
        super(context, serializedHistoryEvent);
    }

    @Override
    protected void executeOffline(CountDownLatch countDownLatch) {
        // The SME id is read from MyData when the task runs, not from the stored request, so it
        // belongs to whoever is logged in at that moment.
        long smeId = MyData.getInstance(context).getSmeId();
        // The constructor's string becomes the task's request, so it must be the JSON form of a
        // StatusUpdateRequest.
        StatusUpdateRequest request = GsonHelper.getGson(getTaskObject().getRequest(), StatusUpdateRequest.class);
        ApiManager.updateStatus(smeId, getTaskObject().getNeedId(), request, new LannovelNetworkRequest.Callback<GeneralResponse>() {
            @Override
            public void onSuccess(GeneralResponse response) {
                LogUtils.LOGD(TAG, "onSuccess");
                onTaskFinish(true, 0);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.LOGD(TAG, "onError");
                onTaskFinish(false, errorCode);
            }
        }).execute();
    }
}
