/*
 * One selectable value of an attribute, which can hold nested child attributes. A single
 * isSelected field backs both IFlowData (isSelected/setSelected) and LocationItem
 * (isChecked/setChecked), so a change through either interface shows through the other. getTitle
 * and getLocation both return valueName.
 */
package com.lannovel.service.business.models.createlisting.attributes;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannovel.service.business.models.createlisting.IFlowData;
import com.lannovel.service.business.models.locationselection.LocationItem;

import java.util.ArrayList;

public class SearchValueModel implements Parcelable, IFlowData, LocationItem {

    public int valueId;
    public String valueName;
    public String blpDisplayName;
    public String filterDisplayName;
    public boolean isSelected;
    public boolean hasChildAttribute;
    public ArrayList<SearchAttributeModel> childAttributes;
    public boolean childAttribVisible = false; // child attribute visibility status

    @Override
    public String toString() {
        return "Value: valueId: "+valueId+", valueName: "+valueName+", isSelected: " + isSelected;
    }

    public ArrayList<SearchAttributeModel> getChildAttributes() {
        return childAttributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.valueId);
        dest.writeString(this.valueName);
        dest.writeString(this.blpDisplayName);
        dest.writeString(this.filterDisplayName);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasChildAttribute ? (byte) 1 : (byte) 0);
        // Child attributes are written before childAttribVisible, and the constructor must read
        // them in that same order.
        dest.writeTypedList(this.childAttributes);
        dest.writeByte(this.childAttribVisible ? (byte) 1 : (byte) 0);
    }

    public SearchValueModel() {
    }

    protected SearchValueModel(Parcel in) {
        this.valueId = in.readInt();
        this.valueName = in.readString();
        this.blpDisplayName = in.readString();
        this.filterDisplayName = in.readString();
        this.isSelected = in.readByte() != 0;
        this.hasChildAttribute = in.readByte() != 0;
        // Uses SearchAttributeModel.CREATOR, which reads that attribute's values back through this
        // class, so a whole nested subtree is restored.
        this.childAttributes = in.createTypedArrayList(SearchAttributeModel.CREATOR);
        this.childAttribVisible = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SearchValueModel> CREATOR = new Parcelable.Creator<SearchValueModel>() {
        @Override
        public SearchValueModel createFromParcel(Parcel source) {
            return new SearchValueModel(source);
        }

        @Override
        public SearchValueModel[] newArray(int size) {
            return new SearchValueModel[size];
        }
    };


    @Override
    public String getTitle() {
        return valueName;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }


    /**
     * Widens the int valueId to the long that LocationItem requires.
     */
    @Override
    public long getId() {
        return valueId;
    }

    @Override
    public String getLocation() {
        return valueName;
    }

    @Override
    public boolean isChecked() {
        return isSelected;
    }

    /**
     * Writes the same field as setSelected.
     */
    @Override
    public void setChecked(boolean isChecked) {
        isSelected = isChecked;
    }

}
