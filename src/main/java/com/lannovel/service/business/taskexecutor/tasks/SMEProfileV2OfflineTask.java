/*
 * Loads the v2 profile for the logged-in SME as an offline task and caches it. The stored request
 * string is passed unchanged to getProfileDetailsV2; getProfileV2Request builds such a request
 * from MyData. On a usable response the whole response is stored as JSON and a true
 * ProfileV2ResponseEvent is posted; otherwise a false event is posted. The two enums supply the
 * numeric codes put into the request.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.events.ProfileV2ResponseEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.models.profilev2.ProfileV2Response;
import com.lannovel.service.business.models.request.ProfileV2Request;
import com.lannovel.service.business.taskexecutor.BaseOfflineTask;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

public class SMEProfileV2OfflineTask extends BaseOfflineTask {

    private static final String TAG = SMEProfileV2OfflineTask.class.getSimpleName();

    public SMEProfileV2OfflineTask(Context context, String request) {
        super(context, request);
    }


    @Override
    protected void executeOffline(CountDownLatch countDownLatch) {
        LogUtils.LOGD(TAG, "executeOffline");

        // The request string is not parsed here; whatever was queued is sent as-is.
        ApiManager.getProfileDetailsV2(getTaskObject().getRequest(), new LannovelNetworkRequest.Callback<ProfileV2Response>() {
            @Override
            public void onSuccess(ProfileV2Response response) {
                LogUtils.LOGD(TAG, "onSuccess ::  getProfileDetailsV2");
                if (response != null && response.isSuccess() && response.getData() != null) {
                    // The whole response is serialized, not just its data part, and replaces
                    // whatever was cached before.
                    MyData.getInstance(context).setSmeProfileV2Data(GsonHelper.toJson(response));
                    SMEEventBus.post(new ProfileV2ResponseEvent(true, response));
                } else {
                    SMEEventBus.post(new ProfileV2ResponseEvent(false, response));
                }
                // Any response, even null or unsuccessful, finishes the task as successful with
                // code 0. Only the error callback marks it failed.
                onTaskFinish(true, 0);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.LOGD(TAG, "onError ::  getProfileDetailsV2");
                com.lannovel.service.business.models.Error error = new com.lannovel.service.business.models.Error(errorCode, errorMsg);
                // On a network error the event wraps an Error built from the code and message
                // instead of a response.
                SMEEventBus.post(new ProfileV2ResponseEvent(false, error));
                onTaskFinish(false, errorCode);
            }
        }).execute();

    }

    /**
     * Uses the application instance rather than a task's context, so it can be called without a
     * task. The result carries moderation status 0 and the pack status list [1, 4].
     */
    public static ProfileV2Request getProfileV2Request() {
        LogUtils.LOGD(TAG, "getProfileV2Request");
        ProfileV2Request profileV2Request = new ProfileV2Request();
        profileV2Request.setSmeId(MyData.getInstance(SmeApplication.getInstance()).getSmeId());
        profileV2Request.setToken(MyData.getInstance(SmeApplication.getInstance()).getSmeAuthToken());
        profileV2Request.setContentModerationStatus(MODERATION_STATUS.BOTH.getValue());
        profileV2Request.setPackStatusList(Arrays.asList(PACK_STATUS.ACTIVE.getValue(),PACK_STATUS.PAUSED.getValue() ));
        return profileV2Request;
    }

    /**
     * Each constant pairs the numeric code sent to the server with its name; getProfileV2Request
     * sends only ACTIVE (1) and PAUSED (4).
     */
    public enum PACK_STATUS {
        INACTIVE(0,"INACTIVE"),ACTIVE(1,"ACTIVE"),EXPIRED(2,"EXPIRED"),REFUNDED(3,"REFUNDED"),PAUSED(4,"PAUSED"),CONVERTED(5,"CONVERTED");

        private int value;
        private String text;

        public int getValue() {
            return value;
        }

        public String getText() {
            return text;
        }

        PACK_STATUS(int value,String text) {
            this.value = value;
            this.text =  text;
        }
    }

    /**
     * BOTH maps to 0 and MODERATED to 1; getProfileV2Request always sends BOTH.
     */
    public enum MODERATION_STATUS {
        BOTH(0),MODERATED(1);

        private int value;
        public int getValue() {
            return value;
        }

        MODERATION_STATUS(int value) {
            this.value = value;
        }
    }

}
