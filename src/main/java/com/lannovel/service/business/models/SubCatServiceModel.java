/*
 * Parcelable leaf entry of a sub-category, holding an id, a name and a single services String,
 * parcelled as a long followed by two strings.
 */
package com.lannovel.service.business.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SubCatServiceModel implements Parcelable {

    public long catId;
    public String catName;
    public String services;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.catId);
        dest.writeString(this.catName);
        dest.writeString(this.services);
    }

    public SubCatServiceModel() {
    }

    /**
     * Reads in write order: catId, catName, services. Swapping the two String reads would quietly
     * exchange name and services, since both are untagged strings.
     */
    protected SubCatServiceModel(Parcel in) {
        this.catId = in.readLong();
        this.catName = in.readString();
        this.services = in.readString();
    }

    public static final Creator<SubCatServiceModel> CREATOR = new Creator<SubCatServiceModel>() {
        @Override
        public SubCatServiceModel createFromParcel(Parcel source) {
            return new SubCatServiceModel(source);
        }

        @Override
        public SubCatServiceModel[] newArray(int size) {
            return new SubCatServiceModel[size];
        }
    };
}
