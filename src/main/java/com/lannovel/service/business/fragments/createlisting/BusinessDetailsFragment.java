/*
 * Runs the business-details step of listing creation as the view half of an MVP pair. Each user
 * edit (website or about text, year pick, working hours, employee count) goes to the presenter.
 * The presenter sends back list data, prefilled values and validation results through the contract
 * methods. The host must implement ICreateListingController: onAttach captures it, and onCreate
 * hands it, together with the fragment arguments, to the new presenter, so attach has to come
 * before create. The year popup exists only after the presenter calls initEstablishedYearList.
 * proceed lets the host ask the presenter to move on.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.ICreateListingController;
import com.lannovel.service.business.customview.ServicesInputLayout;
import com.lannovel.service.business.models.createlisting.EmployeeCountModel;
import com.lannovel.service.business.models.createlisting.IFlowData;
import com.lannovel.service.business.models.createlisting.WorkingDaysModel;
import com.lannovel.service.business.models.createlisting.WorkingTimeModel;
import com.lannovel.service.business.mvpcontract.BusinessDetailsContract;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.presenterv2.BusinessDetailsPresenter;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.lannovel.service.business.widgets.FlowLayoutWidget;
import com.lannovel.service.business.widgets.createlisting.WorkingHoursWidget;

import java.util.List;

public class BusinessDetailsFragment extends BaseMvpFragment<BusinessDetailsContract.Presenter,
        BusinessDetailsContract.View> implements BusinessDetailsContract.View,
                                                    WorkingHoursWidget.WorkingHourListener, ServicesInputLayout.InputLayoutTextWatcher, FlowLayoutWidget.FlowItemClickListener {
    public static final String TAG = LogUtils.makeLogTag(BusinessDetailsFragment.class.getSimpleName());
    /**
     * The fully qualified class name, unlike TAG, which passes the simple name through makeLogTag.
     */
    public static final String FRAG_TAG = BusinessDetailsFragment.class.getName();

    /**
     * The year field is not typed into; a click on it opens the year popup built in
     * initEstablishedYearList.
     */
    @BindView(R.id.in_business_since)
    ServicesInputLayout mInBusinessSince;

    @BindView(R.id.your_website)
    ServicesInputLayout mWebsiteEditText;

    @BindView(R.id.about_company)
    ServicesInputLayout mAboutCompanyEditText;

    /**
     * Set to multi-select in initializeView, so several days can be chosen at once.
     */
    @BindView(R.id.working_days)
    FlowLayoutWidget mWorkingDaysFlowWidget;

    @BindView(R.id.working_hours)
    WorkingHoursWidget mWorkingHoursWidget;

    /**
     * Item clicks come back through onItemClicked, which tells this widget apart by reference
     * identity.
     */
    @BindView(R.id.no_of_employees)
    FlowLayoutWidget mNoOfEmployeesFlowWidget;

    /**
     * Created in onCreate, so it is null before then; proceed guards against that.
     */
    private BusinessDetailsContract.Presenter mPresenter;
    /**
     * The host activity, captured in onAttach and passed to the presenter in onCreate.
     */
    private ICreateListingController mICreateListingController;
    /**
     * Stays null until initEstablishedYearList runs; each later call replaces it with a new menu.
     */
    private PopupMenu mBusinessPopUpMenu;

    /**
     * The args may be null; they reach the presenter unchanged through getArguments in onCreate.
     */
    public static BusinessDetailsFragment newInstance(@Nullable Bundle args) {
        BusinessDetailsFragment fragment = new BusinessDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here at attach time means a host without the controller interface never reaches
        // presenter construction.
        if (context instanceof ICreateListingController) {
            mICreateListingController = (ICreateListingController) context;
        } else {
            throw new IllegalArgumentException("Activity should implement ICreateListingController");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        // Depends on mICreateListingController already being set by onAttach, which runs before
        // onCreate.
        mPresenter = new BusinessDetailsPresenter(getContext(), mICreateListingController, getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        LogUtils.LOGD(TAG, "onCreateView: ");
        View rootView = inflater.inflate(R.layout.business_details_frag, container, false);
        // The @BindView fields stay null until this call binds them against rootView.
        bindView(this, rootView);
        return rootView;
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(View rootView) {
        LogUtils.LOGD(TAG, "initializeView: ");
        // Only the working-days widget gets multi-select; the employee-count widget keeps its
        // default mode and forwards single items.
        mWorkingDaysFlowWidget.enableMultiSelect(true);
        mWorkingHoursWidget.setWorkingHourListener(this);
        mInBusinessSince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dereferences the popup, so the presenter must have called
                // initEstablishedYearList before the field can be clicked.
                mBusinessPopUpMenu.show();
            }
        });
        mNoOfEmployeesFlowWidget.setOnItemClickListener(this);
        mWebsiteEditText.setTextWatcher(this);
        mAboutCompanyEditText.setTextWatcher(this);
    }

    @Override
    public void inflateWorkingDaysView(List<WorkingDaysModel> arrayListWrapperItem, String selectedWokingDays) {
        LogUtils.LOGD(TAG, "inflateWorkingDaysView: ");
        mWorkingDaysFlowWidget.updateData(arrayListWrapperItem, selectedWokingDays);
    }

    @Override
    public void initWorkingHoursSpinnerViews(List<WorkingTimeModel> workingHours) {
        LogUtils.LOGD(TAG, "initWorkingHoursSpinnerViews: ");
        mWorkingHoursWidget.initWorkingHourSpinners(workingHours);
    }

    @Override
    public void inflateNoOfEmpView(List<EmployeeCountModel> arrayListWrapperItem, String selectedEmployeeCount) {
        LogUtils.LOGD(TAG, "inflateNoOfEmpView: ");
        mNoOfEmployeesFlowWidget.updateData(arrayListWrapperItem, selectedEmployeeCount);
    }

    @Override
    public void updateWorkingHourToTimeSpinner(List<WorkingTimeModel> availableToWorkingHours) {
        LogUtils.LOGD(TAG, "updateWorkingHourToTimeSpinner: ");
        mWorkingHoursWidget.updateToTimeSpinner(availableToWorkingHours);
    }

    @Override
    public void initEstablishedYearList(List<String> mYearList) {
        LogUtils.LOGD(TAG, "initEstablishedYearList: ");
        // The popup is anchored to the year field and drops below its left edge.
        mBusinessPopUpMenu = new PopupMenu(getContext(), mInBusinessSince, Gravity.BOTTOM | Gravity.LEFT);
        Utils.createPopupMenu(mBusinessPopUpMenu, mYearList);
        mBusinessPopUpMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The menu item title is the year string itself, so the presenter gets the same
                // text it supplied in mYearList. Returning false reports the click as not
                // consumed.
                mPresenter.onEstablishedYearItemSelected(item.getTitle().toString());
                return false;
            }
        });
    }

    @Override
    public void showWebsiteValidationView(boolean enable) {
        LogUtils.LOGD(TAG, "showWebsiteValidationView: ");
        mWebsiteEditText.setErrorEnabled(enable);
    }

    @Override
    public void showAboutCompanyValidationView(boolean enable) {
        LogUtils.LOGD(TAG, "showAboutCompanyValidationView: ");
        mAboutCompanyEditText.setErrorEnabled(enable);
    }

    @Override
    public void updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION code, String statusMsg) {
        LogUtils.LOGD(TAG, "updateValidationOnView : ");
        // Only the year, website and about cases use statusMsg. An empty or null message clears
        // their error, because TextUtils.isEmpty treats null as empty.
        switch (code) {
            case BUSINESS_EST_YEAR:
                // The error text is only replaced when there is a message; otherwise the old text
                // stays but is hidden.
                if (!TextUtils.isEmpty(statusMsg)) {
                    mInBusinessSince.setErrorText(statusMsg);
                    mInBusinessSince.setErrorEnabled(true);
                } else {
                    mInBusinessSince.setErrorEnabled(false);
                }
                break;
            case WORKING_DAYS:
                mWorkingDaysFlowWidget.setErrorEnable(true); // TODO: feed status msg
                break;
            case WORKING_HOURS:
                mWorkingHoursWidget.setErrorEnable(true); // TODO: feed status msg
                break;
            case NO_OF_EMPLOYEES:
                mNoOfEmployeesFlowWidget.setErrorEnable(true); // TODO: feed status msg
                break;
            case WEBSITE:
                // Unlike the year case, the text is always overwritten. A message of "" sets blank
                // text and turns the error off.
                mWebsiteEditText.setErrorText(statusMsg);
                mWebsiteEditText.setErrorEnabled(!TextUtils.isEmpty(statusMsg));
                break;
            case ABOUT_COMPANY:
                mAboutCompanyEditText.setErrorText(statusMsg);
                mAboutCompanyEditText.setErrorEnabled(!TextUtils.isEmpty(statusMsg));
                break;
        }
    }

    @Override
    public void showSnackBar(String message) {
        LogUtils.LOGD(TAG, "showSnackBar");
        showSnackBar(message, 0);
    }

    @Override
    public void preFillWebsiteField(String website) {
        LogUtils.LOGD(TAG, "preFillWebsiteField  - " + website);
        mWebsiteEditText.setText(website);
    }

    @Override
    public void preFillAboutCompanyField(String about) {
        LogUtils.LOGD(TAG, "preFillAboutCompanyField  - " + about);
        mAboutCompanyEditText.setText(about);
    }

    @Override
    public void preSelectEstablishedYear(String yearOfEstablishment) {
        // Sets the visible year only; the presenter is not notified, so prefilling does not
        // trigger selection handling.
        mInBusinessSince.setText(yearOfEstablishment);
    }

    @Override
    public void beforeTextChanged(int id, CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(int id, CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(int id, Editable s) {
        // One watcher serves both text fields, so the widget id picks the presenter method. The
        // current widget text is read instead of s. Any other id is ignored.
        if (id == mWebsiteEditText.getId()) {
            mPresenter.onWebsiteFieldChange(mWebsiteEditText.getText().toString());
        } else if (id == mAboutCompanyEditText.getId()) {
            mPresenter.onAboutCompanyFieldChange(mAboutCompanyEditText.getText().toString());
        }
    }

    /**
     * Called by the host to advance the flow; it does nothing if the presenter has not been
     * created yet.
     */
    public void proceed() {
        if (mPresenter != null) {
            mPresenter.proceed();
        }
    }

    @Override
    public void onFromWorkingHourChange(WorkingTimeModel selectedWorkingHour) {
        LogUtils.LOGD(TAG, "onFromWorkingHourChange: ");
        // Forwards the start-time choice; the end-time list is reshaped only when the presenter
        // calls updateWorkingHourToTimeSpinner.
        mPresenter.onFromWorkingHourChange(selectedWorkingHour);
    }

    @Override
    public void onToWorkingHourChange(WorkingTimeModel selectedWorkingHour) {
        LogUtils.LOGD(TAG, "onToWorkingHourChange: ");
        mPresenter.onToWorkingHourChange(selectedWorkingHour);
    }

    @Override
    public void onItemClicked(View flowSelectionView, ViewGroup parentpView, IFlowData data) {
        // Only the employee widget registered this listener. The cast assumes that widget holds
        // only EmployeeCountModel items.
        if (flowSelectionView == mNoOfEmployeesFlowWidget) {
            EmployeeCountModel selectedItem = (EmployeeCountModel) data;
            mPresenter.onEmployeeCountSelectAction(selectedItem);
        }
    }
}
