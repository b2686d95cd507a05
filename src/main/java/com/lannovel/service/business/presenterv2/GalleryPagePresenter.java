/*
 * Drives a gallery screen where the user adds, replaces or removes a company logo and adds
 * business images. It ties together image pickers, permission requests, multipart uploads and the
 * profile updates that follow them. A picked or captured logo first goes through
 * ImageFileTaskHandler, whose onFileProcessed callback checks the size and starts an upload; a
 * gallery image is uploaded directly by uploadImage. When onResponse reports a successful upload,
 * the returned filename is saved either as the SME's logo or as business details, and each
 * successful save starts a profile refresh. Refreshed profile data arrives as a
 * ProfileV2ResponseEvent that repaints the gallery and logo; attachView registers for these events
 * and detachView unregisters and cancels pending work.
 */
package com.lannovel.service.business.presenterv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.AppConfig.CONTENT_SUB_TYPE;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.GalleryEditActivity;
import com.lannovel.service.business.events.ProfileV2ResponseEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.filetask.FileTaskCreator;
import com.lannovel.service.business.filetask.ImageFileTaskHandler;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.businessdetails.BusinessDetailsRequest;
import com.lannovel.service.business.models.businessdetails.BusinessDetailsResponse;
import com.lannovel.service.business.models.businessdetails.Content;
import com.lannovel.service.business.models.createuser.CompanyLogoDetails;
import com.lannovel.service.business.models.createuser.CreateUserResponse;
import com.lannovel.service.business.models.createuser.UpdateUserRequest;
import com.lannovel.service.business.models.imageupload.GalleryImageInfo;
import com.lannovel.service.business.models.imageupload.ImageFileData;
import com.lannovel.service.business.models.imageupload.ImageUploadResponse;
import com.lannovel.service.business.models.profilev2.ContentDetail;
import com.lannovel.service.business.models.profilev2.ProfileV2Response;
import com.lannovel.service.business.models.request.ImageUploadRequest;
import com.lannovel.service.business.mvpcontract.GalleryPageContract;
import com.lannovel.service.business.networkmanager.MultiPartFileUploadRequest;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager.TASK_STATUS_REQUEST;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

/**
 * Acts as presenter, upload progress listener, upload response callback and image-processing
 * callback at once, so every asynchronous result comes back into this object and is told apart by
 * its request code.
 */
public class GalleryPagePresenter extends BasePresenter<GalleryPageContract.View> implements GalleryPageContract.Presenter,
        MultiPartFileUploadRequest.MultipartProgressListener, MultiPartFileUploadRequest.MultipartResponseCallback, ImageFileTaskHandler.ImageHandlerCallback {

    /**
     * Request codes given to MultiPartFileUploadRequest and to launched activities; onResponse and
     * handleGalleryUpdateActions branch on them, so they must stay distinct from the pick codes
     * below.
     */
    public static final int RQC_LOGO_UPLOAD = 500;
    public static final int RQC_COMPANY_LOGO_DELETE = 502;
    public static final int RQC_IMAGE_UPLOAD = 501;
    public static final int RQC_EDIT_IMAGE = 503;
    /**
     * Tags only the ImageFileTaskHandler run started by executeFileHandlerTask; onFileProcessed
     * ignores results carrying any other code.
     */
    private static final int RQC_LOGO_IMAGE_PROCESS = 504;

    /**
     * Picker request codes: results for the _FOR_LOGO pair go to uploadLogo, while the plain pair
     * hands the image to the view's addImageMetaData.
     */
    public static final int PICK_FROM_CAMERA = 101;
    public static final int PICK_FROM_GALLERY = 102;
    public static final int PICK_FROM_GALLERY_FOR_LOGO = 104;
    public static final int PICK_FROM_CAMERA_FOR_LOGO = 103;

    /**
     * Chosen in dispatchCameraIntent from the camera code, so that onCameraPermissionResult knows
     * whether to reopen the logo chooser or the image chooser once access is granted.
     */
    private static final int PERMISSION_REQUEST_CAMERA_FOR_LOGO = 700;
    private static final int PERMISSION_REQUEST_CAMERA = 701;

    /**
     * Keys shared with the edit activity; results for RQC_EDIT_IMAGE are read back through
     * EXTRA_IMAGE_DATA and EXTRA_EDIT_MODE.
     */
    public static final String EXTRA_COMPANY_LOGO_DELETE = "companyLogoDelete";
    public static final String EXTRA_MOVED_SERVICE_TYPE = "movedServiceType";
    public static final String EXTRA_IMAGE_DATA = "imageData";
    public static final String EXTRA_DELETE_CONTENT = "deleteContent";
    public static final String EXTRA_EDIT_MODE = "editMode";
    public static final String EXTRA_IS_CONTENT_CHANGED = "isContentChanged";

    /**
     * Each in-flight request is held so detachView can cancel it; a new call overwrites its field,
     * so only the latest request of each kind is cancelled.
     */
    private LannovelNetworkRequest<CreateUserResponse> mLogoSaveRequest;
    private LannovelNetworkRequest<BusinessDetailsResponse> mBusinessImageRequest;
    private MultiPartFileUploadRequest mFileUploadRequest;
    private ImageFileTaskHandler mImageFileTaskHandler;
    /**
     * Created in dispatchCameraIntent for the camera to write into; the camera branches of
     * handleGalleryUpdateActions read this file instead of the result intent.
     */
    private File mTempImageFile;

    public GalleryPagePresenter(@NonNull Context context) {
        super(context);
    }

    public static final String TAG = LogUtils.makeLogTag(GalleryPagePresenter.class.getSimpleName());

    /**
     * Registration follows super.attachView so that event handling sees an attached view;
     * updateCompanyLogo then paints the logo from the locally held profile data.
     */
    @Override
    public void attachView(@NonNull GalleryPageContract.View mvpView) {
        LOGD(TAG, "attachView: ");
        super.attachView(mvpView);
        SMEEventBus.register(this);
        updateCompanyLogo();
    }

    /**
     * Unregisters first so no profile event arrives during teardown, then cancels every
     * outstanding upload, save request and file task before super releases the view.
     */
    @Override
    public void detachView() {
        LOGD(TAG, "detachView: ");
        SMEEventBus.unregister(this);
        if (mFileUploadRequest != null) {
            mFileUploadRequest.cancel();
        }
        if (mLogoSaveRequest != null) {
            mLogoSaveRequest.cancel();
        }
        if (mBusinessImageRequest != null) {
            mBusinessImageRequest.cancel();
        }
        if (mImageFileTaskHandler != null) {
            mImageFileTaskHandler.cancel(true);
        }
        super.detachView();
    }

    /**
     * Offers gallery and camera using the logo-specific codes, so both results end up in
     * uploadLogo.
     */
    @Override
    public void onAddCompanyLogoClickEvent() {
        LOGD(TAG, "onAddCompanyLogoClickEvent: ");
        if (isViewAttached()) {
            getMvpView().showImageChooserDialogView(PICK_FROM_GALLERY_FOR_LOGO, PICK_FROM_CAMERA_FOR_LOGO);
        }
    }

    /**
     * Opens GalleryEditActivity in edit mode with deletion enabled for the current logo; a later
     * RESULT_OK for RQC_COMPANY_LOGO_DELETE shows the empty-logo view and refreshes the profile.
     * When the stored profile has no logo content, the refresh-failed snackbar is shown instead.
     */
    @Override
    public void onEditCompanyLogoClickEvent() {
        LOGD(TAG, "onEditCompanyLogoClickEvent: ");
        ContentDetail contentDetail = DataUtils.getCompanyLogoContent(getContext());
        if(!isViewAttached()){
            return;
        }

        if(contentDetail != null){
            Bundle bundle = new Bundle();
            bundle.putBoolean(EXTRA_COMPANY_LOGO_DELETE, true);
            GalleryImageInfo galleryImageInfo = new GalleryImageInfo();
            galleryImageInfo.setContentDetail(contentDetail);
            bundle.putParcelable(EXTRA_IMAGE_DATA, galleryImageInfo);
            bundle.putBoolean(EXTRA_EDIT_MODE, true);
            bundle.putString("toolBarTitle", getContext().getString(R.string.company_logo_title));
            getMvpView().launchActivityForResult(bundle, GalleryEditActivity.class, RQC_COMPANY_LOGO_DELETE);
        }else{
            getMvpView().showContentRefreshFailedSnackBar();
        }
    }

    /**
     * Builds the multipart form fields title (current timestamp), category (the image's mapping
     * id) and clientId (SME id), then uploads under RQC_IMAGE_UPLOAD with the GalleryImageInfo as
     * tag so onResponse can build the business-details update. If the image has no local path,
     * nothing is sent.
     */
    @Override
    public void uploadImage(GalleryImageInfo galleryImageInfo) {
        String imagePath = galleryImageInfo.getFileAbsolutePath();
        ImageUploadRequest imageUploadRequest = getRequest(galleryImageInfo, imagePath);
        Map<String, String> params = new HashMap<>();
        params.put("title", imageUploadRequest.getTitle());
        params.put("category", imageUploadRequest.getCategory());
        params.put("clientId", String.valueOf(imageUploadRequest.getClientId()));
        if (!TextUtils.isEmpty(imageUploadRequest.getImagePath())) {
            if (isViewAttached()) {
                getMvpView().showProgressBar(getContext().getString(R.string.uploading_image));
            }
            uploadRequest(galleryImageInfo, params, imageUploadRequest.getImagePath(), RQC_IMAGE_UPLOAD);
        }
    }

    /**
     * Logos are not uploaded directly: they are processed by ImageFileTaskHandler first, and the
     * upload starts in onFileProcessed once the size check passes.
     */
    @Override
    public void uploadLogo(Uri logoUri) {
        LOGD(TAG, "uploadLogo: uri - " + logoUri);
        getMvpView().showProgressBar("");
        executeFileHandlerTask(logoUri);
    }

    /**
     * Replaces the field on each call, so detachView cancels only the most recent processing task.
     */
    private void executeFileHandlerTask(Uri selectedImageUri) {
        mImageFileTaskHandler = new ImageFileTaskHandler(getContext(), FileTaskCreator.createFileTaskForAddLogoImage
                (selectedImageUri), RQC_LOGO_IMAGE_PROCESS);
        mImageFileTaskHandler.setImageHandlerCallback(this);
        mImageFileTaskHandler.execute();
    }

    /**
     * Sets this presenter as both response and progress listener and the passed info as tag; logo
     * uploads pass a null tag, which onResponse handles by checking requestCode before it casts.
     */
    private void uploadRequest(GalleryImageInfo galleryImageInfo, Map<String, String> params, String imagePath, int requestCode) {
        mFileUploadRequest = new MultiPartFileUploadRequest(getContext(), "https://upload.example/servicesUpload",
                null, imagePath, params, "image", "image*//*");
        mFileUploadRequest.setRequestCode(requestCode);
        mFileUploadRequest.setResponseCallBack(this);
        mFileUploadRequest.setProgressListener(this);
        mFileUploadRequest.setTag(galleryImageInfo);
        mFileUploadRequest.execute();
    }

    /**
     * The category is the mapping id as a string, so mapping id 7 becomes "7"; the image path is
     * copied through unchanged for the emptiness check in uploadImage.
     */
    private ImageUploadRequest getRequest(GalleryImageInfo galleryImageInfo, String imagePath) {
        ImageUploadRequest request = new ImageUploadRequest();
        request.setImagePath(imagePath);
        request.setTitle(Utils.getCurrentTimeStamp());
        request.setCategory(String.valueOf(galleryImageInfo.getMappingId()));
        request.setClientId(MyData.getInstance(getContext()).getSmeId());
        return request;
    }

    /**
     * Wraps the uploaded filename as the SME's company logo content, together with fixed
     * updatedUser and updatedSource values.
     */
    private UpdateUserRequest getCreateUserRequest(String path) {
        LOGD(TAG, "getCreateUserRequest : contentUrl - " + path);
        UpdateUserRequest updateUserRequest = new UpdateUserRequest();
        updateUserRequest.setSmeId(MyData.getInstance(getContext()).getSmeId());
        updateUserRequest.setUpdatedUser("user");
        updateUserRequest.setUpdatedSource("smeApp");
        CompanyLogoDetails logoDetails = new CompanyLogoDetails();
        logoDetails.setContent(path);
        updateUserRequest.setCompanyLogoDetails(logoDetails);
        return updateUserRequest;
    }

    /**
     * Picks which field receives the uploaded path by comparing the image type string, ignoring
     * case, with the BANNER, BUSINESS and RATE_CARD subtypes. A banner is set as a single Content,
     * while the other two become one-element lists. A type that matches none of them gives a
     * request carrying only the mapping and service ids.
     */
    private BusinessDetailsRequest getBusinessDetailsRequest(GalleryImageInfo galleryImageInfo, String imagePath) {
        BusinessDetailsRequest request = new BusinessDetailsRequest();
        request.setMappingId(galleryImageInfo.getServiceType().getMappingId());
        request.setUpdatedUser("user");
        request.setUpdatedSource("smeApp");

        // Uses the service type id of the existing content when there is one, otherwise the id
        // from the image's service type.
        if (galleryImageInfo.getContentDetail() != null) {
            request.setServicedCatId(galleryImageInfo.getContentDetail().getServiceTypeId());
        } else {
            request.setServicedCatId(galleryImageInfo.getServiceType().getServiceTypeId());
        }

        if (CONTENT_SUB_TYPE.BANNER.getSubType().equalsIgnoreCase(galleryImageInfo.getImageType().getType())) {
            Content bannerImage = new Content();
            bannerImage.setContent(imagePath);
            bannerImage.setCaption(galleryImageInfo.getImageCaption());
            request.setBannerImages(bannerImage);
        } else if (CONTENT_SUB_TYPE.BUSINESS.getSubType().equalsIgnoreCase(galleryImageInfo.getImageType().getType())) {
            List<Content> contentList = new ArrayList<>();
            Content businessImages = new Content();
            businessImages.setContent(imagePath);
            businessImages.setCaption(galleryImageInfo.getImageCaption());
            contentList.add(businessImages);
            request.setBusinessImages(contentList);
        } else if (CONTENT_SUB_TYPE.RATE_CARD.getSubType().equalsIgnoreCase(galleryImageInfo.getImageType().getType())) {
            List<Content> contentList = new ArrayList<>();
            Content rateCards = new Content();
            rateCards.setContent(imagePath);
            rateCards.setCaption(galleryImageInfo.getImageCaption());
            contentList.add(rateCards);
            request.setRateCards(contentList);
        }
        return request;
    }

    /**
     * Second step of the logo flow: records the uploaded path on the SME profile. Without a
     * network connection it shows the no-network snackbar and stops before any request is made.
     */
    private void saveLogoDetails(final UpdateUserRequest request) {
        LOGD(TAG, "saveLogoDetails :");
        if (!Utils.isNetworkAvailable(getContext())) {
            if (isViewAttached()) {
                getMvpView().showNoNetworkSnackBar();
            }
            return;
        }

        getMvpView().showProgressBar("");
        mLogoSaveRequest = ApiManager.updateSME(request, new LannovelNetworkRequest.Callback<CreateUserResponse>() {
            @Override
            public void onSuccess(CreateUserResponse response) {
                LOGD(TAG, "saveLogoDetails : onSuccess");
                // The response can arrive after detachView; the view is then gone and nothing is
                // updated.
                if (getMvpView() == null) {
                    return;
                }

                getMvpView().hideProgressBar();
                // On success it starts a profile refresh and shows the new logo right away from
                // the path it sent, with the verifying flag set to true, instead of waiting for
                // refreshed data. Small and large URLs are both derived from that one path by
                // DataUtils.
                if (response != null && response.isSuccess()) {
                    TASK_STATUS_REQUEST taskStatus = updateProfileData();
                    handleTaskStatusForProfileData(taskStatus);
                    getMvpView().showCompanyLogoUploadProgressView(false);

                    // The request parameter is final so this callback can reuse the path that was
                    // sent.
                    String path = request.getCompanyLogoDetails().getContent();
                    String publicImageUrl = DataUtils.getSmallImageUrl(path);
                    String privateImageUrl = DataUtils.getLargeImageUrl(path);
                    getMvpView().onLogoUpdate(publicImageUrl,privateImageUrl, true);
                } else {
                    getMvpView().showApiErrorSnackBar();
                }
            }

            @Override
            public void onError(int i, String s) {
                LOGD(TAG, "saveLogoDetails : onError");
                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                    getMvpView().showApiErrorSnackBar();
                }
            }
        });
        mLogoSaveRequest.execute();
    }

    /**
     * Second step of the image flow: posts the business-details update built from the uploaded
     * filename. A successful post only triggers a profile refresh, and the refreshed profile event
     * is what redraws the gallery.
     */
    private void updateBusinessImageDetails(BusinessDetailsRequest businessDetailsRequest, final GalleryImageInfo galleryImageInfo) {
        LOGD(TAG, "updateBusinessImageDetails :");
        if (!Utils.isNetworkAvailable(getContext())) {
            if (isViewAttached()) {
                getMvpView().showNoNetworkSnackBar();
            }
            return;
        }

        getMvpView().showProgressBar(getContext().getString(R.string.saving_image));
        mBusinessImageRequest = ApiManager.updateBusinessDetails(businessDetailsRequest, new LannovelNetworkRequest.Callback<BusinessDetailsResponse>() {
            @Override
            public void onSuccess(BusinessDetailsResponse response) {
                LOGD(TAG, "updateBusinessImageDetails : onSuccess");
                if (getMvpView() == null) {
                    return;
                }

                getMvpView().hideProgressBar();
                if (response != null && response.isSuccess()) {
                    TASK_STATUS_REQUEST taskStatus = updateProfileData();
                    handleTaskStatusForProfileData(taskStatus);
                } else {
                    getMvpView().showApiErrorSnackBar();
                }
            }

            @Override
            public void onError(int i, String response) {
                LOGD(TAG, "updateBusinessImageDetails : onError " + i + "  msg - " + response);
                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                    getMvpView().showApiErrorSnackBar();
                }
            }
        });
        mBusinessImageRequest.execute();
    }

    /**
     * Shared callback for both kinds of multipart upload. The body is parsed as
     * ImageUploadResponse, and only the status "success" continues. The returned filename becomes
     * the content path for the follow-up save chosen by requestCode, and onUploadSuccess is told
     * before that save starts.
     */
    @Override
    public void onResponse(Object tag, String response, int requestCode) {
        LOGD(TAG, "onResponse : response - " + response);
        if (getMvpView() == null) {
            return;
        }
        getMvpView().hideProgressBar();
        // A body that is not valid JSON throws JsonSyntaxException, which ends handling here after
        // the progress bar has already been hidden.
        try {
            ImageUploadResponse imageUploadResponse = GsonHelper.getGson(response, ImageUploadResponse.class);
            if (imageUploadResponse != null) {
                if ("success".equals(imageUploadResponse.getStatus())) {
                    LOGD(TAG, "onResponse : uploaded path - " + imageUploadResponse.getFilename());
                    getMvpView().onUploadSuccess(true, tag, imageUploadResponse.getFilename(), requestCode);
                    if (requestCode == RQC_LOGO_UPLOAD) {
                        saveLogoDetails(getCreateUserRequest(imageUploadResponse.getFilename()));
                    } else if (requestCode == RQC_IMAGE_UPLOAD) {
                        // Only image uploads are tagged with a GalleryImageInfo, in uploadImage;
                        // logo uploads carry a null tag and take the branch above.
                        GalleryImageInfo galleryImageInfo = (GalleryImageInfo) tag;
                        // The remote URL is stored on the same object the view just received
                        // through onUploadSuccess.
                        galleryImageInfo.setRemoteUrl(imageUploadResponse.getFilename());
                        BusinessDetailsRequest businessDetailsRequest = getBusinessDetailsRequest(galleryImageInfo, imageUploadResponse.getFilename());
                        updateBusinessImageDetails(businessDetailsRequest, galleryImageInfo);
                    }
                } else {
                    LOGD(TAG, "onResponse file upload failed : status - " + imageUploadResponse.getStatus());
                    if(isViewAttached()) {
                        getMvpView().showImageUploadErrorSnackBar();
                    }
                }
            }
        } catch (JsonSyntaxException exception) {
        }
    }

    @Override
    public void transferred(Object o, long l, int i) {

    }

    /**
     * Both camera and storage permissions are required. If either is missing, no intent is sent
     * and the permission request code records which chooser to reopen once access is granted.
     * Otherwise a new temp file is created and its file URI is passed to the capture intent so the
     * photo is written there.
     */
    @Override
    public void dispatchCameraIntent(Fragment fragment, int pickFromCameraCode) {
        LOGD(TAG, "dispatchCameraIntent : requestCode - " + pickFromCameraCode);
        if (!PermissionHelper.hasPermissions(new String[]{"android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            if (isViewAttached()) {
                int permissionRequest = pickFromCameraCode == PICK_FROM_CAMERA_FOR_LOGO
                        ? PERMISSION_REQUEST_CAMERA_FOR_LOGO : PERMISSION_REQUEST_CAMERA;
                getMvpView().onRequestPermissions(new String[]{"android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequest);
            }
            return;
        }

        try {
            // Overwrites any earlier reference, so the result handler reads whichever file was
            // created last.
            mTempImageFile = FileUtils.createFile(getContext(), false);
            ImagePickerUtils.dispatchCaptureImageIntent(null, fragment, Uri.fromFile(mTempImageFile),
                    pickFromCameraCode);
        } catch (IOException e) {
            LOGD(TAG, "dispatchCameraIntent : IOException");
        }
    }

    /**
     * The requestCode passed through here decides which branch of handleGalleryUpdateActions
     * receives the picked image.
     */
    @Override
    public void dispatchPickImageEvent(Context context, Activity activity, Fragment fragment, int requestCode, boolean isCompanyLogo) {
        ImagePickerUtils.dispatchPickImageIntent(context, activity, fragment, requestCode, isCompanyLogo);
    }

    /**
     * Manual refresh: starts the profile task, then shows either the no-network snackbar or a
     * refresh progress bar.
     */
    @Override
    public void onRequestContentRefresh() {
        LOGD(TAG, "onRequestContentRefresh");
        TASK_STATUS_REQUEST taskStatus = updateProfileData();
        handleTaskStatusForProfileData(taskStatus);
    }

    /**
     * After an oversized logo is rejected, puts the view back into the add-logo state.
     */
    @Override
    public void onFileSizeExceedDialogDismiss() {
        LOGD(TAG, "onFileSizeExceedDialogDismiss");
        if(isViewAttached()){
            getMvpView().showAddCompanyLogoView();
        }
    }

    private void setCompanyLogo(Uri selectedImageUri) {
        if (getMvpView() ==null || selectedImageUri == null) {
            LOGD(TAG, "setCompanyLogo : mCompanyLogo/uri == null : RETURN");
            return;
        }

        LOGD(TAG, "setCompanyLogo : uri - " + selectedImageUri.toString());
        int size = (int) getContext().getResources().getDimension(R.dimen.company_logo_size);
        Bitmap resizedImageBitmap = FileUtils.getThumbNail(getContext(), selectedImageUri, size, size);
        resizedImageBitmap = FileUtils.blur(getContext(), resizedImageBitmap, "");
        getMvpView().setLocalImageBitmap(resizedImageBitmap);
    }

    /**
     * Paints the logo from locally stored profile data, with the verifying flag true when the
     * content status equals UNMODERATED; without logo content the add-logo view is shown.
     */
    private void updateCompanyLogo() {
        ContentDetail contentDetail = DataUtils.getCompanyLogoContent(getContext());
        if(!isViewAttached()){
            return;
        }

        if(contentDetail != null){
            boolean isVerifying = AppConfig.MODERATION_STATUS.UNMODERATED.getStatus()
                    .equals(contentDetail.getStatus());
            String path = contentDetail.getContent();
            String publicImageUrl = DataUtils.getSmallImageUrl(path);
            String privateImageUrl = DataUtils.getLargeImageUrl(path);
            getMvpView().onLogoUpdate(publicImageUrl,privateImageUrl, isVerifying);
        }else{
            getMvpView().showAddCompanyLogoView();
        }
    }

    /**
     * Acts only when at least two results exist and the first two (camera, then storage, as
     * requested) are both granted. It then reopens the chooser that matches the original request:
     * the logo path goes through onAddCompanyLogoClickEvent and its logo pick codes. Denial does
     * nothing.
     */
    private void onCameraPermissionResult(
            @NonNull int[] grantResults, int requestCode) {
        LOGD(TAG, "onCameraPermissionResult : requestCode :: " + requestCode);

        // Both camera and storage permissions must be granted
        if (grantResults.length >= 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            LOGD(TAG, "onCameraPermissionResult : CAMERA_PERMISSIONS : PERMISSION_GRANTED");
            if (requestCode == PERMISSION_REQUEST_CAMERA_FOR_LOGO) {
                onAddCompanyLogoClickEvent();
            } else if (requestCode == PERMISSION_REQUEST_CAMERA) {
                if(isViewAttached()){
                    getMvpView().showImageChooserDialogView(PICK_FROM_GALLERY, PICK_FROM_CAMERA);
                }
            }
        }
    }

    /**
     * Every permission result is treated as a camera result; request codes other than the two
     * camera codes pass through onCameraPermissionResult without any action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LOGD(TAG, "onRequestPermissionsResult : requestCode :: " + requestCode);
        onCameraPermissionResult(grantResults, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LOGD(TAG, "onActivityResult : requestCode - " + requestCode);
        handleGalleryUpdateActions(requestCode, resultCode, data);
    }

    /**
     * Routes picker and edit-screen results, and ignores any result that is not RESULT_OK. Camera
     * codes are checked before the null-intent check because they read mTempImageFile rather than
     * the intent; gallery, clip-data and edit codes need a non-null intent.
     */
    private void handleGalleryUpdateActions(int requestCode, int resultCode, Intent data) {
        LOGD(TAG, "handleGalleryUpdateActions : requestCode - " + requestCode);
        if (!isViewAttached() || resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == RQC_COMPANY_LOGO_DELETE) {
            getMvpView().showAddCompanyLogoView();
            TASK_STATUS_REQUEST taskStatus = updateProfileData();
            handleTaskStatusForProfileData(taskStatus);
        } else if (requestCode == PICK_FROM_CAMERA_FOR_LOGO) {
            // Null when no capture was started through this presenter instance; the result is then
            // ignored.
            if (mTempImageFile != null) {
                uploadLogo(Uri.fromFile(mTempImageFile));
            }
        } else if (requestCode == PICK_FROM_CAMERA) {
            if (mTempImageFile != null) {
                getMvpView().addImageMetaData(Uri.fromFile(mTempImageFile), false);
            }
        } else if (data != null) {
            if (requestCode == PICK_FROM_GALLERY_FOR_LOGO) {
                uploadLogo(data.getData());
            } else if (requestCode == PICK_FROM_GALLERY) {
                getMvpView().addImageMetaData(data.getData(), false);
            } else if (requestCode == 13) {
                Uri uri = Utils.getUriFromClipData(data);
                uploadLogo(uri);
            } else if (requestCode == 12) {
                Uri uri = Utils.getUriFromClipData(data);
                getMvpView().addImageMetaData(uri, false);
            } else if (requestCode == RQC_EDIT_IMAGE) {
                GalleryImageInfo imageInfo = data.getParcelableExtra(EXTRA_IMAGE_DATA);
                boolean editMode = data.getBooleanExtra(EXTRA_EDIT_MODE, false);
                if (!editMode) {
                    uploadImage(imageInfo);
                } else {
                    TASK_STATUS_REQUEST taskStatus = updateProfileData();
                    handleTaskStatusForProfileData(taskStatus);
                }
            }
        }

    }

    /**
     * Runs on the main thread. The progress bar and snackbar are settled from the event's own
     * success flag before the response is looked at; the gallery and logo are repainted only when
     * the response itself reports success and has data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileV2ResponseEvent responseEvent) {
        LOGD(TAG, "onEventMainThread(ProfileV2Response response)");
        ProfileV2Response response = responseEvent.getResponse();
        if (isViewAttached()) {
            getMvpView().hideProgressBar();
            if (!responseEvent.isSuccess()) {
                getMvpView().showContentRefreshFailedSnackBar();
            } else {
                getMvpView().dismissSnackBar();
            }
        }
        if (response == null) {
            return;
        }
        if (response.isSuccess() && response.getData() != null) {
            if (isViewAttached()) {
                getMvpView().updateGalleryView(DataUtils.getGridImageItems(response.getData().getServiceList(), getContext()));
                updateCompanyLogo();
            }
        }
    }

    /**
     * Hands a profile-details task to TaskExecutionManager and returns its acceptance status
     * without waiting for the task's result.
     */
    private TASK_STATUS_REQUEST updateProfileData() {
        LOGD(TAG, "updateProfileData");
        TASK_STATUS_REQUEST taskStatus = TaskExecutionManager.executeTask(getContext(),
                TaskCreator.createProfileDetailsV2Task(SMEProfileV2OfflineTask.getProfileV2Request()));
        return taskStatus;
    }

    /**
     * Both no-network statuses, whether accepted or rejected, show the no-network snackbar; any
     * other status shows the content-refresh progress bar.
     */
    private void handleTaskStatusForProfileData(TASK_STATUS_REQUEST taskStatus) {
        LOGD(TAG, "handleTaskStatus : taskStatus - " + taskStatus);
        if (!isViewAttached()) {
            return;
        }

        if (taskStatus == TASK_STATUS_REQUEST.ACCEPTED_NO_NETWORK
                || taskStatus == TASK_STATUS_REQUEST.REJECTED_NO_NETWORK) {
            getMvpView().showNoNetworkSnackBar();
        } else {
            getMvpView().showProgressBar(getContext().getString(R.string.content_refresh));
        }
    }

    /**
     * Handles only results tagged RQC_LOGO_IMAGE_PROCESS. A file whose original size is above
     * AppConfig.MAXIMUM_IMAGE_FILE_SIZE shows the size dialog, and dismissing it returns to the
     * add-logo view. Otherwise the original file is uploaded under RQC_LOGO_UPLOAD with the
     * company-logo params and a null tag; an empty original path starts nothing.
     */
    @Override
    public void onFileProcessed(ImageFileData imageFileData, int requestCode) {
        LOGD(TAG, "onFileProcessed ");
        if (imageFileData != null && isViewAttached() && requestCode == RQC_LOGO_IMAGE_PROCESS) {
            getMvpView().hideProgressBar();
            // The comparison is strict, so a file exactly at the limit is accepted.
            if (imageFileData.getOriginalFileSize() > AppConfig.MAXIMUM_IMAGE_FILE_SIZE) {
                LOGD(TAG, "onFileProcessed : FileSizeExceed - " + imageFileData.getOriginalFileSize());
                getMvpView().showFileSizeExceedDialog();
            } else {
                if (!TextUtils.isEmpty(imageFileData.getOriginalImageFilePath())) {
                    getMvpView().showCompanyLogoUploadProgressView(true);
                    Map<String, String> params = Utils.getCompanyLogoPathParams(getContext());
                    uploadRequest(null, params, imageFileData.getOriginalImageFilePath(), RQC_LOGO_UPLOAD);
                }
            }
        }
    }
}
