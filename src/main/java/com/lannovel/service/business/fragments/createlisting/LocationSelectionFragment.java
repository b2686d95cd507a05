/*
 * Lets the user pick localities from a list that starts empty and is filled by the presenter
 * through updateLocationList. Typing in the search field filters the adapter. Tapping the "all"
 * row toggles its checkbox and reports the new state to the presenter. Per-item selections from
 * the adapter and the add_locality click are also forwarded to the presenter. The presenter is
 * built in onCreate from the fragment arguments, and calls back into the view methods to set the
 * hint, the title, the checkbox state and toasts.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.LocationSelectionAdapter;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.models.locationselection.LocationItem;
import com.lannovel.service.business.mvpcontract.LocationSelectionContract;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.presenterv2.LocationSelectionPresenter;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationSelectionFragment extends BaseMvpFragment<LocationSelectionContract.Presenter, LocationSelectionContract.View>
        implements LocationSelectionContract.View, LocationSelectionAdapter.LocalitySelectListener {

    public static final String TAG = LogUtils.makeLogTag(LocationSelectionFragment.class.getSimpleName());

    public static final String FRAG_TAG = "LocationSelectionFragment";

    /**
     * Bound fields are package-private, not private, because LocationSelectionFragment_ViewBinding
     * assigns and clears them directly.
     */
    @BindView(R.id.locality_search)
    EditText mSearchEditText;

    @BindView(R.id.listData)
    ListView mListView;

    @BindView(R.id.all_locality_container)
    RelativeLayout mAllLocalityContainer;

    @BindView(R.id.spinner_itemtext)
    TextView mAllLocationTitle;

    @BindView(R.id.checkbox)
    CheckBox mAllLocalityCheckBox;

    /**
     * Null until initializeView runs, so selectLocalityClick and updateLocationList rely on the
     * view having been initialized first.
     */
    private LocationSelectionAdapter mLocalityAdapter;

    /**
     * Created once in onCreate and handed to the base class through getPresenter.
     */
    private LocationSelectionContract.Presenter mPresenter;

    /**
     * The Bundle is stored as the fragment arguments and later passed unchanged to the presenter
     * in onCreate.
     */
    public static LocationSelectionFragment newInstance(Bundle args) {
        LocationSelectionFragment fragment = new LocationSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        // getArguments returns null if the fragment was created without newInstance or
        // setArguments, so the presenter may receive null.
        mPresenter = new LocationSelectionPresenter(getContext(), getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.LOGD(TAG, "onCreateView: ");
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.locality_fragment, container, false);
        // Views must be bound here, before initializeView dereferences the bound fields.
        bindView(this, view);
        return view;
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(View view) {
        LogUtils.LOGD(TAG, "initializeView: ");
        // Shown by default; setAllLocationTitle hides it again when the presenter supplies an
        // empty title.
        mAllLocalityContainer.setVisibility(View.VISIBLE);
        // The adapter starts with an empty list; the real entries arrive later through
        // updateLocationList.
        List<LocationItem> localityList = new ArrayList<>();
        mLocalityAdapter = new LocationSelectionAdapter(getActivity(), localityList);
        mLocalityAdapter.setLocalitySelectListener(this);
        mListView.setAdapter(mLocalityAdapter);

        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence cs, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable cs) {
                // Reads the field rather than the Editable argument (same content) and trims it,
                // so "  abc " filters as "abc" and whitespace-only input filters with "".
                mLocalityAdapter.filter(mSearchEditText.getText().toString().trim());
            }
        });

        mAllLocalityContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row click flips the checkbox first and then reports the new value, e.g.
                // unchecked becomes checked and the presenter receives true.
                mAllLocalityCheckBox.setChecked(!mAllLocalityCheckBox.isChecked());
                mPresenter.onAllLocalitySelectClick(mAllLocalityCheckBox.isChecked());
            }
        });
    }

    @OnClick(R.id.add_locality)
    public void selectLocalityClick() {
        // Sends whatever getLocalities returns; this class keeps no selection state of its own.
        mPresenter.onSelectLocalityClick(mLocalityAdapter.getLocalities());
    }

    @Override
    public void updateSearchHintTextView(String searchHint) {
        LogUtils.LOGD(TAG, "updateSearchHintTextView: searchHint - " + searchHint);
        mSearchEditText.setHint(searchHint);
    }

    @Override
    public void updateLocationList(List<? extends LocationItem> locationList) {
        LogUtils.LOGD(TAG, "updateLocalityList: ");
        mLocalityAdapter.setData(locationList);
        // Explicit notify so the ListView redraws with the new data.
        mLocalityAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptySelectionToast(String msg) {
        LogUtils.LOGD(TAG, "showEmptySelectionToast: ");
        SMEAppToast.getInstance().showToast(msg, Toast.LENGTH_LONG);
    }

    @Override
    public void resetAllLocalitySelection() {
        LogUtils.LOGD(TAG, "resetAllLocalitySelection: ");
        // Only unchecks the box; the presenter is not told, because it is notified only from the
        // container click listener.
        mAllLocalityCheckBox.setChecked(false);
    }

    @Override
    public void setAllLocalityCheckBoxStatus(boolean checked) {
        LogUtils.LOGD(TAG, "setAllLocalityCheckBoxStatus: checked - " + checked);
        // Setting the box from the presenter cannot loop back to it, since this class sets no
        // change listener on the checkbox.
        mAllLocalityCheckBox.setChecked(checked);
    }

    @Override
    public void setAllLocationTitle(String title) {
        LogUtils.LOGD(TAG, "setAllLocationTitle: title - " + title);
        // isEmpty is true for null or ""; the row then stays hidden, because only initializeView
        // makes it visible again.
        if (TextUtils.isEmpty(title)) {
            mAllLocalityContainer.setVisibility(View.GONE);
        }else {
            mAllLocationTitle.setText(title);
        }
    }

    @Override
    public void onLocalityItemSelect(LocationItem locality) {
        LogUtils.LOGD(TAG, "onLocalityItemSelect: ");
        // Adapter callback passed to the presenter unchanged.
        mPresenter.onLocalityItemSelect(locality);
    }
}
