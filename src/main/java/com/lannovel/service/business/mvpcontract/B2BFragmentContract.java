/*
 * Declares a View that receives a grid list of any WidgetItem subtype and a Presenter that handles
 * a click on one item.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.models.WidgetItem;

import java.util.ArrayList;

public interface B2BFragmentContract {

    interface View extends MvpView {

        void updateGridData(ArrayList<? extends WidgetItem> gridDataList);
    }

    interface Presenter extends MVPPresenter<View> {

        void onGridItemClick(WidgetItem item);
    }
}
