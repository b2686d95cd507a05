package com.lannovel.service.business.models.profilev2;

import java.util.List;

public class SubcatServiceDetail {

    private long catId;
    private String catName;
    private List<Service> services;

    public long getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public List<Service> getServices() {
        return services;
    }
}
