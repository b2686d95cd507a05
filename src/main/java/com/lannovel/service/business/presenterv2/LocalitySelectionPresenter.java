/*
 * Drives a locality picker for one city. The input Bundle can carry a city id, a locality list
 * with checked flags, an all-localities flag, an edit-mode flag and the localities already chosen.
 * On attach it either shows the bundled list, sorted by selection, or fetches the city's
 * localities from the API. mLocalityList always holds the full list; in edit mode the view gets a
 * copy without the already-chosen localities. "All localities" and single items are kept
 * exclusive, and confirming returns a result bundle with the same keys.
 */
package com.lannovel.service.business.presenterv2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lannovel.service.business.R;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.models.LocalityItem;
import com.lannovel.service.business.models.LocalityList;
import com.lannovel.service.business.models.listing.Locality;
import com.lannovel.service.business.mvpcontract.LocalitySelectionContract;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;

public class LocalitySelectionPresenter extends BasePresenter<LocalitySelectionContract.View> implements LocalitySelectionContract.Presenter{

    public static final String TAG = LogUtils.makeLogTag(LocalitySelectionPresenter.class.getSimpleName());
    /**
     * These keys are used both to read the input bundle and to build the result bundle, so caller
     * and result share one format.
     */
    public static final String EXTRA_LOCALITY_LIST = "localities";
    public static final String EXTRA_CITY_ID = "city_id";
    public static final String EXTRA_ALL_LOCALITY = "all_localities";
    public static final String EXTRA_EDIT_MODE = "isEditMode";
    public static final String EXTRA_SELECTED_LOCALITY_LIST = "selected_localities";

    private LannovelNetworkRequest<LocalityList> mRequest;
    /**
     * The full list, whose items' isChecked flags are changed in place. Filtered lists sent to the
     * view hold the same item objects.
     */
    private ArrayList<LocalityItem> mLocalityList;
    private boolean mIsAllLocalitySelected;
    private Bundle mBundle;

    public LocalitySelectionPresenter(@NonNull Context context, @NonNull Bundle bundle) {
        super(context);
        this.mBundle = bundle;
    }

    @Override
    public void attachView(@NonNull LocalitySelectionContract.View view) {
        LogUtils.LOGD(TAG, "attachView: ");
        super.attachView(view);
        // The flag defaults to false when the caller did not pass it.
        mLocalityList =  mBundle.getParcelableArrayList(EXTRA_LOCALITY_LIST);
        mIsAllLocalitySelected = mBundle.getBoolean(EXTRA_ALL_LOCALITY, false);
        if (mIsAllLocalitySelected && isViewAttached()) {
            getMvpView().setAllLocalityCheckBoxStatus(mIsAllLocalitySelected);
        }
        // If there is no list or it is empty, the localities are fetched by city id;
        // Bundle.getLong yields 0 when the id is absent.
        if (mLocalityList == null || mLocalityList.isEmpty()) {
            LogUtils.LOGD(TAG, "data updated from API");
            getLocality(mBundle.getLong(EXTRA_CITY_ID));
        } else {
            ArrayList<LocalityItem> sortedList = Utils.sortLocalityBySelection(mLocalityList);
            updateDataList(sortedList);
            LogUtils.LOGD(TAG, "data updated from bundle localityList");
        }
    }

    @Override
    public void detachView() {
        LogUtils.LOGD(TAG, "detachView: ");
        if (mRequest != null) {
            // Cancelling stops a pending response from arriving for a screen that is leaving; the
            // callbacks also check isViewAttached.
            mRequest.cancel();
        }
        super.detachView();
    }

    @Override
    public void onSelectLocalityClick(ArrayList<LocalityItem> list) {
        LogUtils.LOGD(TAG, "onSelectLocalityClick: ");
        if (list != null && isViewAttached()) {
            // The list argument only decides whether anything is checked. The result carries
            // mLocalityList, the full list, with whatever flags its items hold. If nothing is
            // checked and "all" is off, a toast is shown instead of finishing.
            if (isLocalitySelected(list) || mIsAllLocalitySelected) {
                Bundle bundle = new Bundle();
                bundle.putLong(EXTRA_CITY_ID, mBundle.getLong(EXTRA_CITY_ID));
                bundle.putParcelableArrayList(EXTRA_LOCALITY_LIST, mLocalityList);
                bundle.putBoolean(EXTRA_ALL_LOCALITY, mIsAllLocalitySelected);
                getMvpView().finishViewWithResult(Activity.RESULT_OK, bundle);
            } else {
                getMvpView().showEmptySelectionToast(getContext().getString(R.string.locality_select_msg));
            }
        }
    }

    @Override
    public void onAllLocalitySelectClick(boolean checked) {
        LogUtils.LOGD(TAG, "onAllLocalitySelectClick: checked - " + checked);
        // Checking and unchecking "all" both clear every single check. For example, with A checked
        // and B unchecked, tapping "all" sets the flag and leaves A and B unchecked before the
        // list is redrawn.
        setAllLocalitySelection(checked);
        resetAllSelectedLocalities();
        if (mLocalityList != null) {
            // No need to sort list here as status is not changing
            updateDataList(mLocalityList);
        }
    }

    @Override
    public void onLocalityItemSelect(LocalityItem localityItem) {
        LogUtils.LOGD(TAG, "onLocalityItemSelect: localityItem select - " + localityItem.isChecked);
        // Only checking an item while "all" is on clears the flag and unchecks the "all" box.
        // Unchecking an item leaves the flag as it is, and with no view attached the flag is not
        // touched.
        if (mIsAllLocalitySelected && localityItem.isChecked) {
            if (isViewAttached()) {
                setAllLocalitySelection(false);
                getMvpView().resetAllLocalitySelection();
            }
        }
    }

    private void setAllLocalitySelection(boolean selected) {
        LogUtils.LOGD(TAG, "setAllLocalitySelection: select - " + selected);
        mIsAllLocalitySelected = selected;
    }

    private void resetAllSelectedLocalities() {
        if (mLocalityList != null) {
            for (LocalityItem localityItem : mLocalityList) {
                localityItem.isChecked = false;
            }
        }
    }

    private boolean isLocalitySelected(ArrayList<LocalityItem> list) {
        if (list == null) {
            return false;
        }
        for (LocalityItem localityItem : list) {
            if (localityItem.isChecked) {
                return true;
            }
        }
        return false;
    }

    //update view
    private void updateDataList(ArrayList<LocalityItem> list) {
        // In edit mode the view receives the filtered list, but the caller's list, such as
        // mLocalityList, is left intact.
        if (isViewAttached() && mBundle != null) {
            boolean isEditMode = mBundle.getBoolean(EXTRA_EDIT_MODE, false);
            if (isEditMode) {
                list = filterSelectedLocalities(list);
            }
            getMvpView().updateLocalityList(list);
        }
    }

    // filter localities
    private ArrayList<LocalityItem> filterSelectedLocalities(ArrayList<LocalityItem> list) {
        LogUtils.LOGD(TAG, "filterSelectedLocalities :: Edit mode true");
        ArrayList<Locality> selectedList = mBundle.getParcelableArrayList(EXTRA_SELECTED_LOCALITY_LIST);
        // With no already-chosen localities, the list is shown unfiltered.
        if (selectedList == null || selectedList.isEmpty()) {
            return list;
        }

        ArrayList<LocalityItem> filteredList = new ArrayList<>();
        // Items whose id appears in the selected list are dropped. For example, list ids 1, 2, 3
        // with selected id 2 gives 1, 3.
        for (LocalityItem localityItem : list) {
            if (!isContains(selectedList, localityItem)) {
                filteredList.add(localityItem);
            }
        }
        return filteredList;
    }

    private boolean isContains(ArrayList<Locality> list, LocalityItem localityItem) {
        for (Locality locality : list) {
            if (locality.getLocalityId() == localityItem.getId()) {
                return true;
            }
        }
        return false;
    }

    private void getLocality(long cityId) {
        LogUtils.LOGD(TAG, "getLocality cityId :: " + cityId);
        // Any earlier request is cancelled so that only the latest city's response updates the
        // list.
        if (mRequest != null) {
            mRequest.cancel();
        }
        mRequest = ApiManager.getLocalities(cityId, new LannovelNetworkRequest.Callback<LocalityList>() {
            @Override
            public void onSuccess(LocalityList localityList) {
                LogUtils.LOGD(TAG, "getLocality onSuccess");
                // The progress bar is hidden on success and on error alike.
                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                }
                // An unsuccessful response or null data leaves mLocalityList and the view
                // unchanged.
                if (localityList != null && localityList.success && localityList.data != null) {
                    // Set complete list
                    mLocalityList = localityList.data;

                    // Update filtered data
                    updateDataList(localityList.data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtils.LOGD(TAG, "getLocality onError");
                // On error nothing is shown to the user beyond hiding the progress bar.
                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                }
            }
        });
        // mRequest is assigned before execute, so detachView can cancel a request that is already
        // running.
        mRequest.execute();
    }
}
