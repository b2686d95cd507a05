/*
 * Holds an sme id, a token, a content moderation status and a list of pack statuses; smeId and
 * token have setters but no getters in this class.
 */
package com.lannovel.service.business.models.request;

import java.util.List;

public class ProfileV2Request {


    private long smeId;

    private String token;


    private int contentModerationStatus;
    /**
     * Null until setPackStatusList is called, unlike contentModerationStatus, which defaults to 0.
     */
    private List<Integer> packStatusList;

    public void setSmeId(long smeId){
        this.smeId = smeId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getContentModerationStatus() {
        return contentModerationStatus;
    }

    public void setContentModerationStatus(int contentModerationStatus) {
        this.contentModerationStatus = contentModerationStatus;
    }

    public List<Integer> getPackStatusList() {
        return packStatusList;
    }

    public void setPackStatusList(List<Integer> packStatusList) {
        this.packStatusList = packStatusList;
    }
}
