/*
 * Parcelable sub-category holding a name, an id and a list of child services. writeToParcel writes
 * the name, then the id, then the typed list. The Parcel constructor reads them back in exactly
 * that order, so a change to one must be mirrored in the other. Child entries are rebuilt through
 * SubCatServiceModel.CREATOR. getTitle and setTitle read and write catName.
 */
package com.lannovel.android.quikrservices.ul.ui.components.contract;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Model class for a sub category and its services
 */

public class SubCatModel implements Parcelable {

    private String catName;

    private long catId;

    private ArrayList<SubCatServiceModel> childCatDetails;

    public String getTitle() {
        return catName;
    }

    public ArrayList<SubCatServiceModel> getServices() {
        return childCatDetails;
    }

    public void setTitle(String catName) {
        this.catName = catName;
    }

    public void setServices(ArrayList<SubCatServiceModel> childCatDetails) {
        this.childCatDetails = childCatDetails;
    }


    public long getCatId() {
        return catId;
    }

    public void setCatId(long catId) {
        this.catId = catId;
    }

    /**
     * Plain constructor for building an instance through the setters instead of from a Parcel.
     */
    public SubCatModel() {
    }


    /**
     * Read order must match writeToParcel exactly; a swapped step would read the wrong fields
     * without any error.
     */
    protected SubCatModel(Parcel in) {
        catName = in.readString();
        catId = in.readLong();
        // Each child is rebuilt with SubCatServiceModel's own CREATOR, which matches the element
        // type written by writeTypedList.
        childCatDetails = in.createTypedArrayList(SubCatServiceModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catName);
        dest.writeLong(catId);
        dest.writeTypedList(childCatDetails);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild instances, and by createTypedArrayList when this type is nested
     * in another parcel.
     */
    public static final Parcelable.Creator<SubCatModel> CREATOR = new Parcelable.Creator<SubCatModel>() {
        @Override
        public SubCatModel createFromParcel(Parcel in) {
            return new SubCatModel(in);
        }

        @Override
        public SubCatModel[] newArray(int size) {
            return new SubCatModel[size];
        }
    };
}
