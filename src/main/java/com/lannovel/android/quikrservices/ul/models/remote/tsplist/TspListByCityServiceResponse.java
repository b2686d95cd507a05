/*
 * Response wrapper holding an API version, a success flag and a list of tsplist Data entries, each
 * of which can be shown as a widget item.
 */
package com.lannovel.android.quikrservices.ul.models.remote.tsplist;

import java.util.List;

public class TspListByCityServiceResponse {
    private String apiVersion;
    private boolean success;
    private List<Data> data;

    public String getApiVersion() {
        return apiVersion;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<Data> getData() {
        return data;
    }
}
