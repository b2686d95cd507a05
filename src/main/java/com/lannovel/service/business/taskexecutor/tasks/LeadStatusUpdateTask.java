/*
 * Sends a queued lead status change to the server and, once the server accepts it, mirrors the
 * change into the local Realm copy of the lead. executeOffline parses the stored request and keeps
 * its action, previous action and implicit flag in fields. It then calls the status API; on
 * success it updates the matching Lead's status, bookmark or reminder, posts a StatusUpdateEvent
 * and reports finish. deleteObjectFromRealm reads those fields for failure recovery and analytics.
 * Each public static helper opens and closes its own Realm.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.events.StatusUpdateEvent;
import com.lannovel.service.business.events.UpdateFilterLeadEvent;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.GeneralResponse;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.models.realm.Lead;
import com.lannovel.service.business.models.request.StatusUpdateRequest;
import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.taskexecutor.BaseOfflineTask;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import io.realm.Realm;

import java.util.concurrent.CountDownLatch;

/**
 * Update lead status on the server.
 */

public class LeadStatusUpdateTask extends BaseOfflineTask {

    private static final String TAG = LeadStatusUpdateTask.class.getSimpleName();
    /**
     * These three fields are copied from the request in executeOffline so that
     * deleteObjectFromRealm can use them. Until executeOffline runs they stay null and false.
     */
    private String mAction;
    private boolean mIsStatusImplicit;
    private String mPreviousAction;


    public LeadStatusUpdateTask(Context context, String requestObject) {
        super(context, requestObject);
    }

    @Override
    public void executeOffline(final CountDownLatch countDownLatch) {
        Long smeId = MyData.getInstance(context).getSmeId();
        Task task = getTaskObject();
        final long needid = task.getNeedId();
        final StatusUpdateRequest request = GsonHelper.getGson(task.getRequest(), StatusUpdateRequest.class);
        mAction = request.getAction();
        mPreviousAction = request.getPreviousAction();
        mIsStatusImplicit = request.getIsStatusImplicit();
        ApiManager.updateStatus(smeId, needid, request, new LannovelNetworkRequest.Callback<GeneralResponse>() {
            @Override
            public void onSuccess(GeneralResponse response) {

                // The event is created up front so that one is posted even when the response is
                // null or unsuccessful. In that case its status, success and need id are left at
                // their defaults.
                StatusUpdateEvent event = new StatusUpdateEvent();
                // This Realm is used only for the lookup and is closed below on both branches.
                Realm realm = getRealm();
                if (response != null && response.success) {
                    LogUtils.LOGD(TAG, "LeadStatusUpdateTask  :: onSuccess");


                    if (realm != null) {
                        // Looks up the local lead with the task's need id. If none is found,
                        // nothing is written locally, but the event is still filled in and posted.
                        Lead lead = realm.where(Lead.class)
                                .equalTo("needId", needid)
                                .findFirst();
                        if (lead != null) {
                            // Bookmark and unbookmark actions skip the status update, so toggling
                            // a bookmark never changes the lead's status bucket. A null action
                            // also skips it.
                            if (mAction != null &&
                                    !mAction.equals(AppConfig.LEAD_ACTION_TYPE.BOOKMARK.getValue()) &&
                                    !mAction.equals(AppConfig.LEAD_ACTION_TYPE.UNBOOKMARK.getValue())) {
                                updateLeadStatus(context, request, lead);
                            }
                            // Runs for every action, but it only changes the lead when the action
                            // is bookmark or unbookmark.
                            updateLeadForBookmark(context, request, lead);
                            if (!TextUtils.isEmpty(mAction) && mAction.equals(AppConfig.LEAD_STATUS.SCHEDULED_CALL.getKey())) {
                                // Analytics checks the lead before the reminder update below runs.
                                // A stored follow-up time of 0 or null logs details_addReminder;
                                // any other value, such as 1500, logs details_editReminder.
                                if (lead.getFollowupTime() != null && lead.getFollowupTime() != 0) {
                                    GATracker.trackEventGA("DetailsPage", "Button", "details_editReminder", GATracker.ACTION_TYPE.SUCCESS);
                                } else {
                                    GATracker.trackEventGA("DetailsPage", "Button", "details_addReminder", GATracker.ACTION_TYPE.SUCCESS);
                                }
                                updateLeadForReminder(context, request, lead);
                            }
                        }
                    }

                    event.setStatus(mAction);
                    event.setSuccess(response.success);
                    event.setNeedId(needid);

                }
                // The lookup Realm is closed before the event is posted and before finish is
                // reported.
                RealmDbHandler.closeRealm(realm);
                SMEEventBus.post(event);
                // Success depends on the response's own success flag. An unsuccessful response
                // finishes as failed but still with error code 0.
                onTaskFinish(response != null && response.success, 0);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.LOGD(TAG, "LeadStatusUpdateTask :: onError");
                onTaskFinish(false, errorCode);
            }
        }).execute();
    }

    @Override
    protected void deleteObjectFromRealm(boolean isSyncSuccessful) {
        // The previous bucket is resolved from the action that was in place before this update; it
        // only chooses the analytics label below.
        AppConfig.LEAD_BUCKET_TYPE previous = Utils.getLeadStatusType(context, mPreviousAction);
        // After a failed sync, listeners get a StatusUpdateEvent with only success=false set. An
        // online task is queued to fetch this lead from the server again so its local copy can be
        // refreshed.
        if (!isSyncSuccessful) {
            LogUtils.LOGD(TAG, "deleteObjectFromRealm  Reset last object");
            StatusUpdateEvent statusUpdateEvent = new StatusUpdateEvent();
            statusUpdateEvent.setSuccess(false);
            SMEEventBus.post(statusUpdateEvent);
            TaskExecutionManager.executeTask(context, TaskCreator.getLeadOnline(getNeedId(), getSmeId()));
        }
        // Analytics is logged only for explicit status actions. A previous bucket of IN_PROGRESS
        // gives the ongoing label; any other bucket, including an unresolved one, gives the
        // completed label.
        if (mAction != null && !mIsStatusImplicit) {
            if (AppConfig.LEAD_BUCKET_TYPE.IN_PROGRESS.equals(previous)) {
                updateTaskStatusEventGA("DetailsPage", "Event", "details_ongoing_updateStatus", isSyncSuccessful);
            } else {
                updateTaskStatusEventGA("DetailsPage", "Event", "details_completed_updateStatus", isSyncSuccessful);
            }
        }
        // The base class cleanup runs last, after the recovery and analytics above.
        super.deleteObjectFromRealm(isSyncSuccessful);
    }

    /**
     * Copies reminder data from the request onto the lead inside one transaction on a freshly
     * opened Realm. Values of zero or below leave the matching field unchanged, and a null
     * argument or Realm returns without writing.
     */
    public static void updateLeadForReminder(@NonNull Context context, @NonNull StatusUpdateRequest leadRequest, @NonNull ILeads lead) {
        LogUtils.LOGD(TAG, "updateLeadForReminder");
        if (leadRequest == null || context == null || lead == null) {
            return;
        }

        Realm realm = RealmDbHandler.getRealmInstance(context);
        if (realm == null) {
            return;
        }
        realm.beginTransaction();

        if (leadRequest.getMetaData() != null && leadRequest.getMetaData().getFollowupTime() > 0) {
            LogUtils.LOGD(TAG, "updateLeadForReminder follow up time");
            // The request carries milliseconds and the lead stores seconds: 1500000 becomes 1500.
            lead.setFollowupTime(leadRequest.getMetaData().getFollowupTime() / 1000);
        }

        if (leadRequest.getActionTimeStamp() > 0) {
            LogUtils.LOGD(TAG, "updateLeadForReminder event action up time");
            lead.setFollowupUpdateTime(leadRequest.getActionTimeStamp());
        }
        realm.commitTransaction();
        RealmDbHandler.closeRealm(realm);
    }

    /**
     * Sets the lead's status bucket and latest status in one transaction. Listeners are notified
     * only after the commit, so they see the committed values.
     */
    public static void updateLeadStatus(@NonNull Context context, @NonNull StatusUpdateRequest leadRequest, @NonNull ILeads lead) {
        LogUtils.LOGD(TAG, "updateLeadStatus");

        if (leadRequest == null || context == null || lead == null) {
            return;
        }
        Realm realm = RealmDbHandler.getRealmInstance(context);
        if (realm == null) {
            return;
        }
        realm.beginTransaction();

        if (!TextUtils.isEmpty(leadRequest.getAction())) {
            // The bucket's key becomes the lead's status. For an empty or null action this step is
            // skipped and the old bucket stays.
            final AppConfig.LEAD_BUCKET_TYPE leadBucketStatus = Utils.getLeadStatusType(context, leadRequest.getAction());
            lead.setStatus(leadBucketStatus.getKey());
        }

        // The raw action is stored even when empty or null, so the latest status can be cleared
        // while the bucket remains.
        lead.setLatestStatus(leadRequest.getAction());

        realm.commitTransaction();
        notifyFilterLead(lead);
        RealmDbHandler.closeRealm(realm);
    }

    /**
     * Opens a transaction only for bookmark or unbookmark actions. The Realm is opened and closed
     * for every call, even when nothing changes.
     */
    public static void updateLeadForBookmark(@NonNull Context context, @NonNull StatusUpdateRequest leadRequest, @NonNull ILeads lead) {
        LogUtils.LOGD(TAG, "updateLeadForBookmark");

        if (leadRequest == null || context == null || lead == null) {
            return;
        }

        Realm realm = RealmDbHandler.getRealmInstance(context);

        if (realm == null) {
            return;
        }

        if (leadRequest.getAction() != null) {
            if (leadRequest.getAction().equals(AppConfig.LEAD_ACTION_TYPE.BOOKMARK.getValue())) {
                realm.beginTransaction();
                lead.setBookmark(true);
                realm.commitTransaction();
            } else if (leadRequest.getAction().equals(AppConfig.LEAD_ACTION_TYPE.UNBOOKMARK.getValue())) {
                realm.beginTransaction();
                lead.setBookmark(false);
                realm.commitTransaction();
            }
        }
        RealmDbHandler.closeRealm(realm);
    }

    /**
     * Posts an UpdateFilterLeadEvent carrying the lead's need id, latest status and bookmark flag,
     * so filtered lists can update that one lead.
     */
    public static void notifyFilterLead(@NonNull ILeads lead) {
        if (lead == null) {
            return;
        }
        UpdateFilterLeadEvent updateFilterLeadEvent = new UpdateFilterLeadEvent(lead.getNeedId());
        updateFilterLeadEvent.setStatus(lead.getLatestStatus());
        updateFilterLeadEvent.setBookmark(lead.isBookmarked());
        SMEEventBus.post(updateFilterLeadEvent);
    }
}
