/*
 * Holds one search result, made of a list of SmeProvider entries, a search id and two string
 * lists, and moves it between Android components as a Parcel. writeToParcel and the Parcel
 * constructor must handle the four parceled fields in the same order. CREATOR is the entry point
 * Android uses to rebuild instances.
 */
package com.lannovel.service.business.models.quikrconnect;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultModel implements Parcelable {

    public ArrayList<SmeProvider> smeList;

    /**
     * After a round trip through a Parcel this map is null, because the Parcel constructor never
     * assigns it.
     */
    public HashMap<String, ArrayList<Integer>> attrMap;   // not written to the parcel

    public ArrayList<String> searchAttrList;

    public Long searchId;

    public ArrayList<String> searchAttrIdValuesNames;

    public SearchResultModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.smeList);
        // writeValue tags the value with its type, so a null searchId is read back as null instead
        // of failing.
        dest.writeValue(this.searchId);
        dest.writeStringList(this.searchAttrIdValuesNames);
        dest.writeStringList(this.searchAttrList);
    }

    protected SearchResultModel(Parcel in) {
        this.smeList = in.createTypedArrayList(SmeProvider.CREATOR);
        this.searchId = (Long) in.readValue(Long.class.getClassLoader());
        this.searchAttrIdValuesNames = in.createStringArrayList();
        this.searchAttrList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SearchResultModel> CREATOR = new Parcelable.Creator<SearchResultModel>() {
        @Override
        public SearchResultModel createFromParcel(Parcel source) {
            return new SearchResultModel(source);
        }

        @Override
        public SearchResultModel[] newArray(int size) {
            return new SearchResultModel[size];
        }
    };
}
