/*
 * Shows localities, sorted by name with case ignored, in a LocalityWidget. The first list comes
 * from the hosting activity's intent, and updateData replaces it later in the same way. After each
 * sort, if the first locality is named "All" and the host is a LocalityListingActivity, that
 * activity's add button is disabled. The EXTRA_ constants are the keys for the intent and bundle
 * entries.
 */
package com.lannovel.service.business.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lannovel.service.business.BaseFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.LocalityListingActivity;
import com.lannovel.service.business.models.listing.Locality;
import com.lannovel.service.business.widgets.listing.LocalityWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.lannovel.service.business.utility.LogUtils.LOGD;
import static com.lannovel.service.business.utility.LogUtils.makeLogTag;

public class LocalityListingFragment extends BaseFragment {
    /**
     * Key under which the host activity's intent carries the list of Locality parcelables.
     */
    public static final String EXTRA_LOCALITIES = "localities";
    public static final String EXTRA_SERVICETYPE_ID = "servicetype_id";
    public static final String EXTRA_CITY = "city";
    public static final String EXTRA_CITIES_LIST = "cities_list";
    public static final String EXTRA_CITY_ID = "city_id";

    public static final String TAG = makeLogTag(LocalityListingFragment.class.getSimpleName());

    @BindView(R.id.locality)
    LocalityWidget mLocalityWidget;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param extras  Bundle to use as the arguments
     * @return a new instance of fragment LocalityListingFragment.
     */
    public static LocalityListingFragment newInstance(Bundle extras) {
        LocalityListingFragment fragment = new LocalityListingFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGD(TAG, "onCreate: ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LOGD(TAG, "onCreateView: ");
        View v = inflater.inflate(R.layout.activity_locality, container, false);
        bindView(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LOGD(TAG, "onViewCreated: ");
        initializeView();
    }

    private void initializeView() {
        LOGD(TAG, "initializeView: ");
        // Reads the list from the activity's intent, not from the fragment arguments set in
        // newInstance.
        ArrayList<Locality> localities = getActivity().getIntent().getParcelableArrayListExtra(EXTRA_LOCALITIES);
        mLocalityWidget.updateView(sortList(localities));
        // Gets the list that sortList has already reordered in place, so the check below sees it
        // in sorted order.
        disableAddButtonIfLocalityIsAll(localities);
    }

    public void updateData(List<Locality> localities) {
        // Same sort and "All" check as the first load, applied to the new list.
        mLocalityWidget.updateData(sortList(localities));
        disableAddButtonIfLocalityIsAll(localities);
    }

    /**
     * Sorts the given list in place and returns that same list, so the caller's list is reordered
     * too. For example, ["Bandra", "all"] becomes ["all", "Bandra"].
     */
    private List<Locality> sortList(List<Locality> localities) {
        Collections.sort(localities, new Comparator<Locality>() {
            @Override
            public int compare(Locality o1, Locality o2) {
                // Compares names with case ignored, so "andheri" and "Andheri" compare as equal
                // and stay next to each other.
                return o1.getLocalityName().compareToIgnoreCase(o2.getLocalityName());
            }
        });
        return localities;
    }

    private void disableAddButtonIfLocalityIsAll(List<Locality> localities) {
        // Only the first entry is checked, with case ignored. A null or empty list, or a host of
        // another type, leaves the add button as it is.
        if (localities != null && !localities.isEmpty() && "All".equalsIgnoreCase(localities.get(0).getLocalityName()) &&
                getActivity() instanceof LocalityListingActivity) {
            ((LocalityListingActivity) getActivity()).disableAddButton();
        }
    }
}
