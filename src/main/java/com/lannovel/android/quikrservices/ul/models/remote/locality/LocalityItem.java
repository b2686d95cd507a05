/*
 * Represents one locality that can be selected in a filter list and carried between components as
 * a Parcelable. Through SelectionItem, location serves as the title, id as the identifier and
 * isChecked as the selection flag. Equality and hashing depend on location alone.
 */
package com.lannovel.android.quikrservices.ul.models.remote.locality;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.List;

/**
 * Model to represent an Item in the list of localities
 */
public class LocalityItem implements Parcelable, SelectionItem {

    public String location;
    public int id;
    public boolean isChecked;

    @Override
    public boolean equals(Object obj) {

        // Only another LocalityItem can match; a null argument or any other type returns false
        // here.
        if (!(obj instanceof LocalityItem)) {
            return false;
        }

        LocalityItem localityItem = (LocalityItem) obj;

        // Two items match only when both have the same non-null location. The id and isChecked
        // fields are ignored, so "A" with id 1 equals "A" with id 5.
        return location != null && location.equals(localityItem.location);
    }

    @Override
    public int hashCode() {
        // A null location hashes to 0; otherwise the string hash keeps this consistent with the
        // location-based equals.
        return location == null ? 0 : location.hashCode();
    }

    protected LocalityItem(Parcel in) {
        // Reads location, id and the checked byte in the same order that writeToParcel writes
        // them.
        location = in.readString();
        id = in.readInt();
        isChecked = in.readByte() != 0;
    }

    public static final Creator<LocalityItem> CREATOR = new Creator<LocalityItem>() {
        @Override
        public LocalityItem createFromParcel(Parcel in) {
            return new LocalityItem(in);
        }

        @Override
        public LocalityItem[] newArray(int size) {
            return new LocalityItem[size];
        }
    };

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return location;
    }

    @Override
    public boolean isSelected() {
        return isChecked;
    }

    @Override
    public void setSelected(boolean flag) {
        isChecked = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(location);
        dest.writeInt(id);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public List<? extends LeftPaneItem> getChildAttributeList() {
        // No child list, thus irrelevant
        return null;
    }
}
