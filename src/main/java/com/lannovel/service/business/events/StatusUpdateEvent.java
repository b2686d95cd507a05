package com.lannovel.service.business.events;

/**
 * Posted by LeadStatusUpdateTask when the status of a lead is updated on the server (or fails).
 */
public class StatusUpdateEvent {

    private boolean success;

    private long needId;

    private String status;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getNeedId() {
        return needId;
    }

    public void setNeedId(long needId) {
        this.needId = needId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
