/*
 * Loads a page of leads for one or more status buckets and saves them locally. The request JSON in
 * the task becomes a GetLeadsModelReq, which is sent through ApiManager.getLeadsByModel. A
 * non-empty reply is scanned for its highest and lowest need ids, and that range is merged into
 * the data context's bucket boundaries. The leads are then saved, Utils.createEventForLeads is
 * called with them, and a LeadsSyncEventUpdate with LOADED is posted. An empty list posts NO_DATA
 * and an error posts API_ERROR; a null response or data posts no event but still finishes as
 * success.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.events.LeadsSyncEventUpdate;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.factory.FactoryProvider;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.models.realm.Lead;
import com.lannovel.service.business.models.realm.LeadsResponseModel;
import com.lannovel.service.business.models.request.GetLeadsModelReq;
import com.lannovel.service.business.realm.database.RealmDbHelper;
import com.lannovel.service.business.taskexecutor.BaseOnlineTask;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import io.realm.RealmList;

import java.util.concurrent.CountDownLatch;

public class GetLeadsOnlineTask extends BaseOnlineTask {
    private final String TAG = GetLeadsOnlineTask.class.getSimpleName();

    public GetLeadsOnlineTask(Context context, Task task) {
        super(context, task);
    }

    @Override
    public void executeOnline(CountDownLatch countDownLatch) {
        LogUtils.LOGD(TAG, "execute");
        final Task task = this.getTaskObject();
        final GetLeadsModelReq leadsModelReq = GsonHelper.getGson(task.getRequest(), GetLeadsModelReq.class);
        ApiManager.getLeadsByModel(context, leadsModelReq, new LannovelNetworkRequest.Callback<LeadsResponseModel>() {
            @Override
            public void onSuccess(LeadsResponseModel leadsResponse) {
                LogUtils.LOGD(TAG, "syncLeads :: onSuccess");
                if (leadsResponse != null && leadsResponse.getData() != null) {
                    RealmList<Lead> leadList = leadsResponse.getData().getLeads();
                    if (leadList.size() > 0) {
                        LogUtils.LOGD(TAG, "syncLeads :: onSuccess :: size() > 0");
                        // One pass finds the highest and lowest need id, with both starting at the
                        // first lead. For ids 5, 9, 2, top ends as 9 and bottom as 2. The else-if
                        // is enough because a value above top cannot also be below bottom.
                        long top = leadList.get(0).getNeedId();
                        long bottom = leadList.get(0).getNeedId();
                        for (int i = 1; i < leadList.size(); i++) {
                            long currentOrderNumber = leadList.get(i).getNeedId();
                            if (currentOrderNumber > top) {
                                top = currentOrderNumber;
                            } else if (currentOrderNumber < bottom) {
                                bottom = currentOrderNumber;
                            }
                        }
                        // Boundaries are filed under the first requested status only, so the
                        // request must hold at least one status or get(0) throws.
                        saveBoundary(leadsModelReq.getStatus().get(0), top, bottom);
                        RealmDbHelper.saveObjects(context, leadList);
                        Utils.createEventForLeads(context, leadList);
                        // The event echoes the request's statuses, last need id and fetch type, so
                        // a listener can match it to the page it asked for.
                        SMEEventBus.post(new LeadsSyncEventUpdate(leadsModelReq.getStatus(), leadsModelReq.getLastNeedId(), LeadsSyncEventUpdate.SYNC_LOAD_RESULT.LOADED, leadsModelReq.getFetchType()));
                    } else {
                        SMEEventBus.post(new LeadsSyncEventUpdate(leadsModelReq.getStatus(), leadsModelReq.getLastNeedId(), LeadsSyncEventUpdate.SYNC_LOAD_RESULT.NO_DATA, leadsModelReq.getFetchType()));
                    }
                }
                onTaskFinish(true, 0);
            }

            @Override
            public void onError(int statusCode, String exception) {
                LogUtils.LOGD(TAG, "syncLeads :: onError");
                SMEEventBus.post(new LeadsSyncEventUpdate(leadsModelReq.getStatus(), leadsModelReq.getLastNeedId(), LeadsSyncEventUpdate.SYNC_LOAD_RESULT.API_ERROR, leadsModelReq.getFetchType()));
                onTaskFinish(false,statusCode);
            }
        }).execute();

    }

    /**
     * Only widens the stored need id range of the in-progress or completed bucket. Top is raised
     * when the new top is larger, and bottom is lowered when the new one is smaller or the stored
     * bottom is -1, which is treated as unset. With stored top 50 and bottom 20, a page with top
     * 40 and bottom 10 keeps top 50 and sets bottom to 10. Any other status stores nothing.
     */
    private void saveBoundary(String status, long top, long bottom) {
        if (AppConfig.LEAD_BUCKET_TYPE.IN_PROGRESS.getKey().equals(status)) {
            if (FactoryProvider.getDataContext().getInProgressTop() < top) {
                FactoryProvider.getDataContext().setInProgressTop(top);
            }
            long pBottom = FactoryProvider.getDataContext().getInProgressBottom();
            if (pBottom > bottom || pBottom == -1) {
                FactoryProvider.getDataContext().setInProgressBottom(bottom);
            }
        } else if (AppConfig.LEAD_BUCKET_TYPE.COMPLETED.getKey().equals(status)) {
            if (FactoryProvider.getDataContext().getCompletedTop() < top) {
                FactoryProvider.getDataContext().setCompletedTop(top);
            }
            long pBottom = FactoryProvider.getDataContext().getCompletedBottom();
            if (pBottom > bottom || pBottom == -1) {
                FactoryProvider.getDataContext().setCompletedBottom(bottom);
            }
        }
    }
}
