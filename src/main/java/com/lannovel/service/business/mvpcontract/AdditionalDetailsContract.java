/*
 * Pairs a View for an address and contact form with a Presenter that receives its input. The form
 * has state, city and locality lists, a pincode, two address lines and an alternate mobile. The
 * Presenter gets spinner selections, field changes and the final proceed. Each text field has a
 * pre-fill call and a boolean validation call on the View, matched by a change handler on the
 * Presenter.
 */
package com.lannovel.service.business.mvpcontract;

import java.util.List;

public interface AdditionalDetailsContract {
    interface View extends MvpView {

        void updateCitiesListView(List<String> cities);

        void updateStatesListView(List<String> states);

        void preFillPincodeField(String pinCode);

        void showPincodeValidationView(boolean isValid);

        void preFillAddressLine1Field(String addressLine);

        void showAddressLine1ValidationView(boolean isValid);

        void preFillAddressLine2Field(String addressLine);

        void showAddressLine2ValidationView(boolean isValid);

        void preFillAlternateMobileField(String alternateMobile);

        void showAlternateMobileValidationView(boolean isValid);

        void hideCitiesView();

        void hideLocalitiesView();

        void updateLocalitiesList(List<String> localities);
    }

    interface  Presenter extends MVPPresenter<View>{

        void onStateSpinnerItemSelect(String item);

        void onCitySpinnerItemSelect(String item);

        void onLocalitySpinnerItemSelect(String item);

        void onPincodeFieldChange(String pincode);

        void onAddressLine1FieldChange(String addressLine);

        void onAddressLine2FieldChange(String addressLine);

        void onAlternateMobileFieldChange(String alternateMobile);

        void proceed();
    }
}
