/*
 * Parcelable entry for one service: its name, start and end time strings, a numeric id, a detailed
 * flag and an optional mapping id.
 */
package com.lannovel.service.business.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchServiceList implements Parcelable {

    public String serviceName;
    public String startTime;
    public String endTime;
    public int serviceId;
    public boolean isDetailed;
    public Long mappingId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serviceName);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.serviceId);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.isDetailed ? (byte) 1 : (byte) 0);
        // writeValue tags the type before the value, so a null mappingId is kept, which writeLong
        // could not do for a boxed Long.
        dest.writeValue(this.mappingId);
    }

    public SearchServiceList() {
    }

    protected SearchServiceList(Parcel in) {
        this.serviceName = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.serviceId = in.readInt();
        this.isDetailed = in.readByte() != 0;
        // readValue gives back the boxed Long or null exactly as written, and the cast holds
        // because the writer only puts a Long or null here.
        this.mappingId = (Long) in.readValue(Long.class.getClassLoader());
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
