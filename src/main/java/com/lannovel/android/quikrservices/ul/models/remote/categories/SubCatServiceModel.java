/*
 * A single child entry under SubCatModel. Its name and id travel through a Parcel, while the
 * selection flag lives only in memory and is toggled by callers through setSelected.
 */
package com.lannovel.android.quikrservices.ul.models.remote.categories;

import android.os.Parcel;
import android.os.Parcelable;

public class SubCatServiceModel implements Parcelable {

    private String catName;
    private long catId;
    /**
     * writeToParcel does not write this flag, so an instance rebuilt from a Parcel always reads
     * false here.
     */
    private boolean isSelected;

    /**
     * The class declares no other constructor, so the shown code builds instances only from a
     * Parcel, via CREATOR.
     */
    protected SubCatServiceModel(Parcel in) {
        catName = in.readString();
        catId = in.readLong();
    }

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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
