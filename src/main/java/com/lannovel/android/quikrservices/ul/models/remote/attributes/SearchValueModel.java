/*
 * Represents one selectable value of a search attribute and serves it as a right-pane
 * SelectionItem and a Parcelable. A value may own child attributes, which getChildAttributeList
 * returns as left-pane items, so choosing a value can lead to a further level of questions. The
 * public isSelected field is the state that the SearchAttributeModel helpers read and clear.
 */
package com.lannovel.android.quikrservices.ul.models.remote.attributes;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.ArrayList;
import java.util.List;

public class SearchValueModel implements Parcelable, SelectionItem {
    public int valueId;
    public String valueName;
    public String blpDisplayName;
    public String filterDisplayName;
    public boolean isSelected;
    public boolean childAttribVisible=false;
    public boolean hasChildAttribute;
    public ArrayList<SearchAttributeModel> childAttributes;

    public List<SearchAttributeModel> getChildAttributes() {
        return childAttributes;
    }

    @Override
    public String toString() {
        return "Value: valueId: " + valueId + ", valueName: " + valueName + ", isSelected: " + isSelected;
    }

    @Override
    public int getId() {
        return valueId;
    }

    @Override
    public String getTitle() {
        return valueName;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public List<? extends LeftPaneItem> getChildAttributeList() {
        return childAttributes;
    }

    public SearchValueModel() {
    }

    // ***************************PARCELABLE***********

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
        // Each boolean is written as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasChildAttribute ? (byte) 1 : (byte) 0);
        // Each child SearchAttributeModel writes its own value lists in turn, so the whole subtree
        // under this value is flattened depth first.
        dest.writeTypedList(this.childAttributes);
        dest.writeByte(childAttribVisible ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must follow the exact order of writeToParcel, including childAttribVisible, which
     * comes after the child list rather than next to the other flags.
     */
    protected SearchValueModel(Parcel in) {
        this.valueId = in.readInt();
        this.valueName = in.readString();
        this.blpDisplayName = in.readString();
        this.filterDisplayName = in.readString();
        this.isSelected = in.readByte() != 0;
        this.hasChildAttribute = in.readByte() != 0;
        this.childAttributes = in.createTypedArrayList(SearchAttributeModel.CREATOR);
        this.childAttribVisible = in.readByte() != 0;
    }

    public static final Creator<SearchValueModel> CREATOR = new Creator<SearchValueModel>() {
        @Override
        public SearchValueModel createFromParcel(Parcel source) {
            return new SearchValueModel(source);
        }

        @Override
        public SearchValueModel[] newArray(int size) {
            return new SearchValueModel[size];
        }
    };
}
