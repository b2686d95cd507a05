/*
 * Runs a filtered lead search and reports the results only through the event bus; nothing is
 * stored locally. The task's request JSON is parsed into a LeadsFilterReq and passed to
 * ApiManager.getLeads. The reply becomes a FilterResponseEvent with status LOADED, NO_DATA or
 * API_ERROR. LOADED events also carry the fetch type of the request that produced them.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.lannovel.service.business.events.FilterResponseEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.models.LeadsResponseModel;
import com.lannovel.service.business.models.request.LeadsFilterReq;
import com.lannovel.service.business.taskexecutor.BaseOnlineTask;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.concurrent.CountDownLatch;

public class FilterLeadsOnlineTask extends BaseOnlineTask {
    private final String TAG = FilterLeadsOnlineTask.class.getSimpleName();
    /**
     * Kept as a field so the success callback can read the fetch type of the request that produced
     * these results.
     */
    private LeadsFilterReq filterReq;

    public FilterLeadsOnlineTask(Context context, Task task) {
        super(context, task);
    }

    @Override
    public void executeOnline(CountDownLatch countDownLatch) {
        LogUtils.LOGD(TAG, "execute");
        // A missing task object gives an empty request string here instead of a
        // NullPointerException.
        String requestJson = (this.getTaskObject() != null ? this.getTaskObject().getRequest() : "");
        try {
            filterReq = GsonHelper.getGson(requestJson, LeadsFilterReq.class);
        } catch (JsonSyntaxException ex) {
            /*There was a exception while parsing the JSON.*/
            LogUtils.LOGD(TAG,"JsonSyntaxException :: requestJson not valid representation of LeadsFilterReq class");
            // A request that cannot be parsed ends the task as failed with status 0, and no API
            // call is made and no event is posted.
            onTaskFinish(false,0);
            return;
        }
        ApiManager.getLeads(filterReq, new LannovelNetworkRequest.Callback<LeadsResponseModel>() {
            @Override
            public void onSuccess(LeadsResponseModel leadsResponse) {
                LogUtils.LOGD(TAG, "filter leads :: onSuccess");
                if (leadsResponse != null && leadsResponse.getData() != null) {
                    // Only a non-empty list counts as LOADED; an empty list, or a null response or
                    // data, reports NO_DATA.
                    if(leadsResponse.getData().getLeadsList().size()>0) {
                        FilterResponseEvent responseEvent = new FilterResponseEvent(leadsResponse, FilterResponseEvent.FILTER_LOAD_STATUS.LOADED);
                        responseEvent.setFetchOrder(filterReq.getFetchType());
                        SMEEventBus.post(responseEvent);
                    }else{
                        SMEEventBus.post(new FilterResponseEvent(FilterResponseEvent.FILTER_LOAD_STATUS.NO_DATA));
                    }
                }else{
                    SMEEventBus.post(new FilterResponseEvent(FilterResponseEvent.FILTER_LOAD_STATUS.NO_DATA));
                }
                // Both LOADED and NO_DATA finish the task as successful.
                onTaskFinish(true,0);
            }

            @Override
            public void onError(int statusCode, String exception) {
                LogUtils.LOGD(TAG, "filter leads :: onError ");
                FilterResponseEvent responseEvent = new FilterResponseEvent(FilterResponseEvent.FILTER_LOAD_STATUS.API_ERROR);
                // The status code and message from the network layer travel in the event as an
                // Error, so subscribers can act on them.
                responseEvent.setError(new com.lannovel.service.business.models.Error(statusCode, exception));
                SMEEventBus.post(responseEvent);
                onTaskFinish(false,statusCode);
            }
        }).execute();
    }
}
