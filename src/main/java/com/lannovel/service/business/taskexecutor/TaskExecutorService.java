/*
 * IntentService that runs one stored task per start request. startActionExecuteTask puts the task
 * id in an intent. onHandleIntent then runs on IntentService's worker thread, builds the executor
 * for that id and runs it with a null latch.
 */
package com.lannovel.service.business.taskexecutor;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.lannovel.service.business.utility.LogUtils;

public class TaskExecutorService extends IntentService {
    public static final String TAG = "TaskExecutorService";

    /**
     * These hold the same values as BaseExecutorService's constants, so intents built by either
     * class carry matching action and extra keys.
     */
    protected static final String ACTION_EXECUTE_TASK = "com.lannovel.service.business.taskexecutor.action.execute_task";
    protected static final String EXTRA_TASK_ID = "com.lannovel.service.business.taskexecutor.extra.task_id";

    public TaskExecutorService() {
        // The name labels the worker thread.
        super("TaskExecutorService");
    }


    public static void startActionExecuteTask(Context context, String taskId) {
        LogUtils.LOGD(TAG, "startActionExecuteTask");
        Intent intent = new Intent(context, TaskExecutorService.class);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        intent.setAction(ACTION_EXECUTE_TASK);
        // IntentService queues these intents, handles them one at a time and stops itself when the
        // queue is empty.
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.LOGD(TAG, "onHandleIntent start");
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_EXECUTE_TASK.equals(action)) {
                String taskId = intent.getStringExtra(EXTRA_TASK_ID);
                LogUtils.LOGD(TAG, "onHandleIntent task for taskid =" + taskId);
                if (taskId == null) {
                    LogUtils.LOGE(TAG, "onHandleIntent not a valid task id");
                    return;
                }
                ITaskExecutor taskExecutor = TasksFactory.getTask(getApplicationContext(), taskId);
                if (taskExecutor == null) {
                    LogUtils.LOGE(TAG, "onHandleIntent not a valid task ");
                    return;
                } else {
                    taskExecutor.execute(null);
                }

            } else {
                // Any other action throws on the worker thread.
                throw new IllegalArgumentException("The Action is not supported");
            }
        }
        LogUtils.LOGD(TAG, "onHandleIntent finished");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.LOGD(TAG, "onDestroy");

    }
}
