/*
 * Drives the contact-details step of listing creation, keeping every form value in the
 * CreateListingSession owned by the controller and pushing it back to the view. attachView must be
 * balanced by detachView: the first registers on the event bus and, for an existing user, starts a
 * profile fetch whose result arrives later in onEventMainThread; the second unregisters and
 * cancels pending work. proceed validates the session and then creates or updates the provider
 * record, moving to the next fragment on success. A logo passes through the image chooser,
 * onActivityResult, a local image-processing task and onFileProcessed, then a multipart upload
 * whose onResponse stores the uploaded filename in the session.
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

import com.google.gson.JsonSyntaxException;
import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.ICreateListingController;
import com.lannovel.service.business.activity.LauncherV2Activity;
import com.lannovel.service.business.events.ListingSessionUpdatedEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.filetask.FileTaskCreator;
import com.lannovel.service.business.filetask.ImageFileTaskHandler;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.ApiRequestHelper;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.ListingSessionHelper;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.ProfileResponse;
import com.lannovel.service.business.models.SmeProvider;
import com.lannovel.service.business.models.createuser.CompanyLogoDetails;
import com.lannovel.service.business.models.createuser.CreateUserResponse;
import com.lannovel.service.business.models.imageupload.GalleryImageInfo;
import com.lannovel.service.business.models.imageupload.ImageFileData;
import com.lannovel.service.business.models.imageupload.ImageUploadResponse;
import com.lannovel.service.business.mvpcontract.ContactDetailsContract;
import com.lannovel.service.business.networkmanager.MultiPartFileUploadRequest;
import com.lannovel.service.business.sessions.CreateListingSession;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.FileUtils;
import com.lannovel.service.business.utility.ImagePickerUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.PermissionHelper;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactDetailsPresenter extends BasePresenter<ContactDetailsContract.View> implements ContactDetailsContract.Presenter, MultiPartFileUploadRequest.MultipartResponseCallback, ImageFileTaskHandler.ImageHandlerCallback {

    public static final String TAG = LogUtils.makeLogTag(ContactDetailsPresenter.class.getSimpleName());

    /**
     * Request code given to the multipart upload and checked again in onResponse to recognise a
     * logo upload.
     */
    public static final int RQC_LOGO_UPLOAD = 500;
    /**
     * Request codes handed to the view's image chooser and matched in onActivityResult to find
     * where the picked image comes from.
     */
    public static final int PICK_FROM_CAMERA_FOR_LOGO = 103;
    public static final int PICK_FROM_GALLERY_FOR_LOGO = 104;

    /**
     * At most one create or update call is tracked here; a new call cancels the previous one, and
     * detachView cancels whichever is pending.
     */
    private LannovelNetworkRequest<CreateUserResponse> mSmeContactDetailsRequest;
    private MultiPartFileUploadRequest mFileUploadRequest;
    private ICreateListingController mController;
    private Bundle mBundle;
    /**
     * Current image-processing task for the logo, cancelled in detachView so its callback cannot
     * reach a detached view.
     */
    private ImageFileTaskHandler mImageFileTaskHandler;
    /**
     * File the camera writes into; it is created just before the camera intent and read back when
     * the camera result arrives, since that result carries no data.
     */
    private File mTempImageFile;

    /**
     * Tag on the image-processing task so onFileProcessed can route its result to the logo branch.
     */
    private static final int RQC_LOGO_IMAGE_PROCESS = 504;
    private static final int PERMISSION_REQUEST_CAMERA = 700;

    /**
     * Bundle keys; the bundle is read on attach and is also written to when an account is created
     * or the phone number is edited.
     */
    public static final String EXTRA_MOBILE_NUMBER = "extra_mobile_number";
    public static final String EXTRA_TOKEN = "extra_token";
    public static final String EXTRA_SME_ID = "extra_sme_id";
    public static final String EXTRA_NUMBER_EDIT_MODE = "extra_number_edit_mode";

    public static final String EXTRA_LISTING_COMPLETE_STATUS = "extra_listing_complete_status";

    /**
     * Keeps the caller's bundle by reference, so later putLong, putString and putBoolean calls
     * change the caller's bundle too.
     */
    public ContactDetailsPresenter(@NonNull Context context, ICreateListingController controller, @NonNull Bundle bundle) {
        super(context);
        mController = controller;
        mBundle = bundle;
    }

    @Override
    public void attachView(@NonNull ContactDetailsContract.View view) {
        LogUtils.LOGD(TAG, "attachView: ");
        super.attachView(view);
        SMEEventBus.register(this);

        if (isViewAttached()) {
            CreateListingSession createListingSession = mController.getCreateListingSession();
            // Classification models are built once per session and reused on later attaches.
            if (createListingSession.getServiceClassificationModels() == null) {
                createListingSession.setServiceClassificationModels(DataUtils.getBusinessClassification());
            }

            getMvpView().inflateBusinessTypeView(createListingSession.getServiceClassificationModels(), getContext().getString(R.string.iama));

            // A classification of -1 means none is chosen yet, so the company label is applied,
            // which stores the company value and hides the individual-only fields.
            if (mController.getCreateListingSession().getServiceClassification() == -1) {
                onBusinessTypeSelectionClick(AppConfig.BUSINESS_CLASSIFICATION.COMPANY.getLabel());
            }
        }

        if (!isNewUser()) {
            LogUtils.LOGD(TAG, "attachView: Existing user with INCOMPLETE_LISTING");
            // Credentials from the bundle go into the session first, because getPreFillDetails
            // builds its task from the session's id and token.
            ListingSessionHelper.saveLoginCredentialsInSession(mController.getCreateListingSession(), mBundle.getLong(EXTRA_SME_ID), mBundle.getString(EXTRA_TOKEN));
            handleTaskStatusForSMEDetails(getPreFillDetails());
        }

        // The verified number from the bundle replaces the session's mobile number on every
        // attach; it must come before restoreStateFromSession so the view is filled with that
        // number.
        setVerifiedMobileNumber();
        restoreStateFromSession();
    }

    @Override
    public void detachView() {
        LogUtils.LOGD(TAG, "detachView: ");
        SMEEventBus.unregister(this);

        if (mSmeContactDetailsRequest != null) {
            mSmeContactDetailsRequest.cancel();
        }

        if (mFileUploadRequest != null) {
            mFileUploadRequest.cancel();
        }

        if (mImageFileTaskHandler != null) {
            mImageFileTaskHandler.cancel(true);
        }

        if (isViewAttached()) {
            getMvpView().hideProgressBar();
        }
        super.detachView();
    }

    @Override
    public void onBusinessTypeSelectionClick(String type) {
        LogUtils.LOGD(TAG, "onBusinessTypeSelectionClick : type - " + type);
        if (isViewAttached()) {
            if (AppConfig.BUSINESS_CLASSIFICATION.INDIVIDUAL.getLabel().equals(type)) {
                mController.getCreateListingSession().setServiceClassification(AppConfig.BUSINESS_CLASSIFICATION.INDIVIDUAL.getValue());
                getMvpView().showIndividualTypeFieldViews(true);
            } else {
                mController.getCreateListingSession().setServiceClassification(AppConfig.BUSINESS_CLASSIFICATION.COMPANY.getValue());
                getMvpView().showIndividualTypeFieldViews(false);
            }
        }
    }

    @Override
    public void onCompanyNameFieldChange(String companyName) {
        LogUtils.LOGD(TAG, "onCompanyNameFieldChange: " + companyName);
        mController.getCreateListingSession().setCompanyName(companyName);
    }

    @Override
    public void onOwnerNameFieldChange(String ownerName) {
        LogUtils.LOGD(TAG, "onOwnerNameFieldChange: " + ownerName);
        mController.getCreateListingSession().setOwnerName(ownerName);

        if (isViewAttached()) {
            getMvpView().showOwnerNameValidationView(false);
        }
    }

    @Override
    public void onMobileFieldChange(String mobileNumber) {
        LogUtils.LOGD(TAG, "onMobileFieldChange: " + mobileNumber);
        mController.getCreateListingSession().setMobileNumber(mobileNumber);

        if (isViewAttached()) {
            getMvpView().showMobileValidationView(false);
        }
    }

    @Override
    public void onEmailFieldChange(String email) {
        LogUtils.LOGD(TAG, "onEmailFieldChange: " + email);
        mController.getCreateListingSession().setEmail(email);

        if (isViewAttached()) {
            getMvpView().showEmailValidationView(false);
        }
    }

    @Override
    public void proceed() {
        LogUtils.LOGD(TAG, "proceed: ");

        if (!hasValidationError()) {
            if (isNewUser()) {
                createSmeApiCall();
            } else {
                updateSmeApiCall();
            }
        } else if (isListingDetailsRequired()) {
            LogUtils.LOGD(TAG, "proceed: retrying to fetch listing details");

            if (isViewAttached()) {
                getMvpView().showSnackBar(getContext().getString(R.string.details_fetch_retry));
            }

            handleTaskStatusForSMEDetails(getPreFillDetails());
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
     * Shows an empty progress bar while the image is processed locally; onFileProcessed replaces
     * it with the uploading message.
     */
    private void uploadLogo(Uri uri) {
        LogUtils.LOGD(TAG, "uploadLogo: uri - " + uri);

        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }

        executeFileHandlerTask(uri);
    }

    @Override
    public void dispatchCameraIntent(Fragment fragment, int requestCode) {
        LogUtils.LOGD(TAG, "dispatchCameraIntent: requestCode - " + requestCode);

        if (!PermissionHelper.hasPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {

            if (isViewAttached()) {
                getMvpView().onRequestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_CAMERA);
            }

            return;
        }

        try {
            // If createFile throws, no intent is sent and mTempImageFile keeps whatever it held
            // before.
            mTempImageFile = FileUtils.createFile(getContext(), false);
            ImagePickerUtils.dispatchCaptureImageIntent(null, fragment, Uri.fromFile(mTempImageFile), requestCode);

        } catch (IOException e) {
            LogUtils.LOGD(TAG, "dispatchCameraIntent : IOException");
        }
    }

    @Override
    public void pickImageFromGallery(Fragment fragment, int requestCode) {
        LogUtils.LOGD(TAG, "pickImageFromGallery: requestCode - " + requestCode);
        ImagePickerUtils.dispatchPickImageIntent(getContext(), null, fragment, requestCode, false);
    }

    @Override
    public void onEditPhoneNumberClick() {
        LogUtils.LOGD(TAG, "onEditPhoneNumberClick");

        if (isViewAttached()) {
            ListingSessionHelper.clearLoginCredentialsFromSessions(mBundle, mController.getCreateListingSession());
            mBundle.putBoolean(EXTRA_NUMBER_EDIT_MODE, true);
            getMvpView().launchActivity(mBundle, LauncherV2Activity.class);
            getMvpView().finish();
        }
    }

    @Override
    public void onResponse(Object tag, String response, int requestCode) {

        // Checks the view reference directly, so nothing is done once the view is gone.
        if (getMvpView() == null)
            return;

        getMvpView().hideProgressBar();

        try {
            ImageUploadResponse imageUploadResponse = GsonHelper.getGson(response, ImageUploadResponse.class);

            if (imageUploadResponse != null) {
                // Only the literal status "success" counts; any other status shows the upload
                // error snackbar.
                if ("success".equals(imageUploadResponse.getStatus())) {
                    LogUtils.LOGD(TAG, "onResponse : uploaded path - " + imageUploadResponse.getFilename());

                    if (requestCode == RQC_LOGO_UPLOAD) {
                        if (mController != null) {
                            CreateListingSession session = mController.getCreateListingSession();
                            // When the loaded listing already has logo details, that object gets
                            // the new filename and is stored in the session; otherwise a fresh
                            // logo-details object is built from the filename.
                            CompanyLogoDetails companyLogoDetails = DataUtils.getCompanyLogoContentDetails(session.getListingDetails());
                            if (companyLogoDetails != null) {
                                companyLogoDetails.setContent(imageUploadResponse.getFilename());
                                session.setCompanyLogoDetails(companyLogoDetails);
                            } else {
                                session.setCompanyLogoDetails(ApiRequestHelper.createCompanyLogoDetails(imageUploadResponse.getFilename()));
                            }
                        }
                    }

                } else {
                    LogUtils.LOGD(TAG, "onResponse file upload failed : status - " + imageUploadResponse.getStatus());

                    if (isViewAttached()) {
                        getMvpView().showImageUploadErrorSnackBar();
                    }
                }
            }
        } catch (JsonSyntaxException e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        LogUtils.LOGD(TAG, "onRequestPermissionsResult:");

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.LOGD(TAG, "onRequestPermissionsResult : requestCode :: " + requestCode);

        if (requestCode == PERMISSION_REQUEST_CAMERA) {

            // Grants are read in the order the permissions were requested, camera then storage,
            // and both must be granted; a partial grant does nothing.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.LOGD(TAG, "onRequestPermissionsResult : CAMERA_PERMISSIONS : PERMISSION_GRANTED");
                startImageChooserForCompanyLogo();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LOGD(TAG, "onActivityResult requestCode - " + requestCode);

        switch (requestCode) {

            // Request code 13 returns the picked image through the intent's clip data
            case 13:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    uploadLogo(Utils.getUriFromClipData(data));
                }
                break;

            case PICK_FROM_GALLERY_FOR_LOGO:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    uploadLogo(data.getData());
                }
                break;

            case PICK_FROM_CAMERA_FOR_LOGO:
                // The camera result carries no data; the image is in the temp file created in
                // dispatchCameraIntent.
                if (resultCode == Activity.RESULT_OK && mTempImageFile != null) {
                    uploadLogo(Uri.fromFile(mTempImageFile));
                }
                break;
        }
    }

    @Override
    public void onFileProcessed(ImageFileData imageData, int requestCode) {
        LogUtils.LOGD(TAG, "onFileProcessed ");

        if (imageData != null && isViewAttached()) {
            switch (requestCode) {
                case RQC_LOGO_IMAGE_PROCESS:
                    getMvpView().hideProgressBar();
                    if (imageData.getOriginalFileSize() > AppConfig.MAXIMUM_IMAGE_FILE_SIZE) {
                        LogUtils.LOGD(TAG, "onFileProcessed : FileSizeExceed - " + imageData.getOriginalFileSize());
                        getMvpView().showFileSizeExceedDialog();

                    } else if (!TextUtils.isEmpty(imageData.getOriginalImageFilePath())) {
                        getMvpView().showProgressBar(getContext().getString(R.string.uploading_logo));
                        uploadRequest(null, Utils.getCompanyLogoPathParams(getContext()), imageData.getOriginalImageFilePath(), RQC_LOGO_UPLOAD);

                        mController.getCreateListingSession().setCompanyLogoBitmap(imageData.getCompressedBitmap());
                        getMvpView().setCompanyLogo(imageData.getCompressedBitmap());
                    }
                    break;
            }
        }
    }

    private void executeFileHandlerTask(Uri uri) {
        // The callback is set before execute so the processed result reaches onFileProcessed.
        mImageFileTaskHandler = new ImageFileTaskHandler(getContext(), FileTaskCreator.createFileTaskForCreateListingUploadLogo(uri), RQC_LOGO_IMAGE_PROCESS);
        mImageFileTaskHandler.setImageHandlerCallback(this);
        mImageFileTaskHandler.execute();
    }

    private void uploadRequest(GalleryImageInfo galleryImageInfo, Map<String, String> params, String filePath, int rqc) {
        // The gallery info object becomes the request tag and returns as the tag argument of
        // onResponse; logo uploads pass null. The file goes in the form field named "image", with
        // the given path params.
        mFileUploadRequest = new MultiPartFileUploadRequest(getContext(), "http://upload.example/servicesUpload", null, filePath, params, "image", "image*//*");
        mFileUploadRequest.setRequestCode(rqc);
        mFileUploadRequest.setResponseCallBack(this);
        mFileUploadRequest.setTag(galleryImageInfo);
        mFileUploadRequest.execute();
    }

    private boolean hasDataUpdate() {
        // Returns false until listing details exist; afterwards any difference in classification,
        // names, phone, email or, when present, logo content counts as a change.
        CreateListingSession createListingSession = mController.getCreateListingSession();
        SmeProvider smeProvider = createListingSession.getListingDetails();
        if (smeProvider == null) {
            return false;
        }

        boolean hasDataChanged = false;
        if (createListingSession.getServiceClassification() != smeProvider.serviceClassification || !TextUtils.equals(createListingSession.getCompanyName(), smeProvider.companyName) ||
                !TextUtils.equals(createListingSession.getOwnerName(), smeProvider.ownerName) ||
                !TextUtils.equals(createListingSession.getMobileNumber(), smeProvider.phoneNumber) ||
                !TextUtils.equals(createListingSession.getEmail(), smeProvider.email) ||
                (createListingSession.getCompanyLogoDetails() != null &&
                        !TextUtils.equals(createListingSession.getCompanyLogoDetails().getContent(), DataUtils.getCompanyLogoContentFromProfileV1(smeProvider)))) {
            hasDataChanged = true;
        }

        return hasDataChanged;
    }

    /**
     * Bundle.getLong returns 0 for a missing key, so a user is new only when neither the bundle
     * nor the session holds an id. For example, after a create call stores id 42 in the session,
     * the next proceed takes the update branch. A null bundle counts as an existing user.
     */
    private boolean isNewUser() {
        return mBundle != null && (mBundle.getLong(EXTRA_SME_ID) == 0 && mController.getCreateListingSession().getSmeId() == 0);
    }

    /**
     * Every check runs without stopping early, so all field errors show on the view at once. The
     * mobile number must be present and valid, the email is optional but must be valid when given,
     * and the owner name is always required, with a message that depends on the classification.
     * The company name is required only for companies. Missing listing details count as an error
     * without a view message, and a detached view reports no error at all.
     */
    private boolean hasValidationError() {
        LogUtils.LOGD(TAG, "hasValidationError: ");

        if (!isViewAttached()) {
            return false;
        }

        boolean hasValidationError = false;
        CreateListingSession createListingSession = mController.getCreateListingSession();

        if (TextUtils.isEmpty(createListingSession.getMobileNumber())) {
            getMvpView().updateValidationOnView(AppConfig.CONTACT_VALIDATION.MOBILE_NUMBER, getContext().getString(R.string.mobile_empty_error));
            hasValidationError = true;
        } else if (!Utils.isValidMobile(createListingSession.getMobileNumber())) {
            getMvpView().updateValidationOnView(AppConfig.CONTACT_VALIDATION.MOBILE_NUMBER, getContext().getString(R.string.hint_mobile_number));
            hasValidationError = true;
        }

        if (!TextUtils.isEmpty(createListingSession.getEmail()) && !Utils.isValidEmail(createListingSession.getEmail())) {
            getMvpView().updateValidationOnView(AppConfig.CONTACT_VALIDATION.EMAIL_ID, getContext().getString(R.string.hint_email_error));
            hasValidationError = true;
        }

        if (TextUtils.isEmpty(createListingSession.getOwnerName())) {
            if (AppConfig.BUSINESS_CLASSIFICATION.COMPANY.getValue() == createListingSession.getServiceClassification()) {
                getMvpView().updateValidationOnView(AppConfig.CONTACT_VALIDATION.OWNER_NAME, getContext().getString(R.string.owner_name_empty_error));
            } else {
                getMvpView().updateValidationOnView(AppConfig.CONTACT_VALIDATION.OWNER_NAME, getContext().getString(R.string.name_empty_error));
            }
            hasValidationError = true;
        }

        if (TextUtils.isEmpty(createListingSession.getCompanyName()) && AppConfig.BUSINESS_CLASSIFICATION.COMPANY.getValue() == createListingSession.getServiceClassification()) {
            getMvpView().updateValidationOnView(AppConfig.CONTACT_VALIDATION.COMPANY_NAME, getContext().getString(R.string.company_empty_error));
            hasValidationError = true;
        }

        if (isListingDetailsRequired()) {
            LogUtils.LOGD(TAG, "hasValidationError: ListingDetails NULL");
            hasValidationError = true;
        }

        return hasValidationError;
    }

    /**
     * True only for an existing user whose profile has not arrived yet.
     */
    private boolean isListingDetailsRequired() {
        return (!isNewUser() && mController.getCreateListingSession().getListingDetails() == null);
    }

    /**
     * Starts the profile fetch from the session's id and token and returns only the task's start
     * status; the profile itself arrives later as a ProfileResponse event.
     */
    private TaskExecutionManager.TASK_STATUS_REQUEST getPreFillDetails() {
        LogUtils.LOGD(TAG, "updateProfileData");
        return TaskExecutionManager.executeTask(getContext(),
                TaskCreator.createSMEDetailsOnlineTask(mController.getCreateListingSession().getSmeId(), mController.getCreateListingSession().getToken()));
    }

    /**
     * Both no-network statuses show a snackbar; any other status shows a progress bar that
     * onEventMainThread hides when the profile arrives.
     */
    private void handleTaskStatusForSMEDetails(TaskExecutionManager.TASK_STATUS_REQUEST taskStatus) {
        LogUtils.LOGD(TAG, "handleTaskStatus : taskStatus - " + taskStatus);
        if (!isViewAttached()) {
            return;
        }

        if (taskStatus == TaskExecutionManager.TASK_STATUS_REQUEST.ACCEPTED_NO_NETWORK || taskStatus == TaskExecutionManager.TASK_STATUS_REQUEST.REJECTED_NO_NETWORK) {
            getMvpView().showSnackBar(getContext().getString(R.string.no_network));
        } else {
            getMvpView().showProgressBar("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileResponse profileResponse) {
        LogUtils.LOGD(TAG, "onEventMainThread(ProfileResponse response)");
        if (isViewAttached()) {
            getMvpView().hideProgressBar();
        }
        if (profileResponse == null || profileResponse.data == null || !profileResponse.success) {
            if (isViewAttached()) {
                getMvpView().showSnackBar(getContext().getString(R.string.details_fetch_fail));
            }
            return;
        }


        if (mController != null && mController.getCreateListingSession() != null) {
            // Listing details are stored before restoreStateFromSession runs, because the logo
            // fallback there reads them, and the bus event then tells other subscribers that the
            // session changed.
            mController.getCreateListingSession().setListingDetails(profileResponse.data);
            restoreStateFromSession();
            SMEEventBus.post(new ListingSessionUpdatedEvent());
        }
    }

    private void setVerifiedMobileNumber() {
        // A bundle without the key yields null here, which clears the session's mobile number.
        mController.getCreateListingSession().setMobileNumber(mBundle.getString(EXTRA_MOBILE_NUMBER));
    }

    /**
     * Turns the stored classification value back into a label, updates the models, re-inflates the
     * selector, and reapplies the label, which writes the classification back into the session.
     * Empty session fields are skipped, so the view keeps its own text for them. A locally picked
     * logo bitmap takes priority over the small image URL built from the listing's logo path.
     */
    private void restoreStateFromSession() {
        CreateListingSession session = mController.getCreateListingSession();

        if (isViewAttached()) {
            String classificationType = DataUtils.getServiceClassificationFromValue(session.getServiceClassification());
            DataUtils.updateServiceClassificationModels(session, classificationType);
            getMvpView().inflateBusinessTypeView(session.getServiceClassificationModels(), getContext().getString(R.string.iama));
            onBusinessTypeSelectionClick(classificationType);

            if (!TextUtils.isEmpty(session.getCompanyName())) {
                getMvpView().preFillCompanyNameField(session.getCompanyName());
            }

            if (!TextUtils.isEmpty(session.getOwnerName())) {
                getMvpView().preFillOwnerNameField(session.getOwnerName());
            }

            if (!TextUtils.isEmpty(session.getMobileNumber())) {
                getMvpView().preFillMobileField(session.getMobileNumber());
            }

            if (!TextUtils.isEmpty(session.getEmail())) {
                getMvpView().preFillEmailField(session.getEmail());
            }

            if (session.getCompanyLogoBitmap() != null) {
                getMvpView().setCompanyLogo(session.getCompanyLogoBitmap());
            } else {
                String imgPath = DataUtils.getCompanyLogoContentFromProfileV1(session.getListingDetails());
                if (!TextUtils.isEmpty(imgPath)) {
                    getMvpView().setCompanyLogo(DataUtils.getSmallImageUrl(imgPath));
                }
            }
        }
    }

    private void moveToNextFragment() {
        LogUtils.LOGD(TAG, "moveToNextFragment: ");

        if (mController != null) {
            mController.moveToNextFragment();
        }
    }

    /**
     * Cancels any pending create or update call first. On success a non-empty token is required;
     * the id and token are then saved in the session and bundle, which makes isNewUser false, and
     * a profile fetch starts before moving on. Any other response, or an error, only hides the
     * progress bar.
     */
    private void createSmeApiCall() {
        LogUtils.LOGD(TAG, "createSmeApiCall: ");

        if (mSmeContactDetailsRequest != null) {
            mSmeContactDetailsRequest.cancel();
        }

        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }

        mSmeContactDetailsRequest = ApiManager.createSME(ApiRequestHelper.getCreateSMEContactDetailsRequest(mController.getCreateListingSession()), new LannovelNetworkRequest.Callback<CreateUserResponse>() {
            @Override
            public void onSuccess(CreateUserResponse response) {
                LogUtils.LOGD(TAG, "createSmeApiCall: onSuccess");

                if (isViewAttached() && mController != null) {
                    getMvpView().hideProgressBar();

                    if (response != null && response.isSuccess() && response.getData() != null && !TextUtils.isEmpty(response.getData().getToken())) {
                        ListingSessionHelper.saveLoginCredentialsInSession(mController.getCreateListingSession(), response.getData().getSmeId(), response.getData().getToken());
                        if (mBundle != null) {
                            mBundle.putLong(EXTRA_SME_ID, response.getData().getSmeId());
                            mBundle.putString(EXTRA_TOKEN, response.getData().getToken());
                        }
                        getPreFillDetails();
                        moveToNextFragment();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtils.LOGD(TAG, "createSmeApiCall: onError");

                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                }
            }
        });

        mSmeContactDetailsRequest.execute();
    }

    /**
     * Cancels any pending create or update call first. On success a profile fetch starts to
     * refresh the listing details, and the flow moves to the next fragment. A failed response or
     * error only hides the progress bar.
     */
    private void updateSmeApiCall() {
        LogUtils.LOGD(TAG, "updateSmeApiCall: ");

        if (mSmeContactDetailsRequest != null) {
            mSmeContactDetailsRequest.cancel();
        }

        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }

        mSmeContactDetailsRequest = ApiManager.updateSME(ApiRequestHelper.getUpdateSMEContactDetailsRequest(mController.getCreateListingSession()), new LannovelNetworkRequest.Callback<CreateUserResponse>() {
            @Override
            public void onSuccess(CreateUserResponse response) {
                LogUtils.LOGD(TAG, "updateSmeApiCall: onSuccess");

                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();

                if (response != null && response.isSuccess()) {
                    getPreFillDetails();

                    moveToNextFragment();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtils.LOGD(TAG, "updateSmeApiCall: onError");

                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                }
            }
        });

        mSmeContactDetailsRequest.execute();
    }
}
