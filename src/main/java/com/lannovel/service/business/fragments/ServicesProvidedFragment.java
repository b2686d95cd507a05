/*
 * Shows the attributes and cities of one service type, using data read from the launching
 * activity's intent. initializeView chooses between two city views. For types accepted by
 * DataUtils.isPnmTypes, it inflates one row per city with origin and destination targets. For any
 * other type, it hands the list to CitiesServicedWidget with this fragment as listener. Both paths
 * end in onItemClick, which opens a locality listing for the chosen city. For PNM rows, mIsOrigin
 * is set just before that call and picks the screen title. A LocalityAdditionEvent replaces the
 * list and refreshes the widget.
 */
package com.lannovel.service.business.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.BaseFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.activity.FragmentContainerActivity;
import com.lannovel.service.business.activity.LocalityListingActivity;
import com.lannovel.service.business.events.LocalityAdditionEvent;
import com.lannovel.service.business.models.listing.CitiesServicedModel;
import com.lannovel.service.business.models.profilev2.Data;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.widgets.listing.CitiesServicedWidget;
import com.lannovel.service.business.widgets.listing.ServiceAttributesWidget;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServicesProvidedFragment extends BaseFragment implements CitiesServicedWidget.OnItemClickListener {

    public static final String TAG = LogUtils.makeLogTag(ServicesProvidedFragment.class.getSimpleName());

    /**
     * These keys are read from the activity's intent in initializeView, not from the fragment
     * arguments.
     */
    public static final String EXTRA_SERVICE_TYPE = "serviceType";
    public static final String EXTRA_CITIES = "cities";
    public static final String EXTRA_SERVICE_TYPE_ID = "serviceTypeId";
    public static final String EXTRA_SERVICE_MAPPING_ID = "mappingId";

    @BindView(R.id.service_attributes)
    ServiceAttributesWidget mServiceAttributesWidget;
    @BindView(R.id.cities_serviced)
    CitiesServicedWidget mCitiesServicedWidget;
    @BindView(R.id.containerLayout)
    LinearLayout mContainerLayout;

    /**
     * Starts as the intent's city list and is replaced by LocalityAdditionEvent. The whole list is
     * forwarded as cities_list to each listing screen.
     */
    private ArrayList<CitiesServicedModel> mLocationList;
    /**
     * Set only by the PNM row listeners, just before they call onItemClick. Clicks from the widget
     * leave it unchanged.
     */
    private boolean mIsOrigin;
    /**
     * Defaults to 0 when the intent has no type id extra.
     */
    private long mServiceTypeId;

    public static ServicesProvidedFragment newInstance(Bundle bundle) {
        ServicesProvidedFragment fragment = new ServicesProvidedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.LOGD(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.activity_services_provided, container, false);
        bindView(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.LOGD(TAG, "onViewCreated: ");
        initializeView();
    }

    private void initializeView() {
        LogUtils.LOGD(TAG, "initializeView: ");
        // The bundle passed to newInstance is not consulted here; all inputs come from the
        // activity intent.
        String serviceType = getActivity().getIntent().getStringExtra(EXTRA_SERVICE_TYPE);
        mServiceTypeId = getActivity().getIntent().getLongExtra(EXTRA_SERVICE_TYPE_ID, 0);
        long mappingId = getActivity().getIntent().getLongExtra(EXTRA_SERVICE_MAPPING_ID, 0);
        mLocationList = getActivity().getIntent().getParcelableArrayListExtra(EXTRA_CITIES);

        // set cities view
        if (DataUtils.isPnmTypes(mServiceTypeId)) {
            inflatePnmLocationView(mLocationList);
        } else {
            mCitiesServicedWidget.setOnItemClickListener(this);
            mCitiesServicedWidget.updateView(mLocationList);
        }

        // Attribute rendering needs the profile data held in the home session. If that data is
        // null, the attributes are skipped, but the cities view has already been filled.
        Data smeData = SmeApplication.getInstance().getHomeSession().getSmeData();
        if (smeData == null) {
            return;
        }

        // Set service Attributes View
        mServiceAttributesWidget.updateView(smeData, serviceType, mappingId);
    }

    /**
     * Adds one inflated row per city to mContainerLayout; a null list adds no rows.
     */
    private void inflatePnmLocationView(List<CitiesServicedModel> citiesServicedModelList) {
        if (citiesServicedModelList != null) {
            for (final CitiesServicedModel city : citiesServicedModelList) {
                View parent = LayoutInflater.from(getContext()).inflate(R.layout.pnm_location_listing_widget, mContainerLayout, false);
                // Only the within-city type rewrites the header, to "Localities Serviced "
                // followed by the city title. Other PNM types keep the layout's own header text.
                if (mServiceTypeId == AppConfig.PNM_WITHIN_CITY_SERVICE_ID) {
                    TextView headerTv = (TextView) parent.findViewById(R.id.header_title);
                    headerTv.setText("Localities Serviced " + city.getTitle());
                }
                View originView = parent.findViewById(R.id.originContainer);
                View destinationView = parent.findViewById(R.id.destinationContainer);
                // Both click targets carry the row's city, which the listeners read back with
                // getTag.
                originView.setTag(city);
                destinationView.setTag(city);

                originView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIsOrigin = true;
                        // An origin tap always opens the row's own city.
                        onItemClick((CitiesServicedModel) v.getTag());
                    }
                });

                destinationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIsOrigin = false;
                        CitiesServicedModel tag = (CitiesServicedModel) v.getTag();
                        // A destination tap uses the service's other-localities list from
                        // DataUtils rather than the row's city. An empty list makes the tap do
                        // nothing.
                        List<CitiesServicedModel> citiesServicedModels = DataUtils.getOtherLocalitiesForService(getContext(), mServiceTypeId);
                        if(!citiesServicedModels.isEmpty()){
                            if (mServiceTypeId == AppConfig.PNM_BETWEEN_CITIES_SERVICE_ID || mServiceTypeId == AppConfig.PNM_INTERNATIONAL_SERVICE_ID) {
                                // Between-city and international types always open the first
                                // entry, whichever row was tapped.
                                onItemClick(citiesServicedModels.get(0));
                            } else if(mServiceTypeId == AppConfig.PNM_WITHIN_CITY_SERVICE_ID){
                                // pick the destination entry of the same city
                                for(CitiesServicedModel city : citiesServicedModels){
                                    // Matches entries by city id; if no entry matches, nothing
                                    // opens. PNM type ids other than the three checked here also
                                    // do nothing.
                                    if(city.getCityId() == tag.getCityId()){
                                        onItemClick(city);
                                        break;
                                    }
                                }
                            }
                        }

                    }
                });

                mContainerLayout.addView(parent);
            }
        }
    }

    @Override
    public void onItemClick(CitiesServicedModel item) {

        // Cities with no locality list are not clickable in effect; nothing is launched.
        if (item.getLocalityList() != null) {
            // PNM types open FragmentContainerActivity, which shows the fragment named by
            // key_frag_tag. Other types open LocalityListingActivity. Both receive the same
            // extras.
            Intent locListIntent = new Intent(getContext(), DataUtils.isPnmTypes(mServiceTypeId)
                    ? FragmentContainerActivity.class : LocalityListingActivity.class);
            locListIntent.putExtra("city_id", item.getCityId());
            locListIntent.putExtra("localities", item.getLocalityList());
            locListIntent.putExtra("servicetype_id", mServiceTypeId);
            locListIntent.putParcelableArrayListExtra("cities_list", mLocationList);
            if (DataUtils.isPnmTypes(mServiceTypeId)) {
                // For example, a destination tap sets mIsOrigin to false, giving "Destination
                // Locations". A non-PNM city titled Pune gives "Locations in Pune".
                String title = mIsOrigin ? "Origin Locations" : "Destination Locations";
                locListIntent.putExtra("city", title);
            } else {
                String title = "Locations in " + item.getTitle();
                locListIntent.putExtra("city", title);
            }
            locListIntent.putExtra("key_frag_tag", LocalityListingFragment.TAG);
            startActivity(locListIntent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocalityAdditionEvent event) {
        LogUtils.LOGD(TAG, "onEventMainThread(LocalityAdditionEvent response)");

        // Only CitiesServicedWidget is refreshed; PNM rows already built are not rebuilt. The
        // widget null check covers events that arrive after unbinding.
        if (event != null && event.getLocationList() != null && mCitiesServicedWidget != null) {
            mLocationList = event.getLocationList();
            mCitiesServicedWidget.updateView(mLocationList);
        }
    }
}
