/*
 * Response envelope with a success flag, API version and a list of StateItem entries, read through
 * getters.
 */
package com.lannovel.service.business.models;

import java.util.List;

public class StateResponse {

    private boolean success;
    private String apiVersion;
    private List<StateItem> data;

    public List<StateItem> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
