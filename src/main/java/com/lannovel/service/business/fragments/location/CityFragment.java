/*
 * Shows a searchable, checkable list of cities and returns the adapter's city list to the calling
 * activity as its result. onViewCreated builds an empty CityAdapter and wires the search box to
 * the adapter's filter. It then fills the list from the cities already held in the FilterSession
 * argument or, when that is absent or empty, from a network request started by getCity. Both paths
 * end in updateData, which sorts by selection and replaces the adapter's data. The single
 * in-flight request is kept in mRequest, so a new fetch or onDestroyView can cancel it.
 */
package com.lannovel.service.business.fragments.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.CityAdapter;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.models.CityItem;
import com.lannovel.service.business.models.CityList;
import com.lannovel.service.business.sessions.FilterSession;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;

/**
 * {@link Fragment} listing cities for the user to pick from.
 */
public class CityFragment extends Fragment {
    /**
     * Log tag passed to every LogUtils.LOGD call in this fragment.
     */
    public static final String TAG = LogUtils.makeLogTag(CityFragment.class.getSimpleName());

    /**
     * Key under which selectCityClick puts the adapter's city list into the result Intent.
     */
    public static final String EXTRA_CITIES = "cities";
    public static final String EXTRA_PICKED_CITIES = "picked_cities";

    /**
     * Set by ButterKnife.bind in onCreateView through CityFragment_ViewBinding, and set back to
     * null when that binding is unbound.
     */
    @BindView(R.id.progressbar) ProgressBar mProgressBar;
    @BindView(R.id.listData) ListView mListView;
    @BindView(R.id.locality_search) EditText mSearchEditText;
    /**
     * Request currently fetching cities, or null before the first fetch; it is cancelled before a
     * new one starts and when the view is destroyed.
     */
    private LannovelNetworkRequest<CityList> mRequest;
    /**
     * Read from the "filter_session" argument; it stays null when no arguments were set or the key
     * is absent.
     */
    private FilterSession mFilterSession;
    private CityAdapter mCityAdapter;

    /**
     * @param bundle the page arguments.
     * @return instance of {@link CityFragment}.
     */
    public static CityFragment newInstance(Bundle bundle) {
        // Without a FilterSession under "filter_session" in the bundle, the fragment fetches its
        // cities from the network.
        CityFragment cityFragment = new CityFragment();
        cityFragment.setArguments(bundle);
        return cityFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.locality_fragment, container, false);
        // Binding must happen here because onViewCreated, which runs next, already uses the bound
        // views.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            mFilterSession = getArguments().getParcelable("filter_session");
        }

        final ArrayList<CityItem> cityList = new ArrayList<>();
        // The adapter starts with an empty list so the ListView has an adapter before any data
        // arrives; updateData later swaps in the real cities.
        mCityAdapter = new CityAdapter(getActivity(), cityList);
        mListView.setAdapter(mCityAdapter);

        mSearchEditText.setHint(R.string.city_hint);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so "  abc " filters the same as "abc", and a blank
                // box passes an empty string to the filter.
                mCityAdapter.filter(mSearchEditText.getText().toString().trim());
            }
        });

        // Cities already in the session are reused with their selections and no request is made;
        // only a null session or an empty session list triggers getCity.
        if (mFilterSession != null && !mFilterSession.getCityList().isEmpty()) {
            updateData(Utils.sortCityBySelection(mFilterSession.getCityList()), true);
            LogUtils.LOGD(TAG, "Updated cityList from filterSession");
        } else {
            getCity();
        }
    }

    @OnClick(R.id.add_locality)
    public void selectCityClick() {
        // The result is whatever the adapter's getCities returns, handed back without further
        // checks.
        ArrayList<CityItem> selectedCities = mCityAdapter.getCities();

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(CityFragment.EXTRA_CITIES, selectedCities);
        // The result has to be set before finish so that it reaches the activity that started this
        // screen.
        getActivity().setResult(Activity.RESULT_OK, intent);

        getActivity().finish();
        LogUtils.LOGD(TAG, "selectCityBtn :: onClick :: finish()");
    }

    @Override
    public void onDestroyView() {
        LogUtils.LOGD(TAG, "onDestroyView");
        // Cancels any pending city request as the view goes away, since its callbacks touch
        // mProgressBar and mCityAdapter.
        if (mRequest != null) {
            mRequest.cancel();
        }

        super.onDestroyView();
    }

    private void getCity() {
        // Only one city request is kept at a time; an earlier one is cancelled before the new one
        // replaces it.
        if (mRequest != null) mRequest.cancel();

        mProgressBar.setVisibility(View.VISIBLE);
        mRequest = ApiManager.getCities(new LannovelNetworkRequest.Callback<CityList>() {
            @Override
            public void onSuccess(CityList cityList) {
                LogUtils.LOGD(TAG, "getCity onSuccess");
                // The spinner is hidden on success and on error alike, so it does not stay on
                // screen after a reply.
                mProgressBar.setVisibility(View.GONE);
                // A null reply, success set to false, or null data leaves the list unchanged,
                // which on a first load means it stays empty.
                if (cityList != null && cityList.success && cityList.data != null) {
                    updateData(cityList.data, false);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.LOGD(TAG, "getCity onError");
                mProgressBar.setVisibility(View.GONE);
            }
        });
        // The request is only built by ApiManager.getCities; it is sent here.
        mRequest.execute();
    }

    private void updateData(final ArrayList<CityItem> cityList, boolean filterSession) {
        // Cities are ordered with Utils.sortCityBySelection before they reach the adapter, on both
        // the session path and the network path.
        ArrayList<CityItem> mappedCities = Utils.sortCityBySelection(cityList);

        mCityAdapter.setData(mappedCities);
        // Tells the ListView to redraw with the data just set.
        mCityAdapter.notifyDataSetChanged();
    }
}
