/*
 * Drives the screen that edits one section of an existing business listing: header, business
 * details or additional contact details. The constructor reads the section from the bundle, clears
 * the shared listing session and seeds it with the sme id. attachView then fills the session from
 * the profile data and pushes it into the view. View callbacks write each edit back into the
 * session. The update click validates the chosen section and sends update requests; success
 * refreshes the profile and closes the view with RESULT_OK. A logo is picked, processed off-screen
 * and uploaded through a callback chain keyed by request codes, and the address fields load state,
 * city and locality lists in turn.
 */
package com.lannovel.service.business.presenterv2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.activity.EditMobileNumberActivity;
import com.lannovel.service.business.filetask.FileTaskCreator;
import com.lannovel.service.business.filetask.ImageFileTaskHandler;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.ApiRequestHelper;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.ListingSessionHelper;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.LocalityItem;
import com.lannovel.service.business.models.LocalityList;
import com.lannovel.service.business.models.StateItem;
import com.lannovel.service.business.models.StateResponse;
import com.lannovel.service.business.models.businessdetails.BusinessDetailsResponse;
import com.lannovel.service.business.models.businessdetails.CreateBusinessDetailsRequest;
import com.lannovel.service.business.models.createlisting.EmployeeCountModel;
import com.lannovel.service.business.models.createlisting.WorkingTimeModel;
import com.lannovel.service.business.models.createuser.CompanyLogoDetails;
import com.lannovel.service.business.models.createuser.CreateUserResponse;
import com.lannovel.service.business.models.createuser.UpdateUserRequest;
import com.lannovel.service.business.models.imageupload.GalleryImageInfo;
import com.lannovel.service.business.models.imageupload.ImageFileData;
import com.lannovel.service.business.models.imageupload.ImageUploadResponse;
import com.lannovel.service.business.models.profilev2.Data;
import com.lannovel.service.business.models.profilev2.ServiceList;
import com.lannovel.service.business.mvpcontract.EditListingContract;
import com.lannovel.service.business.networkmanager.MultiPartFileUploadRequest;
import com.lannovel.service.business.sessions.CreateListingSession;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.taskexecutor.tasks.SMEProfileV2OfflineTask;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.FileUtils;
import com.lannovel.service.business.utility.ImagePickerUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.PermissionHelper;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Besides presenting, this class receives multipart upload responses in onResponse and processed
 * image files in onFileProcessed; both are told apart by the request codes declared below.
 */
public class EditListingPresenter extends BasePresenter<EditListingContract.View>
        implements EditListingContract.Presenter, MultiPartFileUploadRequest.MultipartResponseCallback,
        ImageFileTaskHandler.ImageHandlerCallback {

    public static final String TAG = LogUtils.makeLogTag(EditListingPresenter.class.getSimpleName());

    /**
     * Passed to uploadRequest and checked in onResponse: only uploads with this code have their
     * returned filename stored as the company logo.
     */
    public static final int RQC_LOGO_UPLOAD = 500;
    /**
     * Tags the image-processing task started in executeFileHandlerTask; onFileProcessed acts only
     * on this code.
     */
    private static final int RQC_LOGO_IMAGE_PROCESS = 504;
    /**
     * Launches EditMobileNumberActivity; onActivityResult routes this code to onMobileEditResult.
     */
    private static final int RQC_EDIT_MOBILE = 505;

    /**
     * Handed to the view's image chooser and returned through onActivityResult, where camera
     * results read mTempImageFile and gallery results read the intent's Uri.
     */
    public static final int PICK_FROM_CAMERA_FOR_LOGO = 103;
    public static final int PICK_FROM_GALLERY_FOR_LOGO = 104;
    /**
     * Comes back in onRequestPermissionsResult, which reopens the chooser once both requested
     * permissions are granted.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 700;

    private Bundle mBundle;
    /**
     * Every dispatcher below compares this id against the PrioritySection ids, so it decides which
     * init, prefill, restore, validation and update path runs.
     */
    private int mSectionId;

    /**
     * Shared listing session held by the application; all field edits are written here, and
     * validation and request building read from it.
     */
    private CreateListingSession mSession;
    /**
     * Profile data from the home session; when null, attachView finishes the view before any other
     * step runs.
     */
    private Data mSmeData;
    /**
     * Items from the last state response; onStateSpinnerItemSelect scans them to map a selected
     * title back to its id.
     */
    private List<StateItem> mStateList;
    /**
     * Cities of the selected state; besides the title-to-id lookup, a non-empty list makes the
     * city dropdown required in validation.
     */
    private List<StateItem> mCityList;
    /**
     * Localities of the selected city; a non-empty list makes the locality dropdown required in
     * validation.
     */
    private List<LocalityItem> mLocalityList;

    /**
     * Request handles are kept so detachView can cancel them, and so a new user update cancels the
     * previous one.
     */
    private LannovelNetworkRequest<CreateUserResponse> mSmeContactDetailsRequest;
    private LannovelNetworkRequest<BusinessDetailsResponse> mBusinessDetailsRequest;
    private LannovelNetworkRequest<StateResponse> mStateRequest;
    private LannovelNetworkRequest<StateResponse> mCityRequest;
    private LannovelNetworkRequest<LocalityList> mLocalityRequest;

    /**
     * Created just before the camera intent is sent; the camera writes to it and onActivityResult
     * uploads it on RESULT_OK.
     */
    private File mTempImageFile;
    private ImageFileTaskHandler mImageFileTaskHandler;
    private MultiPartFileUploadRequest mFileUploadRequest;
    /**
     * Business-detail requests from the current batch whose success has not yet arrived; the user
     * update is sent when it falls to zero.
     */
    private int mRequestCount;

    /**
     * The bundle must hold a PrioritySection under "prioritySection"; its section id is read once
     * here. The session is cleared before it is fetched, so values from an earlier listing flow
     * are not carried in.
     */
    public EditListingPresenter(@NonNull Context context, @NonNull Bundle bundle) {
        super(context);
        mBundle = bundle;
        mSectionId = ((EditListingContract.Presenter.PrioritySection) mBundle.getSerializable("prioritySection")).getSectionId();
        SmeApplication.getInstance().clearCreateListingSession();
        mSession = SmeApplication.getInstance().getCreateListingSession();
        mSmeData = SmeApplication.getInstance().getHomeSession().getSmeData();
        // The sme id is copied only when profile data exists; with null data attachView finishes
        // the view anyway.
        if (mSmeData != null) {
            mSession.setSmeId(mSmeData.getSmeId());
        }
    }

    @Override
    public void attachView(@NonNull EditListingContract.View mvpView) {
        super.attachView(mvpView);
        LogUtils.LOGD(TAG, "attachView: ");
        // With no profile data the view is finished and the remaining steps, which all read
        // mSmeData or the session it fills, are skipped.
        if (mSmeData == null) {
            LogUtils.LOGD(TAG, "attachView: admin build or smeData null: finishing activity");
            getMvpView().finish();
            return;
        }
        // The order matters: init creates default lists and, for the header, a default
        // classification; prefill then overwrites the session with profile values; restore finally
        // pushes the session into the view. Restoring before prefilling would show defaults
        // instead of the saved listing.
        getMvpView().prioritizeSections(mSectionId);
        initFieldData();
        prefillDataInSession();
        restoreDataFromSession();
    }

    @Override
    public void detachView() {
        // Each pending network request is cancelled before the base class detaches; callbacks that
        // still arrive return early on the isViewAttached checks.
        LogUtils.LOGD(TAG, "detachView: ");
        if (mSmeContactDetailsRequest != null) {
            mSmeContactDetailsRequest.cancel();
        }
        if (mBusinessDetailsRequest != null) {
            mBusinessDetailsRequest.cancel();
        }
        if (mStateRequest != null) {
            mStateRequest.cancel();
        }
        if (mCityRequest != null) {
            mCityRequest.cancel();
        }
        if (mLocalityRequest != null) {
            mLocalityRequest.cancel();
        }
        super.detachView();
    }

    private void initFieldData() {
        LogUtils.LOGD(TAG, "initFieldData: ");
        // Header and business sections only build their option views here; the additional-details
        // section instead starts the state list request, which chains to cities and localities as
        // the user selects.
        if (mSectionId == EditListingContract.Presenter.PrioritySection.HEADER_SECTION.getSectionId()) {
            initHeaderData();
        } else if (mSectionId == EditListingContract.Presenter.PrioritySection.BUSINESS_DETAILS_SECTION.getSectionId()) {
            initBusinessDetailsData();
        } else if (mSectionId == EditListingContract.Presenter.PrioritySection.SERVICE_PROVIDED_SECTION.getSectionId()) {

        } else if (mSectionId == EditListingContract.Presenter.PrioritySection.ADDITIONAL_DETAILS_SECTION.getSectionId()) {
            // States are requested for the country id held in AppConfig; the response fills
            // mStateList and the state dropdown.
            getStateByCountry();
        }
    }

    private void prefillDataInSession() {
        LogUtils.LOGD(TAG, "prefillDataInSession: ");
        // ListingSessionHelper copies the profile values for this section into the session, so
        // validation and requests see the saved listing until the user edits a field.
        if (mSectionId == EditListingContract.Presenter.PrioritySection.HEADER_SECTION.getSectionId()) {
            ListingSessionHelper.prefillHeaderDataInSession(mSession, mSmeData);
        } else if (mSectionId == EditListingContract.Presenter.PrioritySection.BUSINESS_DETAILS_SECTION.getSectionId()) {
            ListingSessionHelper.prefillBusinessDetailsDataInSession(mSession, mSmeData);
        } else if (mSectionId == EditListingContract.Presenter.PrioritySection.SERVICE_PROVIDED_SECTION.getSectionId()) {

        } else if (mSectionId == EditListingContract.Presenter.PrioritySection.ADDITIONAL_DETAILS_SECTION.getSectionId()) {
            ListingSessionHelper.prefillAdditionalDetailsDataInSession(mSession, mSmeData);
        }
    }

    private void restoreDataFromSession() {
        LogUtils.LOGD(TAG, "restoreDataFromSession: ");
        // Each restore method reads only the session, so it must run after prefillDataInSession.
        if (mSectionId == EditListingContract.Presenter.PrioritySection.HEADER_SECTION.getSectionId()) {
            restoreHeaderDataFromSession();
        } else if (mSectionId == EditListingContract.Presenter.PrioritySection.BUSINESS_DETAILS_SECTION.getSectionId()) {
            restoreBusinessDetailsDataFromSession();
        } else if (mSectionId == EditListingContract.Presenter.PrioritySection.SERVICE_PROVIDED_SECTION.getSectionId()) {

        } else if (mSectionId == EditListingContract.Presenter.PrioritySection.ADDITIONAL_DETAILS_SECTION.getSectionId()) {
            restoreAdditionalDetailsDataFromSession();
        }
    }


    private void initHeaderData() {
        LogUtils.LOGD(TAG, "initHeaderData: ");
        if (isViewAttached()) {
            // The classification models are created only when the session lacks them, so a later
            // call keeps the existing list and its selection.
            if (mSession.getServiceClassificationModels() == null) {
                mSession.setServiceClassificationModels(DataUtils.getBusinessClassification());
            }
            getMvpView().inflateBusinessTypeView(mSession.getServiceClassificationModels(), getContext().getString(R.string.iama));
            // A classification of -1 in the session is replaced with company through the click
            // handler, which also hides the individual-only fields.
            if (mSession.getServiceClassification() == -1) {
                onBusinessTypeSelectionClick(AppConfig.BUSINESS_CLASSIFICATION.COMPANY.getLabel());
            }
        }
    }

    private void initBusinessDetailsData() {
        LogUtils.LOGD(TAG, "initBusinessDetailsData: ");
        if (isViewAttached()) {
            // Each option list is created only if the session lacks it, then inflated; the session
            // keeps the lists, so restore and the spinner callbacks work on the same objects the
            // view shows.
            if (mSession.getWorkingDaysList() == null) {
                mSession.setWorkingDaysList(DataUtils.getWorkingDays());
            }
            getMvpView().inflateWorkingDaysView(mSession.getWorkingDaysList(), getContext().getString(R.string.working_days));
            if (mSession.getEmployeeCountModels() == null) {
                mSession.setEmployeeCountModels(DataUtils.getEmployeeCountList());
            }
            getMvpView().inflateNoOfEmpView(mSession.getEmployeeCountModels(), getContext().getString(R.string.no_of_emp));

            if (mSession.getWorkingTimeIntervalList() == null) {
                // The same interval list is later filtered in onFromWorkingHourChange to build the
                // to-time choices.
                mSession.setWorkingTimeIntervalList(Utils.getThirtyMinuteIntervalTime());
            }
            getMvpView().initWorkingHoursSpinnerViews(mSession.getWorkingTimeIntervalList());

            if (mSession.getEstablishedYearList() == null) {
                mSession.setEstablishedYearList(Utils.getBusinessYearList());
            }
            getMvpView().initEstablishedYearList(mSession.getEstablishedYearList());
        }
    }

    private void restoreHeaderDataFromSession() {
        LogUtils.LOGD(TAG, "restoreHeaderDataFromSession: ");
        if (isViewAttached()) {
            // The stored classification value is turned back into its label, the models are marked
            // to match, and the label goes through onBusinessTypeSelectionClick so field
            // visibility agrees; any label other than the individual one ends up as company.
            String headerType = DataUtils.getServiceClassificationFromValue(mSession.getServiceClassification());
            DataUtils.updateServiceClassificationModels(mSession, headerType);
            getMvpView().inflateBusinessTypeView(mSession.getServiceClassificationModels(), getContext().getString(R.string.iama));
            onBusinessTypeSelectionClick(headerType);

            // Text fields are prefilled only when the session holds non-empty text, so empty
            // profile values leave the view's own defaults.
            if (!TextUtils.isEmpty(mSession.getCompanyName())) {
                getMvpView().preFillCompanyNameField(mSession.getCompanyName());
            }
            if (!TextUtils.isEmpty(mSession.getOwnerName())) {
                getMvpView().preFillOwnerNameField(mSession.getOwnerName());
            }
            if (!TextUtils.isEmpty(mSession.getAboutCompanyContent())) {
                getMvpView().preFillAboutCompanyField(mSession.getAboutCompanyContent());
            }
            if (mSession.getCompanyLogoDetails() != null) {
                // The logo is kept as a stored path in the details' content; the view gets the
                // small-image URL derived from it.
                String logoPath = mSession.getCompanyLogoDetails().getContent();
                if (!TextUtils.isEmpty(logoPath)) {
                    getMvpView().setCompanyLogo(DataUtils.getSmallImageUrl(logoPath));
                }
            }
        }
    }

    private void restoreBusinessDetailsDataFromSession() {
        LogUtils.LOGD(TAG, "restoreBusinessDetailsDataFromSession: ");
        if (isViewAttached()) {

            if (!TextUtils.isEmpty(mSession.getWebsite())) {
                getMvpView().preFillWebsiteField(mSession.getWebsite());
            }
            if (mSession.getWorkingDaysList() != null) {
                getMvpView().inflateWorkingDaysView(mSession.getWorkingDaysList(), getContext().getString(R.string.working_days));
            }

            // Inflated without a null check; this relies on initBusinessDetailsData having filled
            // the employee count list earlier in attachView.
            getMvpView().inflateNoOfEmpView(mSession.getEmployeeCountModels(), getContext().getString(R.string.no_of_emp));

            // Working hours are preselected from the first service in the profile rather than from
            // session from/to times; any later services are not consulted.
            if (mSmeData.getServiceList() != null && !mSmeData.getServiceList().isEmpty()) {
                ServiceList service = mSmeData.getServiceList().get(0);
                getMvpView().preSelectWorkingHours(mSession.getWorkingTimeIntervalList(), service.getStartTime(), service.getEndTime());
            }

            // The year is preselected only when both the year list exists and a non-empty year is
            // stored.
            if (mSession.getEstablishedYearList() != null) {
                String estdYear = mSession.getEstdYear();
                if (!TextUtils.isEmpty(estdYear)) {
                    getMvpView().preSelectEstablishedYear(estdYear);
                }
            }
        }
    }

    private void restoreAdditionalDetailsDataFromSession() {
        LogUtils.LOGD(TAG, "restoreAdditionalDetailsDataFromSession: ");
        if (isViewAttached()) {
            // Each contact and address field is prefilled only when the session holds non-empty
            // text for it.
            if (!TextUtils.isEmpty(mSession.getMobileNumber())) {
                getMvpView().preFillMobileField(mSession.getMobileNumber());
            }
            if (!TextUtils.isEmpty(mSession.getAlternateMobile())) {
                getMvpView().preFillAlternateMobileField(mSession.getAlternateMobile());
            }
            if (!TextUtils.isEmpty(mSession.getEmail())) {
                getMvpView().preFillEmailField(mSession.getEmail());
            }
            if (!TextUtils.isEmpty(mSession.getAddressLine1())) {
                getMvpView().preFillAddressLine1Field(mSession.getAddressLine1());
            }
            if (!TextUtils.isEmpty(mSession.getAddressLine2())) {
                getMvpView().preFillAddressLine2Field(mSession.getAddressLine2());
            }
            if (!TextUtils.isEmpty(mSession.getPincode())) {
                getMvpView().preFillPincodeField(mSession.getPincode());
            }
        }
    }

    /**
     * Every check runs even after one fails, so all invalid header fields are flagged in one pass.
     * Owner name is required for both classifications with a different message; company name only
     * for companies. The about text must be 50 to 2000 characters inclusive: 49 fails, 50 and 2000
     * pass, 2001 fails.
     */
    private boolean hasValidationErrorForHeaderData() {
        LogUtils.LOGD(TAG, "hasValidationErrorForHeaderData: ");
        boolean hasValidationError = false;
        if (TextUtils.isEmpty(mSession.getOwnerName())) {
            if (AppConfig.BUSINESS_CLASSIFICATION.COMPANY.getValue() == mSession.getServiceClassification()) {
                String errorText = getContext().getString(R.string.owner_name_empty_error);
                getMvpView().updateValidationOnView(AppConfig.CONTACT_VALIDATION.OWNER_NAME, errorText);
            } else {
                String errorText = getContext().getString(R.string.name_empty_error);
                getMvpView().updateValidationOnView(AppConfig.CONTACT_VALIDATION.OWNER_NAME, errorText);
            }
            hasValidationError = true;
        }

        if (TextUtils.isEmpty(mSession.getCompanyName())) {
            if (AppConfig.BUSINESS_CLASSIFICATION.COMPANY.getValue() == mSession.getServiceClassification()) {
                String errorText = getContext().getString(R.string.company_empty_error);
                getMvpView().updateValidationOnView(AppConfig.CONTACT_VALIDATION.COMPANY_NAME, errorText);
                hasValidationError = true;
            }
        }
        if (TextUtils.isEmpty(mSession.getAboutCompanyContent())) {
            String errorText = getContext().getString(R.string.error_about_company);
            getMvpView().updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION.ABOUT_COMPANY, errorText);
            hasValidationError = true;
        } else {
            if (mSession.getAboutCompanyContent().length() < 50 || mSession.getAboutCompanyContent().length() > 2000) {
                String errorText = getContext().getString(R.string.about_com_limit_msg);
                getMvpView().updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION.ABOUT_COMPANY, errorText);
                hasValidationError = true;
            }
        }

        return hasValidationError;
    }

    private boolean hasValidationErrorForBusinessData() {
        LogUtils.LOGD(TAG, "hasValidationErrorForBusinessData: ");
        // With no view attached this returns false, so nothing can be flagged and the caller
        // continues.
        if (!isViewAttached()) {
            return false;
        }
        boolean hasValidationError = false;

        if (TextUtils.isEmpty(mSession.getEstdYear())) {
            String errorText = getContext().getString(R.string.error_business_year);
            getMvpView().updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION.BUSINESS_EST_YEAR, errorText);
            hasValidationError = true;
        }
        // A count below 1 is flagged with a null text, leaving the view to decide what it shows
        // for this field.
        if (mSession.getNumberOfEmployees() < 1) {
            String errorText = null;
            getMvpView().updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION.NO_OF_EMPLOYEES, errorText);
            hasValidationError = true;
        }
        // The website is optional and is checked with Utils.isValidWebsite only when not empty.
        if (!TextUtils.isEmpty(mSession.getWebsite())) {
            if (!Utils.isValidWebsite(mSession.getWebsite())) {
                String errorText = getContext().getString(R.string.error_website);
                getMvpView().updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION.WEBSITE, errorText);
                hasValidationError = true;
            }
        }
        return hasValidationError;
    }

    /**
     * Mobile is required and must pass Utils.isValidMobile; email and alternate mobile are
     * optional but checked when present; both address lines are required.
     */
    private boolean hasValidationErrorForAdditionalDetails() {
        LogUtils.LOGD(TAG, "hasValidationErrorForAdditionalDetails: ");
        if (!isViewAttached()) {
            return false;
        }
        boolean hasValidationError = false;

        // Mobile
        if (TextUtils.isEmpty(mSession.getMobileNumber())) {
            String errorText = getContext().getString(R.string.mobile_empty_error);
            getMvpView().updateValidationOnView(AppConfig.CONTACT_VALIDATION.MOBILE_NUMBER, errorText);
            hasValidationError = true;
        } else if (!Utils.isValidMobile(mSession.getMobileNumber())) {
            String errorText = getContext().getString(R.string.hint_mobile_number);
            getMvpView().updateValidationOnView(AppConfig.CONTACT_VALIDATION.MOBILE_NUMBER, errorText);
            hasValidationError = true;
        }

        // Email
        if (!TextUtils.isEmpty(mSession.getEmail())) {
            if (!Utils.isValidEmail(mSession.getEmail())) {
                String errorText = getContext().getString(R.string.hint_email_error);
                getMvpView().updateValidationOnView(AppConfig.CONTACT_VALIDATION.EMAIL_ID, errorText);
                hasValidationError = true;
            }
        }

        if (TextUtils.isEmpty(mSession.getAddressLine1())) {
            getMvpView().showAddressLine1ValidationView(true);
            hasValidationError = true;
        }
        if (TextUtils.isEmpty(mSession.getAddressLine2())) {
            getMvpView().showAddressLine2ValidationView(true);
            hasValidationError = true;
        }
        // The pincode must be non-empty and at least 6 characters after trimming; for example "
        // 12345 " trims to 5 and is flagged.
        if (TextUtils.isEmpty(mSession.getPincode())
                || mSession.getPincode().trim().length() < 6) {
            getMvpView().showPincodeValidationView(true);
            hasValidationError = true;
        }
        if (!TextUtils.isEmpty(mSession.getAlternateMobile())) {
            if (!Utils.isValidMobile(mSession.getAlternateMobile())) {
                getMvpView().showAlternateMobileValidationView(true);
                hasValidationError = true;
            }
        }

        // state
        if (mSession.getStateId() != 0) {
            if(mCityList != null && !mCityList.isEmpty()) {
                if(mSession.getCityId() == 0) {
                    String errorMsg = getContext().getString(R.string.city_empty_error);
                    getMvpView().updateValidationOnView(AppConfig.CONTACT_VALIDATION.CITY_DROPDOWN, errorMsg);
                    hasValidationError = true;
                }
            }
            if(mLocalityList != null && !mLocalityList.isEmpty()) {
                if(mSession.getLocalityId() == 0) {
                    String errorMsg = getContext().getString(R.string.locality_empty_error);
                    getMvpView().updateValidationOnView(AppConfig.CONTACT_VALIDATION.LOCALITY_DROPDOWN, errorMsg);
                    hasValidationError = true;
                }
            }
        }
        return hasValidationError;
    }

    private void refreshProfileV2Data() {
        // Queues a profile reload as a background task so other screens pick up the saved changes.
        TaskExecutionManager.executeTask(getContext(),
                TaskCreator.createProfileDetailsV2Task(SMEProfileV2OfflineTask.getProfileV2Request()));
    }

    private void onUpdateSuccess() {
        LogUtils.LOGD(TAG, "onUpdateSuccess: ");
        refreshProfileV2Data();
        // The profile refresh is queued even if the view has gone; only finishing with RESULT_OK
        // needs the view.
        if (isViewAttached()) {
            getMvpView().finishViewWithResult(Activity.RESULT_OK);
        }
    }

    /**
     * Sends the prepared user update. A success response leads to onUpdateSuccess; an unsuccessful
     * response or an error only hides the progress bar, so the view stays open for another try.
     */
    private void updateUserDataApiCall(UpdateUserRequest updateRequest) {
        LogUtils.LOGD(TAG, "updateUserDataApiCall: ");
        // Any earlier user update still in flight is cancelled first, so only the latest request
        // can call back.
        if (mSmeContactDetailsRequest != null) {
            mSmeContactDetailsRequest.cancel();
        }
        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }
        mSmeContactDetailsRequest = ApiManager.updateSME(updateRequest, new LannovelNetworkRequest.Callback<CreateUserResponse>() {
            @Override
            public void onSuccess(CreateUserResponse response) {
                LogUtils.LOGD(TAG, "updateUserDataApiCall: onSuccess");
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
                if (response == null || !response.isSuccess()) {
                    return;
                }
                onUpdateSuccess();
            }

            @Override
            public void onError(int errorCode, String msg) {
                LogUtils.LOGD(TAG, "updateUserDataApiCall: onError");
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
            }
        });
        mSmeContactDetailsRequest.execute();
    }

    /**
     * Sends one business-detail request for a single service. Without an attached view it returns
     * before building the request.
     */
    private void updateBusinessDetailsDynamicAttribute(CreateBusinessDetailsRequest request) {
        LogUtils.LOGD(TAG, "updateBusinessDetailsDynamicAttribute : ");
        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        } else {
            return;
        }
        mBusinessDetailsRequest = ApiManager.updateBusinessDetailsDynamicAttribute(request, new LannovelNetworkRequest.Callback<BusinessDetailsResponse>() {
            @Override
            public void onSuccess(BusinessDetailsResponse response) {
                LogUtils.LOGD(TAG, "updateBusinessDetailsDynamicAttribute : onSuccess");
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
                // Only successful responses are counted down; response.getData() is read but its
                // value is not used.
                if (response != null && response.isSuccess()) {
                    response.getData();
                    // With three services the count starts at 3 and the user update goes out on
                    // the third successful response, so contact details are saved after every
                    // service's details.
                    if (--mRequestCount == 0) {
                        updateUserDataApiCall(ApiRequestHelper.getUpdateSMEContactDetailsFromEditBusinessRequest(mSession));
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.LOGD(TAG, "updateBusinessDetailsDynamicAttribute : onError " + i + "  msg - " + s);
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
            }
        });
        mBusinessDetailsRequest.execute();
    }

    @Override
    public void onUpdateButtonClick() {
        LogUtils.LOGD(TAG, "onUpdateButtonClick: ");
        // Each section is validated first; an update request is built from the session only when
        // no field was flagged.
        if (mSectionId == EditListingContract.Presenter.PrioritySection.HEADER_SECTION.getSectionId()) {
            if (!hasValidationErrorForHeaderData()) {
                updateUserDataApiCall(ApiRequestHelper.getUpdateSMEHeaderDetailsEditRequest(mSession));
            }
        } else if (mSectionId == EditListingContract.Presenter.PrioritySection.BUSINESS_DETAILS_SECTION.getSectionId()) {
            if (!hasValidationErrorForBusinessData()) {
                // Business details are saved per service in the profile, each request carrying
                // that service's type id and mapping id; with no services the user update is sent
                // straight away.
                List<ServiceList> serviceList = mSmeData.getServiceList();
                if (serviceList == null || serviceList.isEmpty()) {
                    updateUserDataApiCall(ApiRequestHelper.getUpdateSMEContactDetailsFromEditBusinessRequest(mSession));
                    return;
                }
                // The count is set before any request is sent, so each callback compares against
                // the full batch size.
                mRequestCount = serviceList.size();
                for (ServiceList service : serviceList) {
                    CreateBusinessDetailsRequest request = ApiRequestHelper.updateBusinessDetailsEditRequestForDynamicAttribute(mSession);
                    request.setSmeId(mSession.getSmeId());
                    request.setServicedCatId(service.getServiceTypeId());
                    request.setMappingId(service.getMappingId());
                    updateBusinessDetailsDynamicAttribute(request);
                }
            }
        } else if (mSectionId == EditListingContract.Presenter.PrioritySection.SERVICE_PROVIDED_SECTION.getSectionId()) {

        } else if (mSectionId == EditListingContract.Presenter.PrioritySection.ADDITIONAL_DETAILS_SECTION.getSectionId()) {
            if (!hasValidationErrorForAdditionalDetails()) {
                updateUserDataApiCall(ApiRequestHelper.getUpdateSMEAdditionalDetailsEditRequest(mSession));
            }
        }
    }

    @Override
    public void onBusinessTypeSelectionClick(String plainText) {
        if (!isViewAttached()) {
            return;
        }
        if (AppConfig.BUSINESS_CLASSIFICATION.INDIVIDUAL.getLabel().equals(plainText)) {
            mSession.setServiceClassification(AppConfig.BUSINESS_CLASSIFICATION.INDIVIDUAL.getValue());
            getMvpView().showIndividualTypeFieldViews(true);
        } else {
            mSession.setServiceClassification(AppConfig.BUSINESS_CLASSIFICATION.COMPANY.getValue());
            getMvpView().showIndividualTypeFieldViews(false);
        }
    }

    @Override
    public void onCompanyNameFieldChange(String str) {
        LogUtils.LOGD(TAG, "onCompanyNameFieldChange: " + str);
        // The raw text is stored on every change; validation reads it from the session when update
        // is pressed.
        mSession.setCompanyName(str);
    }

    @Override
    public void onOwnerNameFieldChange(String str) {
        LogUtils.LOGD(TAG, "onOwnerNameFieldChange: " + str);
        // Storing the new value also clears this field's error view.
        mSession.setOwnerName(str);
        if (isViewAttached()) {
            getMvpView().showOwnerNameValidationView(false);
        }
    }

    @Override
    public void onAboutCompanyFieldChange(String str) {
        LogUtils.LOGD(TAG, "onAboutCompanyFieldChange:  " + str);
        mSession.setAboutCompanyContent(str);
        if (isViewAttached()) {
            getMvpView().showAboutCompanyValidationView(false);
        }
    }

    @Override
    public void startImageChooserForCompanyLogo() {
        LogUtils.LOGD(TAG, "startImageChooserForCompanyLogo: ");
        if (isViewAttached()) {
            getMvpView().startImageChooser(PICK_FROM_GALLERY_FOR_LOGO, PICK_FROM_CAMERA_FOR_LOGO);
        }
    }

    /**
     * Progress is shown here and the image is handed to the file task; the actual upload starts
     * later in onFileProcessed.
     */
    private void uploadLogo(Uri uri) {
        LogUtils.LOGD(TAG, "uploadLogo: uri - " + uri);
        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }
        executeFileHandlerTask(uri);
    }

    @Override
    public void dispatchCameraIntent(Fragment mFragment, int requestLogoCamera) {
        LogUtils.LOGD(TAG, "dispatchCameraIntent: requestCode - " + requestLogoCamera);
        // Camera and storage permissions are both required; when either is missing they are
        // requested and the method stops, and a grant reopens the chooser rather than the camera.
        if (!PermissionHelper.hasPermissions(new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            if (isViewAttached()) {
                getMvpView().onRequestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CAMERA);
            }
            return;
        }

        try {
            // The temp file is created first and its file Uri passed to the capture intent; on
            // IOException only a log line is written and no camera is launched.
            mTempImageFile = FileUtils.createFile(getContext(), false);
            ImagePickerUtils.dispatchCaptureImageIntent(null, mFragment, Uri.fromFile(mTempImageFile), requestLogoCamera);
        } catch (IOException e) {
            LogUtils.LOGD(TAG, "dispatchCameraIntent : IOException");
        }
    }

    @Override
    public void pickImageFromGallery(Fragment mFragment, int requestLogoGallery) {
        LogUtils.LOGD(TAG, "pickImageFromGallery: requestCode - " + requestLogoGallery);
        ImagePickerUtils.dispatchPickImageIntent(getContext(), null, mFragment, requestLogoGallery, false);
    }

    @Override
    public void onFromWorkingHourChange(WorkingTimeModel workingTimeModel) {
        LogUtils.LOGD(TAG, "onFromWorkingHourChange: ");
        mSession.setFromTime(workingTimeModel);
        if (isViewAttached()) {
            // The to-time choices are narrowed to intervals after the selected from time, taken
            // from the session's interval list.
            List<WorkingTimeModel> toTimeList =
                    Utils.getIntervalGreaterThanTime(mSession.getWorkingTimeIntervalList(), mSession.getFromTime().getDate());
            getMvpView().updateWorkingHourToTimeSpinner(toTimeList);
        }
    }

    @Override
    public void onToWorkingHourChange(WorkingTimeModel model) {
        LogUtils.LOGD(TAG, "onToWorkingHourChange: ");
        mSession.setToTime(model);
    }

    @Override
    public void onEstablishedYearItemSelected(String plainTxt) {
        LogUtils.LOGD(TAG, "onEstablishedYearItemSelected:  " + plainTxt);
        // The placeholder label from R.string.in_bus is ignored; any other text is stored as the
        // year, selected in the view and clears its error.
        String uiBusiness = getContext().getString(R.string.in_bus);
        if (!uiBusiness.equals(plainTxt)) {
            mSession.setEstdYear(plainTxt);
            getMvpView().preSelectEstablishedYear(plainTxt);
            getMvpView().updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION.BUSINESS_EST_YEAR, null);
        }
    }

    @Override
    public void onWebsiteFieldChange(String str) {
        LogUtils.LOGD(TAG, "onWebsiteFieldChange:  " + str);
        mSession.setWebsite(str);
        if (isViewAttached()) {
            getMvpView().showWebsiteValidationView(false);
        }
    }

    @Override
    public void onEmployeeCountSelectAction(EmployeeCountModel model) {
        LogUtils.LOGD(TAG, "onEmployeeCountSelectAction: " + model.getTitle() + "  value - " + model.getValue());
        // Only the model's value is stored; hasValidationErrorForBusinessData flags values below
        // 1.
        mSession.setNumberOfEmployees(model.getValue());
    }

    @Override
    public void onSendMailButtonClick() {
        LogUtils.LOGD(TAG, "onSendMailButtonClick:");
    }

    @Override
    public void onEditPhoneNumberClick() {
        LogUtils.LOGD(TAG, "onEditPhoneNumberClick:");
        // The current mobile and sme id are handed to the edit screen; its result comes back under
        // RQC_EDIT_MOBILE.
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", mSession.getMobileNumber());
        bundle.putLong("smeId", mSession.getSmeId());
        getMvpView().launchActivityForResult(bundle, EditMobileNumberActivity.class, RQC_EDIT_MOBILE);
    }

    @Override
    public void onMobileFieldChange(String str) {
        LogUtils.LOGD(TAG, "onMobileFieldChange:  " + str);
        mSession.setMobileNumber(str);
    }

    @Override
    public void onStateSpinnerItemSelect(String stateName) {
        LogUtils.LOGD(TAG, "onStateSpinnerItemSelect: state - " + stateName);

        // Returns without change when states are not loaded or the name is null; a name matching
        // no title also changes nothing.
        if (mStateList == null || stateName == null) return;
        for (StateItem item : mStateList) {
            if (stateName.equals(item.getTitle())) {
                LogUtils.LOGD(TAG, "onStateSpinnerItemSelect: stateId - " + item.getId());
                // The state id is stored, cities for it are requested, and the old city and
                // locality state is reset.
                mSession.setStateId(item.getId());
                getCitiesByState(item.getId());
                resetOnStateChange();
                break;
            }
        }
    }

    @Override
    public void onCitySpinnerItemSelect(String cityName) {
        LogUtils.LOGD(TAG, "onCitySpinnerItemSelect: city - " + cityName);

        if (mCityList == null) return;
        // Stores the id of the city whose title matches, clears the city error and requests its
        // localities.
        for (StateItem item : mCityList) {
            if (cityName.equals(item.getTitle())) {
                LogUtils.LOGD(TAG, "onCitySpinnerItemSelect: cityId - " + item.getId());
                mSession.setCityId(item.getId());
                getMvpView().updateValidationOnView(AppConfig.CONTACT_VALIDATION.CITY_DROPDOWN, null);
                getLocalitiesByCity(item.getId());
                break;
            }
        }
    }

    @Override
    public void onLocalitySpinnerItemSelect(String localityName) {
        LogUtils.LOGD(TAG, "onLocalitySpinnerItemSelect: locality - " + localityName);

        if (mLocalityList == null || localityName == null) return;
        // Stores the id of the locality whose title matches and clears the locality error.
        for (LocalityItem item : mLocalityList) {
            if (localityName.equals(item.getTitle())) {
                mSession.setLocalityId(item.getId());
                getMvpView().updateValidationOnView(AppConfig.CONTACT_VALIDATION.LOCALITY_DROPDOWN, null);
                break;
            }
        }
    }

    @Override
    public void onAddressLine1FieldChange(String str) {
        LogUtils.LOGD(TAG, "onAddressLine1FieldChange: " + str);
        mSession.setAddressLine1(str);
        if (isViewAttached()) {
            getMvpView().showAddressLine1ValidationView(false);
        }
    }

    @Override
    public void onAddressLine2FieldChange(String str) {
        LogUtils.LOGD(TAG, "onAddressLine2FieldChange: " + str);
        mSession.setAddressLine2(str);
        if (isViewAttached()) {
            getMvpView().showAddressLine2ValidationView(false);
        }
    }

    @Override
    public void onPincodeFieldChange(String str) {
        LogUtils.LOGD(TAG, "onPincodeFieldChange: " + str);
        // The pincode's length is checked only at update time, in
        // hasValidationErrorForAdditionalDetails.
        mSession.setPincode(str);
        if (isViewAttached()) {
            getMvpView().showPincodeValidationView(false);
        }
    }

    @Override
    public void onAlternateMobileFieldChange(String str) {
        LogUtils.LOGD(TAG, "onAlternateMobileFieldChange: " + str);
        mSession.setAlternateMobile(str);
        if (isViewAttached()) {
            getMvpView().showAlternateMobileValidationView(false);
        }
    }

    @Override
    public void onEmailFieldChange(String str) {
        LogUtils.LOGD(TAG, "onEmailFieldChange: " + str);
        mSession.setEmail(str);
        if (isViewAttached()) {
            getMvpView().showEmailValidationView(false);
        }
    }

    @Override
    public void onResponse(Object obj, String msg, int reqCode) {
        if (getMvpView() == null) return;
        getMvpView().hideProgressBar();
        try {
            ImageUploadResponse response = GsonHelper.getGson(msg, ImageUploadResponse.class);
            if (response != null) {
                if ("success".equals(response.getStatus())) {
                    LogUtils.LOGD(TAG, "onResponse : uploaded path - " + response.getFilename());
                    if (reqCode == RQC_LOGO_UPLOAD && mSession != null) {
                        CompanyLogoDetails logoDetails = mSession.getCompanyLogoDetails();
                        if (logoDetails != null) {
                            logoDetails.setContent(response.getFilename());
                            mSession.setCompanyLogoDetails(logoDetails);
                        } else {
                            mSession.setCompanyLogoDetails(ApiRequestHelper.createCompanyLogoDetails(response.getFilename()));
                        }
                    }
                } else {
                    LogUtils.LOGD(TAG, "onResponse file upload failed : status - " + response.getStatus());
                    if (isViewAttached()) {
                        getMvpView().showImageUploadErrorSnackBar();
                        getMvpView().removeCompanyLogo();
                    }
                }
            }
        } catch (JsonSyntaxException e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtils.LOGD(TAG, "onRequestPermissionsResult:");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.LOGD(TAG, "onRequestPermissionsResult : requestCode :: " + requestCode);
        // Indexes 0 and 1 match the order in which camera and storage permissions were requested
        // in dispatchCameraIntent; both must be granted.
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA:
                if (grantResults.length >= 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.LOGD(TAG, "onRequestPermissionsResult : CAMERA_PERMISSIONS : PERMISSION_GRANTED");
                    startImageChooserForCompanyLogo();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LOGD(TAG, "onActivityResult requestCode - " + requestCode);
        switch (requestCode) {
            // image picked through clip data
            case 13:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    uploadLogo(Utils.getUriFromClipData(data));
                }
                break;

            case PICK_FROM_CAMERA_FOR_LOGO:
                // The camera writes into mTempImageFile, so the intent data is not needed here.
                if (resultCode == Activity.RESULT_OK && mTempImageFile != null) {
                    uploadLogo(Uri.fromFile(mTempImageFile));
                }
                break;
            case PICK_FROM_GALLERY_FOR_LOGO:
                // Gallery picks supply the image Uri in the result intent.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    uploadLogo(data.getData());
                }
                break;
            case RQC_EDIT_MOBILE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    onMobileEditResult(data);
                }
                break;
        }
    }

    @Override
    public void onFileProcessed(ImageFileData data, int requestCode) {
        LogUtils.LOGD(TAG, "onFileProcessed ");
        if (data != null && isViewAttached()) {
            switch (requestCode) {
                case RQC_LOGO_IMAGE_PROCESS:
                    // Progress from uploadLogo is hidden first, then shown again with the
                    // uploading text when the upload goes ahead.
                    getMvpView().hideProgressBar();
                    if (data.getOriginalFileSize() > 10) {
                        LogUtils.LOGD(TAG, "onFileProcessed : FileSizeExceed - " + data.getOriginalFileSize());
                        getMvpView().showFileSizeExceedDialog();
                    } else if (!TextUtils.isEmpty(data.getOriginalImageFilePath())) {
                        getMvpView().showProgressBar(getContext().getString(R.string.uploading_logo));
                        uploadRequest(null, Utils.getCompanyLogoPathParams(getContext()),
                                data.getOriginalImageFilePath(), RQC_LOGO_UPLOAD);
                        mSession.setCompanyLogoBitmap(data.getCompressedBitmap());
                        getMvpView().setCompanyLogo(data.getCompressedBitmap());

                    }
                    break;
            }
        }
    }

    /**
     * A new handler is made for each picked image, with this presenter as callback, so the result
     * arrives in onFileProcessed under RQC_LOGO_IMAGE_PROCESS.
     */
    private void executeFileHandlerTask(Uri uri) {

        mImageFileTaskHandler = new ImageFileTaskHandler(getContext(),
                FileTaskCreator.createFileTaskForCreateListingUploadLogo(uri),
                RQC_LOGO_IMAGE_PROCESS);

        mImageFileTaskHandler.setImageHandlerCallback(this);
        mImageFileTaskHandler.execute();
    }

    /**
     * Builds a multipart upload of the file under the "image" part with the given params; the
     * request code comes back in onResponse and imageInfo travels as the request tag.
     */
    private void uploadRequest(GalleryImageInfo imageInfo, Map<String, String> params, String filePath, int reqCode) {
        mFileUploadRequest = new MultiPartFileUploadRequest(getContext(),
                "http://media.example/servicesUpload",
                null,
                filePath,
                params,
                "image",
                "image*//*");

        mFileUploadRequest.setRequestCode(reqCode);
        mFileUploadRequest.setResponseCallBack(this);
        mFileUploadRequest.setTag(imageInfo);
        mFileUploadRequest.execute();
    }

    private void onMobileEditResult(Intent data) {
        // The new number is read from the "phoneNumber" extra and shown in the mobile field; the
        // toast and profile refresh run even without a view.
        LogUtils.LOGD(TAG, "onMobileEditResult updated mobile number - " + data.getStringExtra("phoneNumber"));
        if (isViewAttached()) {
            getMvpView().preFillMobileField(data.getStringExtra("phoneNumber"));
        }
        SMEAppToast.getInstance().showToast(getContext().getString(R.string.number_update_msg), Toast.LENGTH_LONG);
        refreshProfileV2Data();
    }

    /**
     * Runs only when a city list was loaded: it hides both dropdowns, resets city and locality ids
     * to 0 and drops both lists, so validation stops requiring them until new lists arrive.
     */
    private void resetOnStateChange() {
        LogUtils.LOGD(TAG, "resetOnStateChange: ");
        if (mCityList != null) {
            getMvpView().hideCitiesView();
            getMvpView().hideLocalitiesView();
            mSession.setCityId(0);
            mSession.setLocalityId(0);
            mCityList = null;
            mLocalityList = null;
        }
    }

    private void getStateByCountry() {
        LogUtils.LOGD(TAG, "getStateByCountry: ");
        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }
        mStateRequest = ApiManager.getStatesByCountry(AppConfig.COUNTRY_INDIA_ID, new LannovelNetworkRequest.Callback<StateResponse>() {
            @Override
            public void onSuccess(StateResponse response) {
                LogUtils.LOGD(TAG, "getStateByCountry: onSuccess");
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
                if (response != null && response.isSuccess()) {
                    if (response.getData() != null) {
                        // The full state items are kept for title-to-id lookup, while only their
                        // names go to the dropdown.
                        mStateList = response.getData();
                        List<String> stateNameList = DataUtils.convertToStringList(response.getData());
                        getMvpView().updateStatesListView(stateNameList);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.LOGD(TAG, "getStateByCountry: onError");
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
            }
        });
        mStateRequest.execute();
    }

    private void getCitiesByState(long stateId) {
        LogUtils.LOGD(TAG, "getCitiesByState: ");
        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }
        mCityRequest = ApiManager.getCitiesByState(stateId, new LannovelNetworkRequest.Callback<StateResponse>() {
            @Override
            public void onSuccess(StateResponse response) {
                LogUtils.LOGD(TAG, "getCitiesByState: onSuccess");
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
                if (response != null && response.isSuccess()) {
                    // A new city list resets the locality id and replaces mCityList; a null or
                    // empty list hides both dropdowns, so validation does not require a city.
                    mSession.setLocalityId(0);
                    mCityList = response.getData();
                    List<String> cityList = DataUtils.convertToStringList(mCityList);
                    getMvpView().updateCitiesListView(cityList);
                    if (mCityList == null || mCityList.isEmpty()) {
                        getMvpView().hideCitiesView();
                        getMvpView().hideLocalitiesView();
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.LOGD(TAG, "getCitiesByState: onError");
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
            }
        });
        mCityRequest.execute();
    }

    private void getLocalitiesByCity(long cityId) {
        LogUtils.LOGD(TAG, "getLocalitiesByCity: ");
        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }
        mLocalityRequest = ApiManager.getLocalities(cityId, new LannovelNetworkRequest.Callback<LocalityList>() {
            @Override
            public void onSuccess(LocalityList localityList) {
                LogUtils.LOGD(TAG, "getLocalitiesByCity: onSuccess");
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
                if (localityList != null && localityList.success) {
                    // The locality list is kept for lookup and validation; an empty name list
                    // hides the locality dropdown instead of showing it empty.
                    mLocalityList = localityList.data;
                    List<String> localityStringList = DataUtils.convertToStringList(mLocalityList);
                    if(!localityStringList.isEmpty()) {
                        getMvpView().updateLocalitiesList(localityStringList);
                    } else {
                        LogUtils.LOGD(TAG, "getLocalitiesByCity: onSuccess : Empty locality");
                        getMvpView().hideLocalitiesView();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                LogUtils.LOGD(TAG, "getLocalitiesByCity: onError " + msg + "  errorCode - " + errorCode);
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
            }
        });
        mLocalityRequest.execute();
    }

}
