/*
 * Holds a category's name, id and list of SubCatServiceModel children, with getters and setters.
 * It flattens all three into an Android Parcel so the category can be passed between components.
 * The Parcel constructor reads the fields back in the same order that writeToParcel writes them.
 */
package com.lannovel.android.quikrservices.ul.models.remote.categories;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SubCatModel implements Parcelable {

    private String catName;
    private long catId;

    public String getTitle() {
        return catName;
    }

    public ArrayList<SubCatServiceModel> getServices() {
        return childCatDetails;
    }

    public void setTitle(final String catName) {
        this.catName = catName;
    }

    public void setServices(ArrayList<SubCatServiceModel> childCatDetails) {
        this.childCatDetails = childCatDetails;
    }

    /**
     * Child entries. getServices returns this very list rather than a copy, so changes a caller
     * makes to it show up here.
     */
    private ArrayList<SubCatServiceModel> childCatDetails;


    public SubCatModel() {
    }

    /**
     * Must read the name, then the id, then the children, mirroring writeToParcel. Changing one
     * side without the other misaligns every later field.
     */
    protected SubCatModel(Parcel in) {
        catName = in.readString();
        catId = in.readLong();
        childCatDetails = in.createTypedArrayList(SubCatServiceModel.CREATOR);
    }

    public static final Creator<SubCatModel> CREATOR = new Creator<SubCatModel>() {
        @Override
        public SubCatModel createFromParcel(Parcel in) {
            return new SubCatModel(in);
        }

        @Override
        public SubCatModel[] newArray(int size) {
            return new SubCatModel[size];
        }
    };

    public long getCatId() {
        return catId;
    }

    public void setCatId(long catId) {
        this.catId = catId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catName);
        dest.writeLong(catId);
        dest.writeTypedList(childCatDetails);
    }
}
