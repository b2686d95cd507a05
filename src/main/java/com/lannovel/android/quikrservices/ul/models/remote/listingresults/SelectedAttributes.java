/*
 * Records a chosen attribute with its SelectedValues, nested SelectedAttributes under details, and
 * an optional parent value, all parcelled together. The details list is read with this class's own
 * CREATOR, so nesting of any depth round-trips recursively.
 */
package com.lannovel.android.quikrservices.ul.models.remote.listingresults;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SelectedAttributes implements Parcelable {
    public int attributeId;
    public String attributeName;
    public ArrayList<SelectedValues> values;
    /**
     * Children of the same type; an empty or null list ends the recursion.
     */
    public ArrayList<SelectedAttributes> details;
    public SelectedValues parentValue;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.attributeId);
        dest.writeString(this.attributeName);
        dest.writeTypedList(this.values);
        dest.writeTypedList(this.details);
        // writeParcelable stores the class name before the contents, which lets the constructor
        // rebuild parentValue through readParcelable with the SelectedValues class loader.
        dest.writeParcelable(this.parentValue, flags);
    }

    public SelectedAttributes() {
    }

    protected SelectedAttributes(Parcel in) {
        this.attributeId = in.readInt();
        this.attributeName = in.readString();
        this.values = in.createTypedArrayList(SelectedValues.CREATOR);
        this.details = in.createTypedArrayList(CREATOR);
        this.parentValue = in.readParcelable(SelectedValues.class.getClassLoader());
    }

    public static final Creator<SelectedAttributes> CREATOR = new Creator<SelectedAttributes>() {
        @Override
        public SelectedAttributes createFromParcel(Parcel source) {
            return new SelectedAttributes(source);
        }

        @Override
        public SelectedAttributes[] newArray(int size) {
            return new SelectedAttributes[size];
        }
    };
}
