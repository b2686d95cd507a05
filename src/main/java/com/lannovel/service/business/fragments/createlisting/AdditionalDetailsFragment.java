/*
 * Collects the address part of a listing: street lines, pin code and alternate mobile come in as
 * free text, while state, city and locality are picked from popup menus built from lists the
 * presenter supplies. The presenter talks back through the contract's update, hide, validation and
 * pre-fill calls, and the fragment reports every text change and menu pick to it. The host
 * activity must implement ICreateListingController, because onAttach takes it from the host and
 * onCreate hands it to the presenter. The three popup fields stay null until their list arrives,
 * so the matching selector ignores taps until then.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.ICreateListingController;
import com.lannovel.service.business.customview.ServicesInputLayout;
import com.lannovel.service.business.mvpcontract.AdditionalDetailsContract;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.presenterv2.AdditionalDetailsPresenter;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

import java.util.List;

public class AdditionalDetailsFragment extends BaseMvpFragment<AdditionalDetailsContract.Presenter,
        AdditionalDetailsContract.View> implements AdditionalDetailsContract.View,
        View.OnClickListener, ServicesInputLayout.InputLayoutTextWatcher {

    public static final String TAG = LogUtils.makeLogTag(AdditionalDetailsFragment.class.getSimpleName());

    public static final String FRAG_TAG = AdditionalDetailsFragment.class.getSimpleName();

    @BindView(R.id.address1)
    ServicesInputLayout mAddressLine1Input;

    @BindView(R.id.address2)
    ServicesInputLayout mAddressLine2Input;

    @BindView(R.id.locality_spinner)
    ServicesInputLayout mLocalitySelector;

    @BindView(R.id.city_spinner)
    ServicesInputLayout mCitySelector;

    @BindView(R.id.state_spinner)
    ServicesInputLayout mStateSelector;

    @BindView(R.id.pincode)
    ServicesInputLayout mPinCodeInput;

    @BindView(R.id.alternate_mobile)
    ServicesInputLayout mAlternateMobileInput;

    private AdditionalDetailsContract.Presenter mPresenter;
    private PopupMenu mStatePopupMenu;
    private PopupMenu mCityPopupMenu;
    private PopupMenu mLocalityPopUpMenu;

    /**
     * The Bundle is only stored with setArguments; nothing in this class reads it back.
     */
    public static AdditionalDetailsFragment newInstance(Bundle args) {
        AdditionalDetailsFragment fragment = new AdditionalDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private ICreateListingController mICreateListingController;

    /**
     * Android calls onAttach before onCreate, so the controller is set by the time onCreate builds
     * the presenter; a host without the interface fails here at once rather than later with a null
     * controller.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ICreateListingController) {
            this.mICreateListingController = (ICreateListingController) context;
        } else {
            throw new IllegalArgumentException("Activity should implement ICreateListingController");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        mPresenter = new AdditionalDetailsPresenter(getContext(), mICreateListingController);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding with the view that was just inflated means the @BindView fields refer to this
        // layout's input layouts.
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.LOGD(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.additional_details_frag, container, false);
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
        mAddressLine1Input.setTextWatcher(this);
        mAddressLine2Input.setTextWatcher(this);
        mPinCodeInput.setTextWatcher(this);
        mAlternateMobileInput.setTextWatcher(this);
        mLocalitySelector.setOnClickListener(this);
        mStateSelector.setOnClickListener(this);
        mCitySelector.setOnClickListener(this);
    }

    /**
     * Views are matched by id, and each branch also needs its popup to exist, so a tap on a
     * selector whose list hasn't arrived falls through and does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == mLocalitySelector.getId() && mLocalityPopUpMenu != null) {
            mLocalityPopUpMenu.show();
        } else if (view.getId() == mStateSelector.getId() && mStatePopupMenu != null) {
            mStatePopupMenu.show();
        } else if (view.getId() == mCitySelector.getId() && mCityPopupMenu != null) {
            mCityPopupMenu.show();
        }
    }

    /**
     * The presenter is created in onCreate, so a call made before then is dropped without effect.
     */
    public void proceed() {
        if (mPresenter != null) {
            mPresenter.proceed();
        }
    }

    /**
     * Each call builds a new popup anchored below the state field and replaces the old one, so the
     * latest list is the one shown on the next tap.
     */
    @Override
    public void updateStatesListView(List<String> states) {
        LogUtils.LOGD(TAG, "updateStatesListView: ");
        mStatePopupMenu = new PopupMenu(getContext(), mStateSelector, Gravity.BOTTOM | Gravity.LEFT);
        Utils.createPopupMenu(mStatePopupMenu, states);
        mStatePopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The presenter hears the pick before the field shows it; returning false reports
                // the menu click as not consumed.
                mPresenter.onStateSpinnerItemSelect(item.getTitle().toString());
                mStateSelector.setText(item.getTitle().toString());
                return false;
            }
        });
    }

    @Override
    public void updateCitiesListView(List<String> cities) {
        LogUtils.LOGD(TAG, "updateCitiesListView: ");
        // Unlike the state field, the city and locality fields are made visible when their list
        // arrives, pairing with hideCitiesView and hideLocalitiesView, which hide them again.
        mCityPopupMenu = new PopupMenu(getContext(), mCitySelector, Gravity.BOTTOM | Gravity.LEFT);
        mCitySelector.setVisibility(View.VISIBLE);
        Utils.createPopupMenu(mCityPopupMenu, cities);
        mCityPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mPresenter.onCitySpinnerItemSelect(item.getTitle().toString());
                mCitySelector.setText(item.getTitle().toString());
                return false;
            }
        });
    }

    @Override
    public void updateLocalitiesList(List<String> localities) {
        LogUtils.LOGD(TAG, "updateLocalitiesList: ");
        mLocalityPopUpMenu = new PopupMenu(getContext(), mLocalitySelector, Gravity.BOTTOM | Gravity.LEFT);
        mLocalitySelector.setVisibility(View.VISIBLE);
        Utils.createPopupMenu(mLocalityPopUpMenu, localities);
        mLocalityPopUpMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mPresenter.onLocalitySpinnerItemSelect(item.getTitle().toString());
                mLocalitySelector.setText(item.getTitle().toString());
                return false;
            }
        });
    }

    /**
     * Clearing the text as well as hiding the field means a city picked earlier isn't still shown
     * if the field appears again with a new list.
     */
    @Override
    public void hideCitiesView() {
        mCitySelector.setVisibility(View.GONE);
        mCitySelector.setText("");
    }

    @Override
    public void hideLocalitiesView() {
        mLocalitySelector.setVisibility(View.GONE);
        mLocalitySelector.setText("");
    }

    /**
     * The flag is passed straight to setErrorEnabled, so true shows the field's error state and
     * false removes it; the other validation methods work the same way.
     */
    @Override
    public void showAddressLine1ValidationView(boolean showError) {
        LogUtils.LOGD(TAG, "showAddressLine1ValidationView: ");
        mAddressLine1Input.setErrorEnabled(showError);
    }

    @Override
    public void showAddressLine2ValidationView(boolean showError) {
        LogUtils.LOGD(TAG, "showAddressLine2ValidationView: ");
        mAddressLine2Input.setErrorEnabled(showError);
    }

    @Override
    public void showPincodeValidationView(boolean showError) {
        LogUtils.LOGD(TAG, "showPincodeValidationView: ");
        mPinCodeInput.setErrorEnabled(showError);
    }

    @Override
    public void showAlternateMobileValidationView(boolean showError) {
        LogUtils.LOGD(TAG, "showAlternateMobileValidationView: ");
        mAlternateMobileInput.setErrorEnabled(showError);
    }

    /**
     * Writing text into the field may fire afterTextChanged, which reports the value back to the
     * presenter.
     */
    @Override
    public void preFillAddressLine1Field(String text) {
        LogUtils.LOGD(TAG, "preFillAddressLine1Field: value - " + text);
        mAddressLine1Input.setText(text);
    }

    @Override
    public void preFillAddressLine2Field(String text) {
        LogUtils.LOGD(TAG, "preFillAddressLine2Field: value - " + text);
        mAddressLine2Input.setText(text);
    }

    @Override
    public void preFillPincodeField(String text) {
        LogUtils.LOGD(TAG, "preFillPincodeField: value - " + text);
        mPinCodeInput.setText(text);
    }

    @Override
    public void preFillAlternateMobileField(String text) {
        LogUtils.LOGD(TAG, "preFillAlternateMobileField: value - " + text);
        mAlternateMobileInput.setText(text);
    }

    @Override
    public void beforeTextChanged(int viewId, CharSequence charSequence, int i, int i1, int i2) {
        // we do not use these callbacks
    }

    @Override
    public void onTextChanged(int viewId, CharSequence charSequence, int i, int i1, int i2) {
        // we do not use these callbacks
    }

    /**
     * The id says which input changed; the presenter gets that layout's current text rather than
     * the Editable argument, and ids that match no text field are ignored.
     */
    @Override
    public void afterTextChanged(int viewId, Editable editable) {
        if (viewId == mAddressLine1Input.getId()) {
            mPresenter.onAddressLine1FieldChange(mAddressLine1Input.getText().toString());
        } else if (viewId == mAddressLine2Input.getId()) {
            mPresenter.onAddressLine2FieldChange(mAddressLine2Input.getText().toString());
        } else if (viewId == mPinCodeInput.getId()) {
            mPresenter.onPincodeFieldChange(mPinCodeInput.getText().toString());
        } else if (viewId == mAlternateMobileInput.getId()) {
            mPresenter.onAlternateMobileFieldChange(mAlternateMobileInput.getText().toString());
        }
    }
}
