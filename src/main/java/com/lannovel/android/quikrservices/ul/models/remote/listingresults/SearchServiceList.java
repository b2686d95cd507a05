/*
 * Groups a service name and id with its SearchAttributeModel list and parcels all three. The
 * nested attributes carry their own value trees through the same Parcel.
 */
package com.lannovel.android.quikrservices.ul.models.remote.listingresults;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchServiceList implements Parcelable {
    public String serviceName;
    public int serviceId;
    public ArrayList<SearchAttributeModel> attList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serviceName);
        dest.writeInt(this.serviceId);
        // The nested attributes are written last. Each entry writes its own fields and value
        // lists, so the whole tree lands in this one Parcel.
        dest.writeTypedList(this.attList);
    }

    public SearchServiceList() {
    }

    protected SearchServiceList(Parcel in) {
        this.serviceName = in.readString();
        this.serviceId = in.readInt();
        this.attList = in.createTypedArrayList(SearchAttributeModel.CREATOR);
    }

    public static final Creator<SearchServiceList> CREATOR = new Creator<SearchServiceList>() {
        @Override
        public SearchServiceList createFromParcel(Parcel source) {
            return new SearchServiceList(source);
        }

        @Override
        public SearchServiceList[] newArray(int size) {
            return new SearchServiceList[size];
        }
    };
}
