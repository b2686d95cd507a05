/*
 * Defines the filter left pane: the view only receives a new list of left-pane items to show,
 * while the presenter takes clicks on both left-pane and right-pane items.
 */
package com.lannovel.android.quikrservices.ul.mvpcontract;

import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.mvp.MvpView;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.List;

public interface FilterLeftPaneContract {
    /**
     * Key string for a smart filter item's position.
     */
    String EXTRA_SMART_FILTER_ITEM_POSITION = "smart_filter_item_pos";

    interface View extends MvpView {
        void updateLeftPaneList(List<? extends LeftPaneItem> leftPaneItems);
    }

    interface Presenter extends MVPPresenter<View> {

        void onLeftPaneItemClick(LeftPaneItem item);

        void onRightPaneItemClick(SelectionItem item);
    }
}
