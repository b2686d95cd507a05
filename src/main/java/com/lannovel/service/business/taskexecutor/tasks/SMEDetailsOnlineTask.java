/*
 * Fetches the SME's profile from the backend using an id and token packed into the task's request
 * string. On success it caches the profile data in MyData and posts the outcome on the event bus.
 * A successful call posts the server response as-is, even when it is null or unsuccessful. A
 * network error posts a ProfileResponse built here with success false and the error's code and
 * message. The task never calls onTaskFinish.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.models.ProfileResponse;
import com.lannovel.service.business.taskexecutor.BaseOnlineTask;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.concurrent.CountDownLatch;

public class SMEDetailsOnlineTask extends BaseOnlineTask {

    private final String TAG = SMEDetailsOnlineTask.class.getSimpleName();

    public SMEDetailsOnlineTask(Context context, Task taskObject) {
        super(context, taskObject);
    }

    @Override
    protected void executeOnline(CountDownLatch countDownLatch) {
        // request is "<smeId>-<token>"
        String request = getTaskObject().getRequest();
        // The string is split at each hyphen: part 0 is parsed as the id and part 1 is the token,
        // so "42-abc" gives 42 and "abc". A token that itself holds a hyphen is cut short, as
        // "42-ab-cd" gives "ab". A string with no hyphen throws ArrayIndexOutOfBoundsException,
        // and a non-numeric id throws NumberFormatException.
        ApiManager.getProfileDetails(Long.parseLong(request.split("-")[0]),request.split("-")[1], new LannovelNetworkRequest.Callback<ProfileResponse>() {
            @Override
            public void onSuccess(ProfileResponse response) {
                LogUtils.LOGD(TAG, "onSuccess ::  getProfileDetails");
                if (response != null && response.success && response.data != null) {
                    // the v1 profile the pack renewal reads (DataUtils.getSmeProfileData)
                    MyData.getInstance(context).setSmeProvider(GsonHelper.toJson(response.data));
                }
                // Listeners receive every success response, including those that failed the check
                // above and were not cached.
                SMEEventBus.post(response);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.LOGD(TAG, "onError ::  getProfileDetails");
                // This response is built here, so that listeners handle network errors the same
                // way as server-side failures.
                ProfileResponse response = new ProfileResponse();
                response.success = false;
                response.setError(new com.lannovel.service.business.models.Error(errorCode,errorMsg));
                SMEEventBus.post(response);
            }
        }).execute();
    }

}
