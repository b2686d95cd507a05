/*
 * Carries the parameters for fetching leads: a status list, a fetch order string, a paging id and
 * an sme id. The fetch order is fixed at construction from an AppConfig enum's value.
 */
package com.lannovel.service.business.models.request;

import com.lannovel.service.business.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class GetLeadsModelReq{

    private List<String> status = new ArrayList<String>();
    /**
     * Starts at -1 and stays there until setLastNeedId is called, because neither constructor
     * touches it.
     */
    private long lastNeedId = -1;
    private String fetchType;
    private long smeId;

    public GetLeadsModelReq(AppConfig.LEAD_BUCKET_TYPE leadType, AppConfig.LEAD_SYNC_ORDER fetchType){
        // Only this constructor seeds status, and it adds exactly one bucket key; the other
        // constructor leaves the list empty.
        this.status.add(leadType.getKey());
        this.fetchType = fetchType.getValue();
    }

    public GetLeadsModelReq(AppConfig.LEAD_SYNC_ORDER fetchType){
        this.fetchType = fetchType.getValue();
    }

    public long getLastNeedId() {
        return lastNeedId;
    }

    public void setLastNeedId(long lastNeedId) {
        this.lastNeedId = lastNeedId;
    }

    /**
     * Returns the list itself, so a caller can add more keys to this request through it.
     */
    public List<String> getStatus() {
        return status;
    }

    public String getFetchType() {
        return fetchType;
    }

    public long getSmeId() {
        return smeId;
    }

    public void setSmeId(long smeId) {
        this.smeId = smeId;
    }
}
