package com.lannovel.service.business.models.profilev2;

public class ProfileV2Response {

    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }
}
