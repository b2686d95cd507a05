/*
 * Declares a View that shows CityItem lists and an empty-selection toast, and a Presenter that
 * receives the whole list of chosen cities at once.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.models.CityItem;

import java.util.ArrayList;

public interface CitySelectionContract {
    interface View extends MvpView{

        void updateCityList(ArrayList<CityItem> cityItemList);

        void showEmptySelectionToast(String message);
    }

    interface Presenter extends MVPPresenter<View>{
        void onCitySelectClick(ArrayList<CityItem> selectedCities);
    }

}
