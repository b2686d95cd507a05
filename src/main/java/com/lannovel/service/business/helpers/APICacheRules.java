/*
 * Checks whether startup network work is needed before starting it. The initial config task is
 * queued only when Utils.checkForLoadConfigData returns true. The registration service is started
 * only while MyData's token status is false, the value LannovelGCMRegistrationIntentService writes
 * when registration fails.
 */
package com.lannovel.service.business.helpers;

import android.content.Context;
import android.content.Intent;

import com.lannovel.service.business.gcm.LannovelGCMRegistrationIntentService;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

public class APICacheRules {

    public static final String TAG = APICacheRules.class.getSimpleName();

    public APICacheRules() {

    }

    public static void getInitialConfigData(Context context) {
        if (Utils.checkForLoadConfigData(context)) {
            LogUtils.LOGD(TAG, " getInitialConfigData data Api Call ");
            TaskExecutionManager.executeTask(context,
                    TaskCreator.createGenerateInitialConfigTask());
        } else {
            LogUtils.LOGD(TAG, " getInitialConfigData already cached ");
        }
    }

    public static void registerGCM(Context context) {
        // A true status skips the service, so a token that changes later is not picked up here;
        // the messaging service's token callbacks start the service directly.
        if (!MyData.getInstance(context).getTokenStatus()) {
            LogUtils.LOGD(TAG, " reg id not registered to server So start the registration service");
            Intent intent = new Intent(context, LannovelGCMRegistrationIntentService.class);
            context.startService(intent);
        } else {
            LogUtils.LOGD(TAG, " reg id is already registered with server");
        }
    }

}
