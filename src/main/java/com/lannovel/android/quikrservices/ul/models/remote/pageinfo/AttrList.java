/*
 * Forms one level of the filter attribute tree. An AttrList acts as a left-pane item whose
 * right-pane items are its AttributeValue list, and each value may hold its own list of child
 * AttrList entries. This attribute's selection is not stored on it: it is computed from its
 * values' flags, so choosing values through getRightPaneItems changes what isSelected reports. The
 * isClicked and isChildAttribute flags are plain UI state that is changed only through setClicked
 * and setAsChild. Several helpers filter the value list for selected entries, their ids, or
 * entries that have children.
 */
package com.lannovel.android.quikrservices.ul.models.remote.pageinfo;

import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Model to represent a list of attributes. It can be used to represent attributes of any level,
 * basically any attribute in the tree of our page's metainfo
 */
public class AttrList implements LeftPaneItem {

    /**
     * Stored as an int, but getAttributeId widens it to long while getId returns it unchanged as
     * an int.
     */
    private int attributeId;
    private long serviceTypeId;
    private String blpDisplayName;
    private String filterDisplayName;
    private String questionDisplayName;
    private String helpText;
    private long urlPostion;
    private long blpPostion;
    private long smePostion;
    private long filterPosition;
    private String controlType;
    /**
     * These numeric flags are held as longs; among them, only acceptMultipleValuesUser is read by
     * logic in this class, in isMultiSelect.
     */
    private long isMandatory;
    private long isExpanded;
    private long displayPlatform;
    private long acceptMultipleValuesUser;
    private long acceptMultipleValuesSme;
    private long isSoftFilter;
    /**
     * Stays null until it is set; isAnyItemSelected handles null, but the three public filtering
     * helpers iterate it directly and need it to be non-null.
     */
    private List<AttributeValue> attributeValues = null;

    private boolean isClicked;

    private boolean isChildAttribute;

    public long getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(int attributeId) {
        this.attributeId = attributeId;
    }

    public long getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(long serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getBlpDisplayName() {
        return blpDisplayName;
    }

    public void setBlpDisplayName(String blpDisplayName) {
        this.blpDisplayName = blpDisplayName;
    }

    public String getFilterDisplayName() {
        return filterDisplayName;
    }

    public void setFilterDisplayName(String filterDisplayName) {
        this.filterDisplayName = filterDisplayName;
    }

    public String getQuestionDisplayName() {
        return questionDisplayName;
    }

    public void setQuestionDisplayName(String questionDisplayName) {
        this.questionDisplayName = questionDisplayName;
    }

    public long getUrlPostion() {
        return urlPostion;
    }

    public void setUrlPostion(long urlPostion) {
        this.urlPostion = urlPostion;
    }

    public long getBlpPostion() {
        return blpPostion;
    }

    public void setBlpPostion(long blpPostion) {
        this.blpPostion = blpPostion;
    }

    public long getSmePostion() {
        return smePostion;
    }

    public void setSmePostion(long smePostion) {
        this.smePostion = smePostion;
    }

    public long getFilterPosition() {
        return filterPosition;
    }

    public void setFilterPosition(long filterPosition) {
        this.filterPosition = filterPosition;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public long getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(long isMandatory) {
        this.isMandatory = isMandatory;
    }

    public long getIsExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(long isExpanded) {
        this.isExpanded = isExpanded;
    }

    public long getDisplayPlatform() {
        return displayPlatform;
    }

    public void setDisplayPlatform(long displayPlatform) {
        this.displayPlatform = displayPlatform;
    }

    public long getAcceptMultipleValuesUser() {
        return acceptMultipleValuesUser;
    }

    public void setAcceptMultipleValuesUser(long acceptMultipleValuesUser) {
        this.acceptMultipleValuesUser = acceptMultipleValuesUser;
    }

    public long getAcceptMultipleValuesSme() {
        return acceptMultipleValuesSme;
    }

    public void setAcceptMultipleValuesSme(long acceptMultipleValuesSme) {
        this.acceptMultipleValuesSme = acceptMultipleValuesSme;
    }

    public long getIsSoftFilter() {
        return isSoftFilter;
    }

    public void setIsSoftFilter(long isSoftFilter) {
        this.isSoftFilter = isSoftFilter;
    }

    public List<AttributeValue> getAttributeValues() {
        return attributeValues;
    }

    public void setAttributeValues(List<AttributeValue> attributeValues) {
        this.attributeValues = attributeValues;
    }

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    @Override
    public int getId() {
        return attributeId;
    }

    @Override
    public String getTitle() {
        return questionDisplayName;
    }

    @Override
    public boolean isSelected() {
        // Returning true if any item is selected
       return isAnyItemSelected();
    }

    @Override
    public void setSelected(boolean flag) {
        // Selection state is derived from the attribute values
    }

    @Override
    public boolean isClicked() {
        return isClicked;
    }

    @Override
    public void setClicked(boolean flag) {
        isClicked = flag;
    }

    @Override
    public boolean isMultiSelect() {

        // Only the exact value 1 enables multi-select; 0, 2 or any other number gives single
        // select.
        return acceptMultipleValuesUser == 1;
    }

    @Override
    public boolean isChild() {
        return isChildAttribute;
    }

    @Override
    public void setAsChild(boolean flag) {
        isChildAttribute = flag;
    }

    @Override
    public List<? extends SelectionItem> getRightPaneItems() {

        // Returning the values for selection
        return attributeValues;
    }

    @Override
    public void setRightPaneItems(List<? extends SelectionItem> list) {

        // Setting the list of values
        attributeValues = (ArrayList<AttributeValue>)list;
    }

    /**
     * Checks whether any of the values of the attribute is selected, implying its selection in effect
     *
     * @return Flag stating whether any item is selected
     */
    private boolean isAnyItemSelected() {
        // A null value list counts as nothing selected. Otherwise the scan stops at the first
        // selected value, so values [unselected, selected, ...] return true after two checks.
        if (attributeValues != null) {
            for (SelectionItem selectionItem : attributeValues) {
                if (selectionItem.isSelected()) {

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Method to get the selected values of an attribute
     * @return Selected values of an attribute
     */
    public ArrayList<AttributeValue> getSelectedValues() {
        // Keeps the list order and returns a new list on every call, so changing the result does
        // not touch attributeValues. With no value selected, the result is empty rather than null.
        ArrayList<AttributeValue> selectedValues = new ArrayList<>();

        for (AttributeValue value : attributeValues) {

            if (value.isSelected()) {
                selectedValues.add(value);
            }
        }

        return selectedValues;
    }

    /**
     * Method to get the values which have child attributes
     *
     * @return Values which have child attributes
     */
    public ArrayList<AttributeValue> getValuesWithChildAttributes() {
        ArrayList<AttributeValue> valuesWithChildren = new ArrayList<>();

        for (AttributeValue value : attributeValues) {

            // Only a null child list counts as having no children here, so a value whose child
            // list is empty is still included.
            if (value.getChildAttributes() != null) {
                valuesWithChildren.add(value);
            }
        }

        return valuesWithChildren;
    }

    /**
     * Method to get the selected values id of an attribute
     * @return Selected values id of an attribute
     */
    public ArrayList<Integer> getSelectedValuesId() {
        // Collects ids in list order, boxed as Integer. For values with ids 3 (selected), 5 (not
        // selected) and 7 (selected), the result is [3, 7].
        ArrayList<Integer> selectedValuesId = new ArrayList<>();

        for (AttributeValue value : attributeValues) {

            if (value.isSelected()) {
                selectedValuesId.add(value.getValueId());
            }
        }

        return selectedValuesId;
    }
}
