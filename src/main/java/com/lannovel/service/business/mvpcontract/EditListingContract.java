/*
 * Declares the View and Presenter for editing a whole listing on one screen. It reuses, under the
 * same names, the operations of ContactDetailsContract, BusinessDetailsContract and
 * AdditionalDetailsContract. It adds update and send-mail actions, logo removal, working-hour
 * pre-selection and section prioritization. PrioritySection ties each editable section to a layout
 * id, which the View's prioritizeSections accepts as a plain int.
 */
package com.lannovel.service.business.mvpcontract;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.models.createlisting.BusinessClassificationModel;
import com.lannovel.service.business.models.createlisting.EmployeeCountModel;
import com.lannovel.service.business.models.createlisting.WorkingDaysModel;
import com.lannovel.service.business.models.createlisting.WorkingTimeModel;

import java.util.List;

public interface EditListingContract {

    interface View extends MvpView {
        /**
         * Two overloads show the logo from a URL or a Bitmap, and removeCompanyLogo clears it.
         */
        void setCompanyLogo(String url);
        void setCompanyLogo(Bitmap photoBitmap);
        void removeCompanyLogo();
        void preFillOwnerNameField(String ownerName);
        void preFillEmailField(String emailAddress);
        void preFillMobileField(String mobileNo);
        void preFillCompanyNameField(String companyName);
        void preFillWebsiteField(String website);
        void preFillAboutCompanyField(String aboutCompany);
        void showOwnerNameValidationView(boolean isValidationOn);
        void showEmailValidationView(boolean isValidationOn);
        void showWebsiteValidationView(boolean isValidationOn);
        void showAboutCompanyValidationView(boolean isValidationOn);
        void updateWorkingHourToTimeSpinner(List<WorkingTimeModel> timeModelList);
        void initEstablishedYearList(List<String> establishedYearList);
        void preSelectEstablishedYear(String establishedYear);
        /**
         * The two updateValidationOnView overloads differ only by enum type, CONTACT_VALIDATION or
         * BUSINESS_DETAILS_VALIDATION. A null first argument is therefore ambiguous and won't
         * compile without a cast.
         */
        void updateValidationOnView(AppConfig.CONTACT_VALIDATION context, String message);
        void showIndividualTypeFieldViews(boolean isVisible);
        void inflateBusinessTypeView(List<BusinessClassificationModel> businessClassificationModels, String selectedItem);
        void inflateWorkingDaysView(List<WorkingDaysModel> workingDaysModel,String selectedItems);
        void inflateNoOfEmpView(List<EmployeeCountModel> employeeCountModels, String selectedItems);
        void updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION context, String message);
        void initWorkingHoursSpinnerViews(List<WorkingTimeModel> workingTimeModels);
        /**
         * Takes the full WorkingTimeModel list plus the from and to times as strings, leaving the
         * implementation to match the strings to list entries.
         */
        void preSelectWorkingHours(List<WorkingTimeModel> workingTimeModels, String fromTime, String toTime);
        void updateCitiesListView(List<String> citiesList);
        void updateStatesListView(List<String> statesList);
        void preFillPincodeField(String pincode);
        void showPincodeValidationView(boolean isValidationOn);
        void preFillAddressLine1Field(String addressLine);
        void showAddressLine1ValidationView(boolean isValidationOn);
        void preFillAddressLine2Field(String addressLine);
        void showAddressLine2ValidationView(boolean isValidationOn);
        void preFillAlternateMobileField(String alternateMobile);
        void showAlternateMobileValidationView(boolean isValidationOn);
        void startImageChooser(int requestCode, int selectedChooser);
        void showFileSizeExceedDialog();
        void showApiErrorSnackBar();
        void showSnackBar(String message);
        void showImageUploadErrorSnackBar();
        void hideCitiesView();
        void hideLocalitiesView();
        void updateLocalitiesList(List<String> localitiesList);
        /**
         * Receives a section id as an int, the same kind of value PrioritySection.getSectionId
         * returns.
         */
        void prioritizeSections(int sectionId);
    }

    interface Presenter extends MVPPresenter<View>{

        /**
         * Implicitly public static final, so it can be read as
         * EditListingContract.Presenter.KEY_PRIORITY_EDIT_SECTION.
         */
        String KEY_PRIORITY_EDIT_SECTION = "prioritySection";

        /**
         * Each constant stores the R.id value passed to its constructor. For example,
         * HEADER_SECTION.getSectionId() returns R.id.header_section_widget. An enum constructor is
         * implicitly private, so only these four constants exist.
         */
        enum PrioritySection{
            HEADER_SECTION(R.id.header_section_widget), BUSINESS_DETAILS_SECTION(R.id.businessdetails_section_widget),
            SERVICE_PROVIDED_SECTION(R.id.serviceprovided_section_widget), ADDITIONAL_DETAILS_SECTION(R.id.additionaldetails_section_widget);

            /**
             * Set once by the constructor and never reassigned in this enum.
             */
            private int sectionId;

            public int getSectionId() {
                return sectionId;
            }

            PrioritySection(int sectionId){
                this.sectionId = sectionId;
            }
        }

        void onOwnerNameFieldChange(String updatedOwnerName);

        void onBusinessTypeSelectionClick(String selectedBusinessType);

        void onCompanyNameFieldChange(String updatedCompanyName);

        void onEmailFieldChange(String updatedEmail);

        void onMobileFieldChange(String s);

        void onWebsiteFieldChange(String website);

        void onAboutCompanyFieldChange(String updatedAboutCompany);

        void onFromWorkingHourChange(WorkingTimeModel workingTimeModel);

        void onToWorkingHourChange(WorkingTimeModel workingTimeModel);

        void onEstablishedYearItemSelected(String item);

        void onEmployeeCountSelectAction(EmployeeCountModel model);

        void onStateSpinnerItemSelect(String item);

        void onCitySpinnerItemSelect(String item);

        void onLocalitySpinnerItemSelect(String item);

        void onPincodeFieldChange(String pincode);

        void onAddressLine1FieldChange(String addressLine);

        void onAddressLine2FieldChange(String addressLine);

        void onAlternateMobileFieldChange(String alternateMobile);

        void onUpdateButtonClick();

        void onSendMailButtonClick();

        void onEditPhoneNumberClick();

        void startImageChooserForCompanyLogo();

        /**
         * Gallery and camera picks both take a Fragment and an int request code, the same shape as
         * in ContactDetailsContract.
         */
        void pickImageFromGallery(Fragment baseFragment, int requestCode);

        void dispatchCameraIntent(Fragment baseFragment, int requestCode);
    }
}
