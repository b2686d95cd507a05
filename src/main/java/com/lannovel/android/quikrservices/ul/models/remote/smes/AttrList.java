/*
 * Holds one attribute, an id and a name with its list of Value entries, and lets it travel in an
 * Android Parcel. The Parcel constructor reads the fields in the order writeToParcel writes them:
 * id, name, then the typed list, which Value.CREATOR rebuilds one element at a time.
 */
package com.lannovel.android.quikrservices.ul.models.remote.smes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AttrList implements Parcelable {
    public static final Creator<AttrList> CREATOR = new Creator<AttrList>() {
        @Override
        public AttrList createFromParcel(Parcel in) {
            return new AttrList(in);
        }

        @Override
        public AttrList[] newArray(int size) {
            return new AttrList[size];
        }
    };
    private String attributeId;
    private String attributeName;
    private List<Value> values;

    protected AttrList(Parcel in) {
        attributeId = in.readString();
        attributeName = in.readString();
        values = in.createTypedArrayList(Value.CREATOR);
    }

    public String getAttributeId() {
        return attributeId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public List<Value> getValues() {
        return values;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values by position, not by name, so changing the order of these writes
        // without changing the constructor to match would shift every later field.
        dest.writeString(attributeId);
        dest.writeString(attributeName);
        dest.writeTypedList(values);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
