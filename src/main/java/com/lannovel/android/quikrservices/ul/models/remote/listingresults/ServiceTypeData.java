/*
 * Holds a list of AttList entries and a pack type string, filled only from a Parcel and exposed
 * through getters. The list is written first and read first.
 */
package com.lannovel.android.quikrservices.ul.models.remote.listingresults;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ServiceTypeData implements Parcelable {
    private List<AttList> attrList;

    private String smePackType;

    /**
     * The sole constructor, so the shown code creates instances only from a Parcel through
     * CREATOR.
     */
    protected ServiceTypeData(Parcel in) {
        attrList = in.createTypedArrayList(AttList.CREATOR);
        smePackType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(attrList);
        dest.writeString(smePackType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

    /**
     * Returns the stored list itself, which is null if a null list was parcelled.
     */
    public List<AttList> getAttrList() {
        return attrList;
    }

    public String getSmePackType() {
        return smePackType;
    }
}
