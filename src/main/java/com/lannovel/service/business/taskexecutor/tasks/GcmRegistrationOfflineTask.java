/*
 * Sends this device's push registration details to the server and records the result in MyData.
 * Success sets the token status to true. Failure sets it to false and clears the stored
 * registration id. Either way the task finishes with the matching result.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.models.GeneralResponse;
import com.lannovel.service.business.taskexecutor.BaseOfflineTask;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.concurrent.CountDownLatch;

public class GcmRegistrationOfflineTask extends BaseOfflineTask {
    private final String TAG = GcmRegistrationOfflineTask.class.getSimpleName();

    public GcmRegistrationOfflineTask(Context context, String taskId) {
        super(context, taskId);
    }

    @Override
    public void executeOffline(final CountDownLatch countDownLatch) {
        LogUtils.LOGD(TAG, "execute");
        ApiManager.sendGCMRegistrationDetailsToServer(context, new LannovelNetworkRequest.Callback<GeneralResponse>() {
            @Override
            public void onSuccess(GeneralResponse generalResponse) {
                LogUtils.LOGD(TAG, "sendRegistrationToServer success ");
                MyData.getInstance(context).setTokenStatus(true);
                // Success is recorded without looking at the response body.
                onTaskFinish(true,0);
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                LogUtils.LOGD(TAG, "sendRegistrationToServer failure: errormessage");
                MyData.getInstance(context).setTokenStatus(false);
                // Clearing the id together with the false status leaves no stored registration
                // after a failed upload.
                MyData.getInstance(context).setRegID("");
                onTaskFinish(false,statusCode);
            }
        }).execute();
    }
}
