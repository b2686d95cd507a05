/*
 * Wraps a response envelope (a success string, a version and a SmeListData payload) that can be
 * parcelled as one object. The outer writeToParcel hands the payload to writeParcelable, which
 * records its class name so the Parcel constructor can rebuild it with readParcelable and
 * SmeListData's class loader. SmeListData in turn parcels a count, a locality, a time, a service
 * type, lists of SelectedAttributes, strings and SmeProvider entries, a boolean and a message. It
 * reads each of these back in write order.
 */
package com.lannovel.android.quikrservices.ul.models.remote.listingresults;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PauseDashboard implements Parcelable {
    public String success;
    public String version;
    public SmeListData data;

    public PauseDashboard() {

    }

    protected PauseDashboard(Parcel in) {
        success = in.readString();
        version = in.readString();
        data = in.readParcelable(SmeListData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(success);
        dest.writeString(version);
        // Flags are passed as 0 rather than the incoming flags, so the payload is always written
        // with no flags set.
        dest.writeParcelable(data, 0);
    }

    public static final Creator<PauseDashboard> CREATOR = new Creator<PauseDashboard>() {
        @Override
        public PauseDashboard createFromParcel(Parcel in) {
            return new PauseDashboard(in);
        }

        @Override
        public PauseDashboard[] newArray(int size) {
            return new PauseDashboard[size];
        }
    };

    public static class SmeListData implements Parcelable {
        public int totalResult;
        public String locality;
        public long createdTime;
        public String serviceType;
        public ArrayList<SelectedAttributes> attributeNameList;
        public ArrayList<String> searchAttrList;
        public ArrayList<SmeProvider> smeList;
        public boolean lannovelConnect;
        /**
         * Private with only a getter, unlike the public fields around it; the Parcel constructor
         * fills it.
         */
        private String nonWorkingHoursMessage;

        public SmeListData() {

        }

        protected SmeListData(Parcel in) {
            totalResult = in.readInt();
            locality = in.readString();
            createdTime = in.readLong();
            serviceType = in.readString();
            attributeNameList = in.createTypedArrayList(SelectedAttributes.CREATOR);
            searchAttrList = in.createStringArrayList();
            smeList = in.createTypedArrayList(SmeProvider.CREATOR);
            // The boolean was written as one byte, 1 or 0; any nonzero byte reads as true.
            lannovelConnect = in.readByte() != 0;
            nonWorkingHoursMessage = in.readString();
        }

        public static final Creator<SmeListData> CREATOR = new Creator<SmeListData>() {
            @Override
            public SmeListData createFromParcel(Parcel in) {
                return new SmeListData(in);
            }

            @Override
            public SmeListData[] newArray(int size) {
                return new SmeListData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getNonWorkingHoursMessage() {
            return nonWorkingHoursMessage;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These nine writes must stay in the same order as the reads in the Parcel constructor
            // above.
            dest.writeInt(totalResult);
            dest.writeString(locality);
            dest.writeLong(createdTime);
            dest.writeString(serviceType);
            dest.writeTypedList(attributeNameList);
            dest.writeStringList(searchAttrList);
            dest.writeTypedList(smeList);
            dest.writeByte((byte) (lannovelConnect ? 1 : 0));
            dest.writeString(nonWorkingHoursMessage);
        }
    }
}
