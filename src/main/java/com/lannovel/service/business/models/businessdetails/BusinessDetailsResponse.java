package com.lannovel.service.business.models.businessdetails;

import com.lannovel.service.business.models.GeneralResponse;

public class BusinessDetailsResponse extends GeneralResponse {

    private Data data;

    public Data getData() {
        return data;
    }
}
