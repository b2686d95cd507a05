/*
 * Replays a queued reminder (follow-up time) for a lead. executeOffline parses the ReminderRequest
 * from the task and sends the follow-up time to the server in milliseconds. On a successful reply
 * it stores the time back on the local Lead in seconds, along with the request's update time, and
 * logs an add or edit analytics event. A ReminderEvent is posted in every outcome. On failure,
 * deleteObjectFromRealm posts a ReminderEvent with success false and queues an online fetch of the
 * lead.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.lannovel.service.business.events.ReminderEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.GeneralResponse;
import com.lannovel.service.business.models.realm.Lead;
import com.lannovel.service.business.models.request.ReminderRequest;
import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.taskexecutor.BaseOfflineTask;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import io.realm.Realm;

import java.util.concurrent.CountDownLatch;

public class AddReminderOfflineTask extends BaseOfflineTask {

    private final String TAG = AddReminderOfflineTask.class.getSimpleName();

    public AddReminderOfflineTask(Context context, String taskId) {
        super(context, taskId);
    }

    @Override
    public void executeOffline(final CountDownLatch countDownLatch) {

        final Long mmPartnerId = MyData.getInstance(context).getSmeId();
        final Task task = getTaskObject();
        final long needId = task.getNeedId();
        final ReminderRequest reminderRequest = GsonHelper.getGson(task.getRequest(), ReminderRequest.class);
        // The request holds seconds and the API takes milliseconds, so 1700000000 becomes
        // 1700000000000; the L suffix keeps the product in long arithmetic.
        final long reminderTime = reminderRequest.getFollowupTime() * 1000L;
        // Copied unchanged onto the Lead, so its stored update time equals the value saved in the
        // request.
        final long taskCurrentTime = reminderRequest.getFollowupUpdateTime();
        ApiManager.leadFollowUp(mmPartnerId, needId, reminderTime, new LannovelNetworkRequest.Callback<GeneralResponse>() {
            @Override
            public void onSuccess(GeneralResponse networkResponse) {
                ReminderEvent reminderEvent = new ReminderEvent();
                Realm realm = getRealm();
                // If the response is null or unsuccessful, the posted event keeps its default
                // fields and nothing is written locally.
                if (networkResponse != null && networkResponse.success) {
                    LogUtils.LOGD(TAG, "Reminder  :: onSuccess");
                    final Lead lead = realm.where(Lead.class).equalTo("needId", needId).findFirst();
                    if (lead != null) {
                        realm.beginTransaction();
                        /*A lead without a reminder yet counts as an add, otherwise as an edit.*/
                        if(lead.getFollowupTime() == null || lead.getFollowupTime()==0) {
                            GATracker.trackEventGA("DetailsPage", "Button", "details_addReminder",GATracker.ACTION_TYPE.SUCCESS);
                        } else {
                            GATracker.trackEventGA("DetailsPage", "Button", "details_editReminder",GATracker.ACTION_TYPE.SUCCESS);
                        }
                        // Dividing by 1000 returns the value to seconds, the unit the request
                        // used, so 1700000000000 is stored as 1700000000.
                        lead.setFollowupTime(reminderTime / 1000);
                        lead.setFollowupUpdateTime(taskCurrentTime);
                        realm.commitTransaction();
                    }
                    // The event gets the millisecond value, unlike the Lead row, which gets
                    // seconds.
                    reminderEvent.setFollowupTime(reminderTime);
                    reminderEvent.setSuccess(networkResponse.success);
                    reminderEvent.setApiVersion(networkResponse.apiVersion);
                }
                RealmDbHandler.closeRealm(realm);
                SMEEventBus.post(reminderEvent);
                // A reply that reaches onSuccess counts as success even when
                // networkResponse.success is false.
                onTaskFinish(true, 0);
            }

            @Override
            public void onError(int statusCode, String exception) {
                LogUtils.LOGD(TAG, "Reminder :: onError");
                onTaskFinish(false, statusCode);
            }
        }).execute();
    }

    @Override
    protected void deleteObjectFromRealm(boolean isSuccess) {
        // The screen gets a ReminderEvent with success false, then the lead is fetched again
        // online so that it reflects the server's state.
        if (!isSuccess) {
            ReminderEvent reminderEvent = new ReminderEvent();
            reminderEvent.setSuccess(false);
            SMEEventBus.post(reminderEvent);

            LogUtils.LOGD(TAG, "deleteObjectFromRealm and Get Lead online ");
            TaskExecutionManager.executeTask(context, TaskCreator.getLeadOnline(getNeedId(), getSmeId()));
        }
        super.deleteObjectFromRealm(isSuccess);
    }

}
