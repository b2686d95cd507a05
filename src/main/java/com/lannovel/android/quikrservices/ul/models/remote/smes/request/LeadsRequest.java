package com.lannovel.android.quikrservices.ul.models.remote.smes.request;

/**
 * Request of the create lead and get smes api
 */
public class LeadsRequest {

    private Long userId;
    private Request request;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setRequest(Request request) {
        this.request = request;
    }
}
