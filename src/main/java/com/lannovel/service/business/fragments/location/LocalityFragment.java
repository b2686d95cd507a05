/*
 * Shows a searchable, checkable list of localities and returns it to the calling activity once at
 * least one locality is checked. onViewCreated reads a preset locality list, a FilterSession and a
 * city id from the arguments, builds an empty LocalityAdapter and wires the search box to its
 * filter. A non-empty preset list is sorted by selection and shown directly; otherwise getLocality
 * fetches the localities for the city id. mRequest holds the single pending request, so a new
 * fetch or onDestroyView can cancel it.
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
import com.lannovel.service.business.adapter.LocalityAdapter;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.models.LocalityItem;
import com.lannovel.service.business.models.LocalityList;
import com.lannovel.service.business.sessions.FilterSession;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;

/**
 * {@link Fragment} listing localities for the user to pick from.
 */
public class LocalityFragment extends Fragment {
    /**
     * Log tag passed to every LogUtils.LOGD call in this fragment.
     */
    public static final String TAG = LogUtils.makeLogTag(LocalityFragment.class.getSimpleName());

    /**
     * Argument key for the city whose localities are fetched.
     */
    public static final String EXTRA_CITY_ID = "city_id";
    /**
     * Key under which selectLocalityClick puts the locality list into the result Intent.
     */
    public static final String EXTRA_LOCATIONS = "locations";
    public static final String EXTRA_PICKED_LOCATIONS = "picked_locations";

    @BindView(R.id.progressbar) ProgressBar mProgressBar;
    @BindView(R.id.listData) ListView mListView;
    @BindView(R.id.locality_search) EditText mSearchEditText;
    /**
     * Request currently fetching localities, or null before the first fetch; it is cancelled
     * before a new one starts and when the view is destroyed.
     */
    private LannovelNetworkRequest<LocalityList> mRequest;
    private FilterSession mFilterSession;
    private LocalityAdapter mLocalityAdapter;
    /**
     * Preset localities from the "filter_locality" argument; when this list is non-empty it is
     * shown in place of a network fetch.
     */
    private ArrayList<LocalityItem> localityList;

    /**
     * @param bundle the page arguments.
     * @return instance of {@link LocalityFragment}.
     */
    public static LocalityFragment newInstance(Bundle bundle) {
        LocalityFragment localityFragment = new LocalityFragment();
        localityFragment.setArguments(bundle);
        return localityFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.locality_fragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Long cityId = null;
        if (getArguments() != null) {
            localityList = getArguments().getParcelableArrayList("filter_locality");
            mFilterSession = getArguments().getParcelable("filter_session");
            // Bundle.getLong returns 0 when the key is absent, so a bundle without a city id leads
            // to a request for city 0.
            cityId = getArguments().getLong(EXTRA_CITY_ID);
        }

        final ArrayList<LocalityItem> adapterList = new ArrayList<>();
        // The adapter starts empty so the ListView has an adapter before data arrives; updateData
        // swaps in the real localities.
        mLocalityAdapter = new LocalityAdapter(getActivity(), adapterList);
        mListView.setAdapter(mLocalityAdapter);

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so "  abc " filters the same as "abc".
                mLocalityAdapter.filter(mSearchEditText.getText().toString().trim());
            }
        });

        LogUtils.LOGD(TAG, "cityId :: " + cityId);
        // Only a null or empty preset list leads to the network call; a non-empty one is sorted
        // and shown without any request.
        if (localityList != null && !localityList.isEmpty()) {
            updateData(Utils.sortLocalityBySelection(localityList));
            LogUtils.LOGD(TAG, "data updated from localityList");
        } else {
            LogUtils.LOGD(TAG, "data updated from API");
            getLocality(cityId);
        }
    }

    @OnClick(R.id.add_locality)
    public void selectLocalityClick() {
        ArrayList<LocalityItem> selectedLocalities = mLocalityAdapter.getLocalities();

        // Checked items are gathered only to test that at least one is chosen; for example, three
        // localities with none checked show the toast and keep the screen open.
        ArrayList<LocalityItem> localities = new ArrayList<>();
        for (LocalityItem localityItem : selectedLocalities) {
            if (localityItem.isChecked) {
                localities.add(localityItem);
            }
        }

        if (localities.isEmpty()) {
            SMEAppToast.getInstance().showToast(R.string.locality_select_msg);
            return;
        }

        Intent intent = new Intent();
        // The full adapter list, with both checked and unchecked items, goes into the result, not
        // the filtered localities list.
        intent.putParcelableArrayListExtra(EXTRA_LOCATIONS, selectedLocalities);
        getActivity().setResult(Activity.RESULT_OK, intent);

        getActivity().finish();
        LogUtils.LOGD(TAG, "addLocalityBtn :: onClick :: finish()");
    }

    @Override
    public void onDestroyView() {
        LogUtils.LOGD(TAG, "onDestroyView");
        // Cancels any pending locality request as the view goes away, since its callbacks touch
        // mProgressBar and mLocalityAdapter.
        if (mRequest != null) {
            mRequest.cancel();
        }

        super.onDestroyView();
    }

    private void getLocality(long cityId) {
        LogUtils.LOGD(TAG, "getLocality cityId :: " + cityId);
        // Only one locality request is kept at a time; an earlier one is cancelled before the new
        // one replaces it.
        if (mRequest != null) mRequest.cancel();

        mRequest = ApiManager.getLocalities(cityId, new LannovelNetworkRequest.Callback<LocalityList>() {
            @Override
            public void onSuccess(LocalityList localityList) {
                LogUtils.LOGD(TAG, "getLocality onSuccess");
                // The spinner is hidden on success and on error alike.
                mProgressBar.setVisibility(View.GONE);
                // A null reply, success set to false, or null data leaves the list unchanged,
                // which on a first load means it stays empty.
                if (localityList != null && localityList.success && localityList.data != null) {
                    updateData(localityList.data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.LOGD(TAG, "getLocality onError");
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mRequest.execute();
    }

    /**
     * Network results reach the adapter in the order received; only the preset list is sorted,
     * before this call in onViewCreated.
     */
    private void updateData(final ArrayList<LocalityItem> localityList) {
        mLocalityAdapter.setData(localityList);
        mLocalityAdapter.notifyDataSetChanged();
    }
}
