/*
 * Service selection screen: the presenter gets the category list on Next and can refresh it, toast
 * about an empty selection or offer a customer care call dialog.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.models.createlisting.Category;

import java.util.List;

public interface ServiceSelectionContract {

    interface View extends MvpView {

        void updateServiceList(List<Category> categories);

        void showEmptySelectionToast(String toastMessage);

        void showCallCustomerCareDialog();
    }

    interface Presenter extends MVPPresenter<View> {

        void onNextButtonClick(List<Category> categories);

    }
}
