/*
 * Base for tasks that run directly from a Task object they are given. It does no Realm lookup,
 * state change or latch handling of its own; execute stores the latch and calls executeOnline on
 * the caller's thread.
 */
package com.lannovel.service.business.taskexecutor;

import android.content.Context;

import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.taskexecutor.model.Task;

import io.realm.Realm;

import java.util.concurrent.CountDownLatch;

public abstract class BaseOnlineTask implements ITaskExecutor {
    private final String TAG = BaseOnlineTask.class.getSimpleName();
    protected Context context;
    protected Task task;
    protected CountDownLatch latch;

    public BaseOnlineTask(Context context, Task task) {
        this.context = context;
        this.task = task;
    }

    protected Realm getRealm() {
        return RealmDbHandler.getRealmInstance(context);
    }

    protected abstract void executeOnline(CountDownLatch latch);

    protected Task getTaskObject() {
        return task;
    }

    @Override
    public void execute(CountDownLatch latch) {
        // The latch is stored first so a subclass can count it down from its own callbacks; this
        // base never counts it down.
        this.latch = latch;
        executeOnline(latch);
        executeFinished(latch);
    }

    /**
     * Called after executeOnline; currently does nothing.
     */
    private void executeFinished(CountDownLatch latch) {

    }


    protected void onTaskFinish(boolean isSuccess, int failureType) {
    }
}
