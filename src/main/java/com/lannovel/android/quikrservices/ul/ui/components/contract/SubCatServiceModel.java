/*
 * Parcelable name and id pair for one service under a sub category. It has no setters, and its
 * only constructor takes a Parcel, so instances come from CREATOR, from subclasses or from code in
 * the same package.
 */
package com.lannovel.android.quikrservices.ul.ui.components.contract;

import android.os.Parcel;
import android.os.Parcelable;

public class SubCatServiceModel implements Parcelable{

    public static final Creator<SubCatServiceModel> CREATOR = new Creator<SubCatServiceModel>() {
        @Override
        public SubCatServiceModel createFromParcel(Parcel in) {
            return new SubCatServiceModel(in);
        }

        @Override
        public SubCatServiceModel[] newArray(int size) {
            return new SubCatServiceModel[size];
        }
    };
    private String catName;
    private long catId;

    /**
     * Reads the name and then the id, the same order that writeToParcel writes them.
     */
    protected SubCatServiceModel(Parcel in) {
        catName = in.readString();
        catId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catName);
        dest.writeLong(catId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return catName;
    }

    public long getCatId() {
        return catId;
    }
}
