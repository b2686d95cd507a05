/*
 * A locality inside a serviced city, with an id and a name. It is Parcelable so
 * CitiesServicedModel can parcel its locality list as a typed list. The id is written first and
 * the name second, in the same order the Parcel constructor reads them.
 */
package com.lannovel.service.business.models.listing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for localities
 */
public class Locality implements Parcelable {
    private long localityId;
    private String localityName;

    public Locality() {
    }

    public long getLocalityId() {
        return localityId;
    }

    public void setLocalityId(long localityId) {
        this.localityId = localityId;
    }

    public String getLocalityName() {
        return localityName;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.localityId);
        dest.writeString(this.localityName);
    }

    protected Locality(Parcel in) {
        this.localityId = in.readLong();
        this.localityName = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * CitiesServicedModel passes this Creator to createTypedArrayList, so it must stay public and
     * static.
     */
    public static final Parcelable.Creator<Locality> CREATOR = new Parcelable.Creator<Locality>() {
        public Locality createFromParcel(Parcel source) {
            return new Locality(source);
        }

        public Locality[] newArray(int size) {
            return new Locality[size];
        }
    };
}
