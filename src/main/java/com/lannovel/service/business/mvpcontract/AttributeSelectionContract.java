/*
 * Declares a View that shows SearchValueModel options under a header, as single or multi-select.
 * Its Presenter reacts to a chosen value and to the add button.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.models.createlisting.attributes.SearchValueModel;

import java.util.List;

public interface AttributeSelectionContract {


    interface View extends MvpView {

        void updateAttributesView(List<SearchValueModel> attributeValues, String header, boolean isMultiSelect);
        void updateTitle(String text);
        void clearView();
        /**
         * The message text comes from the caller; the view does not build it.
         */
        void showEmptySelectionToast(String msg);
    }

    interface  Presenter extends MVPPresenter<View>{

        void checkAndResetSelection(SearchValueModel selectedValue);
        void updateChildAttributesView(SearchValueModel selectedValue);
        void onAddAttributeButtonClick();

    }
}
