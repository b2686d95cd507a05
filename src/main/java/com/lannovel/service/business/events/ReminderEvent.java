package com.lannovel.service.business.events;

/**
 * Posted by AddReminderOfflineTask when a follow-up reminder is saved (or fails).
 */
public class ReminderEvent {

    private boolean success;

    private long followupTime;

    private String apiVersion;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getFollowupTime() {
        return followupTime;
    }

    public void setFollowupTime(long followupTime) {
        this.followupTime = followupTime;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
