/*
 * Realm record for one queued task, holding its id, request payload, retry budget, priority, flags
 * and state. The builder constructor fills most fields from the TaskType chosen on the builder. It
 * prefixes the id with the builder's identifier, and TasksFactory parses the first four characters
 * of that id back into a type.
 */
package com.lannovel.service.business.taskexecutor.model;

import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.taskexecutor.TaskBuilder;
import com.lannovel.service.business.utility.Utils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/***
 * This object will be persisted in db for offline
 */

public class Task extends RealmObject {

    /**
     * The builder constructor starts each task in STATE_STOPPED; setState moves it between the two
     * values.
     */
    public static final int STATE_STOPPED = 0;
    public static final int STATE_EXECUTING = 1;

    /**
     * The random UUID suffix keeps ids distinct between tasks with the same identifier, so this
     * primary key does not collide.
     */
    @PrimaryKey
    private String id;
    private int retryCount;
    private int priority;
    private String request;
    private long needId;
    private String smeId;
    private boolean isOfflineSupported;
    private boolean isAdminSupported;
    private int state;
    private long expiryTime;
    private long timestamp;
    private int typeOfTask;
    /**
     * True when Utils.isInternetConnected reported no connection at the moment the task was built;
     * the field is never updated afterwards.
     */
    private boolean isNetowrkOfflineWhenCreated;


    public boolean isNetowrkOfflineWhenCreated() {
        return isNetowrkOfflineWhenCreated;
    }

    /**
     * Realm needs a public no-argument constructor for RealmObject subclasses. Fields then keep
     * Java defaults: id is null and state is 0, which is STATE_STOPPED.
     */
    public Task() {
    }

    public Task(TaskBuilder builder) {

        // Example: the identifier "2002" gives "2002-" followed by a 36-character UUID, and
        // TasksFactory reads 2002 from it.
        this.id = builder.getTaskIdentifier() + "-" + UUID.randomUUID().toString();
        this.needId = builder.getNeedId();
        this.smeId = builder.getSmeId();
        this.typeOfTask = builder.getTypeOfTask().getTypeValue();
        this.retryCount = builder.getTypeOfTask().getRetrylimit();
        this.priority = builder.getTypeOfTask().getPriority();
        this.isOfflineSupported = builder.getTypeOfTask().isOfflineSupported();
        this.request = builder.getRequest();
        // expiryTime is not assigned here and stays 0.
        this.timestamp = System.currentTimeMillis();
        this.isNetowrkOfflineWhenCreated = !Utils.isInternetConnected(SmeApplication.getInstance());
        this.isAdminSupported = builder.getTypeOfTask().isAdminSupported();
        this.setState(STATE_STOPPED);
    }

    public long getNeedId() {
        return needId;
    }

    public String getSmeId() {
        return smeId;
    }

    public int getTypeOfTask() {
        return typeOfTask;
    }

    public String getRequest() {
        return request;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * No floor is applied, so repeated calls take 3 to 2, 1, 0 and then -1. Deciding when retries
     * are used up is left to the caller.
     */
    public void decrementRetryCount() {
        this.retryCount = this.retryCount - 1;
    }

    public String getId() {
        return id;
    }

    public boolean isOfflineSupported() {
        return isOfflineSupported;
    }

    public boolean isAdminSupported() {
        return isAdminSupported;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
