/*
 * Drives the service, city and locality selection step of listing creation as the view half of an
 * MVP pair. The host activity must implement ICreateListingController. It supplies the listing
 * session the presenter is built with, and it receives the request to move on. Clicks on the
 * service row, the city row and locality items go to the presenter, which sends data back through
 * the update methods. proceed asks the presenter to advance, and proceedToNextScreen passes that
 * move to the host.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.ICreateListingController;
import com.lannovel.service.business.adapter.GenericSelectionRowAdapter;
import com.lannovel.service.business.customview.CustomListView;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.mvpcontract.UserListingDataContract;
import com.lannovel.service.business.presenterv2.UserListingsDataPresenter;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.widgets.GenericSelectionRowData;
import com.lannovel.service.business.widgets.GenericSelectionRowWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link BaseMvpFragment} subclass.
 */
public class UserListingDataFragment extends BaseMvpFragment<UserListingDataContract.Presenter, UserListingDataContract.View>
        implements UserListingDataContract.View, View.OnClickListener {

    /**
     * Log tag built through LogUtils, used by every LOGD call in this class.
     */
    public static final String TAG = LogUtils.makeLogTag(UserListingDataFragment.class.getSimpleName());


    /**
     * Fully qualified class name, usable as a fragment-manager tag for this screen.
     */
    public static final String FRAG_TAG = UserListingDataFragment.class.getCanonicalName();

    /**
     * Created in onCreate, so it is null before then; proceed checks for that.
     */
    private UserListingDataContract.Presenter mPresenter;
    /**
     * Captured in onAttach from the host context; onCreate reads it, which relies on the lifecycle
     * running attach before create.
     */
    private ICreateListingController mICreateListingController;
    /**
     * Backs the locality list; it starts with an empty list and is refilled by
     * updateLocalitiesView.
     */
    private GenericSelectionRowAdapter mCityLocAdapter;
    @BindView(R.id.cities_selection)GenericSelectionRowWidget mCitiesSelectionWidget;
    @BindView(R.id.localityListView) CustomListView mLocalityListView;
    @BindView(R.id.service_selection)GenericSelectionRowWidget mServiceSelectionWidget;
    @BindView(R.id.service_row_container)LinearLayout mServiceContainer;


    public UserListingDataFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle is passed to setArguments unchanged; nothing in this class reads it back.
     */
    public static UserListingDataFragment newInstance(Bundle bundle) {

        UserListingDataFragment fragment = new UserListingDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time, so a host lacking the controller cannot reach onCreate, where the
        // controller is dereferenced.
        if (!(context instanceof ICreateListingController)) {
            throw new IllegalArgumentException("Activity should implement ICreateListingController");
        } else {
            mICreateListingController = (ICreateListingController) context;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        // The presenter works on the session owned by the host rather than one of its own.
        mPresenter = new UserListingsDataPresenter(getContext(), mICreateListingController.getCreateListingSession());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.LOGD(TAG, "onCreateView: ");
        View v = inflater.inflate(R.layout.category_city_selection_frag, container, false);
        // Binds this fragment's annotated widget fields to the inflated view through the base
        // class, before anything uses them.
        bindView(this, v);
        return v;
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Base-class hook that expects the bound widgets to be set already, because it attaches
     * listeners and the adapter to them.
     */
    @Override
    protected void initializeView(View v) {
        LogUtils.LOGD(TAG, "initializeView: ");
        mCityLocAdapter = new GenericSelectionRowAdapter(getContext(), new ArrayList<GenericSelectionRowData>());
        mServiceSelectionWidget.setOnClickListener(this);
        mCitiesSelectionWidget.setOnClickListener(this);
        mLocalityListView.setAdapter(mCityLocAdapter);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity, so only the two row widgets registered in initializeView
        // reach the presenter.
        if (view == mServiceSelectionWidget){
            mPresenter.onServiceClick();
        } else if (view == mCitiesSelectionWidget) {
            mPresenter.onCitiesClick();
        }
    }

    @Override
    public void showSnackBar(String message) {
        LogUtils.LOGD(TAG, "showSnackBar");
        showSnackBar(message, 0);
    }

    @Override
    public void updateServicesView(GenericSelectionRowData servicesData) {
        LogUtils.LOGD(TAG, "updateServicesView");
        mServiceSelectionWidget.updateData(servicesData );
    }

    @Override
    public void updateCitiesView(GenericSelectionRowData citiesData) {
        LogUtils.LOGD(TAG, "updateCitiesView");
        mCitiesSelectionWidget.updateData(citiesData);
    }

    @Override
    public void updateLocalitiesView(final List<GenericSelectionRowData> data) {
        LogUtils.LOGD(TAG, "updateLocalitiesView " + data.size());
        // An empty list hides the view entirely; the adapter still receives that empty list below.
        if(data.isEmpty()){
            mLocalityListView.setVisibility(View.GONE);
        }else{
            mLocalityListView.setVisibility(View.VISIBLE);
        }
        mLocalityListView.setExpanded(true);
        mCityLocAdapter.setData(data);

        // The listener is set again on every update. Each locality item's tag must be a Long,
        // because it is cast before being handed to the presenter.
        mLocalityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                GenericSelectionRowData item =(GenericSelectionRowData) adapterView.getItemAtPosition(i);
                mPresenter.onLocalitiesClick((Long)item.getTag());

            }
        });

    }

    @Override
    public void proceedToNextScreen() {
        // Forwards only when a controller was captured in onAttach.
        if(mICreateListingController != null)
            mICreateListingController.moveToNextFragment();
    }

    /**
     * Public entry for outside callers to request advancing; it does nothing until onCreate has
     * built the presenter.
     */
    public void proceed(){
        if(mPresenter != null)
            mPresenter.nextClick();

    }
}
