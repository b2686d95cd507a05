/*
 * An Android fragment that is the view half of an MVP pair for editing a business listing.
 * onCreate builds an EditListingPresenter from the context and the argument bundle, and
 * onCreateView inflates the layout and binds the annotated fields. initializeView registers this
 * fragment as the listener on every input widget. After that, each text change, flow-item click,
 * working-hour change, popup pick and button tap is forwarded to mPresenter. The presenter calls
 * back the contract methods here to pre-fill fields, supply option lists, build popup menus, show
 * or clear errors, swap the logo and move sections to the top.
 */
package com.lannovel.service.business.fragments.editlisting;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.CircularNetworkImageView;
import com.lannovel.service.business.customview.ConnectorViewGroup;
import com.lannovel.service.business.customview.ServicesInputLayout;
import com.lannovel.service.business.helpers.ImageDownloadHelper;
import com.lannovel.service.business.models.createlisting.BusinessClassificationModel;
import com.lannovel.service.business.models.createlisting.EmployeeCountModel;
import com.lannovel.service.business.models.createlisting.IFlowData;
import com.lannovel.service.business.models.createlisting.WorkingDaysModel;
import com.lannovel.service.business.models.createlisting.WorkingTimeModel;
import com.lannovel.service.business.mvpcontract.EditListingContract;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.presenterv2.EditListingPresenter;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.widgets.FlowLayoutWidget;
import com.lannovel.service.business.widgets.createlisting.WorkingHoursWidget;

import java.util.List;

import static com.lannovel.service.business.utility.LogUtils.LOGD;
import static com.lannovel.service.business.utility.Utils.createPopupMenu;

/**
 * One instance receives the callbacks of every widget it registers with. It works out the source
 * by comparing view ids or widget references, then calls the matching presenter method.
 */
public class EditListingFragment extends BaseMvpFragment<EditListingContract.Presenter, EditListingContract.View>
        implements EditListingContract.View, View.OnClickListener,
        FlowLayoutWidget.FlowItemClickListener, ServicesInputLayout.InputLayoutTextWatcher, WorkingHoursWidget.WorkingHourListener {

    public static final String TAG = LogUtils.makeLogTag(EditListingFragment.class.getSimpleName());

    /**
     * The plain simple class name, unlike TAG, which is passed through LogUtils.makeLogTag.
     */
    public static final String FRAG_TAG = EditListingFragment.class.getSimpleName();

    /**
     * Its direct children are the form sections; prioritizeSections reorders them by view id.
     */
    @BindView(R.id.sectionContainer)
    LinearLayout mSectionContainer;

    /**
     * Shown only while no logo image is displayed; updateLogoVisibility keeps it and mCompanyLogo
     * mutually exclusive.
     */
    @BindView(R.id.iv_company_char_logo)
    ConnectorViewGroup mCharLogo;

    /**
     * Its visibility is never changed here, but tapping it opens the logo chooser just like the
     * other two logo views.
     */
    @BindView(R.id.iv_add_logo)
    ConnectorViewGroup mAddLogo;
    @BindView(R.id.iv_company_logo)
    CircularNetworkImageView mCompanyLogo;

    @BindView(R.id.business_type)
    FlowLayoutWidget mBusinessTypeFlowWidget;

    @BindView(R.id.company_name)
    ServicesInputLayout mCompanyEditText;

    @BindView(R.id.owner_name)
    ServicesInputLayout mOwnerEditText;

    @BindView(R.id.about_company)
    ServicesInputLayout mAboutCompanyEditText;

    @BindView(R.id.working_days)
    FlowLayoutWidget mWorkingDaysFlowWidget;

    @BindView(R.id.working_hours)
    WorkingHoursWidget mWorkingHoursWidget;

    @BindView(R.id.in_business_since)
    ServicesInputLayout mInBusinessSince;

    /**
     * Stays null until initEstablishedYearList runs.
     */
    private PopupMenu mBusinessPopUpMenu;

    @BindView(R.id.no_of_employees)
    FlowLayoutWidget mNoOfEmployeesFlowWidget;

    @BindView(R.id.your_website)
    ServicesInputLayout mWebsiteEditText;

    @BindView(R.id.update_cta)
    TextView mUpdateCTA;

    @BindView(R.id.send_mail)
    TextView mSendMailCTA;

    @BindView(R.id.address1)
    ServicesInputLayout mAddressLine1Input;

    @BindView(R.id.address2)
    ServicesInputLayout mAddressLine2Input;

    @BindView(R.id.pincode)
    ServicesInputLayout mPinCodeInput;

    @BindView(R.id.alternate_mobile)
    ServicesInputLayout mAlternateMobileInput;

    @BindView(R.id.state_spinner)
    ServicesInputLayout mStateSelector;

    /**
     * Rebuilt on every updateStatesListView call; until the first call it is null and state taps
     * are ignored.
     */
    private PopupMenu mStatePopupMenu;

    @BindView(R.id.city_spinner)
    ServicesInputLayout mCitySelector;

    /**
     * Rebuilt by updateCitiesListView; while it is null, taps on the city selector do nothing.
     */
    private PopupMenu mCityPopupMenu;

    @BindView(R.id.locality_spinner)
    ServicesInputLayout mLocalitySelector;

    /**
     * Rebuilt by updateLocalitiesList; while it is null, taps on the locality selector do nothing.
     */
    private PopupMenu mLocalityPopUpMenu;

    @BindView(R.id.mobile_number)
    ServicesInputLayout mMobileEditText;

    @BindView(R.id.email)
    ServicesInputLayout mEmailEditText;


    /**
     * Created in onCreate. Every listener callback and popup selection in this class forwards to
     * it.
     */
    private EditListingContract.Presenter mPresenter;

    /**
     * The bundle set here is read back in onCreate and handed to the presenter constructor, so the
     * presenter receives whatever listing data the caller packed into it.
     */
    public static EditListingFragment newInstance(Bundle argBundle) {
        EditListingFragment editListingFragment = new EditListingFragment();
        editListingFragment.setArguments(argBundle);
        return editListingFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGD(TAG, "onCreate: ");
        // Built before any view exists, so listeners registered later in initializeView can always
        // call into it.
        mPresenter = new EditListingPresenter(getContext(), getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LOGD(TAG, "onCreateView: ");
        View rootView = inflater.inflate(R.layout.edit_listing_frag, container, false);
        // Fills the @BindView fields from rootView; every field access in this class depends on
        // this running first.
        bindView(this, rootView);
        return rootView;
    }

    /**
     * All three logo views open the same chooser. The state, city and locality selectors are
     * matched by their bound view ids, and each shows its popup only once the presenter has
     * supplied that list.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_company_logo
                || v.getId() == R.id.iv_add_logo
                || v.getId() == R.id.iv_company_char_logo) {
            mPresenter.startImageChooserForCompanyLogo();
        } else if(v.getId() == R.id.update_cta) {
            mPresenter.onUpdateButtonClick();
        } else if(v.getId() == R.id.send_mail) {
            mPresenter.onSendMailButtonClick();
        } else if(v.getId() == mLocalitySelector.getId()) {
            if(mLocalityPopUpMenu != null) {
                mLocalityPopUpMenu.show();
            }
        } else if(v.getId() == mStateSelector.getId()) {
            if(mStatePopupMenu != null) {
                mStatePopupMenu.show();
            }
        } else if(v.getId() == mCitySelector.getId()) {
            if(mCityPopupMenu != null) {
                mCityPopupMenu.show();
            }
        }
    }

    /**
     * Gives the base class the same presenter instance that this fragment forwards events to.
     */
    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(View rootView) {
        mUpdateCTA.setOnClickListener(this);
        mBusinessTypeFlowWidget.setOnItemClickListener(this);
        mCompanyEditText.setTextWatcher(this);
        mOwnerEditText.setTextWatcher(this);
        mAboutCompanyEditText.setTextWatcher(this);

        mCompanyLogo.setOnClickListener(this);
        mCharLogo.setOnClickListener(this);
        mAddLogo.setOnClickListener(this);

        // Working days allow more than one chip to be selected; the widget is filled later by
        // inflateWorkingDaysView.
        mWorkingDaysFlowWidget.enableMultiSelect(true);
        mWorkingHoursWidget.setWorkingHourListener(this);

        // Shows the year menu built by initEstablishedYearList.
        mInBusinessSince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBusinessPopUpMenu.show();
            }
        });

        mNoOfEmployeesFlowWidget.setOnItemClickListener(this);

        mWebsiteEditText.setTextWatcher(this);

        mSendMailCTA.setOnClickListener(this);

        mAddressLine1Input.setTextWatcher(this);
        mAddressLine2Input.setTextWatcher(this);
        mPinCodeInput.setTextWatcher(this);
        mAlternateMobileInput.setTextWatcher(this);
        mLocalitySelector.setOnClickListener(this);
        mStateSelector.setOnClickListener(this);
        mCitySelector.setOnClickListener(this);

        mMobileEditText.setTextWatcher(this);
        mEmailEditText.setTextWatcher(this);
        // Detects taps on the right-hand compound drawable of the mobile field. Index 2 of
        // getCompoundDrawables is the right drawable in (left, top, right, bottom) order. For
        // example, with getRight 1000 and a drawable 48 wide, an ACTION_UP at rawX 960 passes the
        // test because 960 >= 952.
        mMobileEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (motionEvent.getRawX() >= (mMobileEditText.getRight() - mMobileEditText.getEditText().getCompoundDrawables()[2].getBounds().width())) {
                        // clicked the mobile number drawable
                        LOGD(TAG, "onTouch : DRAWABLE_RIGHT");
                        mPresenter.onEditPhoneNumberClick();
                        return true;
                    }
                }
                // Both paths return true, so every touch on the mobile field is consumed here and
                // the field's own touch handling never runs. Only the drawable tap leads to an
                // action.
                return true;
            }
        });
    }

    /**
     * Moves the child whose id equals sectionId to index 0 and makes it visible. Other children
     * keep their relative order. For example, [A, B, C] with C's id becomes [C, A, B]. If no child
     * matches, the container is left unchanged.
     */
    @Override
    public void prioritizeSections(int sectionId) {
        LOGD(TAG, "prioritizeSections: sectionId - " + sectionId);
        // The section is already first, so only its visibility needs setting.
        if(mSectionContainer.getChildAt(0).getId() == sectionId) {
            LOGD(TAG, "prioritizeSections: already on top : RETURN");
            mSectionContainer.getChildAt(0).setVisibility(View.VISIBLE);
            return;
        }

        View sectionToPrioritize = null;
        // The scan starts at 1 because index 0 was checked above. It stops right after
        // removeViewAt, since removal shifts the later children down one index.
        for(int index = 1; index < mSectionContainer.getChildCount(); index++) {
            if(mSectionContainer.getChildAt(index).getId() == sectionId) {
                sectionToPrioritize = mSectionContainer.getChildAt(index);
                mSectionContainer.removeViewAt(index);
                break;
            }
        }

        if(sectionToPrioritize !=null ) {
            sectionToPrioritize.setVisibility(View.VISIBLE);
            mSectionContainer.addView(sectionToPrioritize, 0);
        }
    }

    @Override
    public void inflateBusinessTypeView(List<BusinessClassificationModel> businessTypes, String selectedId) {
        LOGD(TAG, "inflateBusinessTypeView: ");
        mBusinessTypeFlowWidget.updateData(businessTypes, selectedId);
    }

    /**
     * An individual listing has no company name, so the company field is hidden and its text
     * cleared. The owner field's hint switches between the personal-name and owner-name strings.
     */
    @Override
    public void showIndividualTypeFieldViews(boolean individual) {
        LOGD(TAG, "showIndividualTypeFieldViews: ");
        mCompanyEditText.setVisibility(individual ? View.GONE : View.VISIBLE);
        if(individual) {
            mCompanyEditText.setText("");
            mOwnerEditText.setHint(getString(R.string.hint_name));
        } else {
            mOwnerEditText.setHint(getString(R.string.hint_owner_name));
        }
    }

    @Override
    public void showOwnerNameValidationView(boolean visible) {
        LOGD(TAG, "showOwnerNameValidationView: ");
        mOwnerEditText.setErrorEnabled(visible);
    }

    @Override
    public void showAboutCompanyValidationView(boolean visible) {
        LOGD(TAG, "showAboutCompanyValidationView: ");
        mAboutCompanyEditText.setErrorEnabled(visible);
    }

    @Override
    public void preFillCompanyNameField(String value) {
        LOGD(TAG, "preFillCompanyNameField:  company - " + value);
        mCompanyEditText.setText(value);
    }

    @Override
    public void preFillOwnerNameField(String value) {
        LOGD(TAG, "preFillOwnerNameField:  owner - " + value);
        mOwnerEditText.setText(value);
    }

    @Override
    public void preFillAboutCompanyField(String value) {
        LOGD(TAG, "preFillAboutCompanyField  - " + value);
        mAboutCompanyEditText.setText(value);
    }

    /**
     * Builds a two-item dialog whose item indices match the options array: 0 is gallery and 1 is
     * camera. The presenter supplies the request codes and gets them back together with this
     * fragment, so each picker is started from this fragment with the code chosen for it.
     */
    @Override
    public void startImageChooser(final int galleryRQC, final int cameraRQC) {
        LOGD(TAG, "startImageChooser: galleryRQC - " + galleryRQC + "  cameraRQC - " + cameraRQC);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.choose_company_logo);
        final CharSequence[] options = {getString(R.string.gallery), getString(R.string.camera)};
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        mPresenter.pickImageFromGallery(EditListingFragment.this, galleryRQC);
                        break;

                    case 1:
                        mPresenter.dispatchCameraIntent(EditListingFragment.this, cameraRQC);
                        break;
                }
            }
        });
        builder.show();
    }

    @Override
    public void showApiErrorSnackBar() {
        LOGD(TAG, "showApiErrorSnackBar: ");
        // Uses the base class's two-argument showSnackBar with a long duration, like the other
        // snackbar methods here.
        showSnackBar(getString(R.string.try_again), Snackbar.LENGTH_LONG);
    }

    @Override
    public void showImageUploadErrorSnackBar() {
        //Show some error regarding image uploading failed
        LOGD(TAG, "showImageUploadErrorSnackBar");
        showSnackBar(getString(R.string.image_upload_fail_msg), Snackbar.LENGTH_LONG);
    }

    @Override
    public void showFileSizeExceedDialog() {
        LOGD(TAG, "showFileSizeExceedDialog: ");
        // The dialog message is the file-size-exceeded string; see showImageSizeDialog.
        showImageSizeDialog(R.string.file_size_exceed_msg);
    }

    /**
     * The visibility switch happens at once, but the bitmap is assigned in a Runnable posted to
     * the view. That runs it on the UI thread's queue after the current work.
     */
    @Override
    public void setCompanyLogo(final Bitmap logo) {
        LOGD(TAG, "setCompanyLogo: ");
        updateLogoVisibility(true);
        mCompanyLogo.post(new Runnable() {
            @Override
            public void run() {
                mCompanyLogo.setImageBitmap(logo);
            }
        });
    }

    /**
     * Same flow as the Bitmap overload, except the posted Runnable hands the URL to
     * ImageDownloadHelper to load into the view.
     */
    @Override
    public void setCompanyLogo(final String logoUrl) {
        LOGD(TAG, "setCompanyLogo: logoUrl - " + logoUrl);
        updateLogoVisibility(true);
        mCompanyLogo.post(new Runnable() {
            @Override
            public void run() {
                ImageDownloadHelper.startLoadingImage(mCompanyLogo, logoUrl);
            }
        });
    }

    /**
     * Clears the image and brings back the character logo, reversing setCompanyLogo.
     */
    @Override
    public void removeCompanyLogo() {
        LOGD(TAG, "removeCompanyLogo: ");
        if(mCompanyLogo != null) {
            mCompanyLogo.setImageDrawable(null);
        }
        updateLogoVisibility(false);
    }

    @Override
    public void showSnackBar(String message) {
        showSnackBar(message, Snackbar.LENGTH_LONG);
    }

    /**
     * For text fields, the message is always stored and the error is shown only if it is
     * non-empty. TextUtils.isEmpty treats null and "" alike, so passing "" clears an error. The
     * two dropdowns skip setErrorText when clearing, so they keep their last text and only hide
     * it. Other enum values fall to default and change nothing.
     */
    @Override
    public void updateValidationOnView(AppConfig.CONTACT_VALIDATION contactValidation, String message) {
        switch (contactValidation) {
            case MOBILE_NUMBER:
                mMobileEditText.setErrorText(message);
                mMobileEditText.setErrorEnabled(!TextUtils.isEmpty(message));
                break;

            case EMAIL_ID:
                mEmailEditText.setErrorText(message);
                mEmailEditText.setErrorEnabled(!TextUtils.isEmpty(message));
                break;

            case OWNER_NAME:
                mOwnerEditText.setErrorText(message);
                mOwnerEditText.setErrorEnabled(!TextUtils.isEmpty(message));
                break;

            case COMPANY_NAME:
                mCompanyEditText.setErrorText(message);
                mCompanyEditText.setErrorEnabled(!TextUtils.isEmpty(message));
                break;

            case CITY_DROPDOWN:
                if(!TextUtils.isEmpty(message)) {
                    mCitySelector.setErrorText(message);
                    mCitySelector.setErrorEnabled(true);
                } else {
                    mCitySelector.setErrorEnabled(false);
                }
                break;

            case LOCALITY_DROPDOWN:
                if(!TextUtils.isEmpty(message)) {
                    mLocalitySelector.setErrorText(message);
                    mLocalitySelector.setErrorEnabled(true);
                } else {
                    mLocalitySelector.setErrorEnabled(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Because multi-select is enabled for this widget, selectedId is passed through unchanged for
     * the widget to interpret.
     */
    @Override
    public void inflateWorkingDaysView(List<WorkingDaysModel> workingDaysModelList, String selectedId) {
        LOGD(TAG, "inflateWorkingDaysView: ");
        mWorkingDaysFlowWidget.updateData(workingDaysModelList, selectedId);
    }

    @Override
    public void initWorkingHoursSpinnerViews(List<WorkingTimeModel> workingTimeModels) {
        LOGD(TAG, "initWorkingHoursSpinnerViews: ");
        // Fills both the from and to spinners from one list. updateWorkingHourToTimeSpinner can
        // later replace the to list on its own.
        mWorkingHoursWidget.initWorkingHourSpinners(workingTimeModels);
    }

    @Override
    public void preSelectWorkingHours(List<WorkingTimeModel> workingTimeModels, String fromTime, String toTime) {
        LOGD(TAG, "preSelectWorkingHours: ");
        mWorkingHoursWidget.preSelectWorkingHours(workingTimeModels, fromTime, toTime);
    }

    @Override
    public void inflateNoOfEmpView(List<EmployeeCountModel> employeeCountModels, String selectedId) {
        LOGD(TAG, "inflateNoOfEmpView: ");
        mNoOfEmployeesFlowWidget.updateData(employeeCountModels, selectedId);
    }

    @Override
    public void updateWorkingHourToTimeSpinner(List<WorkingTimeModel> workingTimeModels) {
        LOGD(TAG, "updateWorkingHourToTimeSpinner: ");
        mWorkingHoursWidget.updateToTimeSpinner(workingTimeModels);
    }

    /**
     * Anchors a new menu below and to the left of the established-year field. A pick only reports
     * the title to the presenter. Unlike the state, city and locality menus, it does not write the
     * field; that happens through preSelectEstablishedYear.
     */
    @Override
    public void initEstablishedYearList(List<String> yearList) {
        LOGD(TAG, "initEstablishedYearList: ");
        mBusinessPopUpMenu = new PopupMenu(getContext(), mInBusinessSince, Gravity.BOTTOM | Gravity.LEFT);
        createPopupMenu(mBusinessPopUpMenu, yearList);

        mBusinessPopUpMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mPresenter.onEstablishedYearItemSelected(item.getTitle().toString());
                return false;
            }
        });
    }

    @Override
    public void showWebsiteValidationView(boolean visible) {
        LOGD(TAG, "showWebsiteValidationView: ");
        mWebsiteEditText.setErrorEnabled(visible);
    }

    @Override
    public void preFillWebsiteField(String value) {
        LOGD(TAG, "preFillWebsiteField  - " + value);
        mWebsiteEditText.setText(value);
    }

    @Override
    public void preSelectEstablishedYear(String selectedText) {
        mInBusinessSince.setText(selectedText);
    }

    /**
     * ABOUT_COMPANY and WEBSITE follow the same set-text, enable-if-non-empty rule as the contact
     * overload. WORKING_DAYS, WORKING_HOURS and NO_OF_EMPLOYEES ignore errorMessage, and this
     * method only ever turns their error on.
     */
    @Override
    public void updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION validation, String errorMessage) {
        LOGD(TAG, "updateValidationOnView : ");
        switch (validation) {
            case ABOUT_COMPANY:
                mAboutCompanyEditText.setErrorText(errorMessage);
                mAboutCompanyEditText.setErrorEnabled(!TextUtils.isEmpty(errorMessage));
                break;

            case WEBSITE:
                mWebsiteEditText.setErrorText(errorMessage);
                mWebsiteEditText.setErrorEnabled(!TextUtils.isEmpty(errorMessage));
                break;

            case WORKING_DAYS:
                mWorkingDaysFlowWidget.setErrorEnable(true);
                break;

            case WORKING_HOURS:
                mWorkingHoursWidget.setErrorEnable(true);
                break;
            case NO_OF_EMPLOYEES:
                mNoOfEmployeesFlowWidget.setErrorEnable(true);
                break;

            // An empty message only disables the error, leaving the previous error text stored in
            // the field.
            case BUSINESS_EST_YEAR:
                if(!TextUtils.isEmpty(errorMessage)) {
                    mInBusinessSince.setErrorText(errorMessage);
                    mInBusinessSince.setErrorEnabled(true);
                } else {
                    mInBusinessSince.setErrorEnabled(false);
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void showEmailValidationView(boolean visible) {
        LOGD(TAG, "showEmailValidationView: ");
        mEmailEditText.setErrorEnabled(visible);
    }

    @Override
    public void preFillMobileField(String value) {
        LOGD(TAG, "preFillMobileField:  mobile - " + value);
        mMobileEditText.setText(value);
    }

    @Override
    public void preFillEmailField(String value) {
        LOGD(TAG, "preFillEmailField:  email - " + value);
        mEmailEditText.setText(value);
    }

    /**
     * A fresh menu replaces any earlier one, along with its listener. A pick notifies the
     * presenter first and then writes the chosen title into the state field.
     */
    @Override
    public void updateStatesListView(List<String> states) {
        LOGD(TAG, "updateStatesListView: ");
        mStatePopupMenu = new PopupMenu(getContext(), mStateSelector, Gravity.BOTTOM | Gravity.LEFT);
        createPopupMenu(mStatePopupMenu, states);

        mStatePopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mPresenter.onStateSpinnerItemSelect(item.getTitle().toString());
                mStateSelector.setText(item.getTitle().toString());
                return false;
            }
        });
    }

    /**
     * Receiving a city list also makes the selector visible and clears any earlier dropdown error
     * before the new menu is built.
     */
    @Override
    public void updateCitiesListView(List<String> cities) {
        LOGD(TAG, "updateCitiesListView: ");
        mCityPopupMenu = new PopupMenu(getContext(), mCitySelector, Gravity.BOTTOM | Gravity.LEFT);
        mCitySelector.setVisibility(View.VISIBLE);
        mCitySelector.setErrorEnabled(false);
        createPopupMenu(mCityPopupMenu, cities);

        mCityPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mPresenter.onCitySpinnerItemSelect(item.getTitle().toString());
                mCitySelector.setText(item.getTitle().toString());
                return false;
            }
        });
    }

    /**
     * Mirrors updateCitiesListView for localities: it shows the selector, clears its error, and
     * rebuilds the menu so a pick both reports to the presenter and fills the field.
     */
    @Override
    public void updateLocalitiesList(List<String> localities) {
        LOGD(TAG, "updateLocalitiesList: ");
        mLocalityPopUpMenu = new PopupMenu(getContext(), mLocalitySelector, Gravity.BOTTOM | Gravity.LEFT);
        mLocalitySelector.setVisibility(View.VISIBLE);
        mLocalitySelector.setErrorEnabled(false);
        createPopupMenu(mLocalityPopUpMenu, localities);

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
     * Clears the text as well as hiding it, so a previous city choice is not left in the field.
     * The old mCityPopupMenu is kept, but the hidden selector cannot be tapped.
     */
    @Override
    public void hideCitiesView() {
        mCitySelector.setVisibility(View.GONE);
        mCitySelector.setText("");
    }

    /**
     * Same as hideCitiesView, for the locality selector.
     */
    @Override
    public void hideLocalitiesView() {
        mLocalitySelector.setVisibility(View.GONE);
        mLocalitySelector.setText("");
    }

    @Override
    public void showAddressLine1ValidationView(boolean visible) {
        LOGD(TAG, "showAddressLine1ValidationView: ");
        mAddressLine1Input.setErrorEnabled(visible);
    }

    @Override
    public void showAddressLine2ValidationView(boolean visible) {
        LOGD(TAG, "showAddressLine2ValidationView: ");
        mAddressLine2Input.setErrorEnabled(visible);
    }

    @Override
    public void showPincodeValidationView(boolean visible) {
        LOGD(TAG, "showPincodeValidationView: ");
        mPinCodeInput.setErrorEnabled(visible);
    }

    @Override
    public void showAlternateMobileValidationView(boolean visible) {
        LOGD(TAG, "showAlternateMobileValidationView: ");
        mAlternateMobileInput.setErrorEnabled(visible);
    }

    @Override
    public void preFillAddressLine1Field(String value) {
        LOGD(TAG, "preFillAddressLine1Field: value - " + value);
        mAddressLine1Input.setText(value);
    }

    @Override
    public void preFillAddressLine2Field(String value) {
        LOGD(TAG, "preFillAddressLine2Field: value - " + value);
        mAddressLine2Input.setText(value);
    }

    @Override
    public void preFillPincodeField(String value) {
        LOGD(TAG, "preFillPincodeField: value - " + value);
        mPinCodeInput.setText(value);
    }

    @Override
    public void preFillAlternateMobileField(String value) {
        LOGD(TAG, "preFillAlternateMobileField: value - " + value);
        mAlternateMobileInput.setText(value);
    }

    /**
     * The source is identified by reference, so v must be the flow widget itself. Business type
     * reports only the item title. The employee-count branch casts data, relying on that widget
     * being filled with EmployeeCountModel items by inflateNoOfEmpView.
     */
    @Override
    public void onItemClicked(View v, ViewGroup parent, IFlowData data) {
        LOGD(TAG, "onItemClicked: ");
        if(v == mBusinessTypeFlowWidget) {
            mPresenter.onBusinessTypeSelectionClick(data.getTitle());

        } else if(v == mNoOfEmployeesFlowWidget) {
            mPresenter.onEmployeeCountSelectAction((EmployeeCountModel) data);
        }
    }

    /**
     * Forwarded as is; the presenter may answer through updateWorkingHourToTimeSpinner.
     */
    @Override
    public void onFromWorkingHourChange(WorkingTimeModel fromWorkingHour) {
        LOGD(TAG, "onFromWorkingHourChange: ");
        mPresenter.onFromWorkingHourChange(fromWorkingHour);
    }

    @Override
    public void onToWorkingHourChange(WorkingTimeModel toWorkingHour) {
        LOGD(TAG, "onToWorkingHourChange: ");
        mPresenter.onToWorkingHourChange(toWorkingHour);
    }

    /**
     * The id says which ServicesInputLayout changed. Each branch reads that widget's current text
     * rather than using s, and sends it to the presenter method for that field.
     */
    @Override
    public void afterTextChanged(int id, Editable s) {
        if(id == mCompanyEditText.getId()) {
            mPresenter.onCompanyNameFieldChange(mCompanyEditText.getText().toString());

        } else if(id == mOwnerEditText.getId()) {
            mPresenter.onOwnerNameFieldChange(mOwnerEditText.getText().toString());

        } else if(id == mAboutCompanyEditText.getId()) {
            mPresenter.onAboutCompanyFieldChange(mAboutCompanyEditText.getText().toString());

        } else if(id == mWebsiteEditText.getId()) {
            mPresenter.onWebsiteFieldChange(mWebsiteEditText.getText().toString());

        } else if(id == mAddressLine1Input.getId()) {
            mPresenter.onAddressLine1FieldChange(mAddressLine1Input.getText().toString());

        } else if(id == mAddressLine2Input.getId()) {
            mPresenter.onAddressLine2FieldChange(mAddressLine2Input.getText().toString());

        } else if(id == mPinCodeInput.getId()) {
            mPresenter.onPincodeFieldChange(mPinCodeInput.getText().toString());

        } else if(id == mMobileEditText.getId()) {
            mPresenter.onMobileFieldChange(mMobileEditText.getText().toString());

        } else if(id == mAlternateMobileInput.getId()) {
            mPresenter.onAlternateMobileFieldChange(mAlternateMobileInput.getText().toString());

        } else if(id == mEmailEditText.getId()) {
            mPresenter.onEmailFieldChange(mEmailEditText.getText().toString());
        }
    }

    @Override
    public void beforeTextChanged(int id, CharSequence s, int start, int count, int after) {
        /*No implementation required*/
    }

    @Override
    public void onTextChanged(int id, CharSequence s, int start, int before, int count) {
        /*No implementation required*/
    }

    /**
     * A message-only dialog whose OK button just dismisses it.
     */
    private void showImageSizeDialog(int msgResId) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setMessage(msgResId);
        builder1.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        builder1.show();
    }

    /**
     * Keeps exactly one of the logo image and the character logo visible; mAddLogo is left as it
     * is.
     */
    private void updateLogoVisibility(boolean showLogo) {
        mCompanyLogo.setVisibility(showLogo ? View.VISIBLE : View.GONE);
        mCharLogo.setVisibility(showLogo ? View.GONE : View.VISIBLE);
    }
}
