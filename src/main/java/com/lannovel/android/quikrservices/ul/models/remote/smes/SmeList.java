/*
 * Represents one SME in a search result: company and owner names, state and city, classification,
 * logo, employee count, estdYear, the ServiceTypeData it offers and its own content details.
 * Parcelling it also writes the nested ServiceTypeData and each ContentDetail, so a whole entry,
 * with everything below it, travels in one Parcel.
 */
package com.lannovel.android.quikrservices.ul.models.remote.smes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SmeList implements Parcelable {
    public static final Creator<SmeList> CREATOR = new Creator<SmeList>() {
        @Override
        public SmeList createFromParcel(Parcel in) {
            return new SmeList(in);
        }

        @Override
        public SmeList[] newArray(int size) {
            return new SmeList[size];
        }
    };
    private long smeId;
    private String companyName;
    private String ownerName;
    private String state;
    private String city;
    private String serviceClassification;
    private String companyLogo;
    private long noOfEmployees;
    private String estdYear;
    private ServiceTypeData serviceTypeData;
    private List<ContentDetail> smeContentDetails;

    /**
     * Fields are read in the order writeToParcel writes them. A mismatch here would misread longs
     * as strings, or strings as longs, from that point on.
     */
    protected SmeList(Parcel in) {
        smeId = in.readLong();
        companyName = in.readString();
        ownerName = in.readString();
        state = in.readString();
        city = in.readString();
        serviceClassification = in.readString();
        companyLogo = in.readString();
        noOfEmployees = in.readLong();
        estdYear = in.readString();
        // readParcelable needs a class loader to find ServiceTypeData's CREATOR from the class
        // name that writeParcelable stored. It returns null when a null was written.
        serviceTypeData = in.readParcelable(ServiceTypeData.class.getClassLoader());
        smeContentDetails = in.createTypedArrayList(ContentDetail.CREATOR);
    }

    public long getSmeId() {
        return smeId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getServiceClassification() {
        return serviceClassification;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public long getNoOfEmployees() {
        return noOfEmployees;
    }

    public String getEstdYear() {
        return estdYear;
    }

    public ServiceTypeData getServiceTypeData() {
        return serviceTypeData;
    }

    public List<ContentDetail> getSmeContentDetails() {
        return smeContentDetails;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(smeId);
        dest.writeString(companyName);
        dest.writeString(ownerName);
        dest.writeString(state);
        dest.writeString(city);
        dest.writeString(serviceClassification);
        dest.writeString(companyLogo);
        dest.writeLong(noOfEmployees);
        dest.writeString(estdYear);
        // Unlike the writeTypedList calls, writeParcelable records the class name before the
        // object. That is why the reading side uses readParcelable here rather than calling a
        // CREATOR directly.
        dest.writeParcelable(serviceTypeData, flags);
        dest.writeTypedList(smeContentDetails);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
