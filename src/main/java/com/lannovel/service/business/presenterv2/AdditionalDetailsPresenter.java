/*
 * Drives the address step of listing creation. On attach it prefills the text fields from the
 * shared CreateListingSession and loads the state list. A state or city choice writes its id into
 * that session and loads the next level, and a locality choice stores its id. Text edits are
 * stored in the session as typed and clear their error marker. proceed validates the session
 * against the lists loaded so far; if that passes it sends the update call, whose success saves
 * the login and opens the home screen. Network callbacks touch the view only while it is attached.
 */
package com.lannovel.service.business.presenterv2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.activity.HomeScreenV3Activity;
import com.lannovel.service.business.activity.ICreateListingController;
import com.lannovel.service.business.events.ListingSessionUpdatedEvent;
import com.lannovel.service.business.helpers.APICacheRules;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.ApiRequestHelper;
import com.lannovel.service.business.helpers.LoginHelper;
import com.lannovel.service.business.models.LocalityItem;
import com.lannovel.service.business.models.LocalityList;
import com.lannovel.service.business.models.StateItem;
import com.lannovel.service.business.models.StateResponse;
import com.lannovel.service.business.models.createuser.CreateUserResponse;
import com.lannovel.service.business.mvpcontract.AdditionalDetailsContract;
import com.lannovel.service.business.sessions.CreateListingSession;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdditionalDetailsPresenter extends BasePresenter<AdditionalDetailsContract.View>
        implements AdditionalDetailsContract.Presenter {

    public static final String TAG = LogUtils.makeLogTag(AdditionalDetailsPresenter.class.getSimpleName());

    /**
     * States from the last successful state response; the state spinner's title is matched against
     * this list to find the id.
     */
    private List<StateItem> mStateList;

    /**
     * Cities for the chosen state, held in the same StateItem type as states. When non-null and
     * non-empty, a city id must be chosen before proceed passes; resetOnStateChange sets it back
     * to null.
     */
    private List<StateItem> mCityList;

    /**
     * Localities for the chosen city; when non-empty, hasValidationError requires a locality id.
     */
    private List<LocalityItem> mLocalityList;

    /**
     * Each request is kept so detachView can cancel it; a new fetch replaces the reference.
     */
    private LannovelNetworkRequest<StateResponse> mStateRequest;

    private LannovelNetworkRequest<StateResponse> mCityRequest;

    private LannovelNetworkRequest<LocalityList> mLocalityRequest;

    private LannovelNetworkRequest<CreateUserResponse> mSmeContactDetailsRequest;

    /**
     * Owner of the CreateListingSession that every selection and field value is written into and
     * read back from.
     */
    private ICreateListingController mController;

    public AdditionalDetailsPresenter(@NonNull Context context,
                                      ICreateListingController controller) {
        super(context);
        mController = controller;

    }

    @Override
    public void attachView(@NonNull AdditionalDetailsContract.View mvpView) {
        LogUtils.LOGD(TAG, "attachView: ");
        super.attachView(mvpView);
        // Fields are prefilled from the session first, then the state list is requested; the state
        // spinner has no entries until that request succeeds.
        restoreDataFromSession();
        getStateByCountry();
    }

    @Override
    public void detachView() {
        LogUtils.LOGD(TAG, "detachView: ");
        // Cancels each request that is still held before the base class detaches the view.
        if (mStateRequest != null) {
            mStateRequest.cancel();
        }
        if (mCityRequest != null) {
            mCityRequest.cancel();
        }
        if (mLocalityRequest != null) {
            mLocalityRequest.cancel();
        }
        if (mSmeContactDetailsRequest != null) {
            mSmeContactDetailsRequest.cancel();
        }
        super.detachView();
    }

    @Override
    public void proceed() {
        LogUtils.LOGD(TAG, "proceed: ");
        // Validation marks every failing field in the view; the update request is sent only when
        // none fail.
        if (!hasValidationError()) {
            updateAdditionalDetailsApiCall();
        }
    }

    @Override
    public void onStateSpinnerItemSelect(String state) {
        LogUtils.LOGD(TAG, "onStateSpinnerItemSelect: state - " + state);
        // Uses the first state whose title equals the selection. A null selection, a list that has
        // not loaded or an unmatched title leaves the session untouched.
        if (mStateList != null && state != null) {
            for (StateItem stateItem : mStateList) {
                if (state.equals(stateItem.getTitle())) {
                    LogUtils.LOGD(TAG, "onStateSpinnerItemSelect: stateId - " + stateItem.getId());
                    mController.getCreateListingSession().setStateId(stateItem.getId());
                    getCitiesByState(stateItem.getId());
                    // Drops the city and locality lists and ids left from the previous state, if a
                    // city list had been loaded.
                    resetOnStateChange();
                    break;
                }
            }
        }
    }

    @Override
    public void onCitySpinnerItemSelect(String city) {
        LogUtils.LOGD(TAG, "onCitySpinnerItemSelect: city - " + city);
        // Stores the first matching city's id and loads that city's localities; the locality id
        // already in the session stays until a new locality is picked.
        if (mCityList != null) {
            for (StateItem cityItem : mCityList) {
                if (city.equals(cityItem.getTitle())) {
                    LogUtils.LOGD(TAG, "onStateSpinnerItemSelect: stateId - " + cityItem.getId());
                    mController.getCreateListingSession().setCityId(cityItem.getId());
                    getLocalitiesByCity(cityItem.getId());
                    break;
                }
            }
        }
    }

    @Override
    public void onLocalitySpinnerItemSelect(String locality) {
        LogUtils.LOGD(TAG, "onLocalitySpinnerItemSelect: locality - " + locality);
        if (mLocalityList != null && locality != null) {
            // There is no break here, so if titles repeat, the id of the last matching locality is
            // the one kept.
            for (LocalityItem localityItem : mLocalityList) {
                if (locality.equals(localityItem.getTitle())) {
                    mController.getCreateListingSession().setLocalityId(localityItem.getId());
                }
            }
        }
    }

    @Override
    public void onAddressLine1FieldChange(String addressLine1) {
        LogUtils.LOGD(TAG, "onAddressLine1FieldChange: " + addressLine1);
        // Stored as typed, without trimming; hasValidationError only checks that it is non-empty,
        // so a value of only spaces passes.
        mController.getCreateListingSession().setAddressLine1(addressLine1);
        if (isViewAttached()) getMvpView().showAddressLine1ValidationView(false);
    }

    @Override
    public void onAddressLine2FieldChange(String addressLine2) {
        LogUtils.LOGD(TAG, "onAddressLine2FieldChange: " + addressLine2);
        mController.getCreateListingSession().setAddressLine2(addressLine2);
        if (isViewAttached()) getMvpView().showAddressLine2ValidationView(false);
    }

    @Override
    public void onPincodeFieldChange(String pincode) {
        // Length is checked only at proceed, where the trimmed value must have at least 6
        // characters.
        LogUtils.LOGD(TAG, "onPincodeFieldChange: " + pincode);
        mController.getCreateListingSession().setPincode(pincode);
        if (isViewAttached()) getMvpView().showPincodeValidationView(false);
    }

    @Override
    public void onAlternateMobileFieldChange(String alternateMobile) {
        LogUtils.LOGD(TAG, "onAlternateMobileFieldChange: " + alternateMobile);
        // An empty alternate mobile is allowed; a non-empty one must pass Utils.isValidMobile at
        // proceed.
        mController.getCreateListingSession().setAlternateMobile(alternateMobile);
        if (isViewAttached()) getMvpView().showAlternateMobileValidationView(false);
    }

    private void restoreDataFromSession() {
        CreateListingSession createListingSession = mController.getCreateListingSession();
        // Only non-empty session values are pushed, so fields the session has no value for keep
        // whatever the view already shows.
        if (isViewAttached() && createListingSession != null) {
            if (!TextUtils.isEmpty(createListingSession.getAddressLine1())) {
                getMvpView().preFillAddressLine1Field(createListingSession.getAddressLine1());
            }
            if (!TextUtils.isEmpty(createListingSession.getAddressLine2())) {
                getMvpView().preFillAddressLine2Field(createListingSession.getAddressLine2());
            }
            if (!TextUtils.isEmpty(createListingSession.getPincode())) {
                getMvpView().preFillPincodeField(createListingSession.getPincode());
            }
            if (!TextUtils.isEmpty(createListingSession.getAlternateMobile())) {
                getMvpView().preFillAlternateMobileField(createListingSession.getAlternateMobile());
            }
        }
    }

    /**
     * Saves the login credentials from the listing session, registers for GCM,
     * then launches HomeScreenV3Activity and finishes the current view.
     */
    private void finishListing() {
        LogUtils.LOGD(TAG, "moveToNextFragment: ");
        // The credentials are saved and GCM is registered even if the view has gone; only the
        // navigation needs an attached view.
        LoginHelper.saveLoginCredentials(getContext(),
                mController.getCreateListingSession().getSmeId(),
                mController.getCreateListingSession().getToken());
        APICacheRules.registerGCM(getContext());
        if (isViewAttached()) {
            getMvpView().launchActivity(new Bundle(), HomeScreenV3Activity.class);
            getMvpView().finish();
        }
    }

    private void resetOnStateChange() {
        LogUtils.LOGD(TAG, "resetOnStateChange: ");
        // Acts only if a city list was loaded. The ids are reset to 0, which hasValidationError
        // treats as nothing chosen.
        if (mCityList != null ) {
            getMvpView().hideCitiesView();
            getMvpView().hideLocalitiesView();
            mCityList = null;
            mLocalityList = null;
            mController.getCreateListingSession().setCityId(0);
            mController.getCreateListingSession().setLocalityId(0);
        }
    }

    private boolean hasValidationError() {
        LogUtils.LOGD(TAG, "hasValidationError: ");
        // Every check runs rather than stopping at the first failure, so all invalid fields are
        // marked in one pass.
        boolean hasError = false;
        // With no view attached nothing can be marked, so this reports no error and proceed goes
        // on to the update call.
        if (!isViewAttached()) return false;

        CreateListingSession createListingSession = mController.getCreateListingSession();
        if (TextUtils.isEmpty(createListingSession.getAddressLine1())) {
            getMvpView().showAddressLine1ValidationView(true);
            hasError = true;
        }

        if (TextUtils.isEmpty(createListingSession.getAddressLine2())) {
            getMvpView().showAddressLine2ValidationView(true);
            hasError = true;
        }

        // The pincode needs at least 6 characters after trimming. For example, " 5600 " trims to
        // "5600", which has length 4 and fails, while "560001" passes. Longer values and
        // non-digits are not rejected here.
        if (TextUtils.isEmpty(createListingSession.getPincode()) || createListingSession
                .getPincode().trim().length() < 6) {
            getMvpView().showPincodeValidationView(true);
            hasError = true;
        }

        if (!TextUtils.isEmpty(createListingSession.getAlternateMobile())
                && !Utils.isValidMobile(createListingSession.getAlternateMobile())) {
            getMvpView().showAlternateMobileValidationView(true);
            hasError = true;
        }

        // A missing state fails the check without marking any view.
        if (createListingSession.getStateId() == 0) {
            hasError = true;
        }

        // City and locality ids are required only when the loaded list for that level is
        // non-empty, so a state with no cities can proceed with city id 0.
        if (mCityList != null && !mCityList.isEmpty()) {
            if (createListingSession.getCityId() == 0) {
                hasError = true;
            }
        }

        if (mLocalityList != null && !mLocalityList.isEmpty()) {
            if (createListingSession.getLocalityId() == 0) {
                hasError = true;
            }
        }

        return hasError;
    }

    private void getStateByCountry() {
        LogUtils.LOGD(TAG, "getStateByCountry: ");
        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }
        // The country is fixed to AppConfig.COUNTRY_INDIA_ID.
        mStateRequest = ApiManager.getStatesByCountry(AppConfig.COUNTRY_INDIA_ID, new LannovelNetworkRequest
                .Callback<StateResponse>() {
            @Override
            public void onSuccess(StateResponse stateResponse) {
                LogUtils.LOGD(TAG, "getStateByCountry: onSuccess");
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
                // The list is kept only when the response is successful and carries data;
                // otherwise the spinner keeps what it had.
                if (stateResponse != null && stateResponse.isSuccess() && stateResponse.getData() !=
                        null) {
                    mStateList = stateResponse.getData();
                    List<String> stringList = DataUtils.convertToStringList(stateResponse.getData());
                    getMvpView().updateStatesListView(stringList);
                }
            }

            @Override
            public void onError(int i, String msg) {
                // A failure only clears the progress bar; no message is shown and the state list
                // is unchanged.
                LogUtils.LOGD(TAG, "getStateByCountry: onError");
                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                }
            }
        });
        mStateRequest.execute();
    }

    private void getCitiesByState(long stateId) {
        LogUtils.LOGD(TAG, "getCitiesByState: ");
        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }
        mCityRequest = ApiManager.getCitiesByState(stateId, new LannovelNetworkRequest
                .Callback<StateResponse>() {
            @Override
            public void onSuccess(StateResponse cityResponse) {
                LogUtils.LOGD(TAG, "getCitiesByState: onSuccess");
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
                // Unlike the state call, null data is accepted here. A null or empty list hides
                // both the city and locality views, and it also lets validation skip the city id.
                if (cityResponse != null && cityResponse.isSuccess()) {
                    mCityList = cityResponse.getData();
                    List<String> stringList = DataUtils.convertToStringList(mCityList);
                    getMvpView().updateCitiesListView(stringList);
                    if (mCityList == null || mCityList.isEmpty()) {
                        getMvpView().hideCitiesView();
                        getMvpView().hideLocalitiesView();
                    }
                }
            }

            @Override
            public void onError(int i, String msg) {
                LogUtils.LOGD(TAG, "getCitiesByState: onError");
                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                }
            }
        });
        mCityRequest.execute();
    }

    private void getLocalitiesByCity(long cityId) {
        LogUtils.LOGD(TAG, "getLocalitiesByCity: ");
        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }
        mLocalityRequest = ApiManager.getLocalities(cityId, new LannovelNetworkRequest.Callback<LocalityList>() {
            @Override
            public void onSuccess(LocalityList localityList) {
                LogUtils.LOGD(TAG, "getLocalitiesByCity: onSuccess");
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();

                if (localityList != null && localityList.success) {
                    mLocalityList = localityList.data;
                    List<String> stringList = DataUtils.convertToStringList(mLocalityList);
                    // An empty locality list hides the locality view; mLocalityList is then empty,
                    // so no locality id is required.
                    if (!stringList.isEmpty()) {
                        getMvpView().updateLocalitiesList(stringList);
                        LogUtils.LOGD(TAG, "getLocalitiesByCity: onSuccess : Empty locality");
                    } else {
                        getMvpView().hideLocalitiesView();
                    }
                }
            }

            @Override
            public void onError(int i, String msg) {
                LogUtils.LOGD(TAG, "getLocalitiesByCity: onError " + msg + "  errorCode - " + i);
                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                }
            }
        });

        mLocalityRequest.execute();
    }

    private void updateAdditionalDetailsApiCall() {
        LogUtils.LOGD(TAG, "updateAdditionalDetailsApiCall: ");
        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }

        // The request body is built from the whole CreateListingSession as it stands once
        // validation has passed.
        mSmeContactDetailsRequest = ApiManager.updateSME(ApiRequestHelper
                .getUpdateSMEAdditionalContactDetailsRequest(mController.getCreateListingSession()),
                new LannovelNetworkRequest.Callback<CreateUserResponse>() {
                    @Override
                    public void onSuccess(CreateUserResponse createUserResponse) {
                        LogUtils.LOGD(TAG, "updateSmeApiCall: onSuccess");
                        if (!isViewAttached()) {
                            return;
                        }

                        getMvpView().hideProgressBar();
                        // Only a successful response moves on. A false success flag or onError
                        // just clears the progress bar and leaves the user on this step.
                        if (createUserResponse != null && createUserResponse.isSuccess()) {
                            finishListing();
                        }
                    }

                    @Override
                    public void onError(int i, String msg) {
                        LogUtils.LOGD(TAG, "updateSmeApiCall: onError");
                        if (isViewAttached()) {
                            getMvpView().hideProgressBar();
                        }
                    }
                });

        mSmeContactDetailsRequest.execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListingSessionUpdatedEvent event) {
        LogUtils.LOGD(TAG, "onEventMainThread(ListingSessionUpdatedEvent event)");
        // Runs on the main thread through ThreadMode.MAIN and re-prefills the text fields once the
        // session carries listing details.
        if (mController != null && mController
                .getCreateListingSession() != null && mController
                .getCreateListingSession().getListingDetails() != null) {
            restoreDataFromSession();
        }
    }
}
