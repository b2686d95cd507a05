/*
 * Declares the View and Presenter for a business details form. The form covers established year,
 * working hours from and to, working days, employee count, website and company description. The
 * Presenter takes each selection, field change and the final proceed. The View pre-fills fields
 * and shows per-field validation and snack-bar messages.
 */
package com.lannovel.service.business.mvpcontract;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.models.createlisting.EmployeeCountModel;
import com.lannovel.service.business.models.createlisting.WorkingDaysModel;
import com.lannovel.service.business.models.createlisting.WorkingTimeModel;

import java.util.List;

public interface BusinessDetailsContract{

    interface View extends MvpView{
        void updateWorkingHourToTimeSpinner(List<WorkingTimeModel> workingTimeList);
        void initEstablishedYearList(List<String> years);
        void preSelectEstablishedYear(String year);
        void preFillWebsiteField(String website);
        void preFillAboutCompanyField(String aboutCompany);
        void showWebsiteValidationView(boolean isValid);
        void showAboutCompanyValidationView(boolean isValid);
        /**
         * The current selection arrives as one String beside the full model list, not as a list of
         * chosen models.
         */
        void inflateWorkingDaysView(List<WorkingDaysModel> model, String selectedItems);
        void inflateNoOfEmpView(List<EmployeeCountModel> model, String selectedValue);
        /**
         * Validation messages are keyed by AppConfig.BUSINESS_DETAILS_VALIDATION, so one call can
         * target a specific field.
         */
        void updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION context, String message);
        void initWorkingHoursSpinnerViews(List<WorkingTimeModel> workingTimeModels);
        void showSnackBar(String message);
    }

    interface Presenter extends MVPPresenter<View>{
        void onEstablishedYearItemSelected(String item);
        void onFromWorkingHourChange(WorkingTimeModel workingTimeModel);
        void onToWorkingHourChange(WorkingTimeModel workingTimeModel);
        void onWebsiteFieldChange(String website);
        void onAboutCompanyFieldChange(String aboutCompany);
        void onEmployeeCountSelectAction(EmployeeCountModel model);
        void proceed();

    }
}
