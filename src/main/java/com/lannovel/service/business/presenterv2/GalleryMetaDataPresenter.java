/*
 * Backs the screen for adding or editing one business gallery image: choosing its service type and
 * image type, entering a caption, and saving, deleting or moving the stored content. attachView
 * reads the launch bundle state into spinners and either loads the stored image or processes a
 * picked file in the background. In edit mode, saving chains server calls in a fixed order: an
 * optional move of another banner, then a move of this content, then a caption update. Each step's
 * callback starts the next, and failures offer a retry that re-runs the stored request. In add
 * mode nothing is sent; the edited GalleryImageInfo is returned to the caller in a result bundle.
 */
package com.lannovel.service.business.presenterv2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.filetask.FileTaskCreator;
import com.lannovel.service.business.filetask.ImageFileTaskHandler;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.models.businessdetails.BusinessDetailsResponse;
import com.lannovel.service.business.models.businessdetails.CaptionContent;
import com.lannovel.service.business.models.businessdetails.CaptionContentUpdateRequest;
import com.lannovel.service.business.models.deletecontent.DeleteContentRequest;
import com.lannovel.service.business.models.deletecontent.DeleteContentResponse;
import com.lannovel.service.business.models.imageupload.GalleryImageInfo;
import com.lannovel.service.business.models.imageupload.ImageFileData;
import com.lannovel.service.business.models.imageupload.ImageType;
import com.lannovel.service.business.models.imageupload.ServiceTypeModel;
import com.lannovel.service.business.models.movecontent.MoveContentRequest;
import com.lannovel.service.business.models.movecontent.MoveContentResponse;
import com.lannovel.service.business.models.profilev2.ContentDetail;
import com.lannovel.service.business.mvpcontract.GalleryMetaDataContract;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import java.util.ArrayList;
import java.util.List;

public class GalleryMetaDataPresenter extends BasePresenter<GalleryMetaDataContract.View> implements
        GalleryMetaDataContract.Presenter, ImageFileTaskHandler.ImageHandlerCallback {

    public static final String TAG = LogUtils.makeLogTag(GalleryMetaDataPresenter.class.getSimpleName());
    /**
     * Request codes passed to the view's retry snackbar and back into onRequestRetryEvent. The two
     * move codes both re-run mMoveRequest, and the caption code re-runs mCaptionUpdateRequest.
     */
    private static final int RQC_RETRY_MOVE_BANNER = 1001;
    private static final int RQC_RETRY_MOVE_CONTENT_TYPES = 1002;
    private static final int RQC_RETRY_CAPTION = 1003;
    /**
     * Tags the background image-file task, so onFileProcessed ignores results that carry any other
     * code.
     */
    private static final int RQC_SERVICE_IMAGE_PROCESS = 1004;
    /**
     * Working copy of the image being edited. Spinner selections and the caption are written into
     * it, and it is what setReturnIntentAndFinish hands back.
     */
    private GalleryImageInfo mImageInfo;
    private boolean mIsEditMode;
    private boolean mIsCompanyLogoDeleteMode;
    /**
     * The last request started of each kind is kept so detachView can cancel it and
     * onRequestRetryEvent can execute it again.
     */
    private LannovelNetworkRequest<DeleteContentResponse> mDeleteRequest;
    private LannovelNetworkRequest<MoveContentResponse> mMoveRequest;
    private LannovelNetworkRequest<BusinessDetailsResponse> mCaptionUpdateRequest;
    private ImageFileTaskHandler mImageFileTaskHandler;
    /**
     * Spinner position to fall back to when the user declines moving an existing banner. It is
     * updated only for non-banner selections, so it always holds the last non-banner choice.
     */
    private int previousImageTypeIndex;
    /**
     * Service type position found in attachView. revertServiceType restores it, and nothing else
     * in this class reassigns it.
     */
    private int previousServiceTypeIndex;
    /**
     * Caption currently typed in edit mode. It starts as the stored caption, so isCaptionChanged
     * is false until the user edits it.
     */
    private String mChangedCaption;

    /**
     * The bundle keys match those written by setReturnIntentAndFinish. attachView dereferences
     * mImageInfo without a null check, so the bundle must carry "imageData".
     */
    public GalleryMetaDataPresenter(@NonNull Context context, Bundle args) {
        super(context);
        this.mImageInfo = args.getParcelable("imageData");
        this.mIsEditMode = args.getBoolean("editMode", false);
        this.mIsCompanyLogoDeleteMode = args.getBoolean
                ("companyLogoDelete", false);
    }

    @Override
    public void attachView(@NonNull GalleryMetaDataContract.View view) {
        LogUtils.LOGD(TAG, "attachView: ");
        super.attachView(view);
        LogUtils.LOGD(TAG, "attachView: isFirst " + mImageInfo.isFirst());
        LogUtils.LOGD(TAG, "attachView: mIsEditMode " + mIsEditMode);
        LogUtils.LOGD(TAG, "attachView: mIsCompanyLogoDeleteMode " + mIsCompanyLogoDeleteMode);

        if (mImageInfo.getContentDetail() != null) {
            LogUtils.LOGD(TAG, "attachView: ContentDetail contentId" + mImageInfo.getContentDetail().getContentId());
            // Seeding with the stored caption keeps the save button disabled until the text
            // actually differs.
            mChangedCaption = mImageInfo.getContentDetail().getCaption();
        }

        if (isViewAttached()) {
            // Show whether the image/caption is still unmoderated
            getMvpView().showModerationStatusView(getModerationStatus());
            // Company-logo delete mode shows only the logo view and skips spinner and caption
            // setup entirely.
            if (mIsCompanyLogoDeleteMode) {
                handleCompanyLogoDeleteMode();
            } else {
                final List<ServiceTypeModel> servicedCategorie = DataUtils.getServiceTypeList(getContext());
                final List<ImageType> imageTypes = DataUtils.getImageTypeList(getContext());
                // Choose index of the service type the image is mapped to
                previousServiceTypeIndex = getServiceTypeSpinnerIndex(servicedCategorie);
                getMvpView().showServiceTypeSpinnerView(servicedCategorie, previousServiceTypeIndex);

                int previousImageTypeSpinnerIndex;
                if (mIsEditMode) {
                    // Choose index matching the content sub type
                    previousImageTypeSpinnerIndex = getImageTypeSpinnerIndex(imageTypes);
                } else {
                    // New images have no stored sub type, so the first image gets the type at
                    // position 0 and every later one gets position 1.
                    previousImageTypeSpinnerIndex = mImageInfo.isFirst() ? 0 : 1;
                }
                // Records the starting image type as the fallback, even when it is a banner,
                // because onItemSelectedForImageType is only called on later selections.
                previousImageTypeIndex = previousImageTypeSpinnerIndex;
                getMvpView().showImageTypeSpinnerView(imageTypes, previousImageTypeSpinnerIndex);
                handleImageAndCaptionUpdate();
            }
        }
    }

    @Override
    public void detachView() {
        LogUtils.LOGD(TAG, "detachView: ");
        if (mDeleteRequest != null) {
            mDeleteRequest.cancel();
        }
        if (mMoveRequest != null) {
            mMoveRequest.cancel();
        }
        if (mCaptionUpdateRequest != null) {
            mCaptionUpdateRequest.cancel();
        }
        if (mImageFileTaskHandler != null) {
            mImageFileTaskHandler.cancel(true);
        }
        super.detachView();
    }


    @Override
    public void deleteContent() {
        LogUtils.LOGD(TAG, "deleteContent: mIsEditMode - " + mIsEditMode);
        // Only content already stored on the server, in edit mode with a content detail, is
        // deleted remotely. A newly picked image just closes the screen.
        if (mIsEditMode && mImageInfo != null && mImageInfo.getContentDetail() != null) {
            deleteContent(getDeleteRequest(mImageInfo.getContentDetail().getContentId()));
        } else {
            // Nothing stored on the server to delete, just close the view.
            if (isViewAttached()) {
                getMvpView().finish();
            }
        }
    }

    @Override
    public void moveContent(GalleryImageInfo imageInfo) {
        LogUtils.LOGD(TAG, "moveContent:");
        // Returns silently when any part needed to build the request is missing, because
        // getMoveContentRequest dereferences the service type and image type.
        if (imageInfo == null || imageInfo.getContentDetail() == null || imageInfo.getServiceType() == null ||
                imageInfo.getImageType() == null) {
            return;
        }
        moveContent(getMoveContentRequest(imageInfo), false, RQC_RETRY_MOVE_CONTENT_TYPES);
    }

    @Override
    public void updateCaption(GalleryImageInfo imageInfo) {
        LogUtils.LOGD(TAG, "updateCaption:");
        // The request carries mImageInfo's caption as set by onSaveButtonClickEvent, not
        // mChangedCaption.
        updateImageCaption(getBusinessDetailsRequest(imageInfo), RQC_RETRY_CAPTION);
    }

    @Override
    public void onItemSelectedForServiceType(ServiceTypeModel servicedCategory, int
            selectedPostion) {
        LogUtils.LOGD(TAG, "onItemSelectedForServiceType: selectedPostion " + selectedPostion);
        mImageInfo.setServiceType(servicedCategory);
        // Re-evaluates whether the save button should be enabled after the selection changes.
        handleSaveCTA();
    }

    @Override
    public void onItemSelectedForImageType(ImageType imageType, int selectedPostion) {
        LogUtils.LOGD(TAG, "onItemSelectedForImageType: selectedPostion " + selectedPostion);
        // A banner choice may later be declined in the move-banner dialog, so it is not saved as
        // the fallback position.
        if (!AppConfig.CONTENT_SUB_TYPE.BANNER.getSubType().equals(imageType.getType())) {
            this.previousImageTypeIndex = selectedPostion;
        }
        mImageInfo.setImageType(imageType);
        handleSaveCTA();
    }


    /**
     * Looks through the selected service type's stored contents for a banner other than this
     * image, returning the first one or null. In edit mode the entry with this image's own content
     * id is skipped, so re-saving an existing banner does not ask to move itself. Requires a
     * non-null service type.
     */
    private ContentDetail getOtherContentWithBannerImageIfExist() {
        List<ContentDetail> contentsForServiceList = DataUtils.getContentsForServiceList(getContext(), mImageInfo
                .getServiceType().getMappingId());
        if (contentsForServiceList != null) {
            for (final ContentDetail contentDetail : contentsForServiceList) {
                if (AppConfig.CONTENT_SUB_TYPE.BANNER.getSubType().equals(contentDetail.getContentSubType())) {
                    if (mIsEditMode) {
                        // With no content detail in edit mode, nothing can be excluded, so this
                        // branch never returns a match.
                        if (mImageInfo.getContentDetail() != null && mImageInfo.getContentDetail().getContentId() != contentDetail
                                .getContentId()) {
                            return contentDetail;
                        }
                    } else {
                        return contentDetail;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onSaveButtonClickEvent(String caption) {
        LogUtils.LOGD(TAG, "onSaveButtonClickEvent:");
        // The caption is copied into mImageInfo before branching, so both the returned bundle and
        // the caption request include it.
        mImageInfo.setImageCaption(caption);
        if (mIsEditMode) {
            updateChanges();
        } else {
            saveChanges();
        }
    }

    /**
     * Add mode only: when the chosen banner slot is already taken, the user must confirm moving
     * the other banner first; otherwise the edited info is returned at once.
     */
    private void saveChanges() {
        LogUtils.LOGD(TAG, "saveChanges:");
        if (isBannerType()) {
            final ContentDetail otherContentDetailWithBannerType = getOtherContentWithBannerImageIfExist();
            if (otherContentDetailWithBannerType != null) {
                if (isViewAttached()) {
                    getMvpView().showConfirmationDialogToMoveBanner(
                            otherContentDetailWithBannerType, mImageInfo.getImageType(), previousImageTypeIndex);
                }
            } else {
                setReturnIntentAndFinish();
            }
        } else {
            setReturnIntentAndFinish();
        }
    }

    /**
     * Edit mode: a content-type change takes priority. A pending caption change is sent later by
     * onMoveContentResult after the move succeeds. When neither has changed, nothing is sent.
     */
    private void updateChanges() {
        LogUtils.LOGD(TAG, "updateChanges:");
        // 1st Check & update content types
        if (isContentTypeChanged()) {
            if (isBannerType()) {
                ContentDetail otherContentDetailWithBannerType = getOtherContentWithBannerImageIfExist();
                if (otherContentDetailWithBannerType != null) {
                    if (isViewAttached()) {
                        getMvpView().showConfirmationDialogToMoveBanner(otherContentDetailWithBannerType,
                                mImageInfo.getImageType(), previousImageTypeIndex);
                    }
                } else {
                    moveContent(mImageInfo);
                }
            } else {
                moveContent(mImageInfo);
            }
        } else {
            // 2nd Check & update caption
            if (isCaptionChanged(mChangedCaption)) {
                updateCaption(mImageInfo);
            }
        }
    }

    private boolean isBannerType() {
        // Requires a non-null image type on mImageInfo.
        return AppConfig.CONTENT_SUB_TYPE.BANNER.getSubType().equals(mImageInfo.getImageType().getType());
    }

    @Override
    public void onBannerMoveClickEvent(boolean isActionPositive, ImageType imageType, ContentDetail
                                       otherBannerContent, int postion) {
        LogUtils.LOGD(TAG, "onBannerMoveClickEvent: positive " + isActionPositive);
        // Confirming moves the other banner to the business sub type. The request is flagged as
        // other content, so its success callback continues with moving this image in edit mode, or
        // finishes with a result in add mode.
        if (isActionPositive) {
            if (mIsEditMode) {
                moveContent(getMoveBannerToBusinessTypeRequest(otherBannerContent), true, RQC_RETRY_MOVE_BANNER);
            } else {
                LogUtils.LOGD(TAG, "onBannerMoveClickEvent: Moving existing banner");
                moveContent(getMoveBannerToBusinessTypeRequest(otherBannerContent), true, RQC_RETRY_MOVE_BANNER);
            }
        } else {
            // Declining reverts the selections. In edit mode the image type goes back to the one
            // matching the stored sub type and the service type to its starting position, and only
            // a caption change is still sent.
            if (mIsEditMode) {
                mImageInfo.setImageType(DataUtils.getImageTypeFromIndex(getImageTypeSpinnerIndex(DataUtils.getImageTypeList(getContext()))));
                revertServiceType();
                if (isCaptionChanged(mChangedCaption)) {
                    updateCaption(mImageInfo);
                } else {
                    if (isViewAttached()) {
                        getMvpView().finish();
                    }
                }
            } else {
                // In add mode the image type falls back to the last non-banner selection instead.
                mImageInfo.setImageType(DataUtils.getImageTypeFromIndex(previousImageTypeIndex));
                revertServiceType();
                setReturnIntentAndFinish();
            }
        }
    }

    /**
     * Restores the service type at the position found in attachView. Nothing changes if the
     * service type list is null.
     */
    private void revertServiceType() {
        final List<ServiceTypeModel> servicedCategorie = DataUtils.getServiceTypeList(getContext());
        if (servicedCategorie != null) {
            mImageInfo.setServiceType(servicedCategorie.get(previousServiceTypeIndex));
        }
    }

    @Override
    public void onCaptionChanged(String caption) {
        LogUtils.LOGD(TAG, "onCaptionChanged : caption - " + caption);
        // Only edit mode tracks typing. In add mode the caption is read once, when save is
        // clicked.
        if (mIsEditMode) {
            if (isViewAttached()) {
                this.mChangedCaption = caption;
                handleSaveCTA();
            }
        }
    }

    @Override
    public void onRequestRetryEvent(int requestCode) {
        LogUtils.LOGD(TAG, "onRequestRetryEvent : requestCode - " + requestCode);
        // Re-executes the same request object that failed. Both move codes share mMoveRequest, so
        // the retry runs whichever move was created last, for example this image's own move after
        // a successful banner move.
        if (requestCode == RQC_RETRY_MOVE_BANNER || requestCode == RQC_RETRY_MOVE_CONTENT_TYPES) {
            if (mMoveRequest != null) {
                mMoveRequest.execute();
            }
        } else if (requestCode == RQC_RETRY_CAPTION) {
            if (mCaptionUpdateRequest != null) {
                mCaptionUpdateRequest.execute();
            }
        }
    }

    @Override
    public void finishActivity() {
        LogUtils.LOGD(TAG, "finishActivity");
        if (isViewAttached()) {
            getMvpView().finish();
        }
    }

    /**
     * Shows the logo-delete layout and loads the stored logo image when a content detail exists.
     */
    private void handleCompanyLogoDeleteMode() {
        getMvpView().showCompanyLogoDeleteModeView();
        if (mImageInfo.getContentDetail() != null) {
            getMvpView().updateImageFromUrl(DataUtils.getLargeImageUrl(mImageInfo.getContentDetail()
                    .getContent()));
        }
    }

    private void handleImageAndCaptionUpdate() {
        LogUtils.LOGD(TAG, "handleImageAndCaptionUpdate: URI - " + mImageInfo.getUri());
        // Edit mode shows the stored caption and image. A new image is processed from its URI with
        // save disabled and a progress bar shown until onFileProcessed runs.
        if (mIsEditMode && mImageInfo.getContentDetail() != null) {
            getMvpView().updateCaptionInEditModeView(mImageInfo.getContentDetail().getCaption());
            getMvpView().updateImageFromUrl(DataUtils.getLargeImageUrl(mImageInfo.getContentDetail()
                    .getContent()));
        } else {
            if (mImageInfo.getUri() != null) {
                updateSaveCTAView(false);
                getMvpView().showProgressBar("");
                executeFileHandlerTask(mImageInfo.getUri());
            }
        }
    }

    /*
     * Helper method to help call file related operations in background thread
     */
    private void executeFileHandlerTask(Uri uri) {
        // The task is kept in a field so detachView can cancel it. Results arrive through
        // onFileProcessed tagged with RQC_SERVICE_IMAGE_PROCESS.
        mImageFileTaskHandler = new ImageFileTaskHandler(getContext(),
                FileTaskCreator.createFileTaskForAddGalleryImage(uri), RQC_SERVICE_IMAGE_PROCESS);
        mImageFileTaskHandler.setImageHandlerCallback(this);
        mImageFileTaskHandler.execute();
    }

    /**
     * Compares against the stored caption with TextUtils.equals, which accepts nulls. Without a
     * content detail there is no stored caption, so the result is always false.
     */
    private boolean isCaptionChanged(String caption) {
        if (mImageInfo.getContentDetail() == null) {
            return false;
        } else {
            return !TextUtils.equals(caption, mImageInfo.getContentDetail().getCaption());
        }
    }

    /**
     * Detects a change of service type by comparing the image's original mapping id with the
     * selected one. For example, original mapping 8 and selected 12 counts as changed. Only when
     * the mapping ids match is the image sub type compared.
     */
    private boolean isContentTypeChanged() {
        if (mImageInfo != null && mImageInfo.getServiceType() != null) {
            boolean isContentTypeChanged = mImageInfo.getMappingId() != mImageInfo.getServiceType().getMappingId();
            if (!isContentTypeChanged) {
                isContentTypeChanged = isImageTypeChanged();
            }
            return isContentTypeChanged;
        }
        return false;
    }

    /**
     * Reports a change only when an image type is selected and the stored sub type is non-empty. A
     * missing or empty stored sub type counts as unchanged.
     */
    private boolean isImageTypeChanged() {
        boolean isContentSubTypeChanged = false;
        ContentDetail contentDetail = mImageInfo.getContentDetail();
        if (mImageInfo.getImageType() != null && contentDetail != null && !TextUtils.isEmpty
                (contentDetail.getContentSubType())) {
            isContentSubTypeChanged = !contentDetail.getContentSubType().equals(mImageInfo.getImageType().getType());
        }
        return isContentSubTypeChanged;
    }

    /**
     * Writes the same keys the constructor reads, so the caller can rebuild the edited state.
     * Nothing happens if the view is gone.
     */
    private void setReturnIntentAndFinish() {
        if (isViewAttached()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("imageData", mImageInfo);
            bundle.putBoolean("editMode", mIsEditMode);
            getMvpView().finishViewWithResult(Activity.RESULT_OK, bundle);
        }
    }

    private void deleteContent(DeleteContentRequest deleteContentRequest) {
        LogUtils.LOGD(TAG, "deleteContent:-");
        // The delete call is skipped entirely offline. Unlike moves and caption updates, it has no
        // retry code and only shows an error snackbar.
        if (!Utils.isNetworkAvailable(getContext())) {
            if (isViewAttached()) {
                getMvpView().showNoNetworkSnackBar();
            }
        } else {
            getMvpView().showProgressBar(getContext().getString(R.string.delete_content));
            mDeleteRequest = ApiManager.deleteContent(deleteContentRequest,
                    new LannovelNetworkRequest.Callback<DeleteContentResponse>() {
                        @Override
                        public void onSuccess(DeleteContentResponse deleteContentResponse) {
                            LogUtils.LOGD(TAG, "deleteContent: onSuccess response - " + deleteContentResponse);
                            // The callback can arrive after detachView, so it bails out once the
                            // view is gone.
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().hideProgressBar();
                            if (deleteContentResponse != null && deleteContentResponse.isSuccess()) {
                                onDeleteContent(true);
                            } else {
                                getMvpView().showApiErrorSnackBar();
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            LogUtils.LOGD(TAG, "deleteContent: onError");
                            if (isViewAttached()) {
                                getMvpView().hideProgressBar();
                                getMvpView().showApiErrorSnackBar();
                            }
                        }
                    });
            mDeleteRequest.execute();
        }

    }

    private void moveContent(final MoveContentRequest moveContentRequest, final boolean
            isOtherContent, final int requestCode) {
        LogUtils.LOGD(TAG, "moveContent:-");
        // No network check is made here. Failures surface through onMoveContentResult as a retry
        // snackbar tagged with requestCode.
        getMvpView().showProgressBar("");
        mMoveRequest = ApiManager.moveContent(moveContentRequest,
                new LannovelNetworkRequest.Callback<MoveContentResponse>() {
                    @Override
                    public void onSuccess(MoveContentResponse moveContentResponse) {
                        LogUtils.LOGD(TAG, "moveContent: onSuccess response - " + moveContentResponse);
                        LogUtils.LOGD(TAG, "moveContent: onSuccess isOtherContent - " + isOtherContent);
                        LogUtils.LOGD(TAG, "moveContent: onSuccess requestCode - " + requestCode);
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().hideProgressBar();
                        if (moveContentResponse != null && moveContentResponse.isSuccess()) {
                            // After another banner is moved successfully in edit mode, the move of
                            // this image is started next. That request replaces mMoveRequest and
                            // uses the content-types retry code.
                            if (mIsEditMode &&
                                    isOtherContent) {
                                moveContent(mImageInfo);
                            } else {
                                onMoveContentResult(true, requestCode);
                            }
                        } else {
                            LogUtils.LOGD(TAG, "moveContent: onSuccess false");
                            onMoveContentResult(false, requestCode);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.LOGD(TAG, "moveContent: onError");
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().hideProgressBar();
                        onMoveContentResult(false, requestCode);
                    }
                });
        mMoveRequest.execute();
    }

    /**
     * On success in edit mode, the caption update runs only if the caption differs from the stored
     * one; otherwise the result is returned immediately. A failure offers a retry that re-runs the
     * same move.
     */
    private void onMoveContentResult(boolean isContentMoved, int requestCode) {
        LogUtils.LOGD(TAG, "onMoveContentResult :: isContentMoved - " + isContentMoved);
        if (isContentMoved) {   //If contents successfully moved, proceed caption update if changed
            if (mIsEditMode) {
                LogUtils.LOGD(TAG, "onMoveContentResult :: isCaptionChanged  " + isCaptionChanged(mChangedCaption) + "  changedCaptn - " + mChangedCaption);
                if (isCaptionChanged(mChangedCaption)) {
                    updateCaption(mImageInfo);
                } else {
                    setReturnIntentAndFinish();
                }
            } else {
                setReturnIntentAndFinish();
            }
        } else {
            if (isViewAttached()) {
                getMvpView().showApiRetrySnackBar(requestCode);
            }
        }
    }

    /**
     * The flag is only logged. Every call returns the current info to the caller and closes the
     * screen.
     */
    private void onDeleteContent(boolean isDeleted) {
        LogUtils.LOGD(TAG, "onDeleteContent :: success - " + isDeleted);
        setReturnIntentAndFinish();
    }

    /**
     * Like the move request, the caption request is stored so it can be cancelled or retried. A
     * false success flag and a transport error both lead to the retry snackbar.
     */
    private void updateImageCaption(CaptionContentUpdateRequest captionUpdateRequest, final int
            requestCode) {
        LogUtils.LOGD(TAG, "updateImageCaption :");
        getMvpView().showProgressBar("");
        mCaptionUpdateRequest = ApiManager.updateCaption(captionUpdateRequest,
                new LannovelNetworkRequest.Callback<BusinessDetailsResponse>() {
                    @Override
                    public void onSuccess(BusinessDetailsResponse businessDetailsResponse) {
                        LogUtils.LOGD(TAG, "updateImageCaption : onSuccess");
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().hideProgressBar();
                        if (businessDetailsResponse != null && businessDetailsResponse.isSuccess()) {
                            onCaptionUpdateResult(true, requestCode);
                        } else {
                            onCaptionUpdateResult(false, requestCode);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtils.LOGD(TAG, "updateImageCaption : onError " + errorCode + "  msg - " + errorMsg);
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().hideProgressBar();
                        onCaptionUpdateResult(false, requestCode);
                    }
                });
        mCaptionUpdateRequest.execute();
    }


    private void onCaptionUpdateResult(boolean isSuccess, int requestCode) {
        LogUtils.LOGD(TAG, "onCaptionUpdateResult : success - " + isSuccess);
        if (isSuccess) {
            setReturnIntentAndFinish();
        } else {
            if (isViewAttached()) {
                getMvpView().showApiRetrySnackBar(requestCode);
            }
        }
    }

    /**
     * Builds a request that marks the content with the configured delete status instead of naming
     * a separate removal call.
     */
    private DeleteContentRequest getDeleteRequest(long contentId) {
        final DeleteContentRequest deleteContentRequest = new DeleteContentRequest();
        deleteContentRequest.setContentId(contentId);
        deleteContentRequest.setStatus(AppConfig.DELETE_CONTENT_STATUS);
        deleteContentRequest.setUpdatedUser("user");
        return deleteContentRequest;
    }

    /**
     * Moves this image to the selected service type and sub type. The content id is set only when
     * stored content exists; moveContent checks this before calling.
     */
    private MoveContentRequest getMoveContentRequest(GalleryImageInfo imageInfo) {
        final MoveContentRequest moveContentRequest = new MoveContentRequest();

        moveContentRequest.setServiceTypeId(imageInfo.getServiceType().getServiceTypeId());
        moveContentRequest.setContentSubType(imageInfo.getImageType().getType());
        moveContentRequest.setUpdatedUser("user");
        if (imageInfo.getContentDetail() != null) {
            moveContentRequest.setContentId(imageInfo.getContentDetail().getContentId());
        }
        return moveContentRequest;
    }

    /**
     * Moves the other banner to the business sub type while keeping its own service type, which
     * frees the banner slot for this image.
     */
    private MoveContentRequest getMoveBannerToBusinessTypeRequest(ContentDetail contentDetail) {
        final MoveContentRequest moveContentRequest = new MoveContentRequest();

        moveContentRequest.setServiceTypeId(contentDetail.getServiceTypeId());
        moveContentRequest.setContentSubType(AppConfig.CONTENT_SUB_TYPE.BUSINESS.getSubType());
        moveContentRequest.setUpdatedUser("user");
        moveContentRequest.setContentId(contentDetail.getContentId());
        return moveContentRequest;
    }

    /**
     * The image type picks which single list gets one entry holding the remote URL and caption:
     * banner, business or rate card, matched case-insensitively. When the type matches none of
     * these, no content is attached. A content id of -1 means no content detail, and then no id is
     * set on the entry.
     */
    private CaptionContentUpdateRequest getBusinessDetailsRequest(GalleryImageInfo imageInfo) {
        final CaptionContentUpdateRequest captionContentUpdateRequest = new CaptionContentUpdateRequest();
        captionContentUpdateRequest.setMappingId(imageInfo.getMappingId());

        captionContentUpdateRequest.setUpdatedUser("user");
        captionContentUpdateRequest.setUpdatedSource("smeApp");

        long contentId = -1;
        if (imageInfo.getContentDetail() != null) {
            contentId = imageInfo.getContentDetail().getContentId();
            captionContentUpdateRequest.setServicedCatId(imageInfo.getContentDetail().getServiceTypeId());
        }
        if (AppConfig.CONTENT_SUB_TYPE.BANNER.getSubType().equalsIgnoreCase(imageInfo.getImageType().getType())) {
            CaptionContent bannerContent = new CaptionContent();
            bannerContent.setContent(imageInfo.getRemoteUrl());
            bannerContent.setCaption(imageInfo.getImageCaption());
            if (contentId != -1) {
                bannerContent.setContentId(contentId);
            }
            captionContentUpdateRequest.setBannerImages(bannerContent);
        } else if (AppConfig.CONTENT_SUB_TYPE.BUSINESS.getSubType().equalsIgnoreCase(imageInfo
                .getImageType().getType())) {
            List<CaptionContent> businessContentsList = new ArrayList<>();
            CaptionContent businessContent = new CaptionContent();
            businessContent.setContent(imageInfo.getRemoteUrl());
            businessContent.setCaption(imageInfo.getImageCaption());
            if (contentId != -1) {
                businessContent.setContentId(contentId);
            }
            businessContentsList.add(businessContent);
            captionContentUpdateRequest.setBusinessImages(businessContentsList);
        } else if (AppConfig.CONTENT_SUB_TYPE.RATE_CARD.getSubType().equalsIgnoreCase
                (imageInfo.getImageType().getType())) {
            List<CaptionContent> rateCardContentsList = new ArrayList<>();
            CaptionContent rateCardContent = new CaptionContent();
            rateCardContent.setContent(imageInfo.getRemoteUrl());
            rateCardContent.setCaption(imageInfo.getImageCaption());
            if (contentId != -1) {
                rateCardContent.setContentId(contentId);
            }
            rateCardContentsList.add(rateCardContent);
            captionContentUpdateRequest.setRateCards(rateCardContentsList);
        }

        return captionContentUpdateRequest;
    }

    /**
     * Helper method to get moderation status
     *
     * @return true if the image or caption is still unmoderated, false otherwise
     */
    private boolean getModerationStatus() {
        // Without a content detail the result is false, so new images never show the unmoderated
        // state.
        boolean isModerated = false;
        if (mImageInfo.getContentDetail() != null) {
            isModerated = AppConfig.MODERATION_STATUS.UNMODERATED.getStatus().equals(mImageInfo.getContentDetail().getStatus());
        }
        return isModerated;
    }

    /**
     * Returns the position of the first service type whose mapping id equals the image's, or 0 if
     * none matches. For example, mapping ids [5, 8, 12] with an image mapping id of 8 give 1.
     */
    private int getServiceTypeSpinnerIndex(final List<ServiceTypeModel> servicedCategories) {
        int index = 0;
        for (final ServiceTypeModel serviceTypeCat : servicedCategories) {
            LogUtils.LOGD(TAG, "getServiceTypeSpinnerIndex: s " + serviceTypeCat.getMappingId() + "   m - " + mImageInfo
                    .getMappingId());
            if (serviceTypeCat.getMappingId() == mImageInfo.getMappingId()) {
                index = servicedCategories.indexOf(serviceTypeCat);
                break;
            }
        }
        return index;
    }

    /**
     * Returns the position of the first image type equal to the stored content sub type, or 0 when
     * nothing matches or there is no content detail.
     */
    private int getImageTypeSpinnerIndex(final List<ImageType> imageTypes) {
        int index = 0;
        final ContentDetail contentDetail = mImageInfo.getContentDetail();
        for (final ImageType imageType : imageTypes) {
            if (contentDetail != null && imageType.getType().equals(contentDetail.getContentSubType())) {
                index = imageTypes.indexOf(imageType);
                break;
            }
        }
        return index;
    }

    /**
     * Only edit mode toggles the button here. In add mode it is disabled while the file is
     * processed and enabled by onFileProcessed once the image passes its checks.
     */
    private void handleSaveCTA() {
        if (isViewAttached()) {
            if (mIsEditMode) {
                if (isContentTypeChanged() || isCaptionChanged(mChangedCaption)) {
                    updateSaveCTAView(true);
                } else {
                    updateSaveCTAView(false);
                }
            }
        }
    }

    private void updateSaveCTAView(boolean enable) {
        LogUtils.LOGD(TAG, "updateSaveCTAView : enable - " + enable);
        if (isViewAttached()) {
            getMvpView().showSaveCTAView(enable);
        }
    }

    /**
     * Method to listen callback when file processing is done.
     *
     * @param responseData to be used in success case, else null
     * @param requestCode  defined by user
     */
    @Override
    public void onFileProcessed(final ImageFileData responseData, final int requestCode) {
        LogUtils.LOGD(TAG, "onFileProcessed ");
        // Results are dropped when the view has detached or the code belongs to another task.
        if (isViewAttached() && requestCode ==
                RQC_SERVICE_IMAGE_PROCESS) {
            getMvpView().hideProgressBar();
            // Checks run in order: missing data, then file size over the maximum, then width below
            // the minimum. Only an image that passes all three is kept and enables save.
            if (responseData == null) {
                getMvpView().showApiErrorSnackBar();
                // image size greater than 10MB
            } else if (responseData.getOriginalFileSize() > AppConfig.MAXIMUM_IMAGE_FILE_SIZE) {
                //Show server not support dialog
                LogUtils.LOGD(TAG, "onFileProcessed : FileSizeExceed - " + responseData.getOriginalFileSize());
                getMvpView().showFileSizeExceedDialog();
            } else if (responseData.getOriginalImageWidth() < AppConfig.MINIMUM_IMAGE_WIDTH) {
                // image width less than 360
                LogUtils.LOGD(TAG, "onFileProcessed: imageFile width - " + responseData.getOriginalImageWidth());
                //Show server not support dialog
                getMvpView().showImageWidthMinRequiredDialog();
            } else {
                LogUtils.LOGD(TAG, "onFileProcessed bitmap - " + responseData.getCompressedBitmap());

                if (mImageInfo != null) {
                    // Stores the original file's path, not the compressed bitmap, on the info
                    // returned to the caller.
                    mImageInfo.setFileAbsolutePath(responseData.getOriginalImageFilePath());
                }
                getMvpView().updateImageFromUri(responseData.getCompressedBitmap());
                updateSaveCTAView(true);
            }
        }
    }

}
