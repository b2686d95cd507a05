/*
 * Shows a form of questions sent by the presenter, collects the answers and submits them. onCreate
 * builds the presenter from the intent extras, finds the views, then attaches itself. The
 * presenter calls back once per question, and each callback adds a CustomTextInputLayout tagged
 * with its QuestionAnswerDetail to mContainerLayout. onFinishInflateView then pre-fills mobile,
 * email and name fields from stored consumer details. Free-text answers are written into the
 * tagged QuestionAnswerDetail as the user types, so the presenter reads answers from those same
 * objects. Submit validates every child first, and the casts there need each child to be a
 * CustomTextInputLayout carrying such a tag.
 */
package com.lannovel.android.quikrservices.ul.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.helpers.GsonHelper;
import com.lannovel.android.quikrservices.base.manager.AuthenticationContext;
import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.ui.BaseActivity;
import com.lannovel.android.quikrservices.base.ui.MessageDialog;
import com.lannovel.android.quikrservices.base.widgets.CustomTextInputLayout;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.local.ConsumerDetails;
import com.lannovel.android.quikrservices.ul.models.remote.tspform.QuestionAnswerDetail;
import com.lannovel.android.quikrservices.ul.mvpcontract.TspDetailsActivityContract;
import com.lannovel.android.quikrservices.ul.presenter.TspDetailsActivityPresenter;
import com.lannovel.android.quikrservices.ul.utils.Utils;

/**Activity to collect user inputs when required like user name , mobile number */
public class TspDetailsCollectionActivity extends BaseActivity implements TspDetailsActivityContract.View , View.OnClickListener{

    private final String TAG = LogUtils.makeLogTag(TspDetailsCollectionActivity.class.getSimpleName());

    /**
     * Created in onCreate and detached in onDestroy, so it is only usable between those two calls.
     */
    private TspDetailsActivityContract.Presenter mPresenter;
    private View mRootView;
    private TextView mToolbarSubTitle;
    private TextView mToolbarTitle;
    private TextView mSubmitButton;
    private LinearLayout mContainerLayout;
    private ScrollView mFormScrollContainer;
    private RelativeLayout mBottomCTAContainer;
    /**
     * Kept so that cancelMessageDialog can dismiss the last dialog shown.
     */
    private MessageDialog mMessageDialog;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LogUtils.LOGD(TAG, "onCreate");
        setContentView(R.layout.activity_tsp_details_collection);
        // The presenter is attached only after initializeView, so any callback it makes on attach
        // finds the view fields already set.
        mPresenter = new TspDetailsActivityPresenter(this, getIntent().getExtras());
        initializeView();
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy lets the presenter drop its reference to this view
        // while the activity still exists.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected View getView() {
        return mRootView;
    }


    private void initializeView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is blanked because tvToolbarTitle and tvToolbarSubTitle, filled by
        // setToolBarTitle, show the title instead.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);
        //Find views;
        mRootView = findViewById(R.id.root_view);
        mToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mToolbarSubTitle = (TextView) findViewById(R.id.tvToolbarSubTitle);
        mSubmitButton = (TextView) findViewById(R.id.submit_button);
        mContainerLayout = (LinearLayout) findViewById(R.id.container);
        mFormScrollContainer = (ScrollView) findViewById(R.id.form_scroll_view);
        mBottomCTAContainer = (RelativeLayout) findViewById(R.id.bottom_layout);
        //Click listeners
        mSubmitButton.setOnClickListener(this);
        findViewById(R.id.lannovelTermsOfUse).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The presenter hears about submit only when hasValidationError finds no field with its
        // error enabled.
        if(view.getId() == R.id.submit_button){
            if(!hasValidationError()){
                mPresenter.onSubmitClick();
            }
        }else if(view.getId() == R.id.lannovelTermsOfUse){
            launchWebView("https://www.classifieds.example/html/termsandconditions.php");
        }
    }

    @Override
    public void setToolBarTitle(String title) {
        // Does nothing if the toolbar text views have not been found yet. The subtitle always
        // comes from a string resource, whatever title is passed.
        if (mToolbarTitle != null && mToolbarSubTitle != null) {
            mToolbarTitle.setText(title);
            mToolbarSubTitle.setText(getString(R.string.tsp_subtitle));
        }
    }

    @Override
    public void onFormDataReceived() {
        LogUtils.LOGD(TAG, "onFormDataReceived");
        // Makes the form and the bottom submit bar visible once the presenter reports that the
        // form data has arrived.
        if (mFormScrollContainer != null && mBottomCTAContainer != null) {
            mFormScrollContainer.setVisibility(View.VISIBLE);
            mBottomCTAContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessageDialog() {
        // A new dialog replaces the stored reference on each call. Tapping its button finishes the
        // activity.
        mMessageDialog = new MessageDialog(TspDetailsCollectionActivity.this);
        mMessageDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMessageDialog.showDialog(getString(R.string.tsp_success_msg), getString(R.string.qe_thank_you));
    }

    @Override
    public void cancelMessageDialog() {
        // Does nothing when no dialog was ever created or the last one is already closed.
        if(mMessageDialog != null && mMessageDialog.isShowing()){
            mMessageDialog.dismiss();
        }
    }

    @Override
    public void createFreeTextView( final QuestionAnswerDetail questionAnswerDetail, boolean isGenericQuestion) {
        LogUtils.LOGD(TAG, "createFreeTextView " + questionAnswerDetail.isMandatory());
        View inputView = LayoutInflater.from(this).inflate(R.layout.free_text_view, mContainerLayout, false);
        final CustomTextInputLayout textInputLayout = (CustomTextInputLayout) inputView;
        // Mandatory questions get a trailing asterisk, e.g. a mandatory question "City" shows the
        // hint "City*".
        textInputLayout.setHint(questionAnswerDetail.isMandatory() ? questionAnswerDetail.getQuestion()+"*" : questionAnswerDetail.getQuestion());
        //limit length
        if(isGenericQuestion){
            textInputLayout.mContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(500)});
        }
        //limit length as per type
        if(TspDetailsActivityContract.View.FieldInputType.MOBILE.getInputType().equalsIgnoreCase(questionAnswerDetail.getValidationType()))
        {
            textInputLayout.mContent.setInputType(InputType.TYPE_CLASS_PHONE);
            textInputLayout.mContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
        }else if(TspDetailsActivityContract.View.FieldInputType.EMAIL.getInputType().equalsIgnoreCase(questionAnswerDetail.getValidationType())){
            textInputLayout.mContent.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        textInputLayout.mContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the setText calls from onFinishInflateView, so
                // pre-filled values also reach the model.
                questionAnswerDetail.setAnswer(s.toString()); //Set the value back
            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing
            }
        });
        // The tag links the view to its question. Validation, autofill and drop-down clicks all
        // read it back.
        inputView.setTag(questionAnswerDetail); //Set the tag
        mContainerLayout.addView(inputView);
    }

    @Override
    public void createDropDownSelectiontView(final QuestionAnswerDetail questionAnswerDetail) {
        LogUtils.LOGD(TAG, "createDropDownSelectiontView " + questionAnswerDetail.isMandatory());
        // Drop-down fields have no text watcher. A tap hands the tagged question to the presenter,
        // which handles the selection.
        View inputView = LayoutInflater.from(this).inflate(R.layout.single_selection_drop_view, mContainerLayout, false);
        final CustomTextInputLayout textInputLayout = (CustomTextInputLayout) inputView;
        textInputLayout.setHint(questionAnswerDetail.isMandatory() ? questionAnswerDetail.getQuestion()+"*" : questionAnswerDetail.getQuestion());
        inputView.setTag(questionAnswerDetail); //Set the tag
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag read here is the same QuestionAnswerDetail set on this view above.
                mPresenter.onDropDownAttributeSelectionClick((QuestionAnswerDetail) v.getTag());
            }
        });
        mContainerLayout.addView(inputView);
    }

    /** AUTO FILLS Fields * */
    @Override
    public void onFinishInflateView() {
        LogUtils.LOGD(TAG, "onFinishInflateView");
        // When nothing is stored, a fresh ConsumerDetails is used, so its getters decide whether
        // any field gets filled.
        String details = Utils.getConsumerDetails();
        ConsumerDetails consumerDetails = new ConsumerDetails();
        if(details !=null){
            consumerDetails =  GsonHelper.getGson(details , ConsumerDetails.class);
        }

        if(mContainerLayout != null){
            // Mobile is filled only for a positive number, and email and name only when they are
            // non-empty. The name field is found by its question text "Name", ignoring case, and
            // only when its type is neither mobile nor email.
            for (int i = 0; i < mContainerLayout.getChildCount(); i++){
                View view =  mContainerLayout.getChildAt(i);
                QuestionAnswerDetail questionAnswerDetail = (QuestionAnswerDetail) view.getTag();
                if(questionAnswerDetail != null){
                    //Set the user details
                    if (TspDetailsActivityContract.View.FieldInputType.MOBILE.getInputType().equalsIgnoreCase(questionAnswerDetail.getValidationType())){
                        if(consumerDetails.getMobileNumber() > 0){
                            setInputField((CustomTextInputLayout) view , String.valueOf(consumerDetails.getMobileNumber()));
                        }

                    }else if (TspDetailsActivityContract.View.FieldInputType.EMAIL.getInputType().equalsIgnoreCase(questionAnswerDetail.getValidationType())){
                        if(!TextUtils.isEmpty(consumerDetails.getConsumerEmail())){
                            setInputField((CustomTextInputLayout) view , consumerDetails.getConsumerEmail());
                        }
                    } else if ("Name".equalsIgnoreCase(questionAnswerDetail.getQuestion())){
                        if(!TextUtils.isEmpty(consumerDetails.getConsumerName())){
                            setInputField((CustomTextInputLayout) view , consumerDetails.getConsumerName());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewInvalidate(int viewId, String message) {
        LogUtils.LOGD(TAG, "onViewInvalidate : index - "+viewId);
        // viewId is used as a child index, and indexes at or past the child count are ignored;
        // with 3 children, a viewId of 3 does nothing.
        if(mContainerLayout != null && mContainerLayout.getChildCount() > viewId){
         CustomTextInputLayout inputLayout =  (CustomTextInputLayout) mContainerLayout.getChildAt(viewId);
            inputLayout.setText(message);
            inputLayout.setErrorEnabled(false);
        }
    }

    @Override
    public void showSnackBar(String message) {

    }


    @Override
    public void launchVerificationActivity(AuthenticationContext authContext, boolean isAddMobileActivity , String number) {
        // Picks the add-mobile flow or the OTP login flow, and each passes its own request-code
        // constant from the presenter so the returning result can be told apart.
        if(isAddMobileActivity){
            authContext.launchAddMobileActivity(this, number, getString(R.string.otp_title) , TspDetailsActivityPresenter.OTP_REQUEST_CODE_ADD_MOBILE);
        }else{
            authContext.launchOTPLoginActivity(this, number, getString(R.string.otp_title) , TspDetailsActivityPresenter.OTP_REQUEST_CODE);
        }
    }

    /**UTILS*/
    private void setInputField(CustomTextInputLayout inputLayout, String value) {
        inputLayout.setText(value);
        // Moves the cursor to the end of the text just set.
        inputLayout.setSelection(inputLayout.getText().length());
    }

    /**
     * The first pass validates every child, so all invalid fields get marked and not just the
     * first one. The second pass stops at the first child whose error is enabled.
     */
    private boolean hasValidationError() {
        boolean hasError = false;
        if (mContainerLayout != null) {
            for (int i = 0; i < mContainerLayout.getChildCount(); i++) {
                View freeTextLayout =  mContainerLayout.getChildAt(i);
                validateByType((CustomTextInputLayout) freeTextLayout);
            }

            for (int i = 0; i < mContainerLayout.getChildCount(); i++) {
                View freeTextLayout =  mContainerLayout.getChildAt(i);
                CustomTextInputLayout textInputLayout = (CustomTextInputLayout) freeTextLayout;
                if(textInputLayout.getErrorEnabled()){
                    hasError = true;
                    break;
                }

            }
        }
        return hasError;
    }

    /**
     * Only mandatory questions are checked, and an empty value is always an error. Non-empty
     * mobile and email values go through the base Utils checks, and any other type accepts any
     * non-empty text. Drop-down views pass through here too, since they share the container.
     */
    private void validateByType(CustomTextInputLayout inputLayout) {
        QuestionAnswerDetail question = (QuestionAnswerDetail) inputLayout.getTag();
        if (question.isMandatory()) {
            if (TextUtils.isEmpty(inputLayout.getText())) {
                inputLayout.setErrorEnabled(true);
                return;
            }
            String value = inputLayout.getText().toString();
            if (TspDetailsActivityContract.View.FieldInputType.MOBILE.getInputType().equalsIgnoreCase(question.getValidationType())) {
                if (!com.lannovel.android.quikrservices.base.utils.Utils.isValidMobile(value)) {
                    inputLayout.setErrorText(getString(R.string.services_booknow_mobile_error));
                    inputLayout.setErrorEnabled(true);
                    return;
                }

            } else if (TspDetailsActivityContract.View.FieldInputType.EMAIL.getInputType().equalsIgnoreCase(question.getValidationType())) {
                if (!com.lannovel.android.quikrservices.base.utils.Utils.isValidEmail(value)) {
                    inputLayout.setErrorText(getString(R.string.services_booknow_email_error));
                    inputLayout.setErrorEnabled(true);
                    return;
                }
            }
        }
    }

    private void launchWebView(String url) {
        // A null URL is logged and ignored. Otherwise the URL opens in the web view intent built
        // by Utils.
        if(url == null){
            LogUtils.LOGE(TAG , " url is not correct");
            return;
        }
        LogUtils.LOGD(TAG , " ****url  = "+url);
        startActivity(Utils.getWebViewIntent(this, url));
    }


}
