/*
 * Drives a listing-creation screen from the shared CreateListingSession. It renders the services,
 * cities and per-city locality rows, and launches selection screens under distinct request codes.
 * It merges their results, and AttributeMapEvent posts from the event bus, back into the session
 * before redrawing. On next it validates the session. If the category is not yet stored on the
 * server it sends the category update first, and only on success sends one business-details
 * request per built entry. The screen advances when every one of those requests has succeeded.
 * attachView registers on the bus and draws; detachView unregisters and cancels the requests still
 * held.
 */
package com.lannovel.service.business.presenterv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.FragmentContainerActivity;
import com.lannovel.service.business.activity.ServiceTypeEditActivity;
import com.lannovel.service.business.events.AttributeMapEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.ApiRequestHelper;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.businessdetails.BusinessDetailsResponse;
import com.lannovel.service.business.models.businessdetails.CreateBusinessDetailsRequest;
import com.lannovel.service.business.models.createlisting.Category;
import com.lannovel.service.business.models.createlisting.LocalityModel;
import com.lannovel.service.business.models.createuser.CreateUserResponse;
import com.lannovel.service.business.mvpcontract.UserListingDataContract;
import com.lannovel.service.business.sessions.CreateListingSession;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.widgets.GenericSelectionRowData;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public class UserListingsDataPresenter extends BasePresenter<UserListingDataContract.View> implements UserListingDataContract.Presenter {

    public static final String TAG = LogUtils.makeLogTag(UserListingsDataPresenter.class.getSimpleName());
    /**
     * Request codes passed to launchActivityForResult; onActivityResult tells the returning screen
     * apart by these values alone, so they must stay distinct.
     */
    private final int RQC_LOCATION = 101;
    private final int RQC_CITY = 102;
    private final int RQC_SERVICES = 103;
    private final int RQC_EDIT_SERVICES = 104;
    /**
     * Shared, mutable state: result handlers, the event-bus subscriber and the network callbacks
     * all read and write it.
     */
    private CreateListingSession mSession;

    /**
     * Each createBusinessDetails call overwrites this, so it holds the request started most
     * recently.
     */
    private LannovelNetworkRequest<BusinessDetailsResponse> mBusinessDetailsRequest;
    private LannovelNetworkRequest<CreateUserResponse> mSmeCategoryUpdateRequest;
    /**
     * Set to the number of built requests before any is sent and decremented only on a successful,
     * non-empty response. With three requests, three successes count 3→2→1→0, and only the call
     * that reaches 0 hides progress and proceeds.
     */
    private int mRequestCount;

    public UserListingsDataPresenter(@NonNull Context context, CreateListingSession session) {
        super(context);
        mSession = session;
    }

    @Override
    public void attachView(@NonNull UserListingDataContract.View mvpView) {
        LOGD(TAG, "attachView: ");
        super.attachView(mvpView);
        // Registering here lets onEventMainThread receive attribute results while the view is
        // attached; detachView undoes it.
        SMEEventBus.register(this);
        updateAllViews();
        // First-time flow: with no category on the server and no services chosen, the service
        // picker opens straight away, since the other rows depend on services.
        if (!mSession.isCategoryUpdatedToServer() && (mSession.getServiceList() == null || mSession.getServiceList().isEmpty())) {
            onServiceClick();
        }
    }

    private void updateAllViews() {
        updateServicesView();
        updateCitiesView();
        updateLocalitiesView();
    }

    private void updateServicesView() {
        // The subtitle is a summary of the session's service list built by DataUtils, so an edit
        // to that list shows only after this runs again.
        GenericSelectionRowData data = (new GenericSelectionRowData.Builder()).
                withTitle(mContext.getString(R.string.service_listed)).
                withSubTitle(DataUtils.getSelectedService(mSession.getServiceList())).
                build();
        getMvpView().updateServicesView(data);
    }

    private void updateCitiesView() {
        // When only PNM service types are chosen the city row is hidden by passing null, and the
        // locality rows are cleared with an empty list. A null or empty service list also counts
        // as PNM-only here.
        if (isOnlyPnmTypesSelected()) {
            getMvpView().updateCitiesView(null);
            getMvpView().updateLocalitiesView(Collections.<GenericSelectionRowData>emptyList());
        } else {
            GenericSelectionRowData data = (new GenericSelectionRowData.Builder()).
                    withTitle(mContext.getString(R.string.cities_listed)).
                    withSubTitle(mSession.getSelectedCitiesName()).
                    build();
            getMvpView().updateCitiesView(data);
        }
    }

    private void updateLocalitiesView() {
        List<GenericSelectionRowData> list = new ArrayList<>();
        if (mSession.getCityLocalityModelMap() != null) {
            // Walks the city-to-locality map by index, reading each key and then its model, to
            // build one row per city.
            for (int i = 0; i < mSession.getCityLocalityModelMap().size(); i++) {
                Long key = mSession.getCityLocalityModelMap().keyAt(i);
                LocalityModel localityModel = mSession.getCityLocalityModelMap().get(key);
                // A city with every locality selected shows the all-localities string instead of
                // the joined locality names.
                String subTitle = (localityModel.isAllLocalitySelected()) ? mContext.getString(R.string.all_locality) :
                        DataUtils.getLocalityToString(localityModel.getLocalityList());
                list.add((new GenericSelectionRowData.Builder())
                        .withTitle(String.format(Locale.getDefault(), mContext.getString(R.string.locaties), localityModel.getCityName()))
                        .withSubTitle(subTitle)
                        .withTag(localityModel.getCityId())
                        .build());
            }
        }
        getMvpView().updateLocalitiesView(list);
    }

    private void updateLocalitiesAfterResult(@NonNull Intent intent) {
        LOGD(TAG, "updateLocalitiesAfterResult: ");
        // These extra keys match the ones onLocalitiesClick puts in the launch bundle; a missing
        // city id falls back to -1 and the all-localities flag to false.
        long cityId = intent.getLongExtra("city_id", -1);
        boolean isAllLocality = intent.getBooleanExtra("all_localities", false);
        ArrayList localities = intent.getParcelableArrayListExtra("localities");
        mSession.updateLocalityModelForCityMap(cityId, localities, isAllLocality);
        updateLocalitiesView();
    }

    private void updateCityAfterResult(Intent intent) {
        LOGD(TAG, "updateCityAfterResult: ");
        ArrayList cityList = intent.getParcelableArrayListExtra("citiesList");
        // The whole city list is replaced before the city and locality data is rebuilt from it.
        // Both rows are then redrawn, because a city change adds or drops locality rows.
        mSession.setAllCityList(cityList);
        mSession.updateCityAndLocalityList(cityList);
        updateCitiesView();
        updateLocalitiesView();
    }

    private void updateServiceTypesAfterResult(Intent intent) {
        LOGD(TAG, "updateServiceTypesAfterResult: ");
        // The intent is not read; the row is redrawn from the session's current service list.
        updateServicesView();
    }

    @Override
    public void detachView() {
        LOGD(TAG, "detachView: ");
        // Unregistering first stops bus events from landing during teardown; only the requests the
        // fields currently hold are cancelled.
        SMEEventBus.unregister(this);
        if (mBusinessDetailsRequest != null)
            mBusinessDetailsRequest.cancel();
        if (mSmeCategoryUpdateRequest != null)
            mSmeCategoryUpdateRequest.cancel();
        super.detachView();
    }

    @Override
    public void onServiceClick() {
        LOGD(TAG, "onServiceClick: ");
        // With services already chosen, the edit screen opens on them. Otherwise the category
        // picker opens, jumping to subcategories of the stored category when that category is
        // already on the server.
        if (mSession.getServiceList() != null && !mSession.getServiceList().isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("edit_selected_service", mSession.getServiceList());
            bundle.putLong("selectedCategoryId", mSession.getCategory());
            getMvpView().launchActivityForResult(bundle, ServiceTypeEditActivity.class, RQC_EDIT_SERVICES);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("toolbar_title", getContext().getString(R.string.service_provided_title));
            if (mSession.isCategoryUpdatedToServer()) {
                LOGD(TAG, "onServiceSelectionClick: category updated to server");
                bundle.putLong("selectedCategoryId", mSession.getCategory());
                bundle.putBoolean("launch_subcat_direct", true);
            }
            bundle.putString("key_frag_tag", "CategorySelectionFragment");
            getMvpView().launchActivityForResult(bundle, FragmentContainerActivity.class, RQC_SERVICES);
        }
    }

    @Override
    public void onCitiesClick() {
        LOGD(TAG, "onCitiesClick: ");
        Bundle bundle = new Bundle();
        bundle.putString("key_frag_tag", "CitySelectionFragment");
        bundle.putParcelableArrayList("citiesList", mSession.getCityList());
        getMvpView().launchActivityForResult(bundle, FragmentContainerActivity.class, RQC_CITY);
    }

    @Override
    public void onLocalitiesClick(Long cityId) {
        LOGD(TAG, "onLocalitiesClick: cityId = " + cityId);
        // Rows drawn without a city tag arrive here with null and are ignored.
        if (cityId == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("key_frag_tag", "LocalitySelectionFragment");
        bundle.putLong("city_id", cityId);
        // The session is expected to hold a model for every city id used as a row tag; its flag
        // and list seed the locality screen.
        LocalityModel localityModel = mSession.getLocalityModelByCity(cityId);
        bundle.putBoolean("all_localities", localityModel.isAllLocalitySelected());
        bundle.putParcelableArrayList("localities", localityModel.getLocalityList());
        getMvpView().launchActivityForResult(bundle, FragmentContainerActivity.class, RQC_LOCATION);
    }

    @Override
    public void nextClick() {
        LOGD(TAG, "proceed: " + mSession);
        // The business-details list is rebuilt from the session before validation, because
        // hasValidationError rejects an empty or null list.
        mSession.setBusinessDetailsModelList(DataUtils.getBusinessDetailsModelList(mSession));
        if (!hasValidationError()) {
            LOGD(TAG, "proceed: mSession.isCategoryUpdatedToServer() =" + mSession.isCategoryUpdatedToServer());
            // A category already on the server skips the update call; otherwise
            // updateSmeCategoryApiCall sends it and chains into the save on success.
            if (mSession.isCategoryUpdatedToServer()) {
                saveAllSelectedServiceTypes();
            } else {
                updateSmeCategoryApiCall();
            }
        } else {
            // Snackbar error msg
            if (isViewAttached())
                getMvpView().showSnackBar(getContext().getString(R.string.validation_msg));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOGD(TAG, "onActivityResult: requestCode - " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Result data is applied only for an OK result that carries an intent; a cancelled screen
        // leaves the session untouched.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == RQC_LOCATION) {
                updateLocalitiesAfterResult(data);
            } else if (requestCode == RQC_CITY) {
                updateCityAfterResult(data);
            } else if (requestCode == RQC_EDIT_SERVICES) {
                updateServiceTypesAfterResult(data);
            }
        }
        // Returning from either service screen redraws the city row whatever the result code,
        // because the chosen services decide whether only PNM types remain. For RQC_SERVICES the
        // service data itself comes through AttributeMapEvent.
        if (requestCode == RQC_SERVICES || requestCode == RQC_EDIT_SERVICES) {
            updateCitiesView();
        }
    }

    private boolean hasValidationError() {
        LogUtils.LOGD(TAG, "hasValidationError: ");
        boolean hasError = false;
        // With no view attached this reports no error, so nextClick goes on to the network calls.
        if (!isViewAttached()) return false;

        // Every check runs and only sets the flag, so each failing condition is logged before the
        // single result is returned.
        if (TextUtils.isEmpty(mSession.getDynamicAttrData())) {
            LogUtils.LOGD(TAG, "hasValidationError: getDynamicAttrData empty");
            hasError = true;
        }
        if (mSession.getBusinessDetailsModelList() == null || mSession.getBusinessDetailsModelList().isEmpty()) {
            LogUtils.LOGD(TAG, "hasValidationError: getBusinessDetailsModelList empty");
            hasError = true;
        }
        // Cities and localities are required only when some non-PNM service is chosen; then the
        // locality list must be non-empty and the session must report all localities selected.
        if (!isOnlyPnmTypesSelected() && (mSession.getLocalityModelList().isEmpty() || !mSession.isAllLocalitiesSelected())) {
            LogUtils.LOGD(TAG, "hasValidationError: CityLocality Not Selected");
            hasError = true;
        }
        if (mSession.getAttribServiceTypeMap() == null) {
            LogUtils.LOGD(TAG, "hasValidationError: ServiceAttributes Not Selected");
            hasError = true;
        }
        return hasError;
    }

    private boolean isOnlyPnmTypesSelected() {
        LOGD(TAG, "isOnlyPnmTypesSelected");
        // A null session or service list counts as PNM-only, and so does an empty list, since the
        // loop never runs.
        if (mSession == null || mSession.getServiceList() == null)
            return true;
        for (Category category : mSession.getServiceList()) {
            LOGD(TAG, "isOnlyPnmTypesSelected key - " + category.getCatId());
            // One category outside the three PNM ids is enough to return false. For example, ids
            // [PNM within city, 7] return false at 7, assuming 7 is not a PNM id.
            if (category.getCatId() != AppConfig.PNM_WITHIN_CITY_SERVICE_ID &&
                    category.getCatId() != AppConfig.PNM_BETWEEN_CITIES_SERVICE_ID && category.getCatId() != AppConfig.PNM_INTERNATIONAL_SERVICE_ID) {
                return false;
            }
        }
        return true;
    }

    private void saveAllSelectedServiceTypes() {
        LOGD(TAG, "saveAllSelectedServiceTypes ");
        // Rebuilt again because this is also reached from the category-update callback, after the
        // session may have changed since nextClick.
        mSession.setBusinessDetailsModelList(DataUtils.getBusinessDetailsModelList(mSession));
        ArrayList<CreateBusinessDetailsRequest> requestList = ApiRequestHelper.createBusinessDetailsRequestArray(mSession);
        // The counter is set before any request is sent, so every callback decrements from the
        // full total. An empty list sends nothing, and proceedToNextScreen is not reached.
        mRequestCount = requestList.size();
        for (CreateBusinessDetailsRequest request : requestList)
            createBusinessDetails(request);
    }

    private void createBusinessDetails(CreateBusinessDetailsRequest request) {
        LOGD(TAG, "createOrUpdateBusinessDetails : ServicedCatId - " + request.getServicedCatId());
        // A detached view skips the request without decrementing the counter, so that run never
        // reaches zero.
        if (!isViewAttached()) return;
        getMvpView().showProgressBar("");
        mBusinessDetailsRequest = ApiManager.createOrUpdateBusinessDetails(request, new LannovelNetworkRequest.Callback<BusinessDetailsResponse>() {
            @Override
            public void onSuccess(BusinessDetailsResponse response) {
                LOGD(TAG, "createOrUpdateBusinessDetails : onSuccess");
                if (!isViewAttached()) return;
                // The SME details refresh runs on every success callback while attached, including
                // responses whose body reports failure.
                refreshDetailsContent();
                // A failed or empty response only hides progress, which leaves the counter above
                // zero and blocks proceeding.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    --mRequestCount;
                    LOGD(TAG, "createOrUpdateBusinessDetails : onSuccess mRequestCount - " + mRequestCount);
                    if (mRequestCount == 0) {
                        getMvpView().hideProgressBar();
                        getMvpView().proceedToNextScreen();
                    }
                } else {
                    getMvpView().hideProgressBar();
                }
            }

            @Override
            public void onError(int i, String s) {
                LOGD(TAG, "createOrUpdateBusinessDetails : onError " + i + "  msg - " + s);
                if (!isViewAttached()) return;
                getMvpView().hideProgressBar();
            }
        });
        mBusinessDetailsRequest.execute();
    }

    private void updateSmeCategoryApiCall() {
        LOGD(TAG, "updateSmeCategoryApiCall: ");
        // A pending category update is cancelled first, so repeated next clicks keep only one in
        // flight.
        if (mSmeCategoryUpdateRequest != null)
            mSmeCategoryUpdateRequest.cancel();
        if (isViewAttached())
            getMvpView().showProgressBar("");
        mSmeCategoryUpdateRequest = ApiManager.updateSME(ApiRequestHelper.getUpdateSMECategoryIdRequest(mSession), new LannovelNetworkRequest.Callback<CreateUserResponse>() {
            @Override
            public void onSuccess(CreateUserResponse createUserResponse) {
                LOGD(TAG, "updateSmeCategoryApiCall: onSuccess");

                // The flag follows the response: false on a null or unsuccessful body, which sends
                // the next nextClick back through this call.
                mSession.setCategoryUpdatedToServer(createUserResponse != null && createUserResponse.isSuccess());
                if (isViewAttached()) getMvpView().hideProgressBar();

                if (createUserResponse != null && createUserResponse.isSuccess()) {
                    if (mSession != null) {
                        mSession.setCategoryUpdatedToServer(true);
                        // The save runs even if the view has since detached; createBusinessDetails
                        // then stops each request at its own attached check.
                        saveAllSelectedServiceTypes();
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                LOGD(TAG, "updateSmeCategoryApiCall: onError");
                if (isViewAttached())
                    getMvpView().hideProgressBar();
            }
        });
        mSmeCategoryUpdateRequest.execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AttributeMapEvent event) {
        LOGD(TAG, "onEventMainThread(AttributeMapEvent event)");
        // Edit-mode events are dropped here and change nothing in the session.
        if (event.isEditMode()) {
            LOGD(TAG, "onEventMainThread(AttributeMapEvent event : EDIT MODE RETURN)");
            return;
        }
        if (mSession != null) {
            mSession.setCategory(event.getCategoryId());
            // Attribute maps merge with putAll, so keys from the event replace existing ones.
            // Services are appended with addAll without removing duplicates: [A] plus [A, B] gives
            // [A, A, B].
            if (mSession.getAttribServiceTypeMap() == null) {
                mSession.setAttribServiceTypeMap(event.getAttribServiceTypeMap());
            } else {
                mSession.getAttribServiceTypeMap().putAll(event.getAttribServiceTypeMap());
            }

            if(mSession.getServiceList() == null) {
                mSession.setServiceList(event.getServiceList());
            } else {
                mSession.getServiceList().addAll(event.getServiceList());
            }

            if (isViewAttached())
                updateServicesView();
        }
    }

    /**
     * Starts the online SME-details task using the session's SME id and token; the returned status
     * is ignored by its caller.
     */
    private TaskExecutionManager.TASK_STATUS_REQUEST refreshDetailsContent() {
        LogUtils.LOGD(TAG, "updateProfileData");
        return TaskExecutionManager.executeTask(getContext(), TaskCreator
                .createSMEDetailsOnlineTask(mSession.getSmeId(), mSession.getToken()));
    }
}
