/*
 * Defines the TSP attribute selection screen: the view lists attributes with a multi-select flag
 * and sets its title, while the presenter takes item clicks and the done click.
 */
package com.lannovel.android.quikrservices.ul.mvpcontract;

import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.mvp.MvpView;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.List;

public interface TspAttributeSelectionActivityContract {
    interface View extends MvpView {
        void onUpdateData(List<? extends SelectionItem> attributes, boolean isMultiSelect);

        void setToolBarTitle(String title);
    }

    interface Presenter extends MVPPresenter<View> {
        /**
         * Key string for a question index.
         */
        String EXTRA_QUESTION_INDEX = "questionIndex";
        
        void onSelectionItemClick(SelectionItem selectionItem);

        void onDoneButtonClick();

    }
}
