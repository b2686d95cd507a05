/*
 * Declares the View and Presenter for choosing service-type attributes and, for some attribute
 * kinds, locations through country, city, state and locality pickers. The Presenter receives each
 * picker click, and the View redraws the matching picker afterwards. OriginDestType tells which of
 * the two ends a pick fills. The final result reaches onAttrSelectionCompleted as a service type
 * id plus the chosen attributes.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.models.createlisting.attributes.SearchAttributeModel;
import com.lannovel.service.business.models.createlisting.attributes.SearchValueModel;
import com.lannovel.service.business.models.locationselection.LocationItem;

import java.util.List;

public interface AttributesSelectionContract{

    /**
     * String keys, shared as implicit public static final constants of the interface.
     */
    String EXTRA_ATTRIBUTES = "extra_attributes";
    String EXTRA_SERVICE_TYPE_ID = "extra_service_type_id";
    String EXTRA_EDIT_MODE = "extra_edit_mode";


    interface View extends MvpView{

        void updateAttributesView(List<SearchAttributeModel> attributes);
        void onAttrSelectionCompleted(long serviceTypeId, List<SearchAttributeModel> selectedAttributes);
        void showEmptySelectionToast(String msg);

        void updateInternationalCountryPickerView();
        /**
         * View methods refer to Presenter.OriginDestType because the enum is nested inside
         * Presenter, which is declared after View.
         */
        void updateViewAfterINCountryPick(Presenter.OriginDestType originDestType, String real);

        void createBetweenCitiesCityPickerView();
        void updateViewAfterBCCityPick(Presenter.OriginDestType originDestType,String real);

        void createBetweenCitiesStatePickerView();
        void updateViewAfterBCStatePick(Presenter.OriginDestType originDestType, String text);

        void updateCityPickerView(String text);
        void createLocalitySelectionViewForCity(LocationItem city);
        void addWithinCityLocationPickerView();
        void updateViewAfterWCLocalityPick(long cityId, Presenter.OriginDestType originDestType, String text);


        void removeWCLocalitySelectionViews();
    }

    interface Presenter extends MVPPresenter<AttributesSelectionContract.View> {

        /**
         * A nested enum in an interface is implicitly static, so it is usable without any
         * Presenter instance; it has exactly two constants.
         */
        enum OriginDestType{
            ORIGIN, DESTINATION
        }

        boolean isSelectionValid();
        void onAttributesSelected(SearchAttributeModel prevServiceType, SearchValueModel selectedValue);

        void onAddAttributeButtonClick();


        void onPnmInternationalCountryPickerClick(OriginDestType originDestType);
        void onPnmBCCityPickerClick(OriginDestType originDestType);

        void onPnmBCStatePickerClick(OriginDestType originDestType);
        void onPnmWithinCityPickerClick();
        void onPnmWithinCityLocalityPickerClick(OriginDestType originDestType, long selectedCity);
    }

}
