package com.lannovel.android.quikrservices.ul.models.remote.tspform;

/**
 * Response of the form by id api
 */
public class TspFormResponse {
    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }
}
