/*
 * Describes one search or listing attribute: its display names, positions and int-coded flags,
 * plus the values it offers as SearchValueModel objects. A value may carry child attributes, so
 * attributes and values form a recursive tree that is parcelled through both classes' CREATORs.
 * The helper methods read and change the selection state of attributeValues only; each one
 * iterates that list and throws if it is null.
 */
package com.lannovel.service.business.models.createlisting.attributes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchAttributeModel implements Parcelable {

    public int attributeId;
    public int serviceTypeId;
    public String attributeName;
    public String blpDisplayName;
    public String filterDisplayName;
    public String questionDisplayName;
    public int urlPosition;
    public int blpPosition;
    public int smePosition;
    public int filterPosition;
    public String controlType;
    /**
     * These int fields are stored and parcelled as received; nothing in this class interprets
     * their values.
     */
    public int isMandatory;
    public int isExpanded;
    public int displayPlatform;
    public int acceptMultipleValuesUser;
    public int acceptMultipleValuesSme;
    public int isSoftFilter;
    /**
     * The helpers use only attributeValues; values is only carried through parcelling.
     */
    public ArrayList<SearchValueModel> attributeValues;
    public ArrayList<SearchValueModel> values;
    /**
     * Neither boolean is written to the Parcel, so a copy read back from a Parcel has both set to
     * false.
     */
    public boolean isAnyOptionsSelected;
    public boolean isRootAttribute;

    public ArrayList<SearchValueModel> getAttributeValues() {
        return attributeValues;
    }

    /**
     * Changes the shared SearchValueModel objects in place, so any other holder of those values
     * also sees them as deselected.
     */
    public void clearSelection() {
        for (SearchValueModel value : attributeValues) {
            value.isSelected = false;
        }
    }

    /**
     * Builds a new list on each call, in attributeValues order. For example, with values A
     * (selected), B and C (selected), it returns [A, C]; with nothing selected, it returns an
     * empty list.
     */
    public ArrayList<SearchValueModel> getSelectedValues() {
        ArrayList<SearchValueModel> selectedValues = new ArrayList<>();
        for (SearchValueModel value : attributeValues) {
            if (value.isSelected) {
                selectedValues.add(value);
            }
        }
        return selectedValues;
    }

    /**
     * Filters on the hasChildAttribute flag, not on whether childAttributes is non-empty.
     */
    public ArrayList<SearchValueModel> getValuesWithChildAttributes() {
        ArrayList<SearchValueModel> valuesWithChild = new ArrayList<>();
        for (SearchValueModel value : attributeValues) {
            if (value.hasChildAttribute) {
                valuesWithChild.add(value);
            }
        }
        return valuesWithChild;
    }

    /**
     * Same filter as getSelectedValues, but it returns boxed valueIds in list order, e.g. [3, 7].
     */
    public ArrayList<Integer> getSelectedValuesId() {
        ArrayList<Integer> selectedValuesId = new ArrayList<Integer>();
        for (SearchValueModel value : attributeValues) {
            if (value.isSelected) {
                selectedValuesId.add(value.valueId);
            }
        }
        return selectedValuesId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.attributeId);
        dest.writeInt(this.serviceTypeId);
        dest.writeString(this.attributeName);
        dest.writeString(this.blpDisplayName);
        dest.writeString(this.filterDisplayName);
        dest.writeString(this.questionDisplayName);
        dest.writeInt(this.urlPosition);
        dest.writeInt(this.blpPosition);
        dest.writeInt(this.smePosition);
        dest.writeInt(this.filterPosition);
        dest.writeString(this.controlType);
        dest.writeInt(this.isMandatory);
        dest.writeInt(this.isExpanded);
        dest.writeInt(this.displayPlatform);
        dest.writeInt(this.acceptMultipleValuesUser);
        dest.writeInt(this.acceptMultipleValuesSme);
        dest.writeInt(this.isSoftFilter);
        dest.writeTypedList(this.attributeValues);
        dest.writeTypedList(this.values);
    }

    public SearchAttributeModel() {
    }

    protected SearchAttributeModel(Parcel in) {
        this.attributeId = in.readInt();
        this.serviceTypeId = in.readInt();
        this.attributeName = in.readString();
        this.blpDisplayName = in.readString();
        this.filterDisplayName = in.readString();
        this.questionDisplayName = in.readString();
        this.urlPosition = in.readInt();
        this.blpPosition = in.readInt();
        this.smePosition = in.readInt();
        this.filterPosition = in.readInt();
        this.controlType = in.readString();
        this.isMandatory = in.readInt();
        this.isExpanded = in.readInt();
        this.displayPlatform = in.readInt();
        this.acceptMultipleValuesUser = in.readInt();
        this.acceptMultipleValuesSme = in.readInt();
        this.isSoftFilter = in.readInt();
        // The lists are rebuilt with SearchValueModel.CREATOR, which in turn rebuilds each value's
        // child attributes through this class's CREATOR.
        this.attributeValues = in.createTypedArrayList(SearchValueModel.CREATOR);
        this.values = in.createTypedArrayList(SearchValueModel.CREATOR);
    }

    public static final Parcelable.Creator<SearchAttributeModel> CREATOR = new Parcelable.Creator<SearchAttributeModel>() {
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
