/*
 * Fetches leads from the server as a task and stores them locally. executeOnline rebuilds a
 * GetLeadsModelReq from the task's JSON request and calls ApiManager.getLeadsByModel. When the
 * response has data, it saves any returned leads through RealmDbHelper and, if the response also
 * lists notifications, queues a separate acknowledgement task for them.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.realm.LeadsResponseModel;
import com.lannovel.service.business.models.request.GetLeadsModelReq;
import com.lannovel.service.business.models.request.NotiAckReq;
import com.lannovel.service.business.realm.database.RealmDbHelper;
import com.lannovel.service.business.taskexecutor.BaseOnlineTask;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.concurrent.CountDownLatch;

public class SyncLeadsOfflineTask extends BaseOnlineTask {
    private final String TAG = SyncLeadsOfflineTask.class.getSimpleName();

    /**
     * Receives the Task itself rather than a task id, and hands it to the base class.
     */
    public SyncLeadsOfflineTask(Context context, Task task) {
        super(context, task);
    }

    @Override
    public void executeOnline(CountDownLatch waitSignal) {
        LogUtils.LOGD(TAG, "execute");
        Task task = getTaskObject();
        // The stored request is JSON that is parsed back into the same model the leads API takes.
        final GetLeadsModelReq getLeadsReq = GsonHelper.getGson(task.getRequest(), GetLeadsModelReq.class);
        ApiManager.getLeadsByModel(context, getLeadsReq, new LannovelNetworkRequest.Callback<LeadsResponseModel>() {
            @Override
            public void onSuccess(LeadsResponseModel resp) {
                LogUtils.LOGD(TAG, "syncLeads :: onSuccess");

                // A null response or null data is not an error: nothing is saved and the task
                // still finishes as successful.
                if (resp != null && resp.getData() != null) {
                    // An empty lead list skips the save, so existing local leads are left as they
                    // are.
                    if (resp.getData().getLeads().size() > 0) {
                        LogUtils.LOGD(TAG, "syncLeads :: onSuccess :: size() > 0");
                        RealmDbHelper.saveObjects(context, resp.getData().getLeads());
                    }

                    if (resp.getData().getNotifications() != null && resp.getData().getNotifications().size() > 0) {
                        // Acknowledgement runs as its own queued task, so a failure there does not
                        // change this task's result.
                        TaskExecutionManager.executeTask(context, TaskCreator.createNotificationAckTask(new NotiAckReq(resp.getData().getNotifications())));
                    }
                }

                // Reached on every response, so success means the call returned, not that any
                // leads were stored.
                onTaskFinish(true, 0);
            }

            @Override
            public void onError(int errorCode, String reason) {
                LogUtils.LOGD(TAG, "syncLeads :: onError");
                // The server's error code is passed on so the task framework can tell failures
                // apart.
                onTaskFinish(false, errorCode);
            }
        }).execute();
    }
}
