/*
 * Reacts to connectivity broadcasts. When the device is online, it reads every stored Task id from
 * Realm on a pool thread and starts TaskExecutorService once per id. When offline, it only posts a
 * NetworkStatusEvent(false) on the event bus. The Realm instance is opened and closed inside
 * doInBackground, so only plain string ids reach the main thread in onPostExecute.
 */
package com.lannovel.service.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.lannovel.service.business.events.NetworkStatusEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.taskexecutor.TaskExecutorService;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private final String TAG = NetworkChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.LOGD(TAG, "Network Change receiver broadcast called");
        if (Utils.isInternetConnected(context)) {
            LogUtils.LOGD(TAG, "Network Connected");
            TaskFetcher taskFetcher = new TaskFetcher(context);
            // THREAD_POOL_EXECUTOR lets this fetch run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            taskFetcher.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            LogUtils.LOGD(TAG, "Network Disconnected");
            SMEEventBus.post(new NetworkStatusEvent(false));
        }
    }

    //fetching the list of tasks needs to be executed
    class TaskFetcher extends AsyncTask<Void, Void, ArrayList<String>> {
        private Context mContext;

        public TaskFetcher(Context context) {
            this.mContext = context;
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            Realm realm = RealmDbHandler.getRealmInstance(mContext);

            //check for any pending task to be executed, if any startService to perform operations.
            RealmResults<Task> taskResult = realm.where(Task.class).findAll();
            // Ids are copied into plain strings because Realm results belong to the thread and
            // instance that produced them and cannot be read after closeRealm.
            ArrayList<String> taskIdList = new ArrayList<>();
            for (Task task : taskResult) {
                taskIdList.add(task.getId());
            }

            RealmDbHandler.closeRealm(realm);
            return taskIdList;
        }

        @Override
        protected void onPostExecute(ArrayList<String> taskIdList) {
            super.onPostExecute(taskIdList);
            //starting execute task service to perform pending tasks
            if (taskIdList != null && taskIdList.size() > 0) {
                for (String id : taskIdList) {
                    TaskExecutorService.startActionExecuteTask(mContext, id);
                }
            }
        }
    }

}
