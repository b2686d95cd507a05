/*
 * Parcelable sub-category with an id, a name and a list of SubCatServiceModel entries, carried in
 * SmeProvider's subcatServiceDetails.
 */
package com.lannovel.service.business.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SubCatModel implements Parcelable {

    public long catId;
    public String catName;
    public ArrayList<SubCatServiceModel> services;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.catId);
        dest.writeString(this.catName);
        // Each service goes through its own writeToParcel; the constructor reads them back with
        // SubCatServiceModel.CREATOR after catId and catName, in that same order.
        dest.writeTypedList(this.services);
    }

    /**
     * Needed alongside the Parcel constructor, since declaring one drops Java's implicit
     * no-argument constructor.
     */
    public SubCatModel() {
    }

    protected SubCatModel(Parcel in) {
        this.catId = in.readLong();
        this.catName = in.readString();
        this.services = in.createTypedArrayList(SubCatServiceModel.CREATOR);
    }

    public static final Creator<SubCatModel> CREATOR = new Creator<SubCatModel>() {
        @Override
        public SubCatModel createFromParcel(Parcel source) {
            return new SubCatModel(source);
        }

        @Override
        public SubCatModel[] newArray(int size) {
            return new SubCatModel[size];
        }
    };
}
