/*
 * A category tree node with an id, a name, child categories and two independent checkbox flags.
 * Instances cross Android component boundaries as Parcels: writeToParcel and the Parcel
 * constructor must use the same field order, and children are parcelled recursively through
 * CREATOR. It implements IListCheckedItem so list UIs can show its name as the title and toggle
 * its checked state.
 */
package com.lannovel.service.business.models.createlisting;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannovel.service.business.models.listing.IListCheckedItem;

import java.util.ArrayList;

public class Category implements Parcelable, IListCheckedItem {

    private long catId;
    private String catName;
    private ArrayList<Category> childCatDetails;
    /**
     * Two separate flags: isChecked is the selection exposed through IListCheckedItem, while
     * isDeleteChecked tracks a second, independent mark.
     */
    private boolean isChecked;
    private boolean isDeleteChecked;

    public Category() { }

    /**
     * Reads fields in exactly the order writeToParcel writes them (id, name, two flag bytes, child
     * list); changing one side without the other corrupts every later field.
     */
    protected Category(Parcel in) {
        catId = in.readLong();
        catName = in.readString();
        isChecked = in.readByte() != 0;
        isDeleteChecked = in.readByte() != 0;
        // Rebuilds children by calling CREATOR recursively, so a whole subtree comes back. A null
        // child list written by writeTypedList reads back as null.
        childCatDetails = in.createTypedArrayList(CREATOR);
    }

    public long getCatId() {
        return catId;
    }

    public void setCatId(long catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public ArrayList<Category> getChildCatDetails() {
        return childCatDetails;
    }

    public void setChildCatDetails(ArrayList<Category> childCatDetails) {
        this.childCatDetails = childCatDetails;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public boolean isChildCategories(){
        return true;
    }

    @Override
    public String getTitle() {
        return catName;
    }

    public String getName() {
        return catName;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isDeleteChecked() {
        return isDeleteChecked;
    }

    public void setDeleteChecked(boolean deleteChecked) {
        isDeleteChecked = deleteChecked;
    }

    /**
     * Items of this type never show a left icon in the list.
     */
    @Override
    public boolean isLeftIconEnabled() {
        return false;
    }

    /**
     * Equality depends on catId alone; name, children and both flags are ignored. For example, two
     * categories with catId 5 and different names compare equal.
     */
    @Override
    public boolean equals(Object category) {
        if (category == null) {
            return false;
        }

        if (category instanceof Category) {
            return catId == ((Category) category).getCatId();
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(catId);
        dest.writeString(catName);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isDeleteChecked ? 1 : 0));
        dest.writeTypedList(childCatDetails);
    }
}
