/*
 * Runs on the IntentService worker thread: it fetches the current Firebase token, saves it as the
 * reg ID, queues the server registration task and then subscribes to each topic in TOPICS. The reg
 * ID is blanked first, so a null token or a failure leaves it empty. Any exception also sets the
 * token status to false, which is the flag APICacheRules.registerGCM checks before starting this
 * service again.
 */
package com.lannovel.service.business.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.utility.LogUtils;

import java.io.IOException;

public class LannovelGCMRegistrationIntentService extends IntentService {

    private static final String TAG              = "GCMRegistrationService";
    private static final String[] TOPICS         = {"global"};

    public LannovelGCMRegistrationIntentService(){
        super(TAG);
    }

    /**
     * @see IntentService#onHandleIntent(Intent)
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        MyData.getInstance(getApplicationContext()).setRegID("");
        LogUtils.LOGD(TAG, "onHandleIntent ");
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
            LogUtils.LOGD(TAG, "GCM Registration Token: " + token);
            // With no token yet, this stops with the reg ID empty and no task queued; onNewToken
            // in the listener service starts this service again once a token exists.
            if (token == null){
                return;
            }

            MyData.getInstance(getApplicationContext()).setRegID(token);
            TaskExecutionManager.executeTask(getApplicationContext(),
                    TaskCreator.createGcmRegistrationTask());

            subscribeTopics(token);

        } catch (Exception e) {
            // Mark the token as not registered so that registration is attempted again later.
            LogUtils.LOGD(TAG, "Failed to complete token refresh", e);
            // Only a thrown exception sets the status to false here; a null token returns before
            // reaching this point.
            MyData.getInstance(getApplicationContext()).setTokenStatus(false);
        }
    }

    /**
     * Subscribes to every topic in TOPICS.
     *
     * @param token The new token.
     */
    private void subscribeTopics(String token) throws IOException {
        for (String topic : TOPICS) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.LOGD(TAG, "onDestroy ");
        super.onDestroy();
    }

}
