/*
 * Pairs an attribute name with a list of Value entries and moves both through a Parcel, reading
 * them in the order writeToParcel writes them. ServiceTypeData holds lists of these.
 */
package com.lannovel.android.quikrservices.ul.models.remote.listingresults;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AttList implements Parcelable {

    private String attributeName;
    /**
     * writeTypedList writes a null list as a null marker, and createTypedArrayList gives back null
     * for it. Callers of getValues must therefore check for null.
     */
    private List<Value> values = null;

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public List<Value> getValues() {
        return values;
    }

    public void setValues(List<Value> values) {
        this.values = values;
    }

    protected AttList(Parcel in) {
        attributeName = in.readString();
        values = in.createTypedArrayList(Value.CREATOR);
    }

    public static final Creator<AttList> CREATOR = new Creator<AttList>() {
        @Override
        public AttList createFromParcel(Parcel in) {
            return new AttList(in);
        }

        @Override
        public AttList[] newArray(int size) {
            return new AttList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attributeName);
        dest.writeTypedList(values);
    }
}
