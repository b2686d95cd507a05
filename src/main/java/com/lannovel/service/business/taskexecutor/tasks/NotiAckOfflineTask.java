/*
 * Sends an acknowledgement for a batch of notification ids to the backend from a queued task. The
 * stored request is the JSON form of a NotiAckReq, and its id list goes to sendNotiAck. The
 * callback reports finish: success with code 0, or failure with the server error code.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.models.GeneralResponse;
import com.lannovel.service.business.models.request.NotiAckReq;
import com.lannovel.service.business.taskexecutor.BaseOfflineTask;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.concurrent.CountDownLatch;

public class NotiAckOfflineTask extends BaseOfflineTask{

    private String TAG = NotiAckOfflineTask.class.getSimpleName();

    public NotiAckOfflineTask(Context context, String request) {
        super(context, request);
    }

    @Override
    public void executeOffline(CountDownLatch countDownLatch) {
        LogUtils.LOGD(TAG, "execute");
        Task task = getTaskObject();
        // A missing task or a missing request skips the network call and finishes at once as
        // failed with code 0.
        if(task!=null && task.getRequest() != null) {
            NotiAckReq notiAckReq = GsonHelper.getGson(task.getRequest(), NotiAckReq.class);
            ApiManager.sendNotiAck(context, notiAckReq.getNotiIdList(),new LannovelNetworkRequest.Callback<GeneralResponse>() {
                @Override
                public void onSuccess(GeneralResponse response) {
                    LogUtils.LOGD(TAG, "send Ack  success ");
                    // The response is not inspected, so even a null or unsuccessful body counts as
                    // a delivered acknowledgement.
                    onTaskFinish(true,0);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    LogUtils.LOGD(TAG, "send Ack  failure ");
                    onTaskFinish(false,errorCode);
                }
            }).execute();
        } else {
            onTaskFinish(false,0);
        }
    }
}
