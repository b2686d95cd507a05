/*
 * Minimal id and name pair that SelectedAttributes uses for both its value list and its parent
 * value, parcelled as an int followed by a string.
 */
package com.lannovel.android.quikrservices.ul.models.remote.listingresults;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectedValues implements Parcelable {
    public int valueId;
    public String valueName;


    public SelectedValues() {
    }

    /**
     * Reads valueId and then valueName, the same order writeToParcel uses; the two must change
     * together.
     */
    protected SelectedValues(Parcel in) {
        this.valueId = in.readInt();
        this.valueName = in.readString();
    }

    public static final Creator<SelectedValues> CREATOR = new Creator<SelectedValues>() {
        @Override
        public SelectedValues createFromParcel(Parcel source) {
            return new SelectedValues(source);
        }

        @Override
        public SelectedValues[] newArray(int size) {
            return new SelectedValues[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.valueId);
        dest.writeString(this.valueName);
    }
}
