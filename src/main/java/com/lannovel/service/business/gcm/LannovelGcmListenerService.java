/*
 * Receives Firebase data messages and passes each data map to a new LannovelGcmMessageParser, the
 * same handling as LannovelGCMInstanceIDListenerService.onMessageReceived.
 */
package com.lannovel.service.business.gcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lannovel.service.business.utility.LogUtils;

import org.json.JSONException;

public class LannovelGcmListenerService extends FirebaseMessagingService {

    private static final String TAG = LannovelGcmListenerService.class.getSimpleName();
    public LannovelGcmListenerService() {
    }


    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        // A JSONException from a missing or malformed payload is logged and the message is
        // dropped; other exceptions are not caught here.
        try {
            LannovelGcmMessageParser mGcmMessageParser = new LannovelGcmMessageParser(getApplicationContext());
            mGcmMessageParser.process(remoteMessage.getData());
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.LOGD(TAG, "exception occured while processing");
        }
    }
}
