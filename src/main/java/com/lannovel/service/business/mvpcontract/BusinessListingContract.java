/*
 * Declares the View and Presenter for a business listing summary built from profilev2 Data:
 * header, services, business and additional details, photos and company logo. The Presenter
 * handles edit clicks and content refresh. It also picks a logo from camera or gallery through a
 * Fragment, then uploads it with uploadLogo and the chosen Uri. The View reports failures through
 * snack bars and a file size dialog.
 */
package com.lannovel.service.business.mvpcontract;

import android.net.Uri;
import android.support.v4.app.Fragment;

import com.lannovel.service.business.models.profilev2.Data;

public interface BusinessListingContract{

    interface View extends MvpView{
        void updateAboutHeaderView(Data data);
        void updateServicesProvidedView(Data data);
        void updateBusinessDetailsView(Data data);
        void updateAdditionalDetailsView(Data data);
        void updateAddPhotosView(Data data);
        void setCompanyLogo(Data logoUrl, String imageUrl, String imagePath);
        void showContentRefreshFailedSnackBar();
        void showNoNetworkSnackBar();
        void showApiErrorSnackBar();
        void dismissSnackBar();
        /**
         * Both arguments are plain ints, so caller and view have to agree on what each value
         * means.
         */
        void startImageChooser(int requestCode, int selectedChooser);
        void showFileSizeExceedDialog();
        void showImageUploadErrorSnackBar();
    }

    interface Presenter extends MVPPresenter<View>{

        void updateDataFromControllerEvent();
        void onHeaderDataEditClick();
        void onBusinessDetailsDataEditClick();
        void onAdditionalDetailsDataEditClick();
        void onRequestContentRefresh();
        void startImageChooserForCompanyLogo();
        void dispatchCameraIntent(Fragment baseFragment, int requestCode);
        void pickImageFromGallery(Fragment baseFragment, int requestCode);
        void startGallery();
        void uploadLogo(Uri selectedImageUri);
    }
}
