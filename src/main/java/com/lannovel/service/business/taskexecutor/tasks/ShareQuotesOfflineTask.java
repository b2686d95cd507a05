/*
 * Sends a stored quote (price and description) for one need to the server as a queued offline
 * task, then reports the outcome. executeOffline rebuilds the Quote from the task's JSON request,
 * calls ApiManager.shareQuote, and on a successful response copies the quote onto the matching
 * Lead in Realm before posting a QuotesEvent and finishing the task. deleteObjectFromRealm handles
 * the final result: on failure it posts a QuotesEvent marked unsuccessful and queues a task from
 * TaskCreator.getLeadOnline for the same need, records an analytics event either way, and then
 * defers to the base class.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.lannovel.service.business.events.QuotesEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.GeneralResponse;
import com.lannovel.service.business.models.Quote;
import com.lannovel.service.business.models.realm.Lead;
import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.taskexecutor.BaseOfflineTask;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import io.realm.Realm;

import java.util.concurrent.CountDownLatch;

public class ShareQuotesOfflineTask extends BaseOfflineTask {

    /**
     * Log tag, taken from the simple class name so log lines name this task.
     */
    private final String TAG = ShareQuotesOfflineTask.class.getSimpleName();

    public ShareQuotesOfflineTask(Context context, String taskId) {
        super(context, taskId);
    }


    @Override
    public void executeOffline(CountDownLatch waitSignal) {
        Long smeId = MyData.getInstance(context).getSmeId();
        // The task's stored request is JSON of a Quote, and its need id selects both the API
        // target and the Lead row to update.
        final Task task = getTaskObject();
        final Quote quotes = GsonHelper.getGson(task.getRequest(), Quote.class);
        final long needid = task.getNeedId();
        // The price goes to the API as a string, so a price of 500 is sent as "500".
        ApiManager.shareQuote(smeId, needid,
                String.valueOf(quotes.price), quotes.description,
                new LannovelNetworkRequest.Callback<GeneralResponse>() {
                    @Override
                    public void onSuccess(GeneralResponse generalResponse) {

                        // The event always carries the raw response, even when it is null or
                        // unsuccessful, so listeners can tell a server rejection apart from a
                        // success.
                        QuotesEvent event = new QuotesEvent();
                        event.setResponse(generalResponse);

                        Realm realm = getRealm();
                        if (generalResponse != null && generalResponse.success) {
                            LogUtils.LOGD(TAG, "ShareQuotes :: onSuccess");
                            // Only the first Lead with this needId is updated; if none is stored
                            // locally the server call still counts and nothing is written.
                            Lead lead = realm.where(Lead.class).equalTo("needId", needid).findFirst();
                            if (lead != null) {
                                // The three quote fields are written inside one transaction, so
                                // listeners never see a Lead with only some of them set.
                                realm.beginTransaction();
                                lead.setQuoteDesc(quotes.description);
                                lead.setQuoteAmount(quotes.price);
                                // The quote time is stored in whole seconds, so 12,345,678 ms
                                // becomes 12,345.
                                lead.setQuoteTime(System.currentTimeMillis() / 1000);
                                realm.commitTransaction();
                            }

                            // Quotes are attached only on success, so a listener can use a null
                            // quote as a sign that nothing was shared.
                            event.setQuotes(quotes);
                        }
                        // The Realm is closed before the event is posted, whether or not a Lead
                        // was found.
                        RealmDbHandler.closeRealm(realm);

                        SMEEventBus.post(event);
                        // The task finishes as successful whenever a response arrives, even if
                        // generalResponse.success is false; only onError reports failure.
                        onTaskFinish(true, 0);

                    }

                    @Override
                    public void onError(int errorCode, String reason) {
                        LogUtils.LOGD(TAG, "ShareQuotes :: onError");
                        onTaskFinish(false, errorCode);
                    }
                }).execute();
    }


    /**
     * notify activity that request has failed
     */
    @Override
    protected void deleteObjectFromRealm(boolean deleteObj) {
        // A false deleteObj is the failure path: the screen gets a failed response and the lead is
        // fetched again online, so local state can follow the server.
        if (!deleteObj) {
            LogUtils.LOGD(TAG, "deleteObjectFromRealm  Reset last object");
            GeneralResponse generalResponse = new GeneralResponse();
            generalResponse.success = false;

            QuotesEvent event = new QuotesEvent();
            event.setResponse(generalResponse);

            SMEEventBus.post(event);

            TaskExecutionManager.executeTask(context, TaskCreator.getLeadOnline(getNeedId(), getSmeId()));
        }

        // The analytics event is sent on both outcomes, with deleteObj as its result flag.
        updateTaskStatusEventGA("DetailsPage",
                "Event",
                "quote_sendQuote",
                deleteObj);

        // Called last, so the event and the re-fetch task are issued before the base class acts on
        // deleteObj.
        super.deleteObjectFromRealm(deleteObj);
    }

}
