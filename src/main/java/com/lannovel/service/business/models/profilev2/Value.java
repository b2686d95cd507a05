/*
 * Holds an attribute value's id and name plus an AttList in childAttList, exposed as getId and
 * getName while the setters keep the field names; it has no Parcel support.
 */
package com.lannovel.service.business.models.profilev2;

public class Value {

    private long valueId;

    private String valueName;

    private AttList childAttList;

    public long getId() {
        return valueId;
    }

    public void setValueId(long valueId) {
        this.valueId = valueId;
    }

    public String getName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public AttList getChildAttList() {
        return childAttList;
    }

    public void setChildAttList(AttList childAttList) {
        this.childAttList = childAttList;
    }
}
