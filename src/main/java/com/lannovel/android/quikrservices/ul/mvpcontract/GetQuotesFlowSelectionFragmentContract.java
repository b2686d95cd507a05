/*
 * Defines a selection step in the get-quotes flow: the presenter handles item clicks, view-more
 * clicks and replaced data, and the view redraws its list with a parent name and a flag for
 * whether more items exist.
 */
package com.lannovel.android.quikrservices.ul.mvpcontract;

import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.mvp.MvpView;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.List;

public interface GetQuotesFlowSelectionFragmentContract {

    interface View extends MvpView {
        void onUpdateData(String parentName, List<? extends SelectionItem> list, boolean moreItemsExists);

        void setParentNameView(String parentName);

        void enableSearchOptionView(boolean enable);

        void notifyServiceTypeChanged();

        void autoSingleClickScreenForward();
    }

    interface Presenter extends MVPPresenter<View> {
        void onSelectionItemClick(SelectionItem item);

        void onViewMoreClick();

        void onDataReplaced(int selectedServiceTypePosition);
    }
}
