/*
 * Realm-persisted detail referenced from a History entry. It holds a call duration, a follow-up
 * time, a quote amount and two free-text strings, all read and written through plain accessors.
 */
package com.lannovel.service.business.models.realm;

import io.realm.RealmObject;

public class HistoryMetaData extends RealmObject {

    private long callDuration;
    private long followupTime;
    /**
     * The quote amount is stored as a long, so it has no fractional part. Primitive fields stay 0
     * when never set.
     */
    private long quoteAmount;

    private String smeNote;
    private String quoteDesc;

    public HistoryMetaData() {
    }

    public long getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(long callDuration) {
        this.callDuration = callDuration;
    }

    public long getFollowupTime() {
        return followupTime;
    }

    public void setFollowupTime(long followupTime) {
        this.followupTime = followupTime;
    }

    public long getQuoteAmount() {
        return quoteAmount;
    }

    public void setQuoteAmount(long quoteAmount) {
        this.quoteAmount = quoteAmount;
    }

    public String getSmeNote() {
        return smeNote;
    }

    public void setSmeNote(String smeNote) {
        this.smeNote = smeNote;
    }

    public String getQuoteDesc() {
        return quoteDesc;
    }

    public void setQuoteDesc(String quoteDesc) {
        this.quoteDesc = quoteDesc;
    }
}
