/*
 * Describes the service an SME offers: a name, three long values, its attribute list and its
 * content details. It can be written to a Parcel and rebuilt from one. The nested lists are
 * handled by AttrList.CREATOR and ContentDetail.CREATOR, so each element's own Parcel constructor
 * runs in turn, and each AttrList in turn rebuilds its own Value list.
 */
package com.lannovel.android.quikrservices.ul.models.remote.smes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ServiceTypeData implements Parcelable {
    public static final Creator<ServiceTypeData> CREATOR = new Creator<ServiceTypeData>() {
        @Override
        public ServiceTypeData createFromParcel(Parcel in) {
            return new ServiceTypeData(in);
        }

        @Override
        public ServiceTypeData[] newArray(int size) {
            return new ServiceTypeData[size];
        }
    };

    private String serviceName;
    private long serviceId;
    private long packType;
    private long packageType;
    private List<AttrList> attrList;
    private List<ContentDetail> smeServiceContentDetails;

    /**
     * Reads a string, three longs and two typed lists in exactly the order writeToParcel writes
     * them. The two lists must keep their relative order because both are consumed by position.
     */
    protected ServiceTypeData(Parcel in) {
        serviceName = in.readString();
        serviceId = in.readLong();
        packType = in.readLong();
        packageType = in.readLong();
        attrList = in.createTypedArrayList(AttrList.CREATOR);
        smeServiceContentDetails = in.createTypedArrayList(ContentDetail.CREATOR);
    }

    public String getServiceName() {
        return serviceName;
    }

    public long getServiceId() {
        return serviceId;
    }

    public long getPackType() {
        return packType;
    }

    public long getPackageType() {
        return packageType;
    }

    public List<AttrList> getAttrList() {
        return attrList;
    }

    public List<ContentDetail> getSmeServiceContentDetails() {
        return smeServiceContentDetails;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceName);
        dest.writeLong(serviceId);
        dest.writeLong(packType);
        dest.writeLong(packageType);
        dest.writeTypedList(attrList);
        dest.writeTypedList(smeServiceContentDetails);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
