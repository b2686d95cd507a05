/*
 * Reports the result of a lead sync: the status types requested, the need id the sync started
 * from, the fetch type, and a result code.
 */
package com.lannovel.service.business.events;

import java.util.List;

public class LeadsSyncEventUpdate {
    private List<String> statusType;
    private long syncFromNeedID;
    private String fetchType;
    /**
     * Public as well as exposed through getResult, so code can read or reassign it directly.
     */
    public SYNC_LOAD_RESULT result;

    public String getFetchType() {
        return fetchType;
    }

    public enum SYNC_LOAD_RESULT {
        NO_DATA, NEWTORK_ERROR, API_ERROR, LOADED
    }

    public SYNC_LOAD_RESULT getResult() {
        return result;
    }


    public List<String> getStatusType() {
        return statusType;
    }

    public long getSyncFromNeedID() {
        return syncFromNeedID;
    }

    public LeadsSyncEventUpdate(List<String> statusType, long syncFromNeedID, SYNC_LOAD_RESULT result, String fetchType) {
        this.statusType = statusType;
        this.syncFromNeedID = syncFromNeedID;
        this.result = result;
        this.fetchType = fetchType;
    }


}
