/*
 * Fetches the notifications still pending for this user from the backend as an online task and
 * hands any returned list to SMENotificationHelper for processing. The task is reported finished
 * with success and code 0 as soon as the call succeeds, or with failure and the server error code
 * when it fails.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.SMENotificationHelper;
import com.lannovel.service.business.models.NotificationItem;
import com.lannovel.service.business.models.NotificationListResponse;
import com.lannovel.service.business.taskexecutor.BaseOnlineTask;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class GetPendingNotiOnlineTask extends BaseOnlineTask {

    private String TAG = GetPendingNotiOnlineTask.class.getSimpleName();

    public GetPendingNotiOnlineTask(Context context,Task task) {
       super(context,task);
    }

    @Override
    public void executeOnline(CountDownLatch countDownLatch) {
        LogUtils.LOGD(TAG, "execute");
        ApiManager.getPendingNotifications(context,new LannovelNetworkRequest.Callback<NotificationListResponse>() {
            @Override
            public void onSuccess(NotificationListResponse response) {
                // Finish is reported before the list is processed. A null response or a null
                // pending list still counts as success, and processing is simply skipped.
                onTaskFinish(true,0);
                if(response != null && response.getPendingList() != null) {
                    ArrayList<NotificationItem> pendingNotList = response.getPendingList();
                    // The list goes to the helper exactly as the server returned it, with no
                    // filtering here.
                    SMENotificationHelper.process(context,pendingNotList);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                onTaskFinish(false,errorCode);
            }
        }).execute();
    }

}
