/*
 * Parcelable attribute with a name and a list of string values, used as the child attributes of
 * SearchValueModel.
 */
package com.lannovel.service.business.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchAttributeModel implements Parcelable{

    public String name;
    public ArrayList<String> values;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.name);
        dest.writeStringList(this.values);
    }

    public SearchAttributeModel() {
    }

    /**
     * Reads name, then values, mirroring writeToParcel, so reordering either side breaks every
     * round trip; a null values list comes back as null, not empty.
     */
    protected SearchAttributeModel(Parcel in) {
        this.name = in.readString();
        this.values = in.createStringArrayList();
    }

    public static final Creator<SearchAttributeModel> CREATOR = new Creator<SearchAttributeModel>() {
        @Override
        public SearchAttributeModel createFromParcel(Parcel source) {
            return new SearchAttributeModel(source);
        }

        @Override
        public SearchAttributeModel[] newArray(int size) {
            return new SearchAttributeModel[size];
        }
    };
}
