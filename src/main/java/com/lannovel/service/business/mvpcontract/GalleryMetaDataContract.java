/*
 * Defines the two sides of a screen that edits one gallery image's details. The view renders the
 * image, the image-type and service-type spinners, the caption, moderation status and error or
 * retry snackbars. The presenter receives the user's selections, caption edits, save, delete, move
 * and retry events. It is typed to this View through MVPPresenter, so it gets its screen through
 * attachView.
 */
package com.lannovel.service.business.mvpcontract;

import android.graphics.Bitmap;

import com.lannovel.service.business.models.imageupload.GalleryImageInfo;
import com.lannovel.service.business.models.imageupload.ImageType;
import com.lannovel.service.business.models.imageupload.ServiceTypeModel;
import com.lannovel.service.business.models.profilev2.ContentDetail;

import java.util.List;

public interface GalleryMetaDataContract {

    interface View extends MvpView {

        /**
         * Shows an image already decoded into a Bitmap; updateImageFromUrl below takes a path
         * string instead and leaves loading to the view.
         */
        void updateImageFromUri(Bitmap bitmap);

        void updateImageFromUrl(String imagePath);

        /**
         * The position argument is the entry to preselect in the given list.
         */
        void showImageTypeSpinnerView(List<ImageType> imageTypeList, int spinnerSelectionPosition);

        void showServiceTypeSpinnerView(List<ServiceTypeModel> serviceTypeList, int spinnerSelectionPosition);

        void showCompanyLogoDeleteModeView();

        void showSaveCTAView(boolean show);

        void showImageWidthMinRequiredDialog();

        void showFileSizeExceedDialog();

        void showApiErrorSnackBar();

        void showApiRetrySnackBar(int requestCode);

        void showNoNetworkSnackBar();

        void updateCaptionInEditModeView(String imageCaption);

        void onCaptionUpdate();

        void setImageTypeSpinnerViewSelection(int selection);

        void showModerationStatusView(boolean isRejected);

        void showConfirmationDialogToMoveBanner(ContentDetail selectedGalleryContent, ImageType imageTypeSelected, int requestCode);
    }

    interface Presenter extends MVPPresenter<View> {

        void deleteContent();

        void finishActivity();

        void moveContent(GalleryImageInfo galleryImageInfo);

        /**
         * Carries the banner toggle state, the image type before the change, the content and its
         * list position.
         */
        void onBannerMoveClickEvent(boolean isHerokuBannerSelected, ImageType oldImageType, ContentDetail contentDetail, int position);

        void onCaptionChanged(String imageCaption);

        void onItemSelectedForImageType(ImageType imageTypeItem, int position);

        void onItemSelectedForServiceType(ServiceTypeModel serviceTypeItem, int position);

        void onRequestRetryEvent(int button);

        void onSaveButtonClickEvent(String imageCaption);

        void updateCaption(GalleryImageInfo galleryImageInfo);
    }
}
