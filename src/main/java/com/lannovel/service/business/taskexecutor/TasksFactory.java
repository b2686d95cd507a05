/*
 * Maps a task id to the executor that runs it. It reads the first four characters of the id as an
 * integer and compares that number with the type values in the TaskType enum. TaskType also holds
 * each type's retry limit, priority and offline and admin flags, which the Task constructor copies
 * into the stored record. The overload taking a Task resolves only the 1000-range values. The
 * overload taking a String resolves only the 2000-range values, and it deletes the stored task
 * from the database when no value matches.
 */
package com.lannovel.service.business.taskexecutor;

import android.content.Context;

import com.lannovel.service.business.realm.database.RealmDbHelper;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.taskexecutor.tasks.AddNotesForLeadOfflineTask;
import com.lannovel.service.business.taskexecutor.tasks.AddReminderOfflineTask;
import com.lannovel.service.business.taskexecutor.tasks.FilterLeadsOnlineTask;
import com.lannovel.service.business.taskexecutor.tasks.GcmRegistrationOfflineTask;
import com.lannovel.service.business.taskexecutor.tasks.GetInitialConfigOfflineTask;
import com.lannovel.service.business.taskexecutor.tasks.GetLeadByIDOnlineTask;
import com.lannovel.service.business.taskexecutor.tasks.GetLeadsOnlineTask;
import com.lannovel.service.business.taskexecutor.tasks.GetPendingNotiOnlineTask;
import com.lannovel.service.business.taskexecutor.tasks.GetSMEProfileOfflineTask;
import com.lannovel.service.business.taskexecutor.tasks.HistoryRecorderOfflineTask;
import com.lannovel.service.business.taskexecutor.tasks.LeadStatusUpdateTask;
import com.lannovel.service.business.taskexecutor.tasks.LogOutOnlineTask;
import com.lannovel.service.business.taskexecutor.tasks.NotiAckOfflineTask;
import com.lannovel.service.business.taskexecutor.tasks.RequestContactForLeadOfflineTask;
import com.lannovel.service.business.taskexecutor.tasks.SMEDetailsOnlineTask;
import com.lannovel.service.business.taskexecutor.tasks.SMEProfileV2OfflineTask;
import com.lannovel.service.business.taskexecutor.tasks.ShareQuotesOfflineTask;
import com.lannovel.service.business.taskexecutor.tasks.SyncLeadsOfflineTask;
import com.lannovel.service.business.utility.LogUtils;

/**
 * Creates task executors from task ids. The first four digits of a task id give its
 * type: 1000-range types run online, 2000-range types run offline.
 */

public class TasksFactory {

    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private static final String TAG = TasksFactory.class.getSimpleName();
    /**
     * These four named booleans let each TaskType row below read as words; they fill the last two
     * constructor arguments.
     */
    private static final boolean OFFLINE_SUPPORTED = true;
    private static final boolean OFFLINE_NOT_SUPPORTED = false;
    private static final boolean ADMIN_SUPPORTED = true;
    private static final boolean ADMIN_NOT_SUPPORTED = false;
    /**
     * Every current type uses this limit of 3; Task copies it into retryCount, and
     * decrementRetryCount counts it down.
     */
    private static final int DEFAULT_RETRY_COUNT = 3;
    private static final int PRIORITY_HIGH = 1;
    /**
     * Both priority constants equal 1, and every TaskType row uses PRIORITY_LOW, so all types
     * currently carry priority 1.
     */
    private static final int PRIORITY_LOW = 1;


    /**
     * Each constant's typeValue is the number that getTask matches against the id prefix. Values
     * must therefore be distinct and exactly four digits long. A new constant also needs a branch
     * in the matching getTask overload; otherwise the Task overload returns null and the String
     * overload deletes the task.
     */
    public enum TaskType {
        //Online Execution
        GET_LEADS(1000, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_NOT_SUPPORTED, ADMIN_SUPPORTED),
        GET_LEAD_BY_ID(1001, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_NOT_SUPPORTED, ADMIN_SUPPORTED),
        LEADS_FILTER(1002, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_NOT_SUPPORTED, ADMIN_SUPPORTED),
        GET_PENDING_NOTIFICATIONS(1003, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_NOT_SUPPORTED, ADMIN_SUPPORTED),
        LEADS_SYNC_TASK(1004, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_NOT_SUPPORTED, ADMIN_SUPPORTED),
        LOGOUT_TASK(1005, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_NOT_SUPPORTED, ADMIN_NOT_SUPPORTED),
        SME_DETAILS(1006, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_NOT_SUPPORTED, ADMIN_SUPPORTED),

        //Offline Execution
        NOTI_ACK(2000, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_SUPPORTED, ADMIN_NOT_SUPPORTED),
        REQUEST_CONTACT(2001, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_SUPPORTED, ADMIN_NOT_SUPPORTED),
        ADD_NOTES(2002, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_SUPPORTED, ADMIN_NOT_SUPPORTED),
        GET_INITIAL_CONFIG_DATA(2003, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_SUPPORTED, ADMIN_SUPPORTED),
        GCM_REGISTRATION(2004, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_SUPPORTED, ADMIN_NOT_SUPPORTED),
        PROFILE_DETAILS(2005, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_SUPPORTED, ADMIN_SUPPORTED),
        SHARE_QUOTE(2006, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_SUPPORTED, ADMIN_NOT_SUPPORTED),
        ADD_REMINDER(2007, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_SUPPORTED, ADMIN_NOT_SUPPORTED),
        UPDATE_STATUS(2008, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_SUPPORTED, ADMIN_NOT_SUPPORTED),
        HISTORY_RECORDER(2009, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_SUPPORTED, ADMIN_NOT_SUPPORTED),
        PROFILE_DETAILS_V2(2010, DEFAULT_RETRY_COUNT, PRIORITY_LOW, OFFLINE_SUPPORTED, ADMIN_SUPPORTED);

        private int typeValue;
        private int retrylimit;
        private int priority;
        private boolean isOfflineSupported;
        private boolean isAdminSupported;

        /**
         * Argument order is type value, retry limit, priority, offline flag, admin flag; the rows
         * above depend on this order.
         */
        TaskType(int typeValue, int retrylimit, int priority, boolean isOfflineSupported, boolean isAdminSupported) {
            this.typeValue = typeValue;
            this.retrylimit = retrylimit;
            this.priority = priority;
            this.isOfflineSupported = isOfflineSupported;
            this.isAdminSupported = isAdminSupported;
        }

        public int getTypeValue() {
            return typeValue;
        }

        public int getRetrylimit() {
            return retrylimit;
        }

        public int getPriority() {
            return priority;
        }

        public boolean isOfflineSupported() {
            return isOfflineSupported;
        }

        public boolean isAdminSupported() {
            return isAdminSupported;
        }

    }


    /**
     * Returns null for a null task, a null id or an id shorter than four characters. Otherwise
     * Integer.parseInt throws NumberFormatException if the first four characters do not form an
     * integer. Only values 1000 to 1006 are matched here.
     */
    public static ITaskExecutor getTask(Context context, Task task) {
        if (task == null || task.getId() == null || task.getId().length() < 4) {
            return null;
        }
        // Example: the id "1002-" followed by a UUID gives the substring "1002", which parses to
        // 1002 and matches LEADS_FILTER, so a FilterLeadsOnlineTask is returned.
        int typeOfTask = Integer.parseInt(task.getId().substring(0, 4));

        // The branches can be in any order because each type value is distinct; the first equal
        // value wins.
        if (TaskType.GET_LEADS.getTypeValue() == typeOfTask) {
            return new GetLeadsOnlineTask(context, task);
        } else if (TaskType.GET_LEAD_BY_ID.getTypeValue() == typeOfTask) {
            return new GetLeadByIDOnlineTask(context, task);
        } else if (TaskType.LEADS_FILTER.getTypeValue() == typeOfTask) {
            return new FilterLeadsOnlineTask(context, task);
        } else if (TaskType.GET_PENDING_NOTIFICATIONS.getTypeValue() == typeOfTask) {
            return new GetPendingNotiOnlineTask(context, task);
        } else if (TaskType.LEADS_SYNC_TASK.getTypeValue() == typeOfTask) {
            return new SyncLeadsOfflineTask(context, task);
        } else if (TaskType.LOGOUT_TASK.getTypeValue() == typeOfTask) {
            return new LogOutOnlineTask(context, task);
        } else if (TaskType.SME_DETAILS.getTypeValue() == typeOfTask) {
            return new SMEDetailsOnlineTask(context, task);
        }

        // An unmatched type, such as a 2000-range id passed here, returns null and leaves the
        // database unchanged, unlike the String overload.
        return null;
    }

    /***
     * This method return offline executable tasks only.
     */
    public static ITaskExecutor getTask(Context context, String taskId) {

        // A null or too-short id is only logged and returns null; the task is not deleted in this
        // case.
        if (taskId == null || taskId.length() < 4) {
            LogUtils.LOGE(TAG, "getTask: task id is not valid");
            return null;
        }

        // Example: "2007-" followed by a UUID parses to 2007, matches ADD_REMINDER and returns an
        // AddReminderOfflineTask. These executors receive only the id string, not a Task object.
        int typeOfTask = Integer.parseInt(taskId.substring(0, 4));
        LogUtils.LOGD(TAG, "getTask taskid = " + taskId + "tasktype = " + typeOfTask);

        if (TaskType.NOTI_ACK.getTypeValue() == typeOfTask) {
            return new NotiAckOfflineTask(context, taskId);

        } else if (TaskType.REQUEST_CONTACT.getTypeValue() == typeOfTask) {
            return new RequestContactForLeadOfflineTask(context, taskId);
        } else if (TaskType.ADD_NOTES.getTypeValue() == typeOfTask) {
            return new AddNotesForLeadOfflineTask(context, taskId);
        } else if (TaskType.GET_INITIAL_CONFIG_DATA.getTypeValue() == typeOfTask) {
            return new GetInitialConfigOfflineTask(context, taskId);
        } else if (TaskType.GCM_REGISTRATION.getTypeValue() == typeOfTask) {
            return new GcmRegistrationOfflineTask(context, taskId);
        } else if (TaskType.PROFILE_DETAILS.getTypeValue() == typeOfTask) {
            return new GetSMEProfileOfflineTask(context, taskId);
        } else if (TaskType.SHARE_QUOTE.getTypeValue() == typeOfTask) {
            return new ShareQuotesOfflineTask(context, taskId);
        } else if (TaskType.ADD_REMINDER.getTypeValue() == typeOfTask) {
            return new AddReminderOfflineTask(context, taskId);
        } else if (TaskType.UPDATE_STATUS.getTypeValue() == typeOfTask) {
            return new LeadStatusUpdateTask(context, taskId);
        } else if (TaskType.HISTORY_RECORDER.getTypeValue() == typeOfTask) {
            return new HistoryRecorderOfflineTask(context, taskId);
        }else if(TaskType.PROFILE_DETAILS_V2.getTypeValue() == typeOfTask){
            return new SMEProfileV2OfflineTask(context, taskId);
        }

        //if action is not registered with taskfactory , then delete from db
        LogUtils.LOGE(TAG, " ***** error task not found so deleting from db");
        // The task is removed for good whenever its prefix has no branch here, including a
        // 1000-range id. The caller gets null whether or not the deletion happens.
        RealmDbHelper.deleteTask(context, taskId);
        return null;
    }

}
