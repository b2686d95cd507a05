/*
 * Top-level reply to saving a need: a success flag, an API version string, and a Data payload
 * holding the need id.
 */
package com.lannovel.android.quikrservices.ul.models.remote.savetspform;

public class SaveTspNeedResponse {
    private boolean success;
    private String apiVersion;
    private Data data;

    public String getApiVersion() {
        return apiVersion;
    }

    public Data getData(){
        return data;
    }

    public boolean isSuccess(){
        return success;
    }
}
