package com.lannovel.service.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lannovel.service.business.R;
import com.lannovel.service.business.events.LocalityAdditionEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.fragments.LocalityListingFragment;
import com.lannovel.service.business.fragments.createlisting.LocalitySelectionFragment;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.ApiRequestHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.LocalityItem;
import com.lannovel.service.business.models.businessdetails.BusinessDetailsResponse;
import com.lannovel.service.business.models.businessdetails.CreateBusinessDetailsRequest;
import com.lannovel.service.business.models.createlisting.LocalityModel;
import com.lannovel.service.business.models.listing.CitiesServicedModel;
import com.lannovel.service.business.models.listing.Locality;
import com.lannovel.service.business.presenterv2.LocalitySelectionPresenter;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.taskexecutor.tasks.SMEProfileV2OfflineTask;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the localities a service type ("servicetype_id") is offered in for one city ("city_id") and lets the sme
 * add localities of that city: the preferred localities of all cities of the service ("cities_list") are saved again.
 */
public class LocalityListingActivity extends ToolbarFragmentActivity {

    private static final String TAG = LogUtils.makeLogTag(LocalityListingActivity.class.getSimpleName());
    private static final int RQC_ADD_LOCALITY = 101;
    private static final String ALL_LOCALITIES = "All";

    private long mCityId;
    private long mServiceTypeId;
    private ArrayList<CitiesServicedModel> mCities;
    private boolean mIsAddEnabled = true;
    private LannovelNetworkRequest<BusinessDetailsResponse> mSaveRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        mCityId = getIntent().getLongExtra(LocalityListingFragment.EXTRA_CITY_ID, 0);
        mServiceTypeId = getIntent().getLongExtra(LocalityListingFragment.EXTRA_SERVICETYPE_ID, 0);
        mCities = getIntent().getParcelableArrayListExtra(LocalityListingFragment.EXTRA_CITIES_LIST);
        setContentViewWithToolbar(R.layout.activity_toolbar_fragment,
                getIntent().getStringExtra(LocalityListingFragment.EXTRA_CITY));
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            showFragment(LocalityListingFragment.newInstance(args), LocalityListingFragment.TAG);
        }
    }

    @Override
    protected void onDestroy() {
        if (mSaveRequest != null) {
            mSaveRequest.cancel();
        }
        super.onDestroy();
    }

    /**
     * All localities of the city are already served: nothing to add.
     */
    public void disableAddButton() {
        mIsAddEnabled = false;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_locality_listing, menu);
        menu.findItem(R.id.action_add).setVisible(mIsAddEnabled && mCities != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            launchLocalitySelection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void launchLocalitySelection() {
        LogUtils.LOGD(TAG, "launchLocalitySelection: cityId - " + mCityId);
        Intent intent = new Intent(this, FragmentContainerActivity.class);
        intent.putExtra(FragmentContainerActivity.EXTRA_FRAG_TAG, LocalitySelectionFragment.FRAG_TAG);
        intent.putExtra(FragmentContainerActivity.EXTRA_TOOLBAR_TITLE, getString(R.string.add_localities));
        intent.putExtra(LocalitySelectionPresenter.EXTRA_CITY_ID, mCityId);
        intent.putExtra(LocalitySelectionPresenter.EXTRA_EDIT_MODE, true);
        intent.putParcelableArrayListExtra(LocalitySelectionPresenter.EXTRA_SELECTED_LOCALITY_LIST, getCityLocalities());
        startActivityForResult(intent, RQC_ADD_LOCALITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RQC_ADD_LOCALITY && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<LocalityItem> localityItems = data.getParcelableArrayListExtra(LocalitySelectionPresenter.EXTRA_LOCALITY_LIST);
            saveLocalities(getAddedLocalities(localityItems, data.getBooleanExtra(LocalitySelectionPresenter.EXTRA_ALL_LOCALITY, false)));
        }
    }

    private ArrayList<Locality> getCityLocalities() {
        if (mCities != null) {
            for (CitiesServicedModel city : mCities) {
                if (city.getCityId() == mCityId && city.getLocalityList() != null) {
                    return city.getLocalityList();
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * The localities of the city once the picked ones are added; only "All" when all localities were picked.
     */
    private ArrayList<Locality> getAddedLocalities(List<LocalityItem> pickedItems, boolean isAllLocality) {
        ArrayList<Locality> localities = new ArrayList<>();
        if (isAllLocality) {
            localities.add(createLocality(mCityId, ALL_LOCALITIES));
            return localities;
        }
        localities.addAll(getCityLocalities());
        if (pickedItems != null) {
            for (LocalityItem item : pickedItems) {
                if (item.isChecked) {
                    localities.add(createLocality(item.id, item.location));
                }
            }
        }
        return localities;
    }

    private Locality createLocality(long id, String name) {
        Locality locality = new Locality();
        locality.setLocalityId(id);
        locality.setLocalityName(name);
        return locality;
    }

    private void saveLocalities(final ArrayList<Locality> cityLocalities) {
        if (mCities == null) {
            return;
        }
        List<LocalityModel> localityModels = new ArrayList<>();
        for (CitiesServicedModel city : mCities) {
            localityModels.add(createLocalityModel(city.getCityId(), city.getTitle(),
                    city.getCityId() == mCityId ? cityLocalities : city.getLocalityList()));
        }
        long mappingId = DataUtils.getMappingIdForServiceID(DataUtils.getServiceList(this), mServiceTypeId);
        CreateBusinessDetailsRequest request = ApiRequestHelper.updatePreferredLocalityRequest(mappingId,
                MyData.getInstance(this).getSmeId(), mServiceTypeId,
                ApiRequestHelper.generateUpdatedPreferredLocalityRequest(localityModels));
        showProgressDialog(getString(R.string.please_wait));
        mSaveRequest = ApiManager.createOrUpdateBusinessDetails(request, new LannovelNetworkRequest.Callback<BusinessDetailsResponse>() {
            @Override
            public void onSuccess(BusinessDetailsResponse response) {
                LogUtils.LOGD(TAG, "saveLocalities: onSuccess");
                hideProgressDialog();
                if (response != null && response.isSuccess()) {
                    onLocalitiesSaved(cityLocalities);
                } else {
                    SMEAppToast.getInstance().showToast(R.string.try_again);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtils.LOGD(TAG, "saveLocalities: onError " + errorMessage);
                hideProgressDialog();
                SMEAppToast.getInstance().showToast(R.string.try_again);
            }
        });
        mSaveRequest.execute();
    }

    private LocalityModel createLocalityModel(long cityId, String cityName, List<Locality> localities) {
        LocalityModel localityModel = new LocalityModel(cityId, cityName);
        ArrayList<LocalityItem> localityItems = new ArrayList<>();
        if (localities != null) {
            for (Locality locality : localities) {
                if (ALL_LOCALITIES.equalsIgnoreCase(locality.getLocalityName())) {
                    localityModel.setAllLocalitySelected(true);
                } else {
                    LocalityItem localityItem = new LocalityItem();
                    localityItem.id = locality.getLocalityId();
                    localityItem.location = locality.getLocalityName();
                    localityItem.isChecked = true;
                    localityItems.add(localityItem);
                }
            }
        }
        localityModel.setLocalityList(localityItems);
        return localityModel;
    }

    private void onLocalitiesSaved(ArrayList<Locality> cityLocalities) {
        for (CitiesServicedModel city : mCities) {
            if (city.getCityId() == mCityId) {
                city.setLocalityList(cityLocalities);
            }
        }
        LocalityListingFragment fragment = (LocalityListingFragment) getCurrentFragment();
        if (fragment != null) {
            fragment.updateData(cityLocalities);
        }
        SMEEventBus.post(new LocalityAdditionEvent(mCities));
        TaskExecutionManager.executeTask(this, TaskCreator.createProfileDetailsV2Task(SMEProfileV2OfflineTask.getProfileV2Request()));
    }
}
