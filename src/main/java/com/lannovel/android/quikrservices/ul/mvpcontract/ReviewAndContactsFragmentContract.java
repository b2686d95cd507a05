/*
 * Defines the review-and-contacts step: the view shows a list of left-pane items and can refresh
 * after a review change, and the presenter takes clicks on those items.
 */
package com.lannovel.android.quikrservices.ul.mvpcontract;

import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.mvp.MvpView;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;

import java.util.List;

public interface ReviewAndContactsFragmentContract {
    interface View extends MvpView {
        void onUpdateData(List<? extends LeftPaneItem> items);
        void refreshReviewChange();
    }

    interface Presenter extends MVPPresenter<View> {
        void onSelectionReviewClick(LeftPaneItem item);
    }
}
