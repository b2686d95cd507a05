/*
 * Lets the user search and pick localities from a list, with an "all localities" toggle, and sends
 * each choice to a LocalitySelectionPresenter built from the fragment arguments. initializeView
 * wires the list adapter, the search box and the toggle, and the presenter then fills the list and
 * sets the checkbox through the View contract methods. When the add button is pressed, the
 * adapter's current localities go to the presenter for validation, and an empty selection is
 * reported back as a toast.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.LocalityAdapter;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.models.LocalityItem;
import com.lannovel.service.business.mvpcontract.LocalitySelectionContract;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.presenterv2.LocalitySelectionPresenter;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public class LocalitySelectionFragment extends BaseMvpFragment<LocalitySelectionContract.Presenter, LocalitySelectionContract.View> implements
		LocalitySelectionContract.View, LocalityAdapter.LocalitySelectListener {

	public static final String FRAG_TAG = "LocalitySelectionFragment";
	public static final String TAG = LogUtils.makeLogTag(LocalitySelectionFragment.class.getSimpleName());

	@BindView(R.id.locality_search) EditText mSearchEditText;
	@BindView(R.id.listData) ListView mListView;
	@BindView(R.id.all_locality_container) RelativeLayout mAllLocalityContainer;
	@BindView(R.id.checkbox) CheckBox mAllLocalityCheckBox;

	/**
	 * Created in initializeView with an empty list; the presenter's later updateLocalityList call
	 * supplies the real data.
	 */
	private LocalityAdapter mLocalityAdapter;
	private LocalitySelectionContract.Presenter mPresenter;

	public static LocalitySelectionFragment newInstance(Bundle bundle) {
		LocalitySelectionFragment fragment = new LocalitySelectionFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LOGD(TAG, "onCreate: ");

		// Unlike the contact step, this presenter needs no host controller, only a context and the
		// arguments.
		mPresenter = new LocalitySelectionPresenter(getContext(), getArguments());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LOGD(TAG, "onCreateView: ");

		View view = inflater.inflate(R.layout.locality_fragment, container, false);
		bindView(this, view);
		return view;
	}

	@Override
	protected MVPPresenter getPresenter() {
		return mPresenter;
	}

	@Override
	protected void initializeView(View view) {
		LOGD(TAG, "initializeView: ");

		mAllLocalityContainer.setVisibility(View.VISIBLE);
		// The adapter starts empty so the list can be shown before any data has loaded.
		ArrayList<LocalityItem> fakeList = new ArrayList<>();
		mLocalityAdapter = new LocalityAdapter(getActivity(), fakeList);
		// Per-row selections come back through onLocalityItemSelect and go on to the presenter.
		mLocalityAdapter.setLocalitySelectListener(this);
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
				// Every edit re-filters the adapter on the trimmed query, so leading or trailing
				// spaces never affect matches.
				mLocalityAdapter.filter(mSearchEditText.getText().toString().trim());
			}
		});

		// The whole row acts as the toggle: it flips the checkbox itself and then reports the new
		// state, so the presenter always sees the value after the click.
		mAllLocalityContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAllLocalityCheckBox.setChecked(!mAllLocalityCheckBox.isChecked());
				mPresenter.onAllLocalitySelectClick(mAllLocalityCheckBox.isChecked());
			}
		});
	}

	@OnClick(R.id.add_locality)
	public void selectLocalityClick() {
		// The adapter's current localities go to the presenter, which decides whether the
		// selection is valid.
		mPresenter.onSelectLocalityClick(mLocalityAdapter.getLocalities());
	}

	@Override
	public void updateLocalityList(ArrayList<LocalityItem> localityList) {
		LOGD(TAG, "updateLocalityList: ");
		// The new list replaces the adapter's data, and the notify call redraws the rows.
		mLocalityAdapter.setData(localityList);
		mLocalityAdapter.notifyDataSetChanged();
	}

	@Override
	public void showEmptySelectionToast(String message) {
		LOGD(TAG, "showEmptySelectionToast: ");
		SMEAppToast.getInstance().showToast(message, Toast.LENGTH_LONG);
	}

	@Override
	public void resetAllLocalitySelection() {
		LOGD(TAG, "resetAllLocalitySelection: ");
		// Unchecks the box without telling the presenter, since the presenter asked for it.
		mAllLocalityCheckBox.setChecked(false);
	}

	@Override
	public void setAllLocalityCheckBoxStatus(boolean checked) {
		LOGD(TAG, "setAllLocalityCheckBoxStatus: checked - " + checked);
		mAllLocalityCheckBox.setChecked(checked);
	}

	@Override
	public void onLocalityItemSelect(LocalityItem localityItem) {
		LOGD(TAG,"onLocalityItemSelect: ");
		mPresenter.onLocalityItemSelect(localityItem);
	}
}
