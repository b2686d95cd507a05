/*
 * Runs a form screen from fetch to submission. Attaching titles the toolbar from "tspTitle" and
 * fetches the form for "formId"; an open form is stored in FilterSession and rendered as one view
 * per question, while a redirect form opens its URL in a web view. Drop-down taps open the
 * attribute selection screen, and its result refreshes that question. Submitting builds consumer
 * details from the Mobile, Name and Email answers and validates them through an
 * AuthenticationContext, whose callback may launch OTP verification and, once validation finishes,
 * caches the consumer and posts the save request. A successful save shows a dialog and may
 * redirect after a delay.
 */
package com.lannovel.android.quikrservices.ul.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;
import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.helpers.GsonHelper;
import com.lannovel.android.quikrservices.base.manager.AuthenticationContext;
import com.lannovel.android.quikrservices.base.mvp.BasePresenter;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.helpers.ApiRequestHelper;
import com.lannovel.android.quikrservices.ul.helpers.FilterHelper;
import com.lannovel.android.quikrservices.ul.models.local.ConsumerDetails;
import com.lannovel.android.quikrservices.ul.models.remote.savetspform.SaveTspNeedResponse;
import com.lannovel.android.quikrservices.ul.models.remote.tspform.Data;
import com.lannovel.android.quikrservices.ul.models.remote.tspform.QuestionAnswerDetail;
import com.lannovel.android.quikrservices.ul.models.remote.tspform.TspFormResponse;
import com.lannovel.android.quikrservices.ul.mvpcontract.TspDetailsActivityContract;
import com.lannovel.android.quikrservices.ul.network.ApiManager;
import com.lannovel.android.quikrservices.ul.session.FilterSession;
import com.lannovel.android.quikrservices.ul.ui.activity.TspAttributeSelectionActivity;
import com.lannovel.android.quikrservices.ul.utils.ModelHelper;
import com.lannovel.android.quikrservices.ul.utils.Utils;

import java.util.List;

public class TspDetailsActivityPresenter extends BasePresenter<TspDetailsActivityContract.View> implements TspDetailsActivityContract.Presenter {

    private static final String TAG = LogUtils.makeLogTag(TspDetailsActivityPresenter.class.getSimpleName());
    private final Bundle mBundle;

    /**
     * Held so detachView can cancel a fetch or save that is still in flight.
     */
    private LannovelRequest mTspFormRequest;
    private LannovelRequest mSaveTspNeedRequest;

    /**
     * Request code for the attribute selection screen, matched in onActivityResult.
     */
    private static final int RQC_LAUNCH_TSP_ATTRIB_SELECTION = 1005;

    /**
     * Milliseconds for Handler.postDelayed, so the redirect fires 3 seconds after the success
     * dialog appears.
     */
    private static final long REDIRECTION_DELAY = 3000;

    // Auth fields
    public static final int OTP_REQUEST_CODE = 6000;
    /**
     * Unlike OTP_REQUEST_CODE, this code is forwarded to the auth manager whatever the result code
     * is.
     */
    public static final int OTP_REQUEST_CODE_ADD_MOBILE = 1004;
    /**
     * Set only by processRedirectionAfterDelay; kept so detachView can remove a redirect that has
     * not run yet.
     */
    private Handler mRedirectionHandler;
    private Runnable mRedirectionRunnable;

    /**
     * Created anew on each submit and null before the first one; onActivityResult forwards OTP
     * results to whichever instance the latest submit created.
     */
    private AuthenticationContext mAuthManager;

    public TspDetailsActivityPresenter(@NonNull final Context context, @NonNull final Bundle bundle) {
        super(context);
        mBundle = bundle;
    }

    @Override
    public void attachView(@NonNull TspDetailsActivityContract.View mvpView) {
        super.attachView(mvpView);
        LogUtils.LOGD(TAG, "attachView");
        LogUtils.LOGD(TAG, "attachView : formId - " + mBundle.getLong("formId"));
        getMvpView().setToolBarTitle(mBundle.getString("tspTitle"));
        // Bundle.getLong yields 0 when "formId" is absent, and that value is still requested.
        getTspForm(mBundle.getLong("formId"));
    }

    @Override
    public void detachView() {
        LogUtils.LOGD(TAG, "detachView");
        // Each cleanup is null-guarded because the request, auth manager or redirect exists only
        // once its flow has started.
        if(mTspFormRequest != null) {
            mTspFormRequest.cancel();
        }
        if(mSaveTspNeedRequest != null) {
            mSaveTspNeedRequest.cancel();
        }
        if(mAuthManager != null) {
            mAuthManager.stop();
        }

        if(mRedirectionHandler != null && mRedirectionRunnable != null) {
            mRedirectionHandler.removeCallbacks(mRedirectionRunnable);
        }
        super.detachView();
    }


    @Override
    public void onDropDownAttributeSelectionClick(final QuestionAnswerDetail questionAnswerDetail) {
        LogUtils.LOGD(TAG, "onDropDownAttributeSelectionClick " + questionAnswerDetail.getQuestion());
        // Does nothing until a form has been stored in the session, and nothing once the view is
        // detached.
        if(FilterSession.getInstance().getTspFormResponse() == null
                || FilterSession.getInstance().getTspFormResponse().getQuestionAnswerDetails() == null ) {
            return;
        }
        if(!isViewAttached()) {
            return;
        }
        Bundle bundle = new Bundle();
        // List.indexOf matches by equals and yields -1 when the detail is not in the session list;
        // onActivityResult later discards a returned -1.
        bundle.putInt("questionIndex", FilterSession.getInstance().getTspFormResponse().getQuestionAnswerDetails().indexOf(questionAnswerDetail));
        getMvpView().launchActivityForResult(bundle, TspAttributeSelectionActivity.class, RQC_LAUNCH_TSP_ATTRIB_SELECTION);
    }

    @Override
    public void onSubmitClick() {
        LogUtils.LOGD(TAG, "onSubmitClick");
        if(FilterSession.getInstance().getTspFormResponse() == null) {
            LogUtils.LOGD(TAG, "onSubmitClick :: mTspFormResponse == null");
            return;
        }
        // The consumer passed for validation is read from the form answers as they stand at click
        // time.
        mAuthManager = Utils.getAuthenticationContext(mAuthCallback);
        mAuthManager.validate(getConsumer());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LOGD(TAG, "onActivityResult");

        // The OTP login result is forwarded only on RESULT_OK; the add-mobile result goes through
        // for any result code.
        if (requestCode == OTP_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            LogUtils.LOGD(TAG, " on OTP Success");
            mAuthManager.onOTPLoginFinished(data, getConsumer());
        } else if (requestCode == OTP_REQUEST_CODE_ADD_MOBILE) {
            LogUtils.LOGD(TAG, " on OTP Success OTP_REQUEST_CODE_ADD_MOBILE");
            mAuthManager.onAddMobileFinished(getConsumer());
        }else if (requestCode == RQC_LAUNCH_TSP_ATTRIB_SELECTION) {
            LogUtils.LOGD(TAG, " RQC_LAUNCH_TSP_ATTRIB_SELECTION");
            // Refreshes just the returned question, passing its index and the selected values
            // ModelHelper extracts from its answer list.
            if(resultCode == Activity.RESULT_OK && isViewAttached() && data.getExtras() != null) {
                int questionIndex = data.getExtras().getInt("questionIndex");
                QuestionAnswerDetail questionAnswerDetail = FilterHelper.getQuestionAnswerFromSession(questionIndex);

                if(questionAnswerDetail != null && questionIndex > -1) {
                    getMvpView().onViewInvalidate(questionIndex, ModelHelper.getSelectedValues(questionAnswerDetail.getAnswerValuesList()));
                }
            }
        }
        // Super runs after the branches, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private ConsumerDetails getConsumer() {
        LogUtils.LOGD(TAG, "getConsumer");

        // Answers are looked up by question field label, so the same three lookups back both the
        // validation and the cache update.
        String mobile = ApiRequestHelper.getQuestionField(FilterSession.getInstance().getTspFormResponse().getQuestionAnswerDetails(), "Mobile");
        String name = ApiRequestHelper.getQuestionField(FilterSession.getInstance().getTspFormResponse().getQuestionAnswerDetails(), "Name");
        String email = ApiRequestHelper.getQuestionField(FilterSession.getInstance().getTspFormResponse().getQuestionAnswerDetails(), "Email");
        ConsumerDetails consumerDetails = new ConsumerDetails();
        if(!TextUtils.isEmpty(mobile)) {
            // Long.valueOf throws NumberFormatException if the trimmed answer is not a whole
            // number; an empty answer leaves the number unset.
            consumerDetails.setMobileNumber(Long.valueOf(mobile.trim()));
        }
        // Name is set even when empty or null, unlike mobile and email.
        consumerDetails.setConsumerName(name);
        if(!TextUtils.isEmpty(email)) {
            consumerDetails.setConsumerEmail(email.trim());
        }
        return consumerDetails;
    }

    /**
     * Tells the view the data arrived, creates one view per question in list order, then signals
     * the end of inflation. FREE_TEXT passes false and TEXT_AREA passes true, and any other
     * control type, including null, becomes a drop-down.
     */
    private void setQuestionsData(final List<QuestionAnswerDetail> questionAnswerDetailList) {
        LogUtils.LOGD(TAG, "setQuestionsData");
        getMvpView().onFormDataReceived();
        for(QuestionAnswerDetail questionAnswerDetail : questionAnswerDetailList) {
            if(ControlType.FREE_TEXT.getType().equals(questionAnswerDetail.getControlType())) {
                getMvpView().createFreeTextView(questionAnswerDetail, false);
            } else if(ControlType.TEXT_AREA.getType().equals(questionAnswerDetail.getControlType())) {
                getMvpView().createFreeTextView(questionAnswerDetail, true);
            }else {
                getMvpView().createDropDownSelectiontView(questionAnswerDetail);
            }
        }
        getMvpView().onFinishInflateView();
    }

    private void processRedirectionAfterDelay(final String url) {
        // A Handler built without arguments uses the Looper of the thread that calls this method.
        mRedirectionHandler = new Handler();
        mRedirectionRunnable = new Runnable() {
                @Override
                public void run() {
                    processRedirectUrl(url);
                }
            };
        mRedirectionHandler.postDelayed(mRedirectionRunnable, REDIRECTION_DELAY);
    }
    private void processRedirectUrl(final String url) {
        // An empty URL or a detached view leaves the screen as it is.
        if(TextUtils.isEmpty(url) || !isViewAttached()) {
            return;
        }

        // Opens the web view, then dismisses the success dialog and finishes this screen.
        getMvpView().launchActivityForResult(Utils.getWebViewIntent(getContext(), url), 1234);
        getMvpView().cancelMessageDialog();
        getMvpView().finish();
    }
    private void processFormData(Data data) {
        // A null form or an empty question list changes neither the session nor the view.
        if(data ==null || data.getQuestionAnswerDetails() == null || data.getQuestionAnswerDetails().isEmpty()) {
            return;
        }
        // Stored before the views are built, so drop-down taps, the selection screen and submit
        // all read this same object.
        FilterSession.getInstance().setTspFormResponse(data);
        setQuestionsData(data.getQuestionAnswerDetails());
    }


    private void getTspForm(long formId) {
        LogUtils.LOGD(TAG, "getTspForm :: formId - " + formId);
        // Progress is shown only when attached, but the request is sent either way.
        if(isViewAttached()) {
            getMvpView().showProgressBar("");
        }

        mTspFormRequest = ApiManager.getTspFormById(formId);
        mTspFormRequest.execute(new Callback<TspFormResponse>() {

            @Override
            public void onSuccess(Response<TspFormResponse> response) {
                LogUtils.LOGD(TAG, "getTspForm :: onSuccess");
                // When the view is gone by the time the response arrives, the progress bar and any
                // toast are skipped.
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
                // All four checks must pass, or a retry toast appears; a form type that is neither
                // open nor redirect only hides progress.
                if(response != null && response.getBody() != null && response.getBody().isSuccess() && response.getBody().getData() != null) {
                    if(FormType.OPEN_FORM.getType().equals(response.getBody().getData().getFormType())) {
                        processFormData(response.getBody().getData());
                    } else  if(FormType.REDIRECT_TO_URL.getType().equals(response.getBody().getData().getFormType())) {
                        // Redirect forms open at once, without the delay used after saving.
                        processRedirectUrl(response.getBody().getData().getFormTypeUrl());
                    }
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(NetworkException ex) {
                LogUtils.LOGD(TAG, "getTspForm :: onError");
                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                }
                // The toast uses the presenter's context, so it appears even when the view is
                // detached.
                Toast.makeText(getContext(), getContext().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        }, new GsonResponseBodyConverter<TspFormResponse>(TspFormResponse.class));
    }


    private void saveTspNeed(String request) {
        LogUtils.LOGD(TAG, "saveTspNeed :: request - " + request);
        if(isViewAttached()) {
            getMvpView().showProgressBar("");
        }

        // The request is the JSON the auth callback builds from the stored form.
        mSaveTspNeedRequest = ApiManager.saveTspForm(request);
        mSaveTspNeedRequest.execute(new Callback<SaveTspNeedResponse>() {
            @Override
            public void onSuccess(Response<SaveTspNeedResponse> response) {
                LogUtils.LOGD(TAG, "saveTspNeed :: onSuccess");
                if (!isViewAttached()) {
                    return;
                }
                getMvpView().hideProgressBar();
                if(response != null && response.getBody() != null && response.getBody().isSuccess() && response.getBody().getData() != null) {
                    LogUtils.LOGD(TAG, "saveTspNeed :: onSuccess - needId - " + response.getBody().getData().getNeedId());
                    getMvpView().showMessageDialog();

                    // Redirects after REDIRECTION_DELAY only when the stored form carries a
                    // non-empty form-type URL; otherwise the dialog stays.
                    if(FilterSession.getInstance().getTspFormResponse() != null && !TextUtils.isEmpty(FilterSession.getInstance().getTspFormResponse().getFormTypeUrl())) {
                        processRedirectionAfterDelay(FilterSession.getInstance().getTspFormResponse().getFormTypeUrl());
                    }

                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(NetworkException ex) {
                LogUtils.LOGD(TAG, "saveTspNeed :: onError");
                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                }
                Toast.makeText(getContext(), getContext().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
        }, new GsonResponseBodyConverter<SaveTspNeedResponse>(SaveTspNeedResponse.class));
    }

    private void launchVerificationActivity(boolean isExistingUser) {
        LogUtils.LOGD(TAG, "launchVerificationActivity");
        // The mobile answer goes to the view together with the auth manager, which
        // onActivityResult later notifies of the outcome.
        String mobile = ApiRequestHelper.getQuestionField(FilterSession.getInstance().getTspFormResponse().getQuestionAnswerDetails(), "Mobile");
        if (isViewAttached()) {
            getMvpView().launchVerificationActivity(mAuthManager, isExistingUser, mobile);
        }
    }

    /**
     * Merges the submitted details into the cached consumer JSON. It starts from the cached
     * object, or an empty one when nothing is cached, overwrites name and email only when
     * non-empty and the mobile number only when above 0, then writes the merged JSON back. For
     * example, a cached name and mobile combined with a new email and an empty name keep both
     * cached values and add the email.
     */
    private void updateCustomerDetails(ConsumerDetails consumerDetails)  {

        String consumerDetailsFromCache = Utils.getConsumerDetails();
        ConsumerDetails consumerDetailsFromCacheObject = new ConsumerDetails();
        if(consumerDetailsFromCache != null) {
            consumerDetailsFromCacheObject = GsonHelper.getGson(consumerDetailsFromCache, ConsumerDetails.class);
        }

         if(!TextUtils.isEmpty(consumerDetails.getConsumerName())) {
             consumerDetailsFromCacheObject.setConsumerName(consumerDetails.getConsumerName());
         }
        if(consumerDetails.getMobileNumber() >0) {
            consumerDetailsFromCacheObject.setMobileNumber(consumerDetails.getMobileNumber());
        }

        if(!TextUtils.isEmpty(consumerDetails.getConsumerEmail()))
        {
            consumerDetailsFromCacheObject.setConsumerEmail(consumerDetails.getConsumerEmail()) ;
        }

        Utils.setConsumerDetails(GsonHelper.toJson(consumerDetailsFromCacheObject));
    }

    /**
     * Maps each authentication state to a screen action: the OTP states launch verification, whose
     * results return through onActivityResult, and the finished state triggers the save.
     */
    private AuthenticationContext.AuthenticationCallback mAuthCallback = new AuthenticationContext.AuthenticationCallback() {
        @Override
        public void authenticationStatus(AuthenticationContext.AUTH_STATE status) {
            LogUtils.LOGD(TAG, "authenticationStatus status =" + status);
            switch (status) {
                case AUTH_CREATE_USER_BY_OTP:
                    launchVerificationActivity(false);
                    break;
                // Passes true for an existing user receiving a new number; the create-user case
                // passes false.
                case AUTH_ADD_NUMBER_TO_EXISTING_USER_OTP:
                    launchVerificationActivity(true);
                    break;
                case AUTH_IN_PROGRESS:
                    if (isViewAttached()) {
                        getMvpView().showProgressBar("");
                    }
                    break;
                case AUTH_VALIDATION_FINISHED:
                    // The cache is updated even when the view is detached, but the save request is
                    // posted only while it is still attached.
                    updateCustomerDetails(getConsumer());
                    if (isViewAttached()) {
                        getMvpView().hideProgressBar();
                        saveTspNeed(GsonHelper.toJson(ApiRequestHelper.getSaveTspNeedRequest(FilterSession.getInstance().getTspFormResponse())));

                    }
                    break;
                // Validation errors and network failures show different messages, and both hide
                // the progress bar when attached.
                case AUTH_VALIDATION_ERROR:
                    Toast.makeText(getContext(), getContext().getString(R.string.please_try_again), Toast.LENGTH_LONG).show();
                if (isViewAttached()) {
                    getMvpView().hideProgressBar();
                }
                break;
                case AUTH_NETWORK_FAILURE:
                    if (isViewAttached()) {
                        getMvpView().hideProgressBar();
                    }
                    Toast.makeText(getContext(), getContext().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                    break;
                // Any other state only hides the progress bar.
                default:
                    if (isViewAttached()) {
                        getMvpView().hideProgressBar();
                    }
                    break;
            }
        }
    };

}
