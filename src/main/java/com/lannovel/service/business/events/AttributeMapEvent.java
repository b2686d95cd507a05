/*
 * Carries a category's service list and its per-key search attributes to a subscriber, plus an
 * edit-mode flag set after construction. Both collections are stored by reference and are not
 * copied.
 */
package com.lannovel.service.business.events;

import com.lannovel.service.business.models.createlisting.Category;
import com.lannovel.service.business.models.createlisting.attributes.SearchAttributeModel;

import java.util.ArrayList;
import java.util.Map;

public class AttributeMapEvent {
    /**
     * Keyed by a long id; each value lists the SearchAttributeModel entries for that key.
     */
    private Map<Long, ArrayList<SearchAttributeModel>> attribServiceTypeMap;
    private ArrayList<Category> mServiceList;
    private long categoryId;
    /**
     * Stays false unless setEditMode is called, because Java defaults boolean fields to false.
     */
    private boolean editMode;

    public AttributeMapEvent(Map<Long, ArrayList<SearchAttributeModel>> attribServiceTypeMap,
                             ArrayList<Category> mServiceList, long categoryId) {
        this.attribServiceTypeMap = attribServiceTypeMap;
        this.mServiceList = mServiceList;
        this.categoryId = categoryId;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public ArrayList<Category> getServiceList() {
        return mServiceList;
    }

    public Map<Long, ArrayList<SearchAttributeModel>> getAttribServiceTypeMap() {
        return attribServiceTypeMap;
    }

    public long getCategoryId() {
        return categoryId;
    }
}
