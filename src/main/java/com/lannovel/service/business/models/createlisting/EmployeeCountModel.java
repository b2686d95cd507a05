package com.lannovel.service.business.models.createlisting;

/**
 * An employee count range of {@link com.lannovel.service.business.AppConfig.EMPLOYEE_COUNT}
 */
public class EmployeeCountModel extends FlowItemModel {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
