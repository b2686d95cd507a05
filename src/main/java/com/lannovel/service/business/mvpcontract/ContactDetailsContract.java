/*
 * Declares the View and Presenter for a contact details form: owner, company, email and mobile
 * fields, a business type choice and a company logo. The Presenter takes field changes, business
 * type clicks, phone edit, proceed and logo picking by camera or gallery. The View pre-fills
 * fields, toggles per-field validation, shows or hides the individual-type fields and displays the
 * logo.
 */
package com.lannovel.service.business.mvpcontract;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.models.createlisting.BusinessClassificationModel;

import java.util.List;

public interface ContactDetailsContract {

    interface View extends MvpView{
        void preFillOwnerNameField(String ownerName);
        void preFillCompanyNameField(String companyName);
        void preFillEmailField(String email);
        void preFillMobileField(String mobileNumber);
        void showOwnerNameValidationView(boolean isValidationRequired);
        void showEmailValidationView(boolean isValidationRequired);
        void showMobileValidationView(boolean isValidationRequired);
        void showIndividualTypeFieldViews(boolean isShowRequired);
        void inflateBusinessTypeView(List<BusinessClassificationModel> businessClassificationModels, String selectedItem);
        /**
         * Messages are keyed by AppConfig.CONTACT_VALIDATION, so one call can target a specific
         * field.
         */
        void updateValidationOnView(AppConfig.CONTACT_VALIDATION context, String message);
        void startImageChooser(int requestCode, int selectedChooser);
        void showFileSizeExceedDialog();
        void showApiErrorSnackBar();
        /**
         * The logo can come from a Bitmap or from a URL string; the compiler picks the overload by
         * argument type.
         */
        void setCompanyLogo(Bitmap photo);
        void setCompanyLogo(String url);
        void showSnackBar(String message);
        void showImageUploadErrorSnackBar();
    }

    interface Presenter extends MVPPresenter<View>{

        void onBusinessTypeSelectionClick(String selectedBusinessType);
        void onOwnerNameFieldChange(String ownerName);
        void onCompanyNameFieldChange(String companyname);
        void onEmailFieldChange(String email);
        void onMobileFieldChange(String mobileNo);
        void onEditPhoneNumberClick();
        void proceed();

        void pickImageFromGallery(Fragment fragment, int button);

        void dispatchCameraIntent(Fragment baseFragment, int requestCode);

        void startImageChooserForCompanyLogo();
    }
}
