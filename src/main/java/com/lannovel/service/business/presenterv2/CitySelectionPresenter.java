/*
 * Presenter for a city picker. On attach it shows the city list passed in the bundle, ordered by
 * Utils.sortCityBySelection, or fetches cities from the API when that list is missing or empty. On
 * confirm it returns the list to the caller as an OK result when at least one city is checked, and
 * otherwise shows a toast. The pending request in mRequest is cancelled before a new fetch and on
 * detach.
 */
package com.lannovel.service.business.presenterv2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lannovel.service.business.R;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.models.CityItem;
import com.lannovel.service.business.models.CityList;
import com.lannovel.service.business.mvpcontract.CitySelectionContract;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public class CitySelectionPresenter extends BasePresenter<CitySelectionContract.View>
    implements CitySelectionContract.Presenter
{
    /**
     * The same key reads the incoming list and carries the result list back to the caller.
     */
    public static final String EXTRA_CITY_LIST = "citiesList";
    public static final String TAG = LogUtils.makeLogTag(CitySelectionPresenter.class.getSimpleName());

    /**
     * Holds at most one pending fetch; getCity cancels the earlier one before starting another.
     */
    private LannovelNetworkRequest<CityList> mRequest;
    private Bundle mBundle;

    public CitySelectionPresenter(@NonNull Context context, @NonNull Bundle bundle)
    {
        super(context);
        mBundle = bundle;
    }

    @Override
    public void attachView(@NonNull CitySelectionContract.View mvpView)
    {
        LOGD(TAG, "attachView: ");
        super.attachView(mvpView);
        ArrayList<CityItem> cityItems = mBundle.getParcelableArrayList(EXTRA_CITY_LIST);
        // An empty list is treated like a missing one and triggers the API fetch.
        if (cityItems != null && !cityItems.isEmpty() && isViewAttached())
        {
            // Only the bundle path is sorted; cities from the API are shown in the order received.
            getMvpView().updateCityList(Utils.sortCityBySelection(cityItems));
            LOGD(TAG, "data updated from cityList");
        }
        else
        {
            LOGD(TAG, "data updated from API");
            getCity();
        }
    }

    @Override
    public void detachView()
    {
        LOGD(TAG, "detachView: ");
        if (mRequest != null)
        {
            // Keeps the fetch callbacks from running after the view is gone.
            mRequest.cancel();
        }
        super.detachView();
    }


    @Override
    public void onCitySelectClick(ArrayList<CityItem> cityItems)
    {
        LOGD(TAG, "onCitySelectClick: ");
        if (cityItems != null && isViewAttached())
        {
            // Confirming needs at least one checked city.
            if (isCitySelected(cityItems))
            {
                Bundle bundle = new Bundle();
                // The whole list, unchecked items included, goes back, and the caller reads the
                // check flags itself.
                bundle.putParcelableArrayList(CitySelectionPresenter.EXTRA_CITY_LIST, cityItems);
                getMvpView().finishViewWithResult(Activity.RESULT_OK, bundle);
            }
            else
            {
                getMvpView().showEmptySelectionToast(getContext().getString(R.string.city_select_msg));
            }
        }
    }

    private boolean isCitySelected(ArrayList<CityItem> cityItems)
    {
        // Stops at the first checked city; an empty list yields false.
        boolean isAtLeastOneCitySelected = false;
        for (CityItem cityItem : cityItems)
        {
            if (cityItem.isChecked)
            {
                isAtLeastOneCitySelected = true;
                break;
            }
        }
     return isAtLeastOneCitySelected;
    }

    private void getCity()
    {
        LOGD(TAG, "getCity ");
        // Only the latest fetch is allowed to update the view.
        if (mRequest != null)
        {
            mRequest.cancel();
        }

        if (isViewAttached())
        {
            getMvpView().showProgressBar("");
        }
        mRequest = ApiManager.getCities(new LannovelNetworkRequest.Callback<CityList>()
        {
            @Override
            public void onSuccess(CityList cityList)
            {
                LOGD(TAG, "getCity onSuccess");
                // The response can arrive after detach, so the view is left untouched.
                if (!isViewAttached())
                {
                    return;
                }

                getMvpView().hideProgressBar();
                // The list is updated only when both the success flag and data are present;
                // otherwise only the progress bar is hidden.
                if (cityList != null && cityList.success)
                {

                    if (cityList.data != null)
                    {
                        getMvpView().updateCityList(cityList.data);
                    }
                }
            }

            @Override
            public void onError(int error, String err)
            {
                LOGD(TAG, "getCity onError");
                // An error only hides the progress bar; no message reaches the user.
                if (isViewAttached())
                {
                    getMvpView().hideProgressBar();
                }
            }
        });
        mRequest.execute();
    }

}
