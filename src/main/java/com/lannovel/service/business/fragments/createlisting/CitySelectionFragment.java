/*
 * Lets the user search and choose cities. Unlike category selection, filtering happens locally in
 * CityAdapter on the trimmed search text, without the presenter. The presenter fills the list
 * through updateCityList. The add button sends the adapter's current city list to the presenter,
 * which may answer with showEmptySelectionToast.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.CityAdapter;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.models.CityItem;
import com.lannovel.service.business.mvpcontract.CitySelectionContract;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.presenterv2.CitySelectionPresenter;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;

public class CitySelectionFragment extends BaseMvpFragment<CitySelectionContract.Presenter, CitySelectionContract.View> implements CitySelectionContract.View {

    public static final String TAG = LogUtils.makeLogTag(CitySelectionFragment.class.getSimpleName());

    @BindView(R.id.locality_search)
    EditText mSearchEditText;

    @BindView(R.id.listData)
    ListView mListView;

    /**
     * A fixed string tag, distinct from the log TAG.
     */
    public static final String FRAG_TAG = "CitySelectionFragment";

    private CitySelectionContract.Presenter mPresenter;
    /**
     * Created in initializeView with an empty list; updateCityList and the text watcher both
     * assume it already exists.
     */
    private CityAdapter mCityAdapter;

    public static CitySelectionFragment newInstance(@Nullable Bundle args) {
        CitySelectionFragment fragment = new CitySelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        mPresenter = new CitySelectionPresenter(getContext(), getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        LogUtils.LOGD(TAG, "onCreateView: ");
        View rootView = inflater.inflate(R.layout.locality_fragment, container, false);
        bindView(this, rootView);
        return rootView;
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(View view) {
        LogUtils.LOGD(TAG, "initializeView: ");
        mSearchEditText.setHint(R.string.city_hint);
        // Starts empty so the list is blank until the presenter calls updateCityList.
        ArrayList<CityItem> cities = new ArrayList<>();
        mCityAdapter = new CityAdapter(getActivity(), cities);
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
                // Filtering is local and trimmed, so typing " abc " filters on "abc".
                mCityAdapter.filter(mSearchEditText.getText().toString().trim());
            }
        });
    }

    /**
     * Wired through the binding class with a debounced click listener. It hands over the adapter's
     * whole city list, and the presenter decides what was selected.
     */
    @OnClick(R.id.add_locality)
    public void selectCityClick() {
        mPresenter.onCitySelectClick(mCityAdapter.getCities());
    }

    @Override
    public void updateCityList(ArrayList<CityItem> cities) {
        LogUtils.LOGD(TAG, "updateCityList: ");
        // notifyDataSetChanged follows setData so the ListView redraws with the new cities.
        mCityAdapter.setData(cities);
        mCityAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptySelectionToast(String error) {
        LogUtils.LOGD(TAG, "showEmptySelectionToast: ");
        SMEAppToast.getInstance().showToast(error, 1);
    }
}
