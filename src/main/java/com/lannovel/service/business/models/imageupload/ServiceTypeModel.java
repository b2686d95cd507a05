/*
 * Parcelable link between an image and a service type: a mapping id, a service type id and a
 * display name. GalleryImageInfo nests it through writeParcelable, so a change to the field order
 * here changes that parcel too.
 */
package com.lannovel.service.business.models.imageupload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for  Service type
 */

public class ServiceTypeModel implements  Parcelable {
    private long mappingId;
    private long serviceTypeId;
    private String serviceName;

    /**
     * The public no-arg constructor leaves both ids at 0 and the name null; callers fill it with
     * the setters.
     */
    public ServiceTypeModel(){}

    public long getMappingId() {
        return mappingId;
    }

    public void setMappingId(long mappingId) {
        this.mappingId = mappingId;
    }

    public long getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(long serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as two longs, then a nullable string. The Parcel constructor must read them in
        // this same order.
        dest.writeLong(this.mappingId);
        dest.writeLong(this.serviceTypeId);
        dest.writeString(this.serviceName);
    }

    /**
     * Mirrors writeToParcel field for field; reading serviceName before the longs would corrupt
     * all three.
     */
    protected ServiceTypeModel(Parcel in) {
        this.mappingId = in.readLong();
        this.serviceTypeId = in.readLong();
        this.serviceName = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceTypeModel> CREATOR = new Creator<ServiceTypeModel>() {
        public ServiceTypeModel createFromParcel(Parcel source) {
            return new ServiceTypeModel(source);
        }

        public ServiceTypeModel[] newArray(int size) {
            return new ServiceTypeModel[size];
        }
    };
}
