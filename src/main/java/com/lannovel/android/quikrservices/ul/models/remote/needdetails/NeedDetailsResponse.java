/*
 * Read-only holder of a need id string and a created flag, exposed through getters without
 * setters.
 */
package com.lannovel.android.quikrservices.ul.models.remote.needdetails;

public class NeedDetailsResponse {

    private String userNeedId;
    private boolean needCreated;

    public String getUserNeedId() {
        return userNeedId;
    }

    public boolean isNeedCreated() {
        return needCreated;
    }
}
