/*
 * Describes one status action with its details, the previous action, an implicit flag, optional
 * MetaDeta values and a timestamp in seconds. The timestamp is set when the object is built.
 * Because it has no setter, only the long constructor can replace it.
 */
package com.lannovel.service.business.models.request;

public class StatusUpdateRequest {

    private String action;

    private String actionDetails;

    private String previousAction;

    private boolean isStatusImplicit;

    private MetaDeta metaData;

    private long actionTimeStamp;

    private String smeidForLeads;

    {
        // Runs before either constructor body, so the no-arg constructor keeps this value and the
        // long constructor overwrites it. Integer division truncates milliseconds to whole
        // seconds: 1,700,000,000,999 ms gives 1,700,000,000.
        actionTimeStamp = System.currentTimeMillis() / 1000;
    }

    public StatusUpdateRequest(){

    }

    public StatusUpdateRequest(long date){
        // Stores the value as given with no conversion, so passing milliseconds here would store
        // milliseconds.
        this.actionTimeStamp = date;
    }

    /**
     * A nested static holder for a follow-up time and a call duration, both 0 until set.
     */
    public static class MetaDeta {

        private long followupTime;
        private long callDuration;


        public long getFollowupTime() {
            return followupTime;
        }

        public void setFollowupTime(long followupTime) {
            this.followupTime = followupTime;
        }

        public long getCallDuration() {
            return callDuration;
        }

        public void setCallDuration(long callDuration) {
            this.callDuration = callDuration;
        }
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionDetails() {
        return actionDetails;
    }

    public void setActionDetails(String actionDetails) {
        this.actionDetails = actionDetails;
    }

    public String getPreviousAction() {
        return previousAction;
    }

    public void setPreviousAction(String previousAction) {
        this.previousAction = previousAction;
    }

    public boolean getIsStatusImplicit() {
        return isStatusImplicit;
    }

    public void setIsStatusImplicit(boolean statusImplicit) {
        isStatusImplicit = statusImplicit;
    }

    public MetaDeta getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaDeta metaData) {
        this.metaData = metaData;
    }

    public long getActionTimeStamp() {
        return actionTimeStamp;
    }

    public String getSmeidForLeads() {
        return smeidForLeads;
    }

    public void setSmeidForLeads(String smeidForLeads) {
        this.smeidForLeads = smeidForLeads;
    }
}
