/*
 * Parcelable id and category-name pair for a sub-category, nested as one object inside Allocation
 * through writeParcelable and readParcelable.
 */
package com.lannovel.service.business.models.profilev2;

import android.os.Parcel;
import android.os.Parcelable;

public class SubCatDetails implements Parcelable {

    private long id;
    private String catName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }


    /**
     * Reads the long id and then the String name, the exact order writeToParcel uses; unlike
     * ServiceType, the name is exposed here as getCatName.
     */
    protected SubCatDetails(Parcel in) {
        id = in.readLong();
        catName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(catName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR once readParcelable in Allocation has resolved
     * the class with SubCatDetails' class loader.
     */
    public static final Creator<SubCatDetails> CREATOR = new Creator<SubCatDetails>() {
        @Override
        public SubCatDetails createFromParcel(Parcel in) {
            return new SubCatDetails(in);
        }

        @Override
        public SubCatDetails[] newArray(int size) {
            return new SubCatDetails[size];
        }
    };
}
