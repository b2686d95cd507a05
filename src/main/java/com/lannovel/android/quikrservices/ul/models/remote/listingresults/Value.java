/*
 * Holds one value of an attribute, made of an id, a name and an optional nested AttList, and
 * travels between components as a Parcelable. Because the child AttList is written and read
 * through the parcel, a value can carry a whole sub-tree of attributes with it.
 */
package com.lannovel.android.quikrservices.ul.models.remote.listingresults;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class Value implements Parcelable {

    private long valueId;
    private String valueName;
    private AttList childAttList;

    protected Value(Parcel in) {
        valueId = in.readLong();
        valueName = in.readString();
        // Unpacks the nested AttList with its own class loader, which may recurse into further
        // values. A null child written by writeParcelable comes back as null.
        childAttList = in.readParcelable(AttList.class.getClassLoader());
    }

    public static final Creator<Value> CREATOR = new Creator<Value>() {
        @Override
        public Value createFromParcel(Parcel in) {
            return new Value(in);
        }

        @Override
        public Value[] newArray(int size) {
            return new Value[size];
        }
    };

    public long getId() {
        return valueId;
    }

    public void setValueId(long valueId) {
        this.valueId = valueId;
    }

    public String getName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public AttList getChildAttList() {
        return childAttList;
    }

    public void setChildAttList(AttList childAttList) {
        this.childAttList = childAttList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(valueId);
        dest.writeString(valueName);
        // Writes the long, the string and the child in that order, which must match the Parcel
        // constructor's reads.
        dest.writeParcelable(childAttList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
