/*
 * WorkManager worker that drains the stored task queue. It runs every Task row through an executor
 * built from the row's id, with all of them sharing one latch, and blocks until each has counted
 * down before reporting success.
 */
package com.lannovel.service.business.taskexecutor;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.LogUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.concurrent.CountDownLatch;

public class TaskExecutionWorker extends Worker {
    private static final String TAG = "TaskExecutionWorker";
    private Context context;

    public TaskExecutionWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtils.LOGD(TAG, "doWork");
        Realm realm = RealmDbHandler.getRealmInstance(context);
        RealmResults<Task> results = realm.where(Task.class).findAll();
        // The latch holds one count per row. With 3 rows, await returns only after three
        // countdowns, one for each task or skipped id.
        CountDownLatch latch = new CountDownLatch(results.size());
        for (Task task : results) {
            LogUtils.LOGD(TAG, "doWork -  task id =" + task.getId());

            ITaskExecutor taskExecutor = TasksFactory.getTask(getApplicationContext(), task.getId());
            if (taskExecutor != null) {
                LogUtils.LOGD(TAG, "doWork task execute ");
                taskExecutor.execute(latch);
            } else {
                LogUtils.LOGD(TAG, "doWork task null ");
                // Counting down for an id that yields no executor keeps await from blocking
                // forever.
                latch.countDown();
            }
        }
        RealmDbHandler.closeRealm(realm);
        try {
            latch.await();
        } catch (InterruptedException e) {
            LogUtils.LOGE(TAG, "doWork interrupted ");
            e.printStackTrace();
        }

        LogUtils.LOGD(TAG, "doWork task complete ");
        // Success is returned even after an interrupt or failed tasks; the outcomes are kept in
        // the Task rows.
        return Result.success();
    }
}
