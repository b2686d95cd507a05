/*
 * Holds one search attribute from the server together with its possible values, and serves it both
 * as a left-pane entry and as a Parcelable. Each SearchValueModel in attributeValues can carry
 * child attributes of its own, so attributes and values form a tree. Selection is stored on the
 * values. The helper methods walk attributeValues to clear, collect or detect selected values, and
 * isSelected is true when any value is selected. Parceling writes and reads the fields in one
 * fixed order and recurses into the value lists.
 */
package com.lannovel.android.quikrservices.ul.models.remote.attributes;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.ArrayList;
import java.util.List;

public class SearchAttributeModel implements Parcelable, LeftPaneItem {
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
    public int isMandatory;
    public int isExpanded;
    public int displayPlatform;
    /**
     * Only the value 1 makes isMultiSelect return true; any other number means single selection.
     */
    public int acceptMultipleValuesUser;
    public int acceptMultipleValuesSme;
    public int isSoftFilter;
    public ArrayList<SearchValueModel> attributeValues;
    public ArrayList<SearchValueModel> values;
    /**
     * These four booleans are not written by writeToParcel, so a copy rebuilt from a Parcel has
     * every one of them false.
     */
    public boolean isRootAttribute;
    private boolean isClicked;//used for left pane widget
    private boolean isChildAttribute;
    public boolean isAnyOptionsSelected;

    public ArrayList<SearchValueModel> getAttributeValues() {
        return attributeValues;
    }

    /**
     * attributeValues must be non-null here and in the three helpers below that loop over it, or a
     * NullPointerException is thrown. Only isAnyItemSelected checks for null.
     */
    public void clearSelection() {

        for (SearchValueModel searchValueModel : attributeValues) {

            searchValueModel.isSelected = false;
        }
    }

    /**
     * Builds a new list in attribute order, so callers can change it without touching
     * attributeValues. The value objects inside it are shared.
     */
    public ArrayList<SearchValueModel> getSelectedValues() {

        ArrayList<SearchValueModel> searchValueModelList = new ArrayList<>();
        for (SearchValueModel searchValueModel : attributeValues) {

            if (searchValueModel.isSelected) {

                searchValueModelList.add(searchValueModel);
            }
        }

        return searchValueModelList;
    }

    /**
     * Filters on the hasChildAttribute flag, not on whether childAttributes is non-empty.
     */
    public ArrayList<SearchValueModel> getValuesWithChildAttributes() {

        ArrayList<SearchValueModel> searchValueModelList = new ArrayList<>();
        for (SearchValueModel searchValueModel : attributeValues) {

            if (searchValueModel.hasChildAttribute) {

                searchValueModelList.add(searchValueModel);
            }
        }

        return searchValueModelList;
    }

    /**
     * Does the same walk as getSelectedValues but keeps only valueId. For example, values 4
     * (selected), 7 and 9 (selected) give [4, 9].
     */
    public ArrayList<Integer> getSelectedValuesId() {

        ArrayList<Integer> selectedValuesID = new ArrayList<>();
        for (SearchValueModel searchValueModel : attributeValues) {

            if (searchValueModel.isSelected) {

                selectedValuesID.add(searchValueModel.valueId);
            }
        }
        return selectedValuesID;
    }

    @Override
    public int getId() {
        return attributeId;
    }

    @Override
    public String getTitle() {
        return blpDisplayName;
    }

    @Override
    public boolean isSelected() {
        return isAnyItemSelected();
    }

    /**
     * Left empty because the selected state is derived from the values.
     */
    @Override
    public void setSelected(boolean isSelected) {
    }

    @Override
    public boolean isClicked() {
        return isClicked;
    }

    @Override
    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    @Override
    public boolean isMultiSelect() {
        return acceptMultipleValuesUser == 1;
    }

    @Override
    public boolean isChild() {
        return isChildAttribute;
    }

    @Override
    public void setAsChild(boolean isChild) {
        this.isChildAttribute = isChild;
    }

    @Override
    public List<? extends SelectionItem> getRightPaneItems() {
        return attributeValues;
    }

    @Override
    public void setRightPaneItems(List<? extends SelectionItem> items) {
        // Needs an ArrayList or the cast throws. It replaces attributeValues by reference, and the
        // selection helpers above read that list.
        attributeValues = (ArrayList<SearchValueModel>) items;
    }

    private boolean isAnyItemSelected() {
        boolean isAnyItemSelected = false;
        if (attributeValues != null) {
            for (SelectionItem searchValueModel : attributeValues) {
                if (searchValueModel.isSelected()) {
                    isAnyItemSelected = true;
                    break;
                }
            }
        }
        return isAnyItemSelected;
    }

    public SearchAttributeModel() {
    }

    // ***************************PARCELABLE***********

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here must match the reads in the Parcel constructor one for one. A new
     * field has to go in at the same position in both, or every later field is read from the wrong
     * bytes.
     */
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
        // writeTypedList writes each value through its own writeToParcel, which recurses into that
        // value's child attributes.
        dest.writeTypedList(this.attributeValues);
        dest.writeTypedList(this.values);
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
        // createTypedArrayList rebuilds each list as an ArrayList through
        // SearchValueModel.CREATOR, and a list written as null comes back as null.
        this.attributeValues = in.createTypedArrayList(SearchValueModel.CREATOR);
        this.values = in.createTypedArrayList(SearchValueModel.CREATOR);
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
