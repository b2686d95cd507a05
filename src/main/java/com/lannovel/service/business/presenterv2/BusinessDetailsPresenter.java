/*
 * Presenter for the business-details step of the create-listing flow. All form state lives in the
 * CreateListingSession supplied by the controller. On attach it fills in any missing option lists
 * in the session, hands them to the view and restores values entered earlier. Field callbacks
 * write straight into the session. proceed runs the validation rules, then sends an update
 * request. On success it stores generated dynamic attribute data, starts a profile refresh task
 * and moves the flow to the next fragment. Bus events feed a ProfileResponse into the session as
 * listing details, and a ListingSessionUpdatedEvent re-runs the restore step.
 */
package com.lannovel.service.business.presenterv2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.ICreateListingController;
import com.lannovel.service.business.events.ListingSessionUpdatedEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.ApiRequestHelper;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.ProfileResponse;
import com.lannovel.service.business.models.createlisting.EmployeeCountModel;
import com.lannovel.service.business.models.createlisting.WorkingTimeModel;
import com.lannovel.service.business.models.createuser.CreateUserResponse;
import com.lannovel.service.business.mvpcontract.BusinessDetailsContract;
import com.lannovel.service.business.sessions.CreateListingSession;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public class BusinessDetailsPresenter extends BasePresenter<BusinessDetailsContract.View> implements BusinessDetailsContract.Presenter {

    public BusinessDetailsPresenter(@NonNull Context context, ICreateListingController controller, @NonNull Bundle bundle) {
        super(context);
        // Every method reads the form state through this controller's session, so that state
        // survives presenter re-creation.
        mController = controller;
    }

    public static final String TAG = LogUtils.makeLogTag(BusinessDetailsPresenter.class.getSimpleName());
    private ICreateListingController mController;
    /**
     * Kept so detachView can cancel an update request still in flight.
     */
    private LannovelNetworkRequest<CreateUserResponse> mSmeContactDetailsRequest;

    @Override
    public void attachView(@NonNull BusinessDetailsContract.View mvpView) {
        LOGD(TAG, "attachView: ");
        super.attachView(mvpView);
        SMEEventBus.register(this);

        CreateListingSession session = mController.getCreateListingSession();
        if (isViewAttached()) {
            // Each option list is created only when the session holds null, so lists already in
            // the session are reused on later attaches.
            if (session.getWorkingDaysList() == null) {
                session.setWorkingDaysList(DataUtils.getWorkingDays());
            }
            getMvpView().inflateWorkingDaysView(session.getWorkingDaysList(), getContext().getString(R.string.working_days));

            if (session.getEmployeeCountModels() == null) {
                session.setEmployeeCountModels(DataUtils.getEmployeeCountList());
            }
            getMvpView().inflateNoOfEmpView(session.getEmployeeCountModels(), getContext().getString(R.string.no_of_emp));

            if (session.getWorkingTimeIntervalList() == null) {
                session.setWorkingTimeIntervalList(Utils.getThirtyMinuteIntervalTime());
            }
            getMvpView().initWorkingHoursSpinnerViews(session.getWorkingTimeIntervalList());

            if (session.getEstablishedYearList() == null) {
                session.setEstablishedYearList(Utils.getBusinessYearList());
            }
            getMvpView().initEstablishedYearList(session.getEstablishedYearList());
        }

        // Runs after the option views are set up, because restoring preselects a year from the
        // established-year list created above.
        restoreDataFromSession();
    }

    @Override
    public void detachView() {
        LOGD(TAG, "detachView: ");
        SMEEventBus.unregister(this);
        // Cancelling here ties the request's lifetime to the attached view.
        if (mSmeContactDetailsRequest != null) {
            mSmeContactDetailsRequest.cancel();
        }
        super.detachView();
    }

    @Override
    public void proceed() {
        LOGD(TAG, "proceed: ");
        // On failure, hasValidationError has already flagged each bad field, so only a general
        // snackbar is added.
        if (!hasValidationError()) {
            updateBusinessPageContactDetailsApiCall();
        } else {
            if (isViewAttached()) {
                getMvpView().showSnackBar(getContext().getString(R.string.validation_msg));
            }
        }
    }

    @Override
    public void onFromWorkingHourChange(WorkingTimeModel model) {
        LOGD(TAG, "onFromWorkingHourChange: ");
        CreateListingSession session = mController.getCreateListingSession();
        session.setFromTime(model);
        if (isViewAttached()) {
            // Narrows the to-time spinner using the full interval list and the chosen from time's
            // date, so the to-time options depend on the from time.
            getMvpView().updateWorkingHourToTimeSpinner(Utils.getIntervalGreaterThanTime(session.getWorkingTimeIntervalList(), session
                    .getFromTime()
                    .getDate
                            ()));
        }
    }

    @Override
    public void onToWorkingHourChange(WorkingTimeModel model) {
        LOGD(TAG, "onToWorkingHourChange: ");
        CreateListingSession session = mController.getCreateListingSession();
        // The to time is stored without any check here; it is validated as part of
        // validateWorkingHours when proceed runs.
        session.setToTime(model);
    }

    @Override
    public void onEstablishedYearItemSelected(String title) {
        LogUtils.LOGD(TAG, "onEstablishedYearItemSelected:  " + title);
        // Selecting the placeholder string in_bus is ignored, so the session keeps whatever year
        // was chosen before.
        if (!getContext().getString(R.string.in_bus).equals(title)) {
            mController.getCreateListingSession().setEstdYear(title);
            getMvpView().preSelectEstablishedYear(title);
            // Passing null as the message clears the established-year validation state for this
            // field.
            getMvpView().updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION.BUSINESS_EST_YEAR, null);
        }
    }

    @Override
    public void onWebsiteFieldChange(String value) {
        LogUtils.LOGD(TAG, "onWebsiteFieldChange:  " + value);
        // Each edit is saved and the field's error view hidden; the website format is checked only
        // at proceed.
        mController.getCreateListingSession().setWebsite(value);
        if (isViewAttached()) {
            getMvpView().showWebsiteValidationView(false);
        }
    }

    @Override
    public void onAboutCompanyFieldChange(String value) {
        LogUtils.LOGD(TAG, "onAboutCompanyFieldChange:  " + value);
        mController.getCreateListingSession().setAboutCompanyContent(value);
        if (isViewAttached()) {
            getMvpView().showAboutCompanyValidationView(false);
        }
    }

    @Override
    public void onEmployeeCountSelectAction(EmployeeCountModel model) {
        LOGD(TAG, "onEmployeeCountSelectAction: " + model.getTitle() + "  value - " + model.getValue());
        // The numeric value is stored, not the title; validation later rejects any value below 1.
        mController.getCreateListingSession().setNumberOfEmployees(model.getValue());
    }

    private void moveToNextFragment() {
        LOGD(TAG, "moveToNextFragment: ");
        if (mController != null) {
            mController.moveToNextFragment();
        }
    }

    /**
     * Every rule is checked even after one fails, so all invalid fields are flagged in a single
     * pass.
     */
    private boolean hasValidationError() {
        LOGD(TAG, "hasValidationError: ");
        if (!isViewAttached()) {
            return false;
        }
        CreateListingSession session = mController.getCreateListingSession();
        boolean error = false;

        if (!DataUtils.validateWorkingDays(session)) {
            getMvpView().updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION.WORKING_DAYS, null);
            error = true;
        }

        if (!DataUtils.validateWorkingHours(session)) {
            getMvpView().updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION.WORKING_HOURS, null);
            error = true;
        }

        if (TextUtils.isEmpty(session.getEstdYear())) {
            getMvpView().updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION.BUSINESS_EST_YEAR, getContext().getString(R.string
                    .error_business_year));
            error = true;
        }

        // A count of 0, for example from an unselected entry, fails this rule.
        if (session.getNumberOfEmployees() < 1) {
            getMvpView().updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION.NO_OF_EMPLOYEES, null);
            error = true;
        }

        // The website is optional: it is checked only when non-empty.
        if (!TextUtils.isEmpty(session.getWebsite()) && !Utils.isValidWebsite(session.getWebsite())) {
            getMvpView().updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION.WEBSITE, getContext().getString(R.string.error_website));
            error = true;
        }

        // An empty description gets one message; a length outside 50 to 2000 gets another. For
        // example, 49 characters fails, while 50 and 2000 pass and 2001 fails.
        if (TextUtils.isEmpty(session.getAboutCompanyContent())) {
            getMvpView().updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION.ABOUT_COMPANY, getContext().getString(R.string
                    .error_about_company));
            error = true;
        } else if (session.getAboutCompanyContent().length() < 50 || session.getAboutCompanyContent().length() > 2000) {
            getMvpView().updateValidationOnView(AppConfig.BUSINESS_DETAILS_VALIDATION.ABOUT_COMPANY, getContext().getString(R.string
                    .about_com_limit_msg));
            error = true;
        }
        return error;
    }

    /**
     * Only non-empty values are pushed back into the fields. The year is preselected only when
     * both the year list and a stored year exist.
     */
    private void restoreDataFromSession() {
        LOGD(TAG, "restoreDataFromSession: ");
        CreateListingSession session = mController.getCreateListingSession();

        if (isViewAttached()) {
            if (!TextUtils.isEmpty(session.getWebsite())) {
                getMvpView().preFillWebsiteField(session.getWebsite());
            }

            if (!TextUtils.isEmpty(session.getAboutCompanyContent())) {
                getMvpView().preFillAboutCompanyField(session.getAboutCompanyContent());
            }

            if (session.getWorkingDaysList() != null) {
                getMvpView().inflateWorkingDaysView(session.getWorkingDaysList(), getContext().getString(R.string.working_days));
            }


            if (session.getEstablishedYearList() != null) {
                String year = session.getEstdYear();
                if (!TextUtils.isEmpty(year)) {
                    getMvpView().preSelectEstablishedYear(year);
                }
            }
        }
    }

    private void updateBusinessPageContactDetailsApiCall() {
        LOGD(TAG, "updateBusinessPageContactDetailsApiCall: ");
        if (isViewAttached()) {
            getMvpView().showProgressBar("");
        }
        // The request is built from the session as it stands when proceed passes validation.
        mSmeContactDetailsRequest = ApiManager.updateSME(ApiRequestHelper.getUpdateSMEContactDetailsFromBusinessPageRequest(mController
                .getCreateListingSession()), new LannovelNetworkRequest.Callback<CreateUserResponse>() {
            @Override
            public void onSuccess(CreateUserResponse createUserResponse) {
                LOGD(TAG, "updateBusinessPageContactDetailsApiCall: onSuccess");
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
                // Success needs a non-null response that reports isSuccess; anything else shows
                // the retry snackbar and keeps the user on this step.
                if (createUserResponse != null && createUserResponse.isSuccess()) {
                    if (mController != null && mController.getCreateListingSession() != null) {
                        // Dynamic attribute data is derived from the session that was just
                        // submitted and stored back into it for later steps.
                        String dynamicAttrData = ApiRequestHelper.generateDynamicAttrData(mController.getCreateListingSession());
                        LOGD(TAG, "updateBusinessPageContactDetailsApiCall: onSuccess  dynamicAttrData -  " + dynamicAttrData);
                        mController.getCreateListingSession().setDynamicAttrData(dynamicAttrData);
                    }

                    // The refresh task is started before navigation, and its status is not checked
                    // here.
                    refreshDetailsContent();
                    moveToNextFragment();
                } else {
                    getMvpView().showSnackBar(getContext().getString(R.string.try_again));
                }
            }

            @Override
            public void onError(int i, String s) {
                LOGD(TAG, "updateBusinessPageContactDetailsApiCall: onError");
                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                    getMvpView().showSnackBar(getContext().getString(R.string.try_again));
                }
            }
        });
        mSmeContactDetailsRequest.execute();
    }

    /**
     * Builds an online SME details task from the session's SME id and token and runs it through
     * TaskExecutionManager, returning its status.
     */
    private TaskExecutionManager.TASK_STATUS_REQUEST refreshDetailsContent() {
        LOGD(TAG, "updateProfileData");
        return TaskExecutionManager
                .executeTask(getContext(), TaskCreator.createSMEDetailsOnlineTask(mController
                        .getCreateListingSession()
                        .getSmeId(), mController.getCreateListingSession().getToken()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListingSessionUpdatedEvent event) {
        LOGD(TAG, "onEventMainThread(ListingSessionUpdatedEvent event)");
        // Restoring is skipped until listing details exist in the session.
        if (mController != null && mController.getCreateListingSession() != null && mController.getCreateListingSession()
                .getListingDetails() != null) {
            restoreDataFromSession();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileResponse profileResponse) {
        LOGD(TAG, "onEventMainThread(ProfileResponse response)");
        if (mController != null && mController.getCreateListingSession() != null) {
            // Stores the profile payload as the session's listing details, which the
            // ListingSessionUpdatedEvent handler checks for before restoring.
            mController.getCreateListingSession().setListingDetails(profileResponse.data);
        }
    }
}
