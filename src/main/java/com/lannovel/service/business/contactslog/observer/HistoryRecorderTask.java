package com.lannovel.service.business.contactslog.observer;

import android.content.Context;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.contactslog.TaskExecutor;
import com.lannovel.service.business.contactslog.model.CallHistory;
import com.lannovel.service.business.contactslog.model.History;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.realm.Lead;
import com.lannovel.service.business.models.request.StatusUpdateRequest;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

import io.realm.RealmResults;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryRecorderTask implements TaskExecutor {
    private static final String TAG = "HistoryRecorderTask";

    private RealmResults<Lead> mLeadsList;
    private Context mContext;

    public HistoryRecorderTask(Context context, RealmResults<Lead> leadList) {
        mContext = context;
        mLeadsList = leadList;
    }

    @Override
    public void execute() {
        MyData myData = MyData.getInstance(SmeApplication.getInstance());
        long lastRecordTime = myData.getLastRecordTime();
        long startOfDay = Utils.getStartOfDay();
        long sTime = lastRecordTime > startOfDay ? lastRecordTime : startOfDay;
        startQuery(sTime);
    }

    private void startQuery(final long fetchFromTime) {
        LogUtils.LOGD(TAG, "startQuery :: time - " + fetchFromTime);
    }


    private void clearDuplicateRecords(List<History> historyList, List<String> filterList) {
        LogUtils.LOGD(TAG, "clearDuplicateRecords :: Before historyList size  "
                + historyList.size() + " filterList size " + filterList.size());
        Iterator itr = historyList.iterator();
        while (itr.hasNext()) {
            History history = (History) itr.next();
            if (filterList.contains(String.valueOf(history.date))) {
                LogUtils.LOGD(TAG, "clearDuplicateRecords :: removing " + history.type + "  " + history.number);
                itr.remove();
            }
        }
        LogUtils.LOGD(TAG, "clearDuplicateRecords :: After historyList size  " + historyList.size());

    }

    private void createHistoryTask(List<History> historyList) {
        LogUtils.LOGD(TAG, "createHistoryTask");
        if (historyList == null || mLeadsList == null)
            return;

        List<String> recordedList = MyData.getInstance(SmeApplication.getInstance()).getRecordedLogList();
        clearDuplicateRecords(historyList, recordedList);

        boolean isUpdatedList = false;
        for (Lead lead : mLeadsList) {
            if (lead == null || lead.getPhoneNumber() == null) {
                continue;
            }

            for (History history : historyList) {
                if (lead.getPhoneNumber().equals(history.number)) {
                    TaskExecutionManager.executeTask(mContext,
                            TaskCreator.createHistoryRecorderTask(lead.getNeedId(), getRequest(history)));
                    LogUtils.LOGD(TAG, "History task created  " + history.number + " type  " + history.type);
                    recordedList.add(String.valueOf(history.date.longValue()));
                    isUpdatedList = true;
                }
            }
        }

        if (isUpdatedList)
            updateRecordedList(recordedList);
    }

    private void updateRecordedList(List<String> recordedList) {
        MyData.getInstance(SmeApplication.getInstance()).setRecordedList(recordedList);
    }

    private StatusUpdateRequest getRequest(History history) {
        LogUtils.LOGD(TAG, "getRequest");
        StatusUpdateRequest request = new StatusUpdateRequest(TimeUnit.MILLISECONDS.toSeconds(history.date));
        request.setAction(history.type.getAction());

        // Call duration only applies to calls that were answered
        if (history instanceof CallHistory
                && (history.type == AppConfig.INTERACTION.RECEIVED_CALL
                || history.type == AppConfig.INTERACTION.TALKED)) {
            final StatusUpdateRequest.MetaDeta metaData = new StatusUpdateRequest.MetaDeta();
            metaData.setCallDuration(((CallHistory) history).duration);
            request.setMetaData(metaData);
        }
        return request;
    }
}
