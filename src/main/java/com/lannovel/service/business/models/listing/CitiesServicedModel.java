/*
 * A city a vendor serves, with its id, title and localities. It is a list row through IListItem
 * and can be passed between components as a Parcelable. writeToParcel and the Parcel constructor
 * share a fixed order: city id, title, then the Locality list, which is rebuilt through
 * Locality.CREATOR.
 */
package com.lannovel.service.business.models.listing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Cities model serviced by vendor.
 */

public class CitiesServicedModel implements IListItem, Parcelable {
    private long cityId;
    private String title;
    /**
     * May be null; it is parcelled as a null list and read back as null.
     */
    private ArrayList<Locality> localityList;

    public CitiesServicedModel() {
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public ArrayList<Locality> getLocalityList() {
        return localityList;
    }

    public void setLocalityList(ArrayList<Locality> localityList) {
        this.localityList = localityList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.cityId);
        dest.writeString(this.title);
        // writeTypedList writes a count, then each Locality's own fields, or a null marker when
        // the list is null.
        dest.writeTypedList(this.localityList);
    }

    protected CitiesServicedModel(Parcel in) {
        this.cityId = in.readLong();
        this.title = in.readString();
        // Builds a new ArrayList from Locality.CREATOR; the caller's original list is not the one
        // that comes back.
        this.localityList = in.createTypedArrayList(Locality.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CitiesServicedModel> CREATOR = new Parcelable.Creator<CitiesServicedModel>() {
        public CitiesServicedModel createFromParcel(Parcel source) {
            return new CitiesServicedModel(source);
        }

        public CitiesServicedModel[] newArray(int size) {
            return new CitiesServicedModel[size];
        }
    };

    @Override
    public boolean isLeftIconEnabled() {
        return false;
    }
}
