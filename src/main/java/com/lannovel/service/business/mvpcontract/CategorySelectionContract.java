/*
 * Declares a View that shows a Category list and a Presenter that handles a tap on one Category
 * and filters by a String view id. It also defines one String key constant.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.models.createlisting.Category;

import java.util.List;

public interface CategorySelectionContract{

    String EXTRA_LAUNCH_SUBAT_DIRECT = "launch_subcat_direct";

    interface View extends MvpView{
        void updateServiceList(List<Category> subCategoryList);
    }

    interface Presenter extends MVPPresenter<View>{
        void onItemClick(Category item);
        void filterData(String viewId);
    }
}
