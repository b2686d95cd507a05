/*
 * Category entry that implements both Parcelable and WidgetItem. It has a name, a long id and a
 * list of SubCatServiceModel children. The WidgetItem methods getId and getTitle return catId and
 * catName. writeToParcel and the Parcel constructor must handle fields in the same order, string
 * then long then typed list, or reading back shifts every value.
 */
package com.lannovel.service.business.models.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannovel.service.business.models.WidgetItem;

import java.util.ArrayList;

public class SubCatModel implements Parcelable, WidgetItem {
    private String catName;
    private long catId;
    private ArrayList<SubCatServiceModel> childCatDetails;
    private int iconId;

    /**
     * Reads in exactly the order writeToParcel writes: catName, catId, then the child list.
     */
    protected SubCatModel(Parcel in) {
        catName = in.readString();
        catId = in.readLong();
        // Rebuilds each child through SubCatServiceModel.CREATOR, matching the writeTypedList call
        // on the writing side.
        childCatDetails = in.createTypedArrayList(SubCatServiceModel.CREATOR);
    }

    @Override
    public long getId() {
        return catId;
    }

    @Override
    public String getTitle() {
        return catName;
    }

    @Override
    public int getIconId() {
        return iconId;
    }

    @Override
    public void setIconId(int icon) {
        this.iconId = icon;
    }

    public ArrayList<SubCatServiceModel> getServices() {
        return childCatDetails;
    }

    public void setTitle(String title) {
        this.catName = title;
    }

    public void setServices(ArrayList<SubCatServiceModel> services) {
        this.childCatDetails = services;
    }

    public long getCatId() {
        return catId;
    }

    public void setCatId(long catId) {
        this.catId = catId;
    }

    /**
     * Empty instance: catName and childCatDetails are null and catId is 0 until the setters run.
     */
    public SubCatModel() {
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
     * Android finds this static CREATOR field to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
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
}
