/*
 * Handles Firebase messaging callbacks for the app. A new or refreshed token clears every entry in
 * the default shared preferences and starts LannovelGCMRegistrationIntentService, which fetches
 * and registers the token itself. Each incoming message's data map goes to a fresh
 * LannovelGcmMessageParser, and a JSONException from the parser is logged instead of thrown.
 */
package com.lannovel.service.business.gcm;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lannovel.service.business.utility.LogUtils;

import org.json.JSONException;

public class LannovelGCMInstanceIDListenerService extends FirebaseMessagingService {

    private static final String TAG = LannovelGCMInstanceIDListenerService.class.getSimpleName();

    public LannovelGCMInstanceIDListenerService() {

    }

    public void onTokenRefresh() {
        LogUtils.LOGD(TAG, "onTokenRefresh ");
        // commit() writes synchronously, so the preferences are already empty when the
        // registration service starts.
        PreferenceManager.getDefaultSharedPreferences(this).edit().clear().commit();
        Intent mIntent = new Intent(this, LannovelGCMRegistrationIntentService.class);
        startService(mIntent);
    }

    @Override
    public void onNewToken(final String token) {
        // The token argument is not passed on; the registration service reads the current token
        // itself.
        PreferenceManager.getDefaultSharedPreferences(this).edit().clear().commit();
        Intent mIntent = new Intent(this, LannovelGCMRegistrationIntentService.class);
        startService(mIntent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try {
            LannovelGcmMessageParser mGcmMessageParser = new LannovelGcmMessageParser(getApplicationContext());
            mGcmMessageParser.process(remoteMessage.getData());
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.LOGD(TAG, "exception occured while processing");
        }
    }
}
