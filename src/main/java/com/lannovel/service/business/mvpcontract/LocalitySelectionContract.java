/*
 * Links a locality picker to its presenter: single item taps, the select-all checkbox and the
 * final confirm click go to the presenter, which can refresh the list, reset or set the select-all
 * state, or show a toast for an empty selection.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.models.LocalityItem;

import java.util.ArrayList;

public interface LocalitySelectionContract {

    interface View extends MvpView {

        void updateLocalityList(ArrayList<LocalityItem> localityList);

        void showEmptySelectionToast(String toastMessage);

        void resetAllLocalitySelection();

        void setAllLocalityCheckBoxStatus(boolean allLocalityChecked);
    }

    interface Presenter extends MVPPresenter<View> {

        void onLocalityItemSelect(LocalityItem localityItem);

        void onAllLocalitySelectClick(boolean isChecked);

        void onSelectLocalityClick(ArrayList<LocalityItem> selectedLocalityArray);
    }
}
