/*
 * Holds a value string and an attribute-name string, each read and written only through its own
 * getter and setter.
 */
package com.lannovel.service.business.models;

public class TaskModel {
    private String mValueName;
    private String mAttributeName;

    public String getValue() {
        return mValueName;
    }

    public void setValue(String value) {
        this.mValueName = value;
    }

    public String getAttributeName() {
        return mAttributeName;
    }

    public void setAttributeName(String attributeName) {
        this.mAttributeName = attributeName;
    }
}
