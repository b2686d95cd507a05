/*
 * Represents one selectable value of an AttrList and holds the only stored selection flag, which
 * AttrList reads to work out its own selection. A value can carry a list of child AttrList
 * entries, which makes it the link to the next level of the attribute tree. Its getId and getTitle
 * come from valueId and valueName.
 */
package com.lannovel.android.quikrservices.ul.models.remote.pageinfo;

import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.List;

/**
 * Model to represent an attribute value
 */
@SuppressWarnings("unused")
public class AttributeValue implements SelectionItem {

    private int valueId;
    private String valueName;
    private String blpDisplayName;
    private String filtersDisplayValue;
    /**
     * Stored on its own and not kept in step with the size of childAttributes by this class, so
     * the two can disagree.
     */
    private long childAttributeCount;
    /**
     * Null means no child level; AttrList.getValuesWithChildAttributes uses this null check to
     * decide which values have children.
     */
    private List<AttrList> childAttributes = null;

    private boolean isSelected;

    public int getValueId() {
        return valueId;
    }

    public void setValueId(int valueId) {
        this.valueId = valueId;
    }

    public String getValueName() {
        return valueName;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    public String getBlpDisplayName() {
        return blpDisplayName;
    }

    public void setBlpDisplayName(String blpDisplayName) {
        this.blpDisplayName = blpDisplayName;
    }

    public String getFiltersDisplayValue() {
        return filtersDisplayValue;
    }

    public void setFiltersDisplayValue(String filtersDisplayValue) {
        this.filtersDisplayValue = filtersDisplayValue;
    }

    public long getChildAttributeCount() {
        return childAttributeCount;
    }

    public void setChildAttributeCount(long childAttributeCount) {
        this.childAttributeCount = childAttributeCount;
    }

    public List<AttrList> getChildAttributes() {
        return childAttributes;
    }

    public void setChildAttributes(List<AttrList> childAttributes) {
        this.childAttributes = childAttributes;
    }

    @Override
    public int getId() {
        return valueId;
    }

    @Override
    public String getTitle() {
        return valueName;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean flag) {
        // This is the only place where selection state changes, and AttrList.isSelected reflects
        // it straight away because it scans these flags.
        isSelected = flag;
    }

    @Override
    public List<? extends LeftPaneItem> getChildAttributeList() {

        // Returning items of child attribute
        return childAttributes;
    }
}
