package com.lannovel.android.quikrservices.ul.models.remote.pageinfo;

/**
 * Response of the page information (v3) api
 */
public class PageInformationResponse {
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }
}
