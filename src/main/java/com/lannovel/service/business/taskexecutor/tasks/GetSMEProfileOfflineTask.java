/*
 * Offline task that does no work: execution reports finish with error code -1 at once and never
 * reads its stored request or touches the latch.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.lannovel.service.business.taskexecutor.BaseOfflineTask;

import java.util.concurrent.CountDownLatch;

/**
 * No longer does any work; always finishes as failed.
 */
@Deprecated
public class GetSMEProfileOfflineTask extends BaseOfflineTask {
    private final String TAG = GetSMEProfileOfflineTask.class.getSimpleName();
    public GetSMEProfileOfflineTask(Context context, String request) {
        super(context, request);
    }


    @Override
    public void executeOffline(CountDownLatch countDownLatch) {
        boolean successFlag = false;
        onTaskFinish(successFlag,-1);
    }
}
