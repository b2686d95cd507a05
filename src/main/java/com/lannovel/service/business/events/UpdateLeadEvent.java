/*
 * Reports whether an update to the lead with this need id succeeded; both fields default to zero
 * and false until set.
 */
package com.lannovel.service.business.events;

public class UpdateLeadEvent {
    private long mNeedId;
    private boolean success;

    public long getNeedId() {
        return mNeedId;
    }

    public void setNeedId(long mNeedId) {
        this.mNeedId = mNeedId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
