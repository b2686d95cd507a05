/*
 * Top-level response wrapper holding an API version string, a success flag and the Data payload,
 * all read only through getters.
 */
package com.lannovel.android.quikrservices.ul.models.remote.smes;

public class LeadAndSmesResponse {
    private String apiVersion;
    private boolean success;
    private Data data;

    public String getApiVersion() {
        return apiVersion;
    }

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

}
