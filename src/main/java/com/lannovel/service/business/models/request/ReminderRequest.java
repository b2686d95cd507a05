/*
 * Holds two long values, a follow-up time and its update time, both 0 until set; the class checks
 * neither unit nor range.
 */
package com.lannovel.service.business.models.request;

public class ReminderRequest{

    private long followupTime;

    private long followupUpdateTime;

    public long getFollowupTime() {
        return followupTime;
    }

    public void setFollowupTime(long followupTime) {
        this.followupTime = followupTime;
    }

    public long getFollowupUpdateTime() {
        return followupUpdateTime;
    }

    public void setFollowupUpdateTime(long followupUpdateTime) {
        this.followupUpdateTime = followupUpdateTime;
    }
}
