/*
 * Defines the filter right pane. Its presenter takes the same two click types as the left pane's
 * presenter, while its view can toggle the search option and redraw its list with an action bar
 * title and a show-results flag.
 */
package com.lannovel.android.quikrservices.ul.mvpcontract;

import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.mvp.MvpView;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

import java.util.List;

public interface FilterRightPaneContract {
    interface View extends MvpView {
        void enableSearchOptionView(boolean enable);
        void onUpdateAdapter(List<? extends SelectionItem> selectionItems, String actionBarTitle, boolean showResultButton);
    }

    interface Presenter extends MVPPresenter<View> {
        void onLeftPaneItemClick(LeftPaneItem item);
        void onRightPaneItemClick(SelectionItem item);
    }
}
