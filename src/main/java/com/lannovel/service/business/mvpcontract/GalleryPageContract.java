/*
 * Pairs the gallery grid screen with its presenter. The presenter handles camera and image-picker
 * dispatch, company logo add or edit clicks, image and logo uploads, and content refresh requests.
 * It reports back through the view with grid data, upload progress and success, logo updates, and
 * error snackbars or dialogs. The two upload paths take different inputs: a Uri for the logo and a
 * GalleryImageInfo for gallery images.
 */
package com.lannovel.service.business.mvpcontract;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.lannovel.service.business.models.imageupload.GalleryImageInfo;
import com.lannovel.service.business.models.imageupload.GridImageModel;

import java.util.List;

public interface GalleryPageContract {
    interface View extends MvpView {
        void updateGalleryView(List<GridImageModel> data);

        void updateContent(GalleryImageInfo galleryImageInfo, boolean removeOldData);

        void onUploadSuccess(boolean isLogo, Object o, String size, int imageContentId);

        void showImageUploadErrorSnackBar();

        void notifyAdapter(GalleryImageInfo galleryImageInfo);

        void onLogoUpdate(String imagePath, String size, boolean isDelete);

        void dismissSnackBar();

        void addImageMetaData(Uri path, boolean isLogo);

        void progressUpdate(GalleryImageInfo galleryImageInfo);

        void showImageChooserDialogView(int position, int resultCode);

        void showAddCompanyLogoView();

        void showContentRefreshFailedSnackBar();

        void showCompanyLogoUploadProgressView(boolean show);

        void showApiErrorSnackBar();

        void showNoNetworkSnackBar();

        void showFileSizeExceedDialog();

        void deleteContent(GalleryImageInfo galleryImageInfo);

        void setLocalImageBitmap(Bitmap bitmapFromPath);
    }

    interface Presenter extends MVPPresenter<View> {
        void dispatchCameraIntent(Fragment fragment, int position);

        /**
         * Takes a Context, Activity and Fragment with a request code and a logo flag, so one
         * method serves both gallery images and the company logo.
         */
        void dispatchPickImageEvent(Context context, Activity activity, Fragment fragment, int requestCode, boolean isLogo);

        void onEditCompanyLogoClickEvent();

        void onAddCompanyLogoClickEvent();

        void uploadLogo(Uri path);

        void uploadImage(GalleryImageInfo path);

        void onRequestContentRefresh();

        void onFileSizeExceedDialogDismiss();
    }


}
