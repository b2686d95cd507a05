package com.lannovel.service.business.models.createlisting;

/**
 * Company or individual, see {@link com.lannovel.service.business.AppConfig.BUSINESS_CLASSIFICATION}
 */
public class BusinessClassificationModel extends FlowItemModel {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
