/*
 * Logs the SME out on the server and reports the outcome as a LogOutEvent on the event bus. Local
 * session data is cleared only when the server answers with success. A failed response or a
 * network error posts a false event and leaves the session intact. The task never calls
 * onTaskFinish, so its completion is signalled only through the event.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.events.LogOutEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.SessionHandler;
import com.lannovel.service.business.models.GeneralResponse;
import com.lannovel.service.business.taskexecutor.BaseOnlineTask;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.concurrent.CountDownLatch;

public class LogOutOnlineTask extends BaseOnlineTask{

    private static final String TAG = LogOutOnlineTask.class.getSimpleName();

    public LogOutOnlineTask(Context context, Task taskObject) {
        super(context, taskObject);
    }

    @Override
    public void executeOnline(CountDownLatch countDownLatch) {
        ApiManager.smeLogOut(new LannovelNetworkRequest.Callback<GeneralResponse>() {
            @Override
            public void onSuccess(GeneralResponse response) {
                LogUtils.LOGD(TAG,"execute :: smeLogOut onSuccess - response "+ response);
                if(response != null && response.success) {
                    // The session is cleared through the application instance rather than the
                    // task's context. This happens before the true event is posted, so listeners
                    // already see a cleared session.
                    SessionHandler.clearData(SmeApplication.getInstance());
                    SMEEventBus.post(new LogOutEvent(true));
                } else {
                    // A null response falls through to this branch as well.
                    SMEEventBus.post(new LogOutEvent(false));
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.LOGD(TAG,"execute :: smeLogOut onError");
                SMEEventBus.post(new LogOutEvent(false));
            }
        }).execute();
    }

}
