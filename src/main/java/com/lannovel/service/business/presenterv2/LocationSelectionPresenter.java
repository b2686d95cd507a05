/*
 * Presenter for a location picker that shows localities, cities, states or countries, chosen by
 * the location type, origin or destination flag and service id read from the launch bundle. On
 * attach it sets the search hint and the "all" title, then setData takes a cached list from the
 * listing session for that combination. If the list is null or empty, updateViewOrFetchData
 * requests localities, cities or states from the network, stores the reply back in the session and
 * shows it. The "all locations" flag is read from and written to the session per city, but only
 * for within-city localities. Confirming returns the list and the flag as an activity result, and
 * detachView cancels pending requests.
 */
package com.lannovel.service.business.presenterv2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.models.CityList;
import com.lannovel.service.business.models.LocalityList;
import com.lannovel.service.business.models.StateResponse;
import com.lannovel.service.business.models.locationselection.LocationItem;
import com.lannovel.service.business.mvpcontract.AttributesSelectionContract;
import com.lannovel.service.business.mvpcontract.AttributesSelectionContract.Presenter.OriginDestType;
import com.lannovel.service.business.mvpcontract.LocationSelectionContract;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;
import java.util.List;

public class LocationSelectionPresenter
		extends BasePresenter<LocationSelectionContract.View>
		implements LocationSelectionContract.Presenter
{
	public static final String TAG = LogUtils.makeLogTag(LocationSelectionPresenter.class.getSimpleName());
	/**
	 * Keys under which onSelectLocalityClick puts the full list and the all-location flag into the
	 * result bundle.
	 */
	public static final String EXTRA_LOCALITY_LIST = "localities";
	public static final String EXTRA_ALL_LOCATION = "all_location";

	/**
	 * Launch bundle; "cityId" is read from it again each time it is needed rather than cached in a
	 * field.
	 */
	private Bundle mBundle;
	/**
	 * Held so that detachView can cancel them; getCity and getLocality also cancel their previous
	 * request before starting a new one.
	 */
	private LannovelNetworkRequest<StateResponse> mStateRequest;
	private LannovelNetworkRequest<CityList> mCityRequest;
	private LannovelNetworkRequest<LocalityList> mLocalityRequest;
	private AttributesSelectionContract.Presenter.OriginDestType mOriginDestType;
	private LocationType mLocationType;
	private long mServiceTypeId;
	/**
	 * True when the "all" option is chosen; starts from the session value and is cleared as soon
	 * as a single item is checked.
	 */
	private boolean mIsAllLocationSelected;
	/**
	 * The list currently shown, whether it came from the session or from a network reply; the same
	 * list is returned to the caller on confirm.
	 */
	private List<? extends LocationItem> mLocalityList;

	public LocationSelectionPresenter(@NonNull Context context, @NonNull Bundle bundle)
	{
		super(context);
		mBundle = bundle;
		// If a key is absent the type is null, so every type branch below falls through: the hint
		// becomes the generic text and setData loads nothing.
		mLocationType = (LocationType) mBundle.getSerializable("locationType");
		mOriginDestType = (AttributesSelectionContract.Presenter.OriginDestType) mBundle.getSerializable("originDestType");
		mServiceTypeId = mBundle.getLong("serviceId");
		// Must run after the three assignments above, because the session lookup branches on the
		// service id, the location type and the origin flag.
		mIsAllLocationSelected = getAllLocationSelectionValueFromSession();
	}

	@Override
	public void attachView(@NonNull LocationSelectionContract.View view)
	{
		LogUtils.LOGD(TAG, "attachView: ");
		super.attachView(view);
		LogUtils.LOGD(TAG, "attachView: mLocationType - " + mLocationType
				+ " mOriginDestType - " + mOriginDestType
				+ " mServiceTypeId - " + mServiceTypeId);

		getMvpView().updateSearchHintTextView(getSearchHintText());
		// Only the locality picker shows an "all" title; the other types pass null.
		if (mLocationType == LocationType.LOCALITY)
		{
			getMvpView().setAllLocationTitle(getLocationTitle());
		}
		else
		{
			getMvpView().setAllLocationTitle(null);
		}

		// The checkbox is only pushed when the flag is true; a false value leaves the view's
		// default state.
		if (mIsAllLocationSelected)
		{
			getMvpView().setAllLocalityCheckBoxStatus(mIsAllLocationSelected);
		}
		// Runs last; it may start a network request, which shows a progress bar on the view that
		// is already attached.
		setData();
	}

	private boolean getAllLocationSelectionValueFromSession()
	{
		// Only within-city locality pickers keep an "all" flag, keyed by cityId; every other
		// combination starts unchecked.
		if (mServiceTypeId == AppConfig.PNM_WITHIN_CITY_SERVICE_ID && mLocationType == LocationType.LOCALITY)
		{
			// Any value other than ORIGIN, null included, reads the destination map.
			if (mOriginDestType == OriginDestType.ORIGIN)
			{
				return SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getWithinCityOriginLocalitiesAllMap(mBundle.getLong("cityId"));
			}
			else
			{
				return SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getWithinCityDestinationLocalitiesAllMap(mBundle.getLong("cityId"));
			}
		}
		return false;
	}

	private String getSearchHintText()
	{
		if (mLocationType == LocationType.LOCALITY)
		{
			return "Type your locality";
		}
		else if (mLocationType == LocationType.CITY)
		{
			return "Type your city";
		}
		else if (mLocationType == LocationType.STATE)
		{
			return "Type your state";
		}
		else if (mLocationType == LocationType.COUNTRY)
		{
			return "Type your country";
		}
		// Fallback for a null or unknown location type.
		return "Type your location";
	}

	private String getLocationTitle()
	{
		if (mLocationType == LocationType.LOCALITY)
		{
			return "All Localities";
		}
		else if (mLocationType == LocationType.CITY)
		{
			return "All Cities";
		}
		else if (mLocationType == LocationType.STATE)
		{
			return "All States";
		}
		else if (mLocationType == LocationType.COUNTRY)
		{
			return "All Countries";
		}
		return "";
	}

	/**
	 * With a null or unknown type nothing is loaded or fetched, so the list in the view stays as
	 * it was.
	 */
	private void setData()
	{
		if (mLocationType == LocationType.LOCALITY)
		{
			setLocalityData();
		}
		else if (mLocationType == LocationType.CITY)
		{
			setCityData();
		}
		else if (mLocationType == LocationType.STATE)
		{
			setStateData();
		}
		else if (mLocationType == LocationType.COUNTRY)
		{
			setCountryData();
		}
	}

	/**
	 * Null and empty are treated alike, so an empty cached list is fetched again.
	 */
	private boolean isDataAvailable()
	{
		return mLocalityList != null && !mLocalityList.isEmpty();
	}

	private void updateView()
	{
		LogUtils.LOGD(TAG, "updateView");
		if(isViewAttached())
		{
			// Cached lists are sorted by selection before display, whereas setResponse and
			// onAllLocalitySelectClick pass the list unsorted.
			getMvpView().updateLocationList(Utils.sortLocalityBySelection(mLocalityList));
		}
	}

	/**
	 * Localities are cached per cityId, separately for origin and destination; this read ignores
	 * the service id, while updateLocalityDataInSession only stores them for the within-city
	 * service.
	 */
	private void setLocalityData()
	{
		LogUtils.LOGD(TAG, "setLocalityData");
		if (mOriginDestType == OriginDestType.ORIGIN)
		{
			mLocalityList = SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getWithinCityOriginLocalitiesForCity(mBundle.getLong("cityId"));
		}
		else
		{
			mLocalityList = SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getWithinCityDestinationLocalitiesForCity(mBundle.getLong("cityId"));
		}
		updateViewOrFetchData();
	}

	/**
	 * For a service id that matches neither constant, mLocalityList keeps its previous value (null
	 * on first load), so a fetch follows.
	 */
	private void setCityData()
	{
		if (mServiceTypeId == AppConfig.PNM_WITHIN_CITY_SERVICE_ID)
		{
			mLocalityList = SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getWithinCityList();
		}
		else if (mServiceTypeId == AppConfig.PNM_BETWEEN_CITIES_SERVICE_ID)
		{
			if (mOriginDestType == OriginDestType.ORIGIN)
			{
				mLocalityList = SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getBetweenCityOriginCityList();
			}
			else
			{
				mLocalityList = SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getBetweenCityDestinationCityList();
			}
		}
		updateViewOrFetchData();
	}

	/**
	 * Only the between-cities service has cached state lists; for other services a fetch follows
	 * when the list is null or empty.
	 */
	private void setStateData()
	{
		if (mServiceTypeId == AppConfig.PNM_BETWEEN_CITIES_SERVICE_ID)
		{
			if (mOriginDestType == OriginDestType.ORIGIN)
			{
				mLocalityList = SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getBetweenCityOriginStateList();
			}
			else
			{
				mLocalityList = SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getBetweenCityDestinationStateList();
			}
		}
		updateViewOrFetchData();
	}

	/**
	 * Country lists come only from the session; if none is cached, updateViewOrFetchData does
	 * nothing and the view gets no list.
	 */
	private void setCountryData()
	{
		if (mServiceTypeId == AppConfig.PNM_INTERNATIONAL_SERVICE_ID)
		{
			if (mOriginDestType == OriginDestType.ORIGIN)
			{
				mLocalityList = SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getInternationalOriginCountryList();
			}
			else
			{
				mLocalityList = SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getInternationlDestinationCountryList();
			}
		}
		updateViewOrFetchData();
	}

	/**
	 * Example: type CITY with the within-city service and an empty session list leads to
	 * getCity(); its reply is stored by updateCityDataInSession and shown by setResponse.
	 */
	private void updateViewOrFetchData()
	{
		if (isDataAvailable())
		{
			updateView();
		}
		else if (mLocationType == LocationType.LOCALITY)
		{
			getLocality(mBundle.getLong("cityId"));
		}
		else if (mLocationType == LocationType.CITY)
		{
			getCity();
		}
		else if (mLocationType == LocationType.STATE)
		{
			getStateByCountry();
		}
		else if (mLocationType == LocationType.COUNTRY)
		{
			// Country data is not fetched here
		}
	}

	@Override
	public void detachView()
	{
		LogUtils.LOGD(TAG, "detachView: ");
		// Cancelling all three keeps pending callbacks from acting on a view that is being
		// detached; the callbacks also check isViewAttached.
		if (mLocalityRequest != null)
		{
			mLocalityRequest.cancel();
		}

		if (mCityRequest != null)
		{
			mCityRequest.cancel();
		}

		if (mStateRequest != null)
		{
			mStateRequest.cancel();
		}
		super.detachView();
	}

	@Override
	public void onSelectLocalityClick(List<LocationItem> list)
	{
		LogUtils.LOGD(TAG, "onSelectLocalityClick: ");
		// A null list or a detached view makes the click do nothing.
		if (list != null && isViewAttached())
		{
			// Confirming needs at least one checked item in the passed list or the "all" flag;
			// otherwise a toast is shown and the screen stays open.
			if (!isLocalitySelected(list) && !mIsAllLocationSelected)
			{
				getMvpView().showEmptySelectionToast(getContext().getString(R.string.locality_select_msg));
			}
			else
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("locationType", mLocationType);
				bundle.putLong("cityId", mBundle.getLong("cityId"));
				// The cast requires mLocalityList to be an ArrayList or null; the presenter's full
				// list, with each item's checked state, is returned, not the list passed in.
				bundle.putParcelableArrayList(EXTRA_LOCALITY_LIST, (ArrayList<? extends Parcelable>) mLocalityList);
				bundle.putBoolean(EXTRA_ALL_LOCATION, mIsAllLocationSelected);
				// Persists the current flag before finishing, so reopening the picker for the same
				// city restores the checkbox.
				updateAllLocationSelection(mIsAllLocationSelected);
				getMvpView().finishViewWithResult(Activity.RESULT_OK, bundle);
			}
		}
	}

	/**
	 * Only the within-city service persists the flag, keyed by the bundle's cityId; for other
	 * services this is a no-op.
	 */
	private void updateAllLocationSelection(boolean isSelected)
	{
		if (mServiceTypeId == AppConfig.PNM_WITHIN_CITY_SERVICE_ID)
		{
			if (mOriginDestType == OriginDestType.ORIGIN)
			{
				SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().setWithinCityOriginLocalitiesAllMap(mBundle.getLong("cityId"), isSelected);
			}
			else
			{
				SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().setWithinCityDestinationLocalitiesAllMap(mBundle.getLong("cityId"), isSelected);
			}
		}
	}

	@Override
	public void onAllLocalitySelectClick(boolean isChecked)
	{
		LogUtils.LOGD(TAG, "onAllLocalitySelectClick: checked - " + isChecked);
		// Order matters: persist the flag, set the field, uncheck every item, then redraw, so
		// checking "all" leaves no individual item checked.
		updateAllLocationSelection(isChecked);
		setAllLocalitySelection(isChecked);
		resetAllSelectedLocalities();
		if(isViewAttached() && mLocalityList != null)
		{
			getMvpView().updateLocationList(mLocalityList);
		}
	}

	@Override
	public void onLocalityItemSelect(LocationItem locality)
	{
		LogUtils.LOGD(TAG, "onLocalityItemSelect: localityItem select - " + locality.isChecked());
		// Checking an item while "all" is on clears the flag here and on the view; unchecking an
		// item changes nothing, and the cleared flag only reaches the session on confirm.
		if (mIsAllLocationSelected && locality.isChecked() && isViewAttached())
		{
			setAllLocalitySelection(false);
			getMvpView().resetAllLocalitySelection();
		}
	}

	private void setAllLocalitySelection(boolean select)
	{
		LogUtils.LOGD(TAG, "setAllLocalitySelection: select - " + select);
		mIsAllLocationSelected = select;
	}

	private void resetAllSelectedLocalities()
	{
		if (mLocalityList != null)
			for (LocationItem localityItem : mLocalityList)
			{
				localityItem.setChecked(false);
			}
	}

	/**
	 * True if any item is checked; a null or empty list gives false.
	 */
	private boolean isLocalitySelected(List<LocationItem> localityItems)
	{
		if (localityItems == null)
		{
			return false;
		}

		for (LocationItem item : localityItems)
		{
			if (item.isChecked())
			{
				return true;
			}
		}
		return false;
	}

	private void getStateByCountry()
	{
		LogUtils.LOGD(TAG, "getStateByCountry: ");
		if (isViewAttached())
		{
			// The progress bar shown here is hidden by both callbacks when the view is still
			// attached.
			getMvpView().showProgressBar("");
		}
		// States are always requested for the fixed AppConfig.COUNTRY_INDIA_ID.
		mStateRequest = ApiManager.getStatesByCountry(AppConfig.COUNTRY_INDIA_ID, new LannovelNetworkRequest.Callback<StateResponse>()
		{
			@Override
			public void onSuccess(StateResponse stateResponse)
			{
				LogUtils.LOGD(TAG, "getStateByCountry: onSuccess");
				// A reply that arrives after detach is dropped without being cached in the
				// session.
				if (!isViewAttached())
				{
					return;
				}

				getMvpView().hideProgressBar();
				// An unsuccessful reply or null data leaves the current list unchanged, with only
				// the progress bar hidden.
				if (stateResponse != null && stateResponse.isSuccess()
						&& stateResponse.getData() != null)
				{
					updateStateDataInSession(stateResponse.getData());
					setResponse(stateResponse.getData());
				}
			}

			// An error only hides the progress bar; no message is shown and the list stays as it
			// was.
			@Override
			public void onError(int i, String s)
			{
				LogUtils.LOGD(TAG, "getStateByCountry: onError");
				if (isViewAttached())
				{
					getMvpView().hideProgressBar();
				}
			}
		});
		mStateRequest.execute();
	}

	private void getCity()
	{
		LogUtils.LOGD(TAG, "getCity ");
		// Cancels any earlier request so that only the latest reply updates the list.
		if (mCityRequest != null)
		{
			mCityRequest.cancel();
		}
		if (isViewAttached())
		{
			getMvpView().showProgressBar("");
		}

		mCityRequest = ApiManager.getCities(new LannovelNetworkRequest.Callback<CityList>()
		{
			@Override
			public void onSuccess(CityList cityList)
			{
				LogUtils.LOGD(TAG, "getCity onSuccess");
				if (!isViewAttached())
				{
					return;
				}

				getMvpView().hideProgressBar();
				if (cityList != null && cityList.success
						&& cityList.getData() != null)
				{
					updateCityDataInSession(cityList.getData());
					setResponse(cityList.getData());
				}
			}

			@Override
			public void onError(int i, String s)
			{
				LogUtils.LOGD(TAG, "getCity onError");
				if (isViewAttached())
				{
					getMvpView().hideProgressBar();
				}
			}
		});
		mCityRequest.execute();
	}

	/**
	 * The session slot depends on the service id and, for between cities, the origin flag; replies
	 * for other service ids are not cached.
	 */
	private void updateCityDataInSession(@NonNull List<? extends LocationItem> cityList)
	{
		LogUtils.LOGD(TAG, "updateCityDataInSession");
		if (mServiceTypeId == AppConfig.PNM_WITHIN_CITY_SERVICE_ID)
		{
			SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().setWithinCityList(cityList);
		}
		else if (mServiceTypeId == AppConfig.PNM_BETWEEN_CITIES_SERVICE_ID)
		{
			if (mOriginDestType == OriginDestType.ORIGIN)
			{
				SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().setBetweenCityOriginCityList(cityList);
			}
			else
			{
				SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().setBetweenCityDestinationCityList(cityList);
			}
		}
	}

	private void updateStateDataInSession(@NonNull List<? extends LocationItem> stateList)
	{
		LogUtils.LOGD(TAG, "updateStateDataInSession");
		if (mServiceTypeId == AppConfig.PNM_BETWEEN_CITIES_SERVICE_ID)
		{
			if (mOriginDestType == OriginDestType.ORIGIN)
			{
				SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().setBetweenCityOriginStateList(stateList);
			}
			else
			{
				SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().setBetweenCityDestinationStateList(stateList);
			}
		}
	}

	/**
	 * cityId is passed in by the getLocality callback, which captures it when the request is made.
	 */
	private void updateLocalityDataInSession(long cityId, @NonNull List<? extends LocationItem> localityList)
	{
		LogUtils.LOGD(TAG, "updateLocalityDataInSession");
		if (mServiceTypeId == AppConfig.PNM_WITHIN_CITY_SERVICE_ID)
		{
			if (mOriginDestType == OriginDestType.ORIGIN)
			{
				SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().setWithinCityOriginLocalitiesForCity(cityId, localityList);
			}
			else
			{
				SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().setWithinCityDestinationLocalitiesForCity(cityId, localityList);
			}
		}
	}

	/**
	 * Unlike getCity and getStateByCountry, this shows no progress bar, although its callbacks
	 * hide one.
	 */
	private void getLocality(final long cityId)
	{
		LogUtils.LOGD(TAG, "getLocality cityId :: " + cityId);
		if (mLocalityRequest != null)
		{
			mLocalityRequest.cancel();
		}

		mLocalityRequest = ApiManager.getLocalities(cityId, new LannovelNetworkRequest.Callback<LocalityList>()
		{
			@Override
			public void onSuccess(LocalityList localityList)
			{
				LogUtils.LOGD(TAG, "getLocality onSuccess");
				if (isViewAttached())
				{
					getMvpView().hideProgressBar();
				}

				// Unlike the city and state callbacks, this caches the reply and calls setResponse
				// even after the view has detached.
				if (localityList != null && localityList.success
						&& localityList.getData() != null)
				{
					updateLocalityDataInSession(cityId, localityList.getData());
					setResponse(localityList.getData());
				}
			}

			@Override
			public void onError(int i, String s)
			{
				LogUtils.LOGD(TAG, "getLocality onError");
				if (isViewAttached())
				{
					getMvpView().hideProgressBar();
				}
			}
		});
		mLocalityRequest.execute();
	}

	/**
	 * Replaces the current list with the fetched one and pushes it to the view unsorted.
	 */
	private void setResponse(List<? extends LocationItem> localityList)
	{
		LogUtils.LOGD(TAG, "setResponse ");
		mLocalityList = localityList;
		getMvpView().updateLocationList(mLocalityList);
	}
}
