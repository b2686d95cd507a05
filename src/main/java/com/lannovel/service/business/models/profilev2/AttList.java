package com.lannovel.service.business.models.profilev2;

import java.util.List;

public class AttList {

    private String attributeName;
    private List<Value> values;

    public String getAttributeName() {
        return attributeName;
    }

    public List<Value> getValues() {
        return values;
    }
}
