/*
 * Decides how a new task runs. Offline-supported tasks are always saved to Realm first and then
 * started through TaskExecutorService when online, so they stay queued without a network. Other
 * tasks are never saved: they run on the caller's thread with a null latch, or are refused when
 * offline. The class also enables and disables the NetworkChangeReceiver component.
 */
package com.lannovel.service.business.taskexecutor;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lannovel.service.business.realm.database.RealmDbHelper;
import com.lannovel.service.business.receiver.NetworkChangeReceiver;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

/**
 * Task execution manager runs a task immediately or persists it in the db for later processing.
 */

public class TaskExecutionManager {
    private static final String TAG = "TaskExecutionManager";

    /**
     * Executes a task. Offline-supported tasks are saved to the queue and started if the network
     * is available; other tasks run immediately if the network is available and are rejected otherwise.
     */
    public static TASK_STATUS_REQUEST executeTask(Context context, Task task) {
        LogUtils.LOGD(TAG, "executeTask");

        // Connectivity is read once up front, so the returned status reflects the network at the
        // moment of the call.
        boolean isInternetConnected = Utils.isInternetConnected(context);
        // A null task is rejected before anything is saved.
        if (task == null) {
            return TASK_STATUS_REQUEST.REJECTED_OTHERS;
        }

        if (task.isOfflineSupported()) {
            // The task is saved before the service starts because the service is handed only the
            // task id.
            RealmDbHelper.saveTask(context, task);
            if (isInternetConnected) {
                TaskExecutorService.startActionExecuteTask(context, task.getId());
                return TASK_STATUS_REQUEST.ACCEPTED;
            } else {
                return TASK_STATUS_REQUEST.ACCEPTED_NO_NETWORK;
            }
        } else {
            if (isInternetConnected) {
                ITaskExecutor taskExecutor = TasksFactory.getTask(context, task);
                if (taskExecutor != null) {
                    // No latch is passed, since nothing here waits for the task to finish.
                    taskExecutor.execute(null);
                    return TASK_STATUS_REQUEST.ACCEPTED;
                } else {
                    LogUtils.LOGE(TAG, " ***** task not found");
                    return TASK_STATUS_REQUEST.REJECTED_OTHERS;
                }
            } else {
                return TASK_STATUS_REQUEST.REJECTED_NO_NETWORK;
            }
        }
    }

    /**
     * Enabling the manifest receiver through PackageManager lasts until it is changed again;
     * DONT_KILL_APP keeps the running app alive.
     */
    public static void registerForNetworkChange(Context context) {
        LogUtils.LOGD(TAG, "registerForNetworkChange");

        ComponentName receiver = new ComponentName(context, NetworkChangeReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Disables the same receiver, so network changes stop reaching it.
     */
    public static void unregisterForNetworkChange(Context context) {
        LogUtils.LOGD(TAG, "unregisterForNetworkChange");

        ComponentName receiver = new ComponentName(context, NetworkChangeReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Enum defining return types of status request.
     */
    public enum TASK_STATUS_REQUEST {
        ACCEPTED,
        ACCEPTED_NO_NETWORK,
        REJECTED_NO_NETWORK,
        ADMIN_NOT_ALLOWED,
        REJECTED_OTHERS
    }
}
