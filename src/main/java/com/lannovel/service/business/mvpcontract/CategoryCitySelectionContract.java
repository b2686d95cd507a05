/*
 * Declares the View and Presenter for picking service categories, cities and the localities of
 * each city. The View receives attribute maps keyed by Long ids, the subcategory list, city items
 * and LocalityModel lists, and shows the current picks as strings. The Presenter handles clicks on
 * the service, city, locality and attribute selectors and the final proceed.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.models.CityItem;
import com.lannovel.service.business.models.createlisting.Category;
import com.lannovel.service.business.models.createlisting.LocalityModel;
import com.lannovel.service.business.models.createlisting.attributes.SearchAttributeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface CategoryCitySelectionContract {

    interface View extends MvpView{

        void inflateSelectedServiceTypeViews(Map<Long, ArrayList<SearchAttributeModel>> allAttributes, List<Category> subcategories);
        void updateSelectedServiceTypesView(String selectedSt);
        void inflateSelectedCityForLocalityLaunchViews(List<CityItem> selectedCityItems);
        /**
         * Pairs the display string with a city id, matching onLocalitySelectionClick, which also
         * takes a city id.
         */
        void updateSelectedLocalitiesView(String selectedCities, long selectedCityId);
        void updateLocalityAdapter(List<LocalityModel> localityModels);
        void updateSelectedLocalities(List<LocalityModel> selectedLocalities);
        void updateSelectedCitiesView(String selectedCities);
        void setServiceHeaderLabel(String text);
        void setCitiesHeaderLabel(String text);
        void showSnackBar(String message);
    }

    interface Presenter extends MVPPresenter<View>{

        void onServiceSelectionClick();
        void onCitiesSelectionClick();
        void onLocalitySelectionClick(long cityId);
        void onServiceTypeAttributeSelectionClick(long childCategoryId);
        void proceed();
    }
}
