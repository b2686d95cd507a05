/*
 * Runs stored tasks on one background HandlerThread, in the manner of IntentService. onCreate
 * builds the thread, looper and handler that onStart and onDestroy depend on, so onStart only
 * works after onCreate has run. Each start request posts one message. The handler does not use the
 * intent that message carries; it loads every Task row from Realm, calls onHandleIntent once per
 * row with a new intent holding that row's id, then stops itself with the request's start id.
 */
package com.lannovel.service.business.taskexecutor;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.LogUtils;

import io.realm.Realm;
import io.realm.RealmResults;

public abstract class BaseExecutorService extends Service {
    private final String TAG = BaseExecutorService.class.getSimpleName();
    private volatile Looper mServiceLooper;
    private volatile ServiceHandler mServiceHandler;
    private String mName;
    private boolean mRedelivery;

    protected static final String ACTION_EXECUTE_TASK = "com.lannovel.service.business.taskexecutor.action.execute_task";
    protected static final String EXTRA_TASK_ID = "com.lannovel.service.business.taskexecutor.extra.task_id";


    /**
     * @param name Used to name the worker thread.
     */
    public BaseExecutorService(String name) {
        super();
        mName = name;
    }

    /**
     * Sets intent redelivery preferences.
     */
    public void setIntentRedelivery(boolean enabled) {
        mRedelivery = enabled;
    }

    @Override
    public void onCreate() {
        // A dedicated thread keeps the Realm query and the onHandleIntent calls off the main
        // thread.
        HandlerThread thread = new HandlerThread("IntentService[" + mName + "]");
        thread.start();

        // getLooper waits until the started thread has prepared its looper, so the handler is
        // never built on a null looper.
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Message msg = mServiceHandler.obtainMessage();
        // The start id travels with the message so that stopSelf can later name this exact
        // request.
        msg.arg1 = startId;
        msg.obj = intent;
        mServiceHandler.sendMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Quitting the looper ends the worker thread, and any messages still queued are dropped.
        mServiceLooper.quit();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Invoked on the worker thread once for every stored task, with an intent
     * carrying the task id.
     */
    protected abstract void onHandleIntent(Intent intent);

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            Realm realm = RealmDbHandler.getRealmInstance(getApplicationContext());
            // Every Task row is loaded, whatever its state.
            RealmResults<Task> results = realm.where(Task.class).findAll();
            LogUtils.LOGD(TAG, "handle message for tasks size  =" + results.size());
            for (Task task : results) {

                LogUtils.LOGD(TAG, "handle message for tasks id  =" + task.getNeedId());
                Intent intent = new Intent();
                intent.setAction(ACTION_EXECUTE_TASK);
                intent.putExtra(EXTRA_TASK_ID, task.getId());
                onHandleIntent(intent);
            }
            LogUtils.LOGD(TAG, "handle message for tasks finished");
            RealmDbHandler.closeRealm(realm);
            // stopSelf with a start id stops the service only if no newer start request has
            // arrived since this one.
            stopSelf(msg.arg1);
        }
    }
}
