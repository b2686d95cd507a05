/*
 * Loads the attribute list for one service type, either from the launch extras (the edit flow) or
 * from the network, and shows it for selection. For three packers-and-movers service ids it also
 * builds location pickers and opens a location screen for each pick. On the result it rewrites the
 * picker labels with counts of checked items held in the listing session. That session is reached
 * through the application singleton and shared with the location screens. mOriginDestType is set
 * by a picker click and read back when that result arrives, so the two calls must pair up.
 * attachView starts the load and detachView cancels any request still in flight.
 */
package com.lannovel.service.business.presenterv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.activity.FragmentContainerActivity;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.AttributeHelper;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.models.createlisting.attributes.SearchAttributeModel;
import com.lannovel.service.business.models.createlisting.attributes.SearchAttributeResponse;
import com.lannovel.service.business.models.createlisting.attributes.SearchValueModel;
import com.lannovel.service.business.models.locationselection.LocationItem;
import com.lannovel.service.business.mvpcontract.AttributesSelectionContract;
import com.lannovel.service.business.mvpcontract.LocationSelectionContract.Presenter.LocationType;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public class AttributesSelectionPresenter extends BasePresenter<AttributesSelectionContract.View>
		implements AttributesSelectionContract.Presenter {

	public static final String TAG = LogUtils.makeLogTag(AttributesSelectionPresenter.class.getSimpleName());

	/**
	 * Request codes passed to launchActivityForResult and matched again in onActivityResult; each
	 * picker needs its own value so its result is routed to the right label update.
	 */
	private final int RQC_WITHIN_CITY = 102;
	private final int RQC_WC_LOCALITY_PICK = 103;
	private final int RQC_BC_CITY_PICK = 104;
	private final int RQC_BC_STATE_PICK = 105;
	private final int RQC_IN_COUNTRY_PICK = 106;

	/**
	 * Compared case-insensitively with blpDisplayName to find the origin and destination location
	 * attributes among the fetched attributes.
	 */
	private final String ORIGIN = "Origin";
	private final String DESTINATION = "Destination";
	private final long mServiceID;
	/**
	 * Null means the attributes must be fetched; non-null (from extras) means the edit flow. After
	 * updateView it holds the filtered list, without the location attributes.
	 */
	private ArrayList<SearchAttributeModel> mAttributeModels;
	/**
	 * Kept so detachView can cancel a fetch that is still running.
	 */
	private LannovelNetworkRequest<SearchAttributeResponse> mAttributeRequest;

	/**
	 * Side (origin or destination) of the picker opened last; read by onActivityResult and by
	 * getLocationBundle, so it must be set before either uses it.
	 */
	private OriginDestType mOriginDestType;

	/**
	 * extras must be non-null. A missing service id reads as 0, and a missing attribute list
	 * leaves mAttributeModels null, which sends attachView to the network path.
	 */
	public AttributesSelectionPresenter(@NonNull Context context, Bundle extras) {
		super(context);
		mServiceID = extras.getLong("extra_service_type_id");
		mAttributeModels = extras.getParcelableArrayList("extra_attributes");
	}

	@Override
	public void attachView(@NonNull AttributesSelectionContract.View mvpView) {
		LOGD(TAG, "attachView: ");
		super.attachView(mvpView);
		LOGD(TAG, "attachView: service id = " + mServiceID);
		// Attributes passed in by the caller are reused as they are, keeping their current
		// selections, instead of being fetched again.
		if (mAttributeModels == null) {
			getAttributes(mServiceID);
		} else {
			LOGD(TAG, "attachView: mAttributeModels already present. so go to edit flow ");
			updateView(mServiceID, mAttributeModels);
		}
	}

	@Override
	public void detachView() {
		LOGD(TAG, "detachView: ");
		// Cancelling stops a late response from updating a view that has gone; the callbacks also
		// re-check isViewAttached.
		if (mAttributeRequest != null) {
			mAttributeRequest.cancel();
		}
		super.detachView();
	}

	private void getAttributes(final long serviceTypeId) {
		LOGD(TAG, "getAttributes: serviceTypeId - " + serviceTypeId);
		// Without a view there is nowhere to show progress, so nothing is fetched.
		if(!isViewAttached()) return;
		getMvpView().showProgressBar("");
		mAttributeRequest = ApiManager.getAttributes(serviceTypeId, new LannovelNetworkRequest.Callback<SearchAttributeResponse>() {
			@Override
			public void onSuccess(SearchAttributeResponse response) {
				LOGD(TAG, "getAttributes: onSuccess");
				// The view may have been detached while the request was running.
				if (!isViewAttached()) return;
				getMvpView().hideProgressBar();
				// A null or empty response only hides the progress bar, leaving the screen with no
				// pickers and no attributes.
				if (response != null && response.data != null && !response.data.isEmpty()) {
					updateView(serviceTypeId, response.data);
				}
			}
			@Override
			public void onError(int errorCode, String errorMessage) {
				LOGD(TAG, "getAttributes: onError");
				// An error only hides the progress bar; no message is shown.
				if(isViewAttached())
					getMvpView().hideProgressBar();
			}
		});
		mAttributeRequest.execute();
	}

	/**
	 * update view based on different service type like within city/between city/international
	 * @param serviceTypeId serviceTypeId
	 * @param attributeModels list of attribute models
     */
	private void updateView(long serviceTypeId, List<SearchAttributeModel> attributeModels) {
		// Each of the three service ids builds its own pickers; any other id goes straight to
		// filtering and shows only attributes.
		if (serviceTypeId == AppConfig.PNM_WITHIN_CITY_SERVICE_ID) {
			getMvpView().addWithinCityLocationPickerView();
			updateLocalitySelectionAfterCityPick();
		} else if (serviceTypeId == AppConfig.PNM_BETWEEN_CITIES_SERVICE_ID) {
			// The session lists are seeded only on the first visit, from the Origin and
			// Destination attribute values. Lists already present are kept, so items checked
			// earlier still count.
			if (SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getBetweenCityOriginCityList() == null) {
				SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().setBetweenCityOriginCityList(getPnMOriginDestCities(attributeModels, ORIGIN));
				SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().setBetweenCityDestinationCityList(getPnMOriginDestCities(attributeModels, DESTINATION));
			}
			getMvpView().createBetweenCitiesCityPickerView();
			getMvpView().createBetweenCitiesStatePickerView();
		} else if (serviceTypeId == AppConfig.PNM_INTERNATIONAL_SERVICE_ID) {
			if (SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getInternationalOriginCountryList() == null) {
				SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().setInternationalOriginCountryList(getPnMOriginDestCities(attributeModels, ORIGIN));
				SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().setInternationlDestinationCountryList(getPnMOriginDestCities(attributeModels, DESTINATION));
			}
			getMvpView().updateInternationalCountryPickerView();
		}
		// This must run after seeding, which needs the Origin and Destination entries that this
		// filter drops. The cast holds because filterPnMOriginDest builds an ArrayList.
		mAttributeModels = (ArrayList<SearchAttributeModel>) filterPnMOriginDest(attributeModels);
		// Labels are refreshed from the session before the attribute list is shown, so the edit
		// flow shows earlier counts at once.
		refreshLocationPickerViews();
		getMvpView().updateAttributesView(mAttributeModels);

	}

	/**
	 * Returns the values of the first attribute whose display name matches, ignoring case, so
	 * "origin" matches ORIGIN. A null list or no match gives an empty, immutable list.
	 */
	private List<? extends LocationItem> getPnMOriginDestCities(List<SearchAttributeModel> attributeModels, @NonNull String dislayName) {
		if(attributeModels != null) {
			for(SearchAttributeModel searchAttributeModel : attributeModels) {
				if(dislayName.equalsIgnoreCase(searchAttributeModel.blpDisplayName))
					return searchAttributeModel.attributeValues;
			}
		}
		return Collections.emptyList();
	}

	/**
	 * filter out origin/destination attributes of the packers n movers service types (within city, between city and international)
	 * @param attributeModels attributeModels
     */
	private List<SearchAttributeModel> filterPnMOriginDest(List<SearchAttributeModel> attributeModels) {
		List<SearchAttributeModel> filteredList = new ArrayList<>();
		if(attributeModels != null) {
			for(SearchAttributeModel searchAttributeModel : attributeModels) {
				// An attribute is dropped only when it is named Origin or Destination and also
				// belongs to one of the three packers-and-movers service ids. For example,
				// "Destination" under another service id is kept, while "Origin" under the
				// within-city id is dropped.
				if(!(ORIGIN.equalsIgnoreCase(searchAttributeModel.blpDisplayName) || DESTINATION.equalsIgnoreCase(searchAttributeModel.blpDisplayName)) ||
						(searchAttributeModel.serviceTypeId != AppConfig.PNM_WITHIN_CITY_SERVICE_ID &&
								searchAttributeModel.serviceTypeId != AppConfig.PNM_BETWEEN_CITIES_SERVICE_ID &&
								searchAttributeModel.serviceTypeId != AppConfig.PNM_INTERNATIONAL_SERVICE_ID))
					filteredList.add(searchAttributeModel);
			}
		}
		return filteredList;
	}

	/***************************************** Packers n Movers flows ****************************************************/

	/**
	 * Go to city selection screen on within city picker click
	 */
	@Override
	public void onPnmWithinCityPickerClick() {
		// The city picker does not go through getLocationBundle, so its bundle carries no
		// originDestType, and mOriginDestType is left unchanged.
		LOGD(TAG, "onPnmWithinCityPickerClick: ");
		Bundle bundle = new Bundle();
		bundle.putString("toolbar_title", "Select City");
		bundle.putString("key_frag_tag", "LocationSelectionFragment");
		bundle.putSerializable("locationType", LocationType.CITY);
		bundle.putLong("serviceId", mServiceID);
		getMvpView().launchActivityForResult(bundle, FragmentContainerActivity.class, RQC_WITHIN_CITY);
	}

	@Override
	public void onPnmWithinCityLocalityPickerClick(OriginDestType originDestType, long cityId) {
		LOGD(TAG, "onPnmWithinCityLocalityPickerClick: cityId - " + cityId);
		// Stored before launching because onActivityResult takes the side from this field, not
		// from the result intent.
		mOriginDestType = originDestType;
		Bundle bundle = getLocationBundle("Select Locality", LocationType.LOCALITY);
		// Tells the locality screen which city's localities to list.
		bundle.putLong("cityId", cityId);
		getMvpView().launchActivityForResult(bundle, FragmentContainerActivity.class, RQC_WC_LOCALITY_PICK);
	}

	@Override
	public void onPnmBCCityPickerClick(OriginDestType originDestType) {
		LOGD(TAG, "onPnmBCCityPickerClick: " + originDestType);
		mOriginDestType = originDestType;
		Bundle bundle = getLocationBundle("Select City", LocationType.CITY);
		getMvpView().launchActivityForResult(bundle, FragmentContainerActivity.class, RQC_BC_CITY_PICK);
	}

	@Override
	public void onPnmBCStatePickerClick(OriginDestType originDestType) {
		LOGD(TAG, "onPnmBCStatePickerClick: " + originDestType);
		mOriginDestType = originDestType;
		Bundle bundle = getLocationBundle("Select State", LocationType.STATE);
		getMvpView().launchActivityForResult(bundle, FragmentContainerActivity.class, RQC_BC_STATE_PICK);
	}

	@Override
	public void onPnmInternationalCountryPickerClick(OriginDestType originDestType) {
		LOGD(TAG, "onPnmInternationalCountryPickerClick: " + originDestType);
		mOriginDestType = originDestType;
		Bundle bundle = getLocationBundle("Select Country", LocationType.COUNTRY);
		getMvpView().launchActivityForResult(bundle, FragmentContainerActivity.class, RQC_IN_COUNTRY_PICK);
	}

	/************************************************ Packers n Movers end ********************************************************/

	/************************************************ Attribute Handling ********************************************************/
	@Override
	public void onAddAttributeButtonClick() {
		LOGD(TAG, "onAddAttributeButtonClick: ");
		// Location checks come first, then attribute checks, and only the first failure is shown
		// as a toast.
		boolean localitySelectionValid = false;
		SMEAppToast appToast = SMEAppToast.getInstance();

		// check for locality selection for PnM service
		if (mServiceID == AppConfig.PNM_WITHIN_CITY_SERVICE_ID) {
			if (!SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().isWCCitySelected()) {
				appToast.showToast("Please select city", Toast.LENGTH_SHORT);
			} else if (!SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().isWCLocalitySelected()) {
				appToast.showToast("Please select locality", Toast.LENGTH_SHORT);
			} else {
				localitySelectionValid = true;
			}
		} else if (mServiceID == AppConfig.PNM_BETWEEN_CITIES_SERVICE_ID) {
			// The argument picks the side: true checks the origin selection and false the
			// destination, matching the two messages.
			if (!SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().isBCLocalitySelected(true)) {
				appToast.showToast("Please select origin city/state", Toast.LENGTH_SHORT);
			} else if (!SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().isBCLocalitySelected(false)) {
				appToast.showToast("Please select destination city/state", Toast.LENGTH_SHORT);
			} else {
				localitySelectionValid = true;
			}
		} else if (mServiceID == AppConfig.PNM_INTERNATIONAL_SERVICE_ID) {
			if (!SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().isInternationalLocalitySelected()) {
				appToast.showToast("Please select country", Toast.LENGTH_SHORT);
			} else {
				localitySelectionValid = true;
			}
		} else {
			// Services other than the three location ones skip straight to attribute validation.
			localitySelectionValid = true;
		}

		if (localitySelectionValid) {
			// A null or empty message means every attribute is valid; TextUtils.isEmpty treats
			// null as empty.
			String attributeValidationString = AttributeHelper.getValidationErrorMsgForAttribute(mAttributeModels);
			LOGD(TAG, " Validation Error Msg : " + attributeValidationString);
			if (!TextUtils.isEmpty(attributeValidationString)) {
				appToast.showToast("Please select " + attributeValidationString, Toast.LENGTH_SHORT);
			} else {
				// The completed selection is handed to the view only when both the location and
				// attribute checks pass.
				getMvpView().onAttrSelectionCompleted(mServiceID, mAttributeModels);
			}
		}
	}

	@Override
	public void onAttributesSelected(SearchAttributeModel attributeModel, SearchValueModel valueModel) {
		LOGD(TAG, "onAttributesSelected: ");
		// Each tap toggles the value, so a second tap on the same value deselects it.
		valueModel.setSelected(!valueModel.isSelected());
		if (!valueModel.isSelected()) {
			// Deselecting a value also clears selections made in its child attributes.
			AttributeHelper.restSelectedAttributes(valueModel.childAttributes, true);
		} else {
			// Any value other than 1 makes the attribute single-choice. For example, with A
			// selected, selecting B clears A and resets A's children, leaving only B.
			boolean reset = (attributeModel.acceptMultipleValuesSme != 1);
			if (reset) {
				List<SearchValueModel> valueModels = attributeModel.getAttributeValues();
				for (SearchValueModel value : valueModels) {
					// Values are told apart by valueId, so the value just selected is never
					// cleared here.
					if (value.valueId != valueModel.valueId) {
						LOGD(TAG, "onAttributesSelected: resetting " + value.getTitle());
						value.setSelected(false);
						AttributeHelper.restSelectedAttributes(value.childAttributes, true);
					}
				}
			}
		}
	}

	@Override
	public boolean isSelectionValid() {
		LOGD(TAG, "isSelectionValid: ");
		// Runs the same attribute check as onAddAttributeButtonClick, but without the location
		// checks.
		String attributeValidationString = AttributeHelper.getValidationErrorMsgForAttribute(mAttributeModels);
		LOGD(TAG, " Validation Error Msg : " + attributeValidationString);
		if (!TextUtils.isEmpty(attributeValidationString)) {
			SMEAppToast.getInstance().showToast("Please select " + attributeValidationString, Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LOGD(TAG, "onActivityResult: requestCode - " + requestCode);
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a missing intent leaves every label unchanged.
		if (data != null && resultCode == Activity.RESULT_OK) {
			if (requestCode == RQC_WITHIN_CITY) {
				// A new city choice changes which locality rows exist, so the rows are rebuilt
				// first and their labels filled in after.
				updateLocalitySelectionAfterCityPick();
				refreshLocationPickerViews();
			} else if (requestCode == RQC_WC_LOCALITY_PICK) {
				// A missing cityId reads as 0, and a missing "all_location" flag reads as false,
				// so a count label is shown.
				updateViewAfterWCLocalityPick(data.getLongExtra("cityId", 0), mOriginDestType, data.getBooleanExtra("all_location", false));
			} else if (requestCode == RQC_BC_CITY_PICK) {
				// The new counts are read from the session lists the location screen updated, not
				// from the intent.
				updateViewAfterBCCityPick(mOriginDestType);
			} else if (requestCode == RQC_BC_STATE_PICK) {
				updateViewAfterBCStatePick(mOriginDestType);
			} else if (requestCode == RQC_IN_COUNTRY_PICK) {
				updateViewAfterINCountryPick(mOriginDestType);
			}
		}
	}

	private Bundle getLocationBundle(String title, LocationType locationType) {
		Bundle bundle = new Bundle();
		bundle.putString("toolbar_title", title);
		bundle.putString("key_frag_tag", "LocationSelectionFragment");
		bundle.putSerializable("locationType", locationType);
		// Carries the current mOriginDestType, so callers set that field before building the
		// bundle.
		bundle.putSerializable("originDestType", mOriginDestType);
		bundle.putLong("serviceId", mServiceID);
		return bundle;
	}

	/**
	 * refresh location picker views for the edit flow and after city selection
	 */
	private void refreshLocationPickerViews() {
		// Within city has one label per selected city, so it is refreshed through the session's
		// locality maps.
		if (mServiceID == AppConfig.PNM_WITHIN_CITY_SERVICE_ID) {
			refreshWCLocalitySelection();
		} else {
			// For between cities each side gets both its city and its state label. For
			// international each side gets its country label, and for other services the loop does
			// nothing.
			for (OriginDestType originDestType : OriginDestType.values()) {
				if (mServiceID == AppConfig.PNM_BETWEEN_CITIES_SERVICE_ID) {
					updateViewAfterBCCityPick(originDestType);
					updateViewAfterBCStatePick(originDestType);
				} else if (mServiceID == AppConfig.PNM_INTERNATIONAL_SERVICE_ID) {
					updateViewAfterINCountryPick(originDestType);
				}
			}
		}
	}

	private void refreshWCLocalitySelection() {
		//update origin view
		Set<Long> originCityVerticalIdsSet = SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getWithinCityOriginLocalitiesMap().keySet();
		// Each key is a city id from the origin localities map, and each one gets its locality
		// label refreshed.
		for (long cityId : originCityVerticalIdsSet) {
			// The stored "all" flag for the city decides whether the label shows "(All)" or a
			// count.
			updateViewAfterWCLocalityPick(cityId, OriginDestType.ORIGIN, SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getWithinCityOriginLocalitiesAllMap(cityId));
		}

		//update destination view
		Set<Long> originCityVerticalIdsDestSet = SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getWithinCityDestinationLocalitiesMap().keySet();
		for (long cityId : originCityVerticalIdsDestSet) {
			updateViewAfterWCLocalityPick(cityId, OriginDestType.DESTINATION, SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getWithinCityDestinationLocalitiesAllMap(cityId));
		}
	}

	/**
	 * Update view after within city locality selection
	 * @param cityId selected cityId
     */
	private void updateViewAfterWCLocalityPick(long cityId, OriginDestType originDestType, boolean isAllLocationClicked) {
		LOGD(TAG, "updateViewAfterWCLocalityPick: mOriginDestType - " + originDestType);
		// An "all localities" choice shows the fixed label, without counting.
		if (isAllLocationClicked) {
			getMvpView().updateViewAfterWCLocalityPick(cityId, originDestType, "Locality (All)");
		} else {
			int selectedLocalityCount;
			if (originDestType == OriginDestType.ORIGIN) {
				selectedLocalityCount = getSelectedCityCount(SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getWithinCityOriginLocalitiesForCity(cityId));
			} else {
				selectedLocalityCount = getSelectedCityCount(SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getWithinCityDestinationLocalitiesForCity(cityId));
			}
			String displayName = "Locality";
			// A count is appended only when above zero: 3 checked localities give "Locality (3)",
			// none gives "Locality".
			if (selectedLocalityCount > 0) {
				displayName += " (" + selectedLocalityCount + ")";
			}
			getMvpView().updateViewAfterWCLocalityPick(cityId, originDestType, displayName);
		}
	}

	/**
	 * Update view after between cities city pick
	 * @param originDestType for setting value on view
     */
	private void updateViewAfterBCCityPick(OriginDestType originDestType) {
		LOGD(TAG, "updateViewAfterBCCityPick: mOriginDestType - " + originDestType);
		int cityCount;
		// Any side other than ORIGIN reads the destination list.
		if (originDestType == OriginDestType.ORIGIN) {
			cityCount = getSelectedCityCount(SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getBetweenCityOriginCityList());
		}  else {
			cityCount = getSelectedCityCount(SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getBetweenCityDestinationCityList());
		}
		String displayName = "City";
		if (cityCount > 0) {
			displayName += " (" + cityCount + ")";
		}
		// For example, 2 checked origin cities give "City (2)" on the origin picker.
		getMvpView().updateViewAfterBCCityPick(originDestType, displayName);
	}

	/**
	 * Update view after between cities state pick
	 * @param originDestType originDestType
     */
	private void updateViewAfterBCStatePick(OriginDestType originDestType) {
		LOGD(TAG, "updateViewAfterBCStatePick: mOriginDestType - " + originDestType);
		int stateCount;
		if (originDestType == OriginDestType.ORIGIN) {
			stateCount = getSelectedCityCount(SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getBetweenCityOriginStateList());
		} else {
			stateCount = getSelectedCityCount(SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getBetweenCityDestinationStateList());
		}
		String displayName = "State";
		if (stateCount > 0) {
			displayName += " (" + stateCount + ")";
		}
		// Between cities keeps state counts apart from city counts, so each side shows two
		// separate labels.
		getMvpView().updateViewAfterBCStatePick(originDestType, displayName);
	}

	/**
	 * Update view after international country pick
	 * @param originDestType OriginDestType
     */
	private void updateViewAfterINCountryPick(OriginDestType originDestType) {
		LOGD(TAG, "updateViewAfterINCountryPick: mOriginDestType - " + originDestType);
		int countryCount;
		if (originDestType == OriginDestType.ORIGIN) {
			countryCount = getSelectedCityCount(SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getInternationalOriginCountryList());
		} else {
			countryCount = getSelectedCityCount(SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getInternationlDestinationCountryList());
		}
		String displayName = "Country";
		if (countryCount > 0) {
			displayName += " (" + countryCount + ")";
		}
		// The same count-suffix rule as the city and state labels, applied to the international
		// country lists.
		getMvpView().updateViewAfterINCountryPick(originDestType, displayName);
	}

	private void updateCityPickerView(int cityCount) {
		String displayName = "City";
		if (cityCount > 0) {
			displayName += " (" + cityCount + ")";
		}
		// Unlike the other view updates, this one is skipped when no view is attached.
		if (isViewAttached()) {
			getMvpView().updateCityPickerView(displayName);
		}
	}

	/**
	 * Counts checked items in any location list, whether localities, cities, states or countries;
	 * a null list counts as 0.
	 */
	private int getSelectedCityCount(List<? extends LocationItem> cityList) {
		if (cityList == null) return 0;
		int selectedCount = 0;
		for (LocationItem cityVerticalModel : cityList) {
			if (cityVerticalModel.isChecked()) {
				selectedCount++;
			}
		}
		return selectedCount;
	}

	/**
	 * remove withing city localities views and create new views according to selected city
	 */
	private void updateLocalitySelectionAfterCityPick() {
		LOGD(TAG, "updateLocalitySelectionAfterCityPick: ");
		// With no city list in the session, nothing changes: no city label and no locality rows.
		List<? extends LocationItem> cityList = SmeApplication.getInstance().getCreateListingSession().getPnmListingSession().getWithinCityList();
		if (cityList != null) {
			updateCityPickerView(getSelectedCityCount(cityList));
			// Old locality rows are removed before new ones are made, so rows are not doubled and
			// unchecked cities lose theirs.
			getMvpView().removeWCLocalitySelectionViews();
			for (LocationItem cityVerticalModel : cityList) {
				if (cityVerticalModel.isChecked()) {
					// One locality row is created for each checked city, in the order of the list.
					getMvpView().createLocalitySelectionViewForCity(cityVerticalModel);
				}
			}
		}
	}
}
