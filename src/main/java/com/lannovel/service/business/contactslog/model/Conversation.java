/*
 * Holds one call or SMS event: its time, the provider row id from whichever log it came from, a
 * status code matching an AppConfig.Conversation value, a title and a duration. It also serves as
 * a Comparator that orders items newest first.
 */
package com.lannovel.service.business.contactslog.model;

import com.lannovel.service.business.AppConfig;

import java.util.Comparator;

public class Conversation implements Comparator<Conversation> {

    private long timestamp;
    private int callLogId;
    private int smsLogId;
    private int status;
    private String title;
    private long duration;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCallLogId() {
        return callLogId;
    }

    public void setCallLogId(int callLogId) {
        this.callLogId = callLogId;
    }

    public int getSmsLogId() {
        return smsLogId;
    }

    public void setSmsLogId(int smsLogId) {
        this.smsLogId = smsLogId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return " Status : " + status;
    }

    /**
     * Scans the enum for the constant whose getValue equals status, and returns null when none
     * matches.
     */
    public AppConfig.Conversation getConversationStatus() {
        if (AppConfig.Conversation.values() != null && AppConfig.Conversation.values().length > 0) {
            for (AppConfig.Conversation value : AppConfig.Conversation.values()) {
                if (status == value.getValue())
                    return value;
            }
        }
        return null;
    }

    @Override
    public int compare(Conversation o1, Conversation o2) {
        // Subtracting o1 from o2 puts the later timestamp first: o1 at 2000 and o2 at 1000 give
        // -1000, so o1 sorts before o2. The fields of this instance are not used.
        long value = o2.timestamp - o1.timestamp;
        if (value < 0) {
            return -1;
        } else if (value > 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
