/*
 * Generalizes locality picking to several location levels: the presenter works on LocationItem
 * lists, sets the search hint and select-all title, and reports an empty selection by toast.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.models.locationselection.LocationItem;

import java.util.List;

public interface LocationSelectionContract {

    interface View extends MvpView {

        void updateLocationList(List<? extends LocationItem> locationList);

        void showEmptySelectionToast(String toastMessage);

        void updateSearchHintTextView(String searchHint);

        void resetAllLocalitySelection();

        void setAllLocalityCheckBoxStatus(boolean allLocalityChecked);

        void setAllLocationTitle(String checkedText);
    }

    interface Presenter extends MVPPresenter<View> {
        /**
         * The four levels of location the picker can list.
         */
        enum LocationType {
            LOCALITY,
            CITY,
            STATE,
            COUNTRY
        }
        /**
         * Extra keys for launching the screen; the sender and the receiver must use these same
         * strings.
         */
        String EXTRA_LOCATION_TYPE = "locationType";
        String EXTRA_CITY_ID = "cityId";
        String EXTRA_SERVICE_ID = "serviceId";
        String EXTRA_ORIGIN_DEST_TYPE = "originDestType";

        void onLocalityItemSelect(LocationItem selectedLocationItem);

        void onAllLocalitySelectClick(boolean isChecked);

        void onSelectLocalityClick(List<LocationItem> providerData);
    }
}
