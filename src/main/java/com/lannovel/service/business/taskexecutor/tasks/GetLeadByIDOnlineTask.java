/*
 * Refreshes one lead from the server and merges it into local storage. The response is applied
 * only when it holds exactly one lead and a lead with the task's need id already exists locally.
 * Before saving, the server copy takes the local calendar event id, when that id is positive, and
 * the local viewed flag, so those client-side fields survive the refresh. An UpdateLeadEvent then
 * names the changed need id. Any reply that reaches onSuccess finishes the task as successful.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.events.UpdateLeadEvent;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.models.realm.Lead;
import com.lannovel.service.business.models.realm.LeadsResponseModel;
import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.realm.database.RealmDbHelper;
import com.lannovel.service.business.taskexecutor.BaseOnlineTask;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import io.realm.Realm;

import java.util.concurrent.CountDownLatch;

public class GetLeadByIDOnlineTask extends BaseOnlineTask {
    private final String TAG = GetLeadByIDOnlineTask.class.getSimpleName();

    public GetLeadByIDOnlineTask(Context context, Task task) {
        super(context, task);
    }

    @Override
    public void executeOnline(CountDownLatch countDownLatch) {
        LogUtils.LOGD(TAG, "execute");
        // This value comes from parsing the task's smeId string; a non-numeric value throws
        // NumberFormatException before any request is sent.
        long needId = Long.parseLong(task.getSmeId());
        long mmPartnerId = MyData.getInstance(context).getSmeId();
        // A final local is needed so the anonymous callback below can read the task.
        final Task task = this.getTaskObject();
        ApiManager.leadDetailsRealm(mmPartnerId, task.getNeedId(), needId, new LannovelNetworkRequest.Callback<LeadsResponseModel>() {
            @Override
            public void onSuccess(final LeadsResponseModel realmResponse) {
                LogUtils.LOGD(TAG, "loadLeadDetails :: onSuccess");
                Realm realm = getRealm();
                // Zero leads or more than one lead leave local data untouched.
                if (realmResponse != null && realmResponse.getData() != null && realmResponse.getData().getLeads() != null
                        && realmResponse.getData().getLeads().size() == 1) {
                    // If this lead is not stored locally, the server copy is not saved and no
                    // event is posted.
                    ILeads leadUpdate = RealmDbHelper.getLeadByNeedID(context, task.getNeedId());
                    LogUtils.LOGD(TAG, "onSuccess   Update Object " + leadUpdate);
                    if (leadUpdate != null) {
                        // The id is copied only when it is positive, so a null or 0 on the local
                        // lead leaves the server's value in place.
                        if (leadUpdate.getCalendarEventId() != null && leadUpdate.getCalendarEventId() > 0) {
                            Lead lead = realmResponse.getData().getLeads().first();
                            lead.setCalendarEventId(leadUpdate.getCalendarEventId());

                        }
                        /*Setting viewed flag here*/
                        realmResponse.getData().getLeads().first().setViewed(leadUpdate.isViewed());
                        // The merged server lead is saved with flag true, and the event that
                        // follows tells listeners which need id changed.
                        RealmDbHelper.saveObject(context, realmResponse.getData().getLeads().first(), true);
                        UpdateLeadEvent updateLeadEvent = new UpdateLeadEvent();
                        updateLeadEvent.setNeedId(task.getNeedId());
                        SMEEventBus.post(updateLeadEvent);
                    }
                }
                RealmDbHandler.closeRealm(realm);
                onTaskFinish(true, 0);
            }

            @Override
            public void onError(int statusCode, String exception) {
                LogUtils.LOGD(TAG, "loadLeadDetails :: onError");
                onTaskFinish(false, statusCode);
            }
        }).execute();
    }
}
