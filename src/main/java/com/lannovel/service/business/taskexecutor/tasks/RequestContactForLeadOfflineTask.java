/*
 * Makes no network call and reads nothing from its stored request or the latch; it only reports
 * finish with code 0.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.lannovel.service.business.taskexecutor.BaseOfflineTask;

import java.util.concurrent.CountDownLatch;

/**
 * Always considers the task successful when executed locally.
 */

public class RequestContactForLeadOfflineTask  extends BaseOfflineTask {

    public RequestContactForLeadOfflineTask(Context context, String requestObject) {
        super(context, requestObject);
    }

    @Override
    public void executeOffline(CountDownLatch countDownLatch) {
        onTaskFinish(true,0);
    }
}
