package com.lannovel.service.business.models;

import java.util.List;

public class PackSearchResponse {

    private List<PackData> data;

    public List<PackData> getData() {
        return data;
    }
}
