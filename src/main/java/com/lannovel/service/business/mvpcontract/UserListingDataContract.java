/*
 * Collects a listing's city, localities and services: each row click goes to the presenter, which
 * fills the matching row view, and the view can show a snackbar or move to the next screen.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.widgets.GenericSelectionRowData;

import java.util.List;

public interface UserListingDataContract {

    interface View extends MvpView {
        void updateCitiesView(GenericSelectionRowData cities);

        void updateLocalitiesView(List<GenericSelectionRowData> localities);

        void showSnackBar(String message);

        void proceedToNextScreen();

        void updateServicesView(GenericSelectionRowData services);
    }

    interface Presenter extends MVPPresenter<View> {
        void onCitiesClick();

        void onLocalitiesClick(Long cityId);

        void onServiceClick();

        void nextClick();
    }
}
