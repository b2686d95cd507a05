/*
 * Base for tasks that are queued as Task rows in Realm and run by id. execute looks up the row and
 * skips it when it is missing or already running; otherwise it marks the row as running, copies
 * its fields and calls the subclass's executeOffline. The subclass then reports through
 * onTaskFinish. On success that deletes the row, on a network failure it resets the row, and on
 * other failures it spends a retry and runs again. The latch given to execute is kept, so
 * whichever path ends a run either counts it down or hands it to the next run; a null latch is
 * allowed throughout.
 */
package com.lannovel.service.business.taskexecutor;

import android.content.Context;
import android.support.annotation.CallSuper;

import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.realm.database.RealmDbHelper;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

import io.realm.Realm;

import java.util.concurrent.CountDownLatch;

public abstract class BaseOfflineTask implements ITaskExecutor {
    private final String TAG = BaseOfflineTask.class.getSimpleName();
    protected Context context;
    protected String taskId;
    protected Realm realm;
    private Task task;
    protected CountDownLatch latch;
    private boolean isFromOfflineQueue;
    private long needId;
    private String smeId;

    public BaseOfflineTask(Context context, String taskId) {
        this.context = context;
        this.taskId = taskId;
    }

    protected Realm getRealm() {
        return RealmDbHandler.getRealmInstance(context);
    }

    protected abstract void executeOffline(CountDownLatch latch);

    @Override
    public void execute(CountDownLatch latch) {
        LogUtils.LOGD(TAG, "execute");
        try {
            realm = RealmDbHandler.getRealmInstance(context);
            task = realm.where(Task.class).equalTo("id", taskId).findFirst();
            // state 1 marks a task that is already executing
            if (task == null || task.getState() == 1) {
                if (task != null) {
                    LogUtils.LOGE(TAG, "execute task id =" + task.getId() + " already executing***************");
                }
                if (latch != null) {
                    latch.countDown();
                }
            } else {
                // The row's values are copied into fields because the Realm they come from is
                // closed when execute returns.
                isFromOfflineQueue = task.isNetowrkOfflineWhenCreated();
                needId = task.getNeedId();
                smeId = task.getSmeId();
                // State 1 is committed before executeOffline runs, so a second execute for the
                // same id takes the skip branch above.
                realm.beginTransaction();
                LogUtils.LOGD(TAG, "execute task id =" + task.getId() + "status =" + task.getState());
                task.setState(1);
                realm.commitTransaction();

                // The latch is kept so that onTaskFinish can count down this same latch once the
                // work completes.
                this.latch = latch;
                executeOffline(latch);
            }
        } catch (Exception e) {
            // Any failure still counts the latch down, so a caller waiting on it is not blocked.
            e.printStackTrace();
            LogUtils.LOGE(TAG, " should not come here ***");
            if (latch != null) {
                latch.countDown();
            }
        }
        executeFinish();
    }

    private void executeFinish() {
        if (realm != null) {
            RealmDbHandler.closeRealm(realm);
        }
    }

    protected Task getTaskObject() {
        return task;
    }

    public long getNeedId() {
        return needId;
    }

    public String getSmeId() {
        return smeId;
    }

    public void setNeedId(long needId) {
        this.needId = needId;
    }

    /**
     * Overrides must call super, which removes the task row by id.
     */
    @CallSuper
    protected void deleteObjectFromRealm(boolean isSuccess) {
        RealmDbHelper.deleteTask(context, taskId);
    }

    private void countDownLatch() {
        if (latch != null) {
            LogUtils.LOGD(TAG, "count down latch");
            latch.countDown();
        }
    }

    protected void onTaskFinish(boolean isSuccess, int failureType) {
        LogUtils.LOGD(TAG, "onTaskFinish success =" + isSuccess);
        // A fresh Realm is opened here because the one from execute may already be closed when
        // this runs.
        Realm realm = RealmDbHandler.getRealmInstance(context);
        Task taskObj = realm.where(Task.class).equalTo("id", taskId).findFirst();
        if (taskObj == null) {
            // nothing to do when the task no longer exists
        } else if (isSuccess) {
            deleteObjectFromRealm(isSuccess);
        } else {
            // failure type 1 is a network failure
            if (failureType == 1) {
                LogUtils.LOGD(TAG, "onTaskFinish network failure dont do anything. Just count down latch");
                realm.beginTransaction();
                // The task goes back to state 0 without spending a retry, so the next queue run
                // picks it up again.
                taskObj.setState(0);
                realm.commitTransaction();
            } else {
                // While online, each non-network failure with retries left spends one retry and
                // runs the task again. For example, a count of 2 allows up to three runs: the
                // count goes from 2 to 1, then to 0, and the third failure deletes the row.
                if (taskObj.getRetryCount() > 0) {

                    LogUtils.LOGD(TAG, "onTaskFinish success = false retry count =" + taskObj.getRetryCount());
                    realm.beginTransaction();
                    taskObj.decrementRetryCount();
                    taskObj.setState(0);
                    realm.commitTransaction();
                    LogUtils.LOGD(TAG, "onTaskFinish api failed reExecuting with retry count =" + taskObj.getRetryCount());
                    if(Utils.isInternetConnected(context)) {
                        // The re-run sets state 1 again and is given the same latch. The early
                        // return skips the countdown below, because the re-run is now responsible
                        // for the latch.
                        execute(latch);
                        RealmDbHandler.closeRealm(realm);
                        return;
                    } else {
                        // Without a network, the row stays at state 0 with its lowered count, and
                        // the latch is still counted down below.
                        LogUtils.LOGD(TAG, "onTaskFinish api failed. Network not there. Once network connected will reExecuting with retry count =" + taskObj.getRetryCount());
                    }
                } else {
                    LogUtils.LOGE(TAG, "onTaskFinish success = false retry limit exceeded.So deleting the task");
                    deleteObjectFromRealm(isSuccess);
                }
            }
        }
        countDownLatch();
        RealmDbHandler.closeRealm(realm);
    }

    protected boolean isFromOfflineQueue() {
        return isFromOfflineQueue;
    }

    /**
     * Success events are tagged offline or online according to whether the network was offline
     * when the task was created; failure events carry no such tag.
     */
    protected void updateTaskStatusEventGA(String category, String action, String label, boolean success) {
        if (success) {
            GATracker.trackEventGA(category, action, label, GATracker.ACTION_TYPE.SUCCESS, isFromOfflineQueue() ? GATracker.ACTION_TYPE.OFFLINE : GATracker.ACTION_TYPE.ONLINE);
        } else {
            GATracker.trackEventGA(category, action, label, GATracker.ACTION_TYPE.FAILURE);
        }
    }
}
