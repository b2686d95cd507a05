package com.lannovel.service.business.models.createuser;

import com.lannovel.service.business.models.GeneralResponse;

public class CreateUserResponse extends GeneralResponse {

    private Data data;

    public Data getData() {
        return data;
    }
}
