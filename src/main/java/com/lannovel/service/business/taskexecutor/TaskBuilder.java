/*
 * Fluent builder that collects a request string, task type, needId and smeId; build hands the
 * builder itself to Task's constructor.
 */
package com.lannovel.service.business.taskexecutor;

import com.lannovel.service.business.taskexecutor.model.Task;

/**
 * Builder class to create a task
 */
public class TaskBuilder {

    private String request;
    private TasksFactory.TaskType taskType;
    /**
     * Set only inside taskType, from the type's value.
     */
    private int taskIdentifier;
    private long needId;
    private String smeId;

    public TaskBuilder() {
    }

    public TasksFactory.TaskType getTypeOfTask() {
        return taskType;
    }

    public long getNeedId() {
        return needId;
    }

    public String getSmeId() {
        return smeId;
    }

    public String getRequest() {
        return request;
    }

    private int priority;

    public TaskBuilder needId(long needId) {
        this.needId = needId;
        return this;
    }

    public TaskBuilder smeId(String id) {
        this.smeId = id;
        return this;
    }

    public TaskBuilder taskType(TasksFactory.TaskType taskType) {
        this.taskType = taskType;
        // Passing a null type throws a NullPointerException here.
        this.taskIdentifier = taskType.getTypeValue();
        return this;
    }

    public TaskBuilder request(String request) {
        // A null request is ignored, so any earlier value is kept.
        if (request != null) {
            this.request = request.toString();
        }
        return this;
    }

    public int getTaskIdentifier() {
        return taskIdentifier;
    }

    public Task build() {
        return new Task(this);
    }
}
