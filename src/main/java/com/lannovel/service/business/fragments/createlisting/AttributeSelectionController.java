package com.lannovel.service.business.fragments.createlisting;

import com.lannovel.service.business.models.createlisting.attributes.SearchAttributeModel;

import java.util.List;

/*
 * Callback for when the user finishes attribute selection
 */
public interface AttributeSelectionController {
    /**
     * Receives the category id together with the attributes chosen for it, once selection is
     * finished.
     */
    void onAttributesSelectionCompleted(long categoryId, List<SearchAttributeModel> searchAttributeModels);
}
