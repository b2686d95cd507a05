/*
 * Drives the business listing screen: it pushes the home session's profile data into each view
 * section, opens the edit and gallery screens, and runs the chain that replaces the company logo.
 * A new logo flows from a camera or picker result through onActivityResult to uploadLogo, then an
 * ImageFileTaskHandler processes the file and onFileProcessed checks its size and starts a
 * multipart upload. onResponse then sends the uploaded filename to the profile update API, and on
 * success any existing logo content is deleted before a profile refresh task is queued. In-flight
 * requests are held in fields so detachView can cancel them, and the event bus subscription spans
 * attachView to detachView.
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
import com.lannovel.service.business.activity.FragmentContainerActivity;
import com.lannovel.service.business.activity.IHomeScreenV3Controller;
import com.lannovel.service.business.events.HomeSessionUpdateEvent;
import com.lannovel.service.business.events.ProfileV2ResponseEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.filetask.FileTaskCreator;
import com.lannovel.service.business.filetask.ImageFileTaskHandler;
import com.lannovel.service.business.fragments.BusinessListingFragment;
import com.lannovel.service.business.fragments.GalleryPageFragment;
import com.lannovel.service.business.fragments.editlisting.EditListingFragment;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.createuser.CompanyLogoDetails;
import com.lannovel.service.business.models.createuser.CreateUserResponse;
import com.lannovel.service.business.models.createuser.UpdateUserRequest;
import com.lannovel.service.business.models.deletecontent.DeleteContentRequest;
import com.lannovel.service.business.models.deletecontent.DeleteContentResponse;
import com.lannovel.service.business.models.imageupload.GalleryImageInfo;
import com.lannovel.service.business.models.imageupload.ImageFileData;
import com.lannovel.service.business.models.imageupload.ImageUploadResponse;
import com.lannovel.service.business.models.profilev2.ContentDetail;
import com.lannovel.service.business.models.profilev2.Data;
import com.lannovel.service.business.mvpcontract.BusinessListingContract;
import com.lannovel.service.business.mvpcontract.EditListingContract;
import com.lannovel.service.business.networkmanager.MultiPartFileUploadRequest;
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
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view's presenter, as the upload callback for the multipart request and as the
 * callback for image file processing, so one instance owns the whole logo pipeline.
 */
public class BusinessListingPresenter extends BasePresenter<BusinessListingContract.View> implements BusinessListingContract.Presenter, MultiPartFileUploadRequest.MultipartResponseCallback, ImageFileTaskHandler.ImageHandlerCallback {

    public static final String TAG = LogUtils.makeLogTag(BusinessListingPresenter.class.getSimpleName());
    /**
     * Passed to ImageFileTaskHandler and checked again in onFileProcessed, so only logo processing
     * results lead to an upload.
     */
    private static final int RQC_LOGO_IMAGE_PROCESS = 701;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the camera and storage
     * permission request.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 700;
    /**
     * Supplies the home session whose getSmeData() feeds every view section and the logo update;
     * it may be null, which updateDataFromControllerEvent guards against.
     */
    private final IHomeScreenV3Controller mIHomeScreenV3Controller;
    /**
     * Output target for the camera capture, set in dispatchCameraIntent; the result for code 103
     * reads the image from this file rather than from the returned Intent.
     */
    private File mTempImageFile;
    /**
     * The next four fields hold the latest request or task of each kind so detachView can cancel
     * it; each new call overwrites the field, so only the most recent one is cancelled.
     */
    private MultiPartFileUploadRequest mFileUploadRequest;
    private LannovelNetworkRequest<CreateUserResponse> mLogoSaveRequest;
    private LannovelNetworkRequest<DeleteContentResponse> mDeleteRequest;
    private ImageFileTaskHandler mImageFileTaskHandler;

    public BusinessListingPresenter(@NonNull Context context, IHomeScreenV3Controller iHomeScreenV3Controller) {
        super(context);
        mIHomeScreenV3Controller = iHomeScreenV3Controller;
    }

    @Override
    public void attachView(@NonNull BusinessListingContract.View mvpView) {
        LogUtils.LOGD(TAG, "attachView: ");
        super.attachView(mvpView);
        // Registering only after the view is attached means bus events are handled while a view
        // exists; the immediate update fills the view from the current session without waiting for
        // an event.
        SMEEventBus.register(this);
        updateDataFromControllerEvent();
    }

    @Override
    public void detachView() {
        LogUtils.LOGD(TAG, "detachView: ");
        // Unregistering first stops session and refresh events from reaching the presenter while
        // its requests are being cancelled.
        SMEEventBus.unregister(this);

        if (mFileUploadRequest != null) {
            mFileUploadRequest.cancel();
        }

        if (mLogoSaveRequest != null) {
            mLogoSaveRequest.cancel();
        }

        if (mDeleteRequest != null) {
            mDeleteRequest.cancel();
        }

        if (mImageFileTaskHandler != null) {
            mImageFileTaskHandler.cancel(true);
        }

        super.detachView();
    }

    @Override
    public void updateDataFromControllerEvent() {
        LogUtils.LOGD(TAG, "updateDataFromControllerEvent: ");
        // Returns silently when the view, the controller, the session or its profile data is
        // missing; otherwise all five sections are rendered from the same Data object.
        if (!isViewAttached() || mIHomeScreenV3Controller == null ||
                mIHomeScreenV3Controller.getHomeSession() == null || mIHomeScreenV3Controller.getHomeSession().getSmeData() == null)
            return;

        Data mProfileData = mIHomeScreenV3Controller.getHomeSession().getSmeData();
        getMvpView().updateAboutHeaderView(mProfileData);
        getMvpView().updateAddPhotosView(mProfileData);
        getMvpView().updateBusinessDetailsView(mProfileData);
        getMvpView().updateServicesProvidedView(mProfileData);
        getMvpView().updateAdditionalDetailsView(mProfileData);
    }

    @Override
    public void onRequestContentRefresh() {
        LogUtils.LOGD(TAG, "onRequestContentRefresh: ");
        // Queues a profile fetch and shows either a no-network snackbar or a progress bar; the
        // progress bar is hidden later by the ProfileV2ResponseEvent handler.
        TaskExecutionManager.TASK_STATUS_REQUEST taskStatus = updateProfileData();
        handleTaskStatusForProfileData(taskStatus);
    }

    @Override
    public void onHeaderDataEditClick() {
        LogUtils.LOGD(TAG, "onHeaderDataEditClick: ");

        launchProfileDataEditActivity(EditListingContract.Presenter.PrioritySection.HEADER_SECTION);
    }

    @Override
    public void onBusinessDetailsDataEditClick() {
        LogUtils.LOGD(TAG, "onBusinessDetailsDataEditClick: ");

        launchProfileDataEditActivity(EditListingContract.Presenter.PrioritySection.BUSINESS_DETAILS_SECTION);
    }

    @Override
    public void onAdditionalDetailsDataEditClick() {
        LogUtils.LOGD(TAG, "onAdditionalDetailsDataEditClick: ");

        launchProfileDataEditActivity(EditListingContract.Presenter.PrioritySection.ADDITIONAL_DETAILS_SECTION);
    }

    /**
     * Shared by the three edit clicks; the result returns under RQC_EDIT_LISTING, which
     * onActivityResult answers with a toast when the result is OK.
     */
    private void launchProfileDataEditActivity(EditListingContract.Presenter.PrioritySection prioritySection) {
        LogUtils.LOGD(TAG, "launchProfileDataEditActivity: ");

        launchActivityForResult(getEditListingBundle(prioritySection), BusinessListingFragment.RQC_EDIT_LISTING);
    }

    @Override
    public void uploadLogo(Uri uri) {
        LogUtils.LOGD(TAG, "uploadLogo: uri - " + uri);
        // Shows progress while the image file is processed; onFileProcessed hides it once a logo
        // result arrives.
        if (isViewAttached())
            getMvpView().showProgressBar("");
        executeFileHandlerTask(uri);
    }

    @Override
    public void dispatchCameraIntent(Fragment fragment, int requestCode) {
        LogUtils.LOGD(TAG, "dispatchCameraIntent : requestCode - " + requestCode);
        // Both permissions are required; if either is missing the view is asked for both and no
        // intent is sent, and a grant leads to startImageChooserForCompanyLogo rather than back
        // here.
        String permissions[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionHelper.hasPermissions(permissions)) {
            if (isViewAttached())
                getMvpView().onRequestPermissions(permissions, PERMISSION_REQUEST_CAMERA);
            return;
        }
        try {
            // The file must exist before the capture intent so its URI can be given as the output
            // location; if creation throws, the error is only logged and no intent is sent.
            mTempImageFile = FileUtils.createFile(getContext(), false);
            ImagePickerUtils.dispatchCaptureImageIntent(null, fragment, Uri.fromFile(mTempImageFile), requestCode);
        } catch (IOException e) {
            LogUtils.LOGD(TAG, "dispatchCameraIntent : IOException");
        }

    }

    @Override
    public void pickImageFromGallery(Fragment fragment, int galleryRequestCode) {
        LogUtils.LOGD(TAG, "pickImageFromGallery: galleryRequestCode - " + galleryRequestCode);
        ImagePickerUtils.dispatchPickImageIntent(getContext(), null, fragment, galleryRequestCode, false);
    }

    @Override
    public void startGallery() {

        if (isViewAttached()) {
            Bundle bundle = new Bundle();
            // Uses the same key_frag_tag key as the edit bundle, with the gallery fragment's tag
            // as the value.
            bundle.putString("key_frag_tag", GalleryPageFragment.TAG);

            getMvpView().launchActivityForResult(bundle, FragmentContainerActivity.class,
                    BusinessListingFragment.RQC_GALLERY);
        }


    }

    @Override
    public void startImageChooserForCompanyLogo() {
        // These two request codes are the ones onActivityResult handles: 104 reads the picked URI
        // from the Intent and 103 reads the camera file in mTempImageFile.
        if (isViewAttached())
            getMvpView().startImageChooser(104,
                    103);
    }

    /**
     * Routes both edit launches to FragmentContainerActivity, doing nothing if the view has been
     * detached.
     */
    private void launchActivityForResult(Bundle bundle, int requestId) {
        LogUtils.LOGD(TAG, "launchActivityForResult : requestCode - " + requestId);
        if (isViewAttached())
            getMvpView().launchActivityForResult(bundle, FragmentContainerActivity.class, requestId);
    }

    /**
     * Carries the section as a Serializable plus a toolbar title and the edit fragment's tag.
     */
    private Bundle getEditListingBundle(EditListingContract.Presenter.PrioritySection prioritySection) {
        LogUtils.LOGD(TAG, "getEditListingBundle: prioritySection - " + prioritySection);
        Bundle bundle = new Bundle();
        bundle.putSerializable("prioritySection", prioritySection);
        bundle.putString("toolbar_title", getEditListingTitle(prioritySection));
        bundle.putString("key_frag_tag", EditListingFragment.FRAG_TAG);

        return bundle;
    }

    private String getEditListingTitle(EditListingContract.Presenter.PrioritySection prioritySection) {
        // Maps each of the three known sections to its title; any other value, including null,
        // falls back to "Edit".
        if (prioritySection == EditListingContract.Presenter.PrioritySection.HEADER_SECTION) {
            return "Edit Name & Logo";
        } else if (prioritySection == EditListingContract.Presenter.PrioritySection.BUSINESS_DETAILS_SECTION) {
            return "Edit Business Details";
        } else if (prioritySection == EditListingContract.Presenter.PrioritySection.ADDITIONAL_DETAILS_SECTION) {
            return "Edit Additional Details";
        }
        return "Edit";
    }

    private void executeFileHandlerTask(Uri uri) {
        // The callback is set before execute so the processed result reaches onFileProcessed,
        // tagged with RQC_LOGO_IMAGE_PROCESS.
        mImageFileTaskHandler = new ImageFileTaskHandler(getContext(), FileTaskCreator.createFileTaskForAddLogoImage(uri), RQC_LOGO_IMAGE_PROCESS);
        mImageFileTaskHandler.setImageHandlerCallback(this);
        mImageFileTaskHandler.execute();

    }

    private void uploadRequest(GalleryImageInfo imageInfo, Map<String, String> params, String path, int requestCode) {
        // Sends the file at path to a fixed upload endpoint under the form field "image", along
        // with params; the request code and tag set below are handed back to onResponse.
        mFileUploadRequest = new MultiPartFileUploadRequest(getContext(), "http://upload.example/servicesUpload", null,
                path, params, "image", "image*//*");
        mFileUploadRequest.setRequestCode(requestCode);
        mFileUploadRequest.setResponseCallBack(this);
        mFileUploadRequest.setTag(imageInfo);
        mFileUploadRequest.execute();
    }

    /**
     * Builds an update that carries only the SME id, the updater fields and the company logo
     * content set to the uploaded filename.
     */
    private UpdateUserRequest getCreateUserRequest(String finalUrl) {
        LogUtils.LOGD(TAG, "getCreateUserRequest : contentUrl - " + finalUrl);
        UpdateUserRequest createUserRequest = new UpdateUserRequest();
        createUserRequest.setSmeId(MyData.getInstance(getContext()).getSmeId());
        createUserRequest.setUpdatedUser("user");
        createUserRequest.setUpdatedSource("smeApp");
        CompanyLogoDetails companyLogoDetails = new CompanyLogoDetails();
        companyLogoDetails.setContent(finalUrl);
        createUserRequest.setCompanyLogoDetails(companyLogoDetails);
        return createUserRequest;
    }

    private void saveLogoDetails(final UpdateUserRequest request) {
        LogUtils.LOGD(TAG, "saveLogoDetails :");

        // Without network the chain stops here with a snackbar; the file already uploaded is not
        // saved to the profile.
        if (!Utils.isNetworkAvailable(getContext())) {
            if (isViewAttached())
                getMvpView().showNoNetworkSnackBar();
            return;
        }
        // This progress bar is hidden in both the success and the error callback.
        getMvpView().showProgressBar(getContext().getString(R.string.saving_logo));
        mLogoSaveRequest = ApiManager.updateSME(request, new LannovelNetworkRequest.Callback<CreateUserResponse>() {
            @Override
            public void onSuccess(CreateUserResponse response) {
                LogUtils.LOGD(TAG, "saveLogoDetails : onSuccess");
                // A detached view drops the result, so no delete or refresh follows.
                if (getMvpView() == null)
                    return;
                getMvpView().hideProgressBar();
                if (response != null && response.isSuccess()) {
                    // The filename is read back from the sent request rather than from the
                    // response, and small and large image URLs are derived from it for the view.
                    String filename = request.getCompanyLogoDetails().getContent();
                    getMvpView().setCompanyLogo(mIHomeScreenV3Controller.getHomeSession().getSmeData(), DataUtils.getSmallImageUrl(filename), DataUtils.getLargeImageUrl(filename));

                    // If DataUtils returns a logo content entry, that entry is deleted first and
                    // the refresh runs after the delete; if it returns null, the profile is
                    // refreshed straight away.
                    ContentDetail content = DataUtils.getCompanyLogoContent(getContext());
                    if (content != null) {
                        DeleteContentRequest deleteContentRequest = getDeleteRequest(content.getContentId());
                        deleteOldCompanyLogo(deleteContentRequest);
                    } else {
                        TaskExecutionManager.TASK_STATUS_REQUEST taskStatus = updateProfileData();
                        handleTaskStatusForProfileData(taskStatus);
                    }

                } else {
                    getMvpView().showApiErrorSnackBar();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LogUtils.LOGD(TAG, "saveLogoDetails : onError");
                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                    getMvpView().showApiErrorSnackBar();
                }
            }
        });
        mLogoSaveRequest.execute();
    }

    private void deleteOldCompanyLogo(DeleteContentRequest deleteContentRequest) {
        LogUtils.LOGD(TAG, "deleteOldCompanyLogo:-");
        // Same offline guard as saveLogoDetails; without network neither the delete nor the
        // refresh runs.
        if (!Utils.isNetworkAvailable(getContext())) {
            if (isViewAttached())
                getMvpView().showNoNetworkSnackBar();
            return;
        }
        getMvpView().showProgressBar("Deleting previous logo..");

        mDeleteRequest = ApiManager.deleteContent(deleteContentRequest, new LannovelNetworkRequest.Callback<DeleteContentResponse>() {
            @Override
            public void onSuccess(DeleteContentResponse response) {
                LogUtils.LOGD(TAG, "deleteOldCompanyLogo: onSuccess response - " + response);

                if (getMvpView() == null)
                    return;

                getMvpView().hideProgressBar();
                if (response != null && response.isSuccess()) {
                    // The profile is refreshed only after a successful delete; a failed delete
                    // shows an error and skips the refresh.
                    TaskExecutionManager.TASK_STATUS_REQUEST taskStatus = updateProfileData();
                    handleTaskStatusForProfileData(taskStatus);
                } else {
                    getMvpView().showApiErrorSnackBar();
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                LogUtils.LOGD(TAG, "deleteOldCompanyLogo: onError");
                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                    getMvpView().showApiErrorSnackBar();
                }
            }
        });
        mDeleteRequest.execute();
    }

    /**
     * Marks the content with AppConfig.DELETE_CONTENT_STATUS, updated by the same "user" name as
     * the logo update.
     */
    private DeleteContentRequest getDeleteRequest(long id) {
        DeleteContentRequest deleteContentRequest = new DeleteContentRequest();
        deleteContentRequest.setContentId(id);
        deleteContentRequest.setStatus(AppConfig.DELETE_CONTENT_STATUS);
        deleteContentRequest.setUpdatedUser("user");
        return deleteContentRequest;
    }

    /**
     * Hides the upload progress first, then parses the body as ImageUploadResponse; only a
     * "success" status continues the chain, and only for the logo request code.
     */
    @Override
    public void onResponse(Object tag, String response, int requestCode) {
        if (getMvpView() == null)
            return;

        getMvpView().hideProgressBar();

        try {
            ImageUploadResponse uploadResponse = GsonHelper.getGson(response, ImageUploadResponse.class);

            if (uploadResponse != null) {
                if ("success".equals(uploadResponse.getStatus())) {
                    LogUtils.LOGD(TAG, "onResponse : uploaded path - " + uploadResponse.getFilename());
                    // 500 is the request code used for the company logo upload
                    if (requestCode == 500)
                        saveLogoDetails(getCreateUserRequest(uploadResponse.getFilename()));

                } else {
                    // Any status other than "success" shows the image upload error to the user.
                    LogUtils.LOGD(TAG, "onResponse file upload failed : status - " + uploadResponse.getStatus());
                    if (isViewAttached())
                        getMvpView().showImageUploadErrorSnackBar();
                }
            }
        } catch (JsonSyntaxException e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        LogUtils.LOGD(TAG, "onRequestPermissionsResult:");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.LOGD(TAG, "onRequestPermissionsResult : requestCode :: " + requestCode);

        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA:
                // Grant results follow the order of the requested array, so index 0 is the camera
                // and index 1 is storage; both must be granted before the chooser opens.
                if (grantResults.length >= 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.LOGD(TAG, "onRequestPermissionsResult : CAMERA_PERMISSIONS : PERMISSION_GRANTED");
                    startImageChooserForCompanyLogo();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LOGD(TAG, "onActivityResult requestCode - " + requestCode);

        // 103 uploads the camera file, 104 the single URI in the Intent, and 13 a URI taken from
        // the Intent's clip data; any cancelled result or unlisted code does nothing.
        switch (requestCode) {
            case 103:
                if (resultCode != Activity.RESULT_OK || mTempImageFile == null)
                    break;

                uploadLogo(Uri.fromFile(mTempImageFile));
                break;

            case 104:
                if (resultCode != Activity.RESULT_OK || null == data)
                    break;
                uploadLogo(data.getData());
                break;

            case 13:
                if (resultCode != Activity.RESULT_OK || null == data)
                    break;
                uploadLogo(Utils.getUriFromClipData(data));
                break;

            case BusinessListingFragment.RQC_EDIT_LISTING:
                if (resultCode == Activity.RESULT_OK) {
                    SMEAppToast.getInstance().showToast(getContext().getString(R.string.data_update_msg), Toast.LENGTH_LONG);
                }
                break;
        }
    }

    /**
     * Any session update re-renders every section through the same guarded path as attachView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeSessionUpdateEvent event) {
        LogUtils.LOGD(TAG, "onEventMainThread(HomeSessionUpdateEvent event)");
        updateDataFromControllerEvent();
    }

    /**
     * Ends a refresh: the progress bar is always hidden, a failure shows the refresh-failed
     * snackbar, and a success dismisses whatever snackbar is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileV2ResponseEvent event) {
        LogUtils.LOGD(TAG, "onEventMainThread(ProfileV2Response response)");
        if (isViewAttached()) {
            getMvpView().hideProgressBar();
            if (!event.isSuccess()) {
                getMvpView().showContentRefreshFailedSnackBar();
            } else {
                getMvpView().dismissSnackBar();
            }
        }
    }

    /**
     * Queues the profile fetch built from SMEProfileV2OfflineTask's request and returns only the
     * queueing status; the fetch outcome arrives later as a ProfileV2ResponseEvent.
     */
    private TaskExecutionManager.TASK_STATUS_REQUEST updateProfileData() {
        LogUtils.LOGD(TAG, "updateProfileData");
        TaskExecutionManager.TASK_STATUS_REQUEST taskStatus = TaskExecutionManager.executeTask(getContext(),
                TaskCreator.createProfileDetailsV2Task(SMEProfileV2OfflineTask.getProfileV2Request()));
        return taskStatus;
    }

    private void handleTaskStatusForProfileData(TaskExecutionManager.TASK_STATUS_REQUEST taskStatus) {
        LogUtils.LOGD(TAG, "handleTaskStatus : taskStatus - " + taskStatus);
        if (!isViewAttached())
            return;

        // Both no-network statuses show the snackbar; every other status shows the refresh
        // progress bar, which the response event hides.
        if ((TaskExecutionManager.TASK_STATUS_REQUEST.ACCEPTED_NO_NETWORK == taskStatus ||
                TaskExecutionManager.TASK_STATUS_REQUEST.REJECTED_NO_NETWORK == taskStatus)) {
            getMvpView().showNoNetworkSnackBar();

        } else {
            getMvpView().showProgressBar(getContext().getString(R.string.content_refresh));
        }
    }

    @Override
    public void onFileProcessed(ImageFileData data, int requestCode) {
        LogUtils.LOGD(TAG, "onFileProcessed ");
        // Results that are null, from another request code, or that arrive after detach are
        // ignored.
        if (data != null && isViewAttached() && requestCode == RQC_LOGO_IMAGE_PROCESS) {
            getMvpView().hideProgressBar();
            // The original file size is compared with AppConfig.MAXIMUM_IMAGE_FILE_SIZE; only a
            // strictly larger file shows the dialog and stops, so a file of exactly that size is
            // uploaded.
            if (data.getOriginalFileSize() > AppConfig.MAXIMUM_IMAGE_FILE_SIZE) {
                LogUtils.LOGD(TAG, "onFileProcessed : FileSizeExceed - " + data.getOriginalFileSize());
                getMvpView().showFileSizeExceedDialog();
            } else if (!TextUtils.isEmpty(data.getOriginalImageFilePath())) {
                // An empty path shows nothing and does not upload; otherwise the upload uses code
                // 500, which onResponse requires before saving the logo.
                getMvpView().showProgressBar(getContext().getString(R.string.uploading_logo));
                uploadRequest(null, Utils.getCompanyLogoPathParams(getContext())
                        , data.getOriginalImageFilePath(), 500);
            }
        }
    }
}
