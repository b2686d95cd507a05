/*
 * Parcelable id and name pair for a service type, written as a long then a string and read back in
 * that order. Allocation parcels lists of it through CREATOR.
 */
package com.lannovel.service.business.models.profilev2;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceType implements Parcelable {

    private long id;
    private String catName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns catName; the getter is named getName while the setter keeps the field name as
     * setCatName.
     */
    public String getName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    protected ServiceType(Parcel in) {
        id = in.readLong();
        catName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(catName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceType> CREATOR = new Creator<ServiceType>() {
        @Override
        public ServiceType createFromParcel(Parcel in) {
            return new ServiceType(in);
        }

        @Override
        public ServiceType[] newArray(int size) {
            return new ServiceType[size];
        }
    };
}
