package com.lannovel.service.business.models.profilev2;

public class Service {

    private long catId;
    private String catName;

    public long getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }
}
