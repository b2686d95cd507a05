/*
 * Collects a customer's name, mobile number and optional email below a review list of their filter
 * selections, verifies the number through an authentication context, and then forwards the
 * selections to the next activity. The presenter is built in onCreate from the fragment arguments;
 * it feeds the review list through onUpdateData and receives taps on review items. verifyConsumer
 * checks the inputs and asks the authentication context to validate the consumer. The context
 * reports back through mAuthCallback, which may start an OTP or add-mobile activity; the result of
 * that activity returns through onActivityResult and is handed back to the context. Once
 * validation finishes, the entered details are merged into the stored consumer record, and
 * processAttributeSelection builds an intent from the filter session's page info, starts the next
 * activity and finishes the host.
 */
package com.lannovel.android.quikrservices.ul.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.helpers.GsonHelper;
import com.lannovel.android.quikrservices.base.manager.AuthenticationContext;
import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.ui.BaseMvpFragment;
import com.lannovel.android.quikrservices.base.widgets.CustomTextInputLayout;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.helpers.AttributeHelperV1;
import com.lannovel.android.quikrservices.ul.helpers.FilterHelper;
import com.lannovel.android.quikrservices.ul.models.local.ConsumerDetails;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.AttrList;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.AttributeValue;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.MetaData;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.ServiceNeedTime;
import com.lannovel.android.quikrservices.ul.mvpcontract.ReviewAndContactsFragmentContract;
import com.lannovel.android.quikrservices.ul.presenter.ReviewAndContactsFragmentPresenter;
import com.lannovel.android.quikrservices.ul.session.FilterSession;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;
import com.lannovel.android.quikrservices.ul.ui.components.widget.ReviewComponent;
import com.lannovel.android.quikrservices.ul.ui.components.widget.SafetyTipsComponent;
import com.lannovel.android.quikrservices.ul.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * MVP view for the review-and-contact step; it also handles the terms-of-use link click.
 */
public class ReviewAndContactsFragment
        extends BaseMvpFragment<ReviewAndContactsFragmentContract.Presenter, ReviewAndContactsFragmentContract.View>
        implements ReviewAndContactsFragmentContract.View, View.OnClickListener {

    /**
     * Extra key for the service type name that processAttributeSelection puts on the forwarding
     * intent.
     */
    public static final String EXTRA_SERVICE_NAME = "serviceName";

    /**
     * Extra key under which proceedOnVerified returns the verified number to the calling activity.
     */
    public static final String PARAM_VERIFIED_MOB_NUMBER = "param_phone_number";

    private static final String TAG = LogUtils.makeLogTag(ReviewAndContactsFragment.class.getSimpleName());

    public static final String FRAG_TAG = ReviewAndContactsFragment.class.getCanonicalName();

    /**
     * Created in onCreate and returned to the base class through getPresenter.
     */
    ReviewAndContactsFragmentContract.Presenter mPresenter;

    /**
     * Request code for the OTP login activity; onActivityResult hands this result to the context
     * only when it is RESULT_OK.
     */
    private final int OTP_REQUEST_CODE = 6000;
    /**
     * Obtained in onCreate with mAuthCallback and stopped in onDestroy.
     */
    private AuthenticationContext mAuthManager;
    /**
     * Request code for the add-mobile activity; onActivityResult hands this result to the context
     * whatever its result code.
     */
    private final int OTP_REQUEST_CODE_ADD_MOBILE = 1004;
    private ReviewComponent mReviewComponent;
    private CustomTextInputLayout mNameInput;
    private CustomTextInputLayout mMobileNumInput;
    private CustomTextInputLayout mEmailInput;
    private SafetyTipsComponent mSafetyTipsComponent;
    /**
     * Holds the most recently shown progress dialog so that hideProgressBar can dismiss it.
     */
    private Dialog mDialog;
    /**
     * Turns authentication states into UI actions: the two OTP states open the matching
     * verification activity, the in-progress state shows an untitled progress dialog, validation
     * errors and network failures show a toast, and any other state only hides the progress
     * dialog.
     */
    private AuthenticationContext.AuthenticationCallback mAuthCallback = new AuthenticationContext.AuthenticationCallback() {

        @Override
        public void authenticationStatus(AuthenticationContext.AUTH_STATE status) {
            LogUtils.LOGD(TAG, "authenticationStatus status =" + status);

            switch (status) {
                case AUTH_CREATE_USER_BY_OTP:
                    launchVerificationActivity(false);
                    break;
                case AUTH_ADD_NUMBER_TO_EXISTING_USER_OTP:
                    launchVerificationActivity(true);
                    break;
                case AUTH_IN_PROGRESS:
                    showProgressBar("");
                    break;
                case AUTH_VALIDATION_FINISHED:
                    // Saves the entered details into the stored record before forwarding, so a
                    // later prefillInformation shows what was validated; the phone number passed
                    // on is the untrimmed field text.
                    hideProgressBar();
                    updateCustomerDetails(getActivity(), getConsumer());
                    proceedPostVerified(mMobileNumInput.getText().toString());
                    break;
                case AUTH_VALIDATION_ERROR:
                    Toast.makeText(getContext(), getString(R.string.please_try_again), Toast.LENGTH_LONG).show();
                    hideProgressBar();
                    break;
                case AUTH_NETWORK_FAILURE:
                    hideProgressBar();
                    Toast.makeText(getContext(), getString(R.string.network_error), Toast.LENGTH_LONG).show();
                    break;
                default:
                    hideProgressBar();
            }
        }
    };

    public ReviewAndContactsFragment() {
    }

    /**
     * The bundle becomes the fragment arguments, which onCreate passes to the presenter.
     */
    public static ReviewAndContactsFragment newInstance(Bundle bundle) {
        ReviewAndContactsFragment fragment = new ReviewAndContactsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");
        // Reads getArguments here, so the arguments must be set before the fragment is created, as
        // newInstance does.
        this.mPresenter = new ReviewAndContactsFragmentPresenter(getContext(), getArguments());
        mAuthManager = Utils.getAuthenticationContext(mAuthCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.LOGD(TAG, "onCreateView: ");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.review_contacts_fragment, container, false);
    }

    @Override
    protected MVPPresenter getPresenter() {
        return this.mPresenter;
    }

    /**
     * prefillInformation runs only after all three inputs are bound, because it writes into them.
     */
    @Override
    protected void initializeView(View view) {
        mReviewComponent = (ReviewComponent) view.findViewById(R.id.review_component);
        mReviewComponent.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each review item view carries its LeftPaneItem as its tag, and that item is
                // passed to the presenter.
                mPresenter.onSelectionReviewClick((LeftPaneItem) v.getTag());
            }
        });

        mNameInput = (CustomTextInputLayout) view.findViewById(R.id.name);
        // The hint is an HTML-formatted string resource, so Html.fromHtml is used to render its
        // markup.
        mNameInput.setHint(Html.fromHtml(getString(R.string.ul_hint_name)));

        mMobileNumInput = (CustomTextInputLayout) view.findViewById(R.id.number);
        mMobileNumInput.setHint(Html.fromHtml(getString(R.string.ul_hint_mobile)));

        mEmailInput = (CustomTextInputLayout) view.findViewById(R.id.email);
        mSafetyTipsComponent = (SafetyTipsComponent) view.findViewById(R.id.safetytips_component);
        (view.findViewById(R.id.lannovelTermsOfUse)).setOnClickListener(this);
        prefillInformation();
        enableSafetyTips();
    }

    @Override
    public void onUpdateData(List<? extends LeftPaneItem> data) {
        LogUtils.LOGD(TAG, "onUpdateData: ");
        mReviewComponent.updateData(data);
    }

    @Override
    public void refreshReviewChange() {
        LogUtils.LOGD(TAG, "refreshReviewChange: ");
        // Skips the refresh when initializeView has not bound the component yet.
        if (mReviewComponent != null) {
            mReviewComponent.notifyDataChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the terms-of-use link is handled here; clicks from any other view are ignored.
        if (view.getId() == R.id.lannovelTermsOfUse) {
            String url = "https://www.marketplace.example/html/termsandconditions.php";
            launchWebView(url);
        }
    }

    @Override
    public void onDestroy() {
        if (mAuthManager != null) {
            mAuthManager.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LOGD(TAG, "onActivityResult");
        // The consumer passed on is rebuilt from the current input fields, not from what was
        // entered when validation started.
        if (requestCode == OTP_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            LogUtils.LOGD(TAG, " on OTP Success");
            ConsumerDetails consumer = getConsumer();
            mAuthManager.onOTPLoginFinished(data, consumer);
        } else if (requestCode == OTP_REQUEST_CODE_ADD_MOBILE) {
            LogUtils.LOGD(TAG, " on OTP Success OTP_REQUEST_CODE_ADD_MOBILE");
            ConsumerDetails consumerDetails = getConsumer();
            mAuthManager.onAddMobileFinished(consumerDetails);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void enableSafetyTips() {
        // Safety tips come from the session's page-info metadata; nothing is set when the metadata
        // or the component is missing.
        MetaData termsCondition = FilterSession.getInstance().getPageInfoMetaData();
        if (termsCondition != null && mSafetyTipsComponent != null) {
            mSafetyTipsComponent.setData(termsCondition.getTermsAndCondition());
        }
    }

    /**
     * A null url is logged and ignored; otherwise Utils builds the web-view intent that is
     * started.
     */
    private void launchWebView(String url) {
        if (url != null) {
            LogUtils.LOGD(TAG, " ****url  = " + url);
        } else {
            LogUtils.LOGE(TAG, " url is not correct");
            return;
        }
        Intent intent = Utils.getWebViewIntent(getContext(), url);
        startActivity(intent);
    }

    /**
     * Public entry point; it always requests OTP validation.
     */
    public void verifyConsumer() {
        LogUtils.LOGD(TAG, "verifyConsumer");
        verifyConsumer(AuthenticationContext.VALIDATION_TYPE.VALIDATION_OTP);
    }

    /**
     * Runs the checks in order: field validation first, then rejection of a leading zero, then
     * validation. A number that starts with "0" is refused here even if isValidMobile accepted it.
     */
    private void verifyConsumer(AuthenticationContext.VALIDATION_TYPE validationType) {
        LogUtils.LOGD(TAG, "createConsumerByOTP");
        if (hasValidationError() ) {
            return;
        }
        if (mMobileNumInput.getText().toString().trim().startsWith("0")) {
            Toast.makeText(getContext(), "Invalid Mobile Number", Toast.LENGTH_LONG).show();
            return;
        }
        if (validationType == AuthenticationContext.VALIDATION_TYPE.VALIDATION_OTP) {
            mAuthManager.validate(getConsumer());
        }
    }

    /**
     * Checks every field without stopping early, so each invalid field gets its error flag in one
     * pass. Name is required, mobile is required and must be valid, and email is optional but must
     * be valid when present. Error flags are only turned on here, never cleared.
     */
    private boolean hasValidationError() {
        boolean hasError = false;
        if (TextUtils.isEmpty(mNameInput.getText())) {
            mNameInput.setErrorEnabled(true);
            hasError = true;
        }

        if (TextUtils.isEmpty(mMobileNumInput.getText()) || !com.lannovel.android.quikrservices.base.utils.Utils.isValidMobile(mMobileNumInput.getText().toString())) {
            mMobileNumInput.setErrorEnabled(true);
            hasError = true;
        }

        if (!TextUtils.isEmpty(mEmailInput.getText()) && !com.lannovel.android.quikrservices.base.utils.Utils.isValidEmail(mEmailInput.getText().toString())) {
            mEmailInput.setErrorEnabled(true);
            hasError = true;
        }
        return hasError;
    }

    /**
     * Returns the verified number on the host activity's own intent with RESULT_OK. It calls
     * super.finish so this class's finish does not overwrite the result with RESULT_CANCELED.
     */
    public void proceedOnVerified(String phoneNumber) {
        Intent i = getActivity().getIntent();
        i.putExtra(PARAM_VERIFIED_MOB_NUMBER, phoneNumber);
        getActivity().setResult(Activity.RESULT_OK, i);
        super.finish();
    }

    public void proceedPostVerified(String phoneNumber) {
        // Utils supplies the target intent, and processAttributeSelection fills it and starts it.
        Intent i = Utils.getLannovelConnectActivity(getActivity());
        processAttributeSelection(phoneNumber, i);
    }

    /**
     * Locality and service-need time come from the items FilterHelper finds as selected; either
     * may be null, and its extras are then left out.
     */
    private void processAttributeSelection(String phoneNumber, Intent i) {
        LogUtils.LOGD(TAG, "processAttributeSelection");
        MetaData metaData = FilterSession.getInstance().getPageInfoV3().getMetaData();
        SelectionItem location = FilterHelper.findSelectedItem(3);
        ServiceNeedTime serviceNeedTime = (ServiceNeedTime) FilterHelper.findSelectedItem(2);

        List<AttrList> dataList = FilterSession.getInstance().getPageInfoV3().getAttrList();
        ArrayList<String> selectedValuesForGa = new ArrayList<>();
        // The attribute hash is built from the whole list by AttributeHelperV1, separately from
        // the loop below.
        HashMap<String, ArrayList<Integer>> attributes = AttributeHelperV1.getAttributeHash(dataList);
        // Collects the names of the selected values in each attribute list, plus those one level
        // down in the child attributes of values that have children. For example, selected value A
        // and a value whose child attribute has B selected give selectedValues [A, B].
        for (AttrList attrList: dataList) {
            ArrayList<Integer> adIDList = new ArrayList<>();
            ArrayList<AttributeValue> leftPaneValueList = attrList.getSelectedValues();
            ArrayList<AttributeValue> linkedAttrList = attrList.getValuesWithChildAttributes();
            for (AttributeValue listValue : leftPaneValueList) {
                adIDList.add(Integer.valueOf(listValue.getValueId()));
                selectedValuesForGa.add(listValue.getValueName());
            }
            for (AttributeValue attributeValue : linkedAttrList) {
                for(AttrList attributes2 : attributeValue.getChildAttributes())  {
                    ArrayList<AttributeValue> selectedList = attributes2.getSelectedValues();
                    for (AttributeValue value : selectedList) {
                        adIDList.add(Integer.valueOf(value.getValueId()));
                        selectedValuesForGa.add(value.getValueName());
                    }
                }

            }
        }

        // With no selected value anywhere, nothing is started and the host activity stays open.
        if (selectedValuesForGa.size() > 0 ) {
            LogUtils.LOGD(TAG, "processAttributeSelection launch SearchProcessing");
            i.putExtra("catId", metaData.getCatId());
            i.putExtra("subCatId", metaData.getSubCatId());
            i.putExtra("serviceId", metaData.getServiceTypeId());
            i.putExtra("attributes", attributes);
            i.putExtra("city",metaData.getGeoName());
            i.putExtra("cityId", metaData.getGeoId());
            if (location != null) {
                LogUtils.LOGD(TAG, "processAttributeSelection localityId " + " " + location.getId() + "  loc " + " " + location.getTitle());
                i.putExtra("localityId", Long.valueOf(location.getId()));
                i.putExtra("searchLocality", location.getTitle());
            }
            i.putExtra(EXTRA_SERVICE_NAME, metaData.getServiceTypeName());
            i.putExtra("phoneNumber", phoneNumber);
            i.putStringArrayListExtra("selectedValues", selectedValuesForGa);
            if (serviceNeedTime != null) {
                i.putExtra("serviceNeedTimeDays", serviceNeedTime.getValue());
            }
            startActivity(i);
            // Finishing the host keeps the contact form off the back stack once the next activity
            // is open.
            getActivity().finish();
        }
    }

    @Override
    public void onStop() {
        LogUtils.LOGD(TAG, " onStop ");
        String number = mMobileNumInput.getText().toString().trim();
        if (!number.startsWith("0") && (number.length() == 10)) {
            LogUtils.LOGD(TAG, "onStop setnumber");
        }
        super.onStop();
    }

    /**
     * Any finish through this override reports RESULT_CANCELED to the caller.
     */
    @Override
    public void finish() {
        getActivity().setResult(Activity.RESULT_CANCELED);
        super.finish();
    }

    /**
     * Parses the stored consumer JSON, or starts from empty details when none is stored. Each
     * field is filled only when it holds a value: the name and email when they are non-empty, and
     * the mobile number when it is greater than zero, since it is stored as a number. The cursor
     * is moved to the end of each filled field.
     */
    private void prefillInformation() {
        LogUtils.LOGD(TAG, "fillInformationFromMotherApp");
        String customerDetails = Utils.getConsumerDetails();
        ConsumerDetails consumerDetails = new ConsumerDetails();
        if (customerDetails != null) {
            consumerDetails = (ConsumerDetails) GsonHelper.getGson(customerDetails,ConsumerDetails.class);
        }


        if (!TextUtils.isEmpty(consumerDetails.getConsumerName())) {
            mNameInput.setText(consumerDetails.getConsumerName());
            mNameInput.setSelection(mNameInput.getText().length());
        }

        if (consumerDetails.getMobileNumber() > 0) {
            mMobileNumInput.setText(String.valueOf(consumerDetails.getMobileNumber()));
            mMobileNumInput.setSelection(mMobileNumInput.getText().length());
        }

        if (!TextUtils.isEmpty(consumerDetails.getConsumerEmail())) {
            mEmailInput.setText(consumerDetails.getConsumerEmail());
            mEmailInput.setSelection(mEmailInput.getText().length());
        }
    }

    /**
     * Builds details from the current inputs. The mobile number is parsed from the trimmed text
     * with Long.valueOf, which throws NumberFormatException for non-digit text, and is left unset
     * when the field is empty. The name is always set, even when empty. The email is set only when
     * it is non-empty.
     */
    private ConsumerDetails getConsumer() {
        LogUtils.LOGD(TAG, "getConsumer");
        ConsumerDetails consumerDetails = new ConsumerDetails();

        if (!TextUtils.isEmpty(mMobileNumInput.getText().toString().trim())) {
            consumerDetails.setMobileNumber(Long.valueOf(mMobileNumInput.getText().toString().trim()));
        }
        consumerDetails.setConsumerName(mNameInput.getText().toString().trim());

        if (!TextUtils.isEmpty(mEmailInput.getText().toString().trim())) {
            consumerDetails.setConsumerEmail(mEmailInput.getText().toString().trim());
        }
        return consumerDetails;
    }

    @Override
    public void showProgressBar(String visiblityMsg) {
        LogUtils.LOGD(TAG, "showProgressBar");

        mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.layout_show_loading_dialog);
        TextView descTextView = (TextView) mDialog.findViewById(R.id.loading_desc);
        if(TextUtils.isEmpty(visiblityMsg)){
            descTextView.setVisibility(View.GONE);
        } else {
            descTextView.setText(visiblityMsg);
        }
        // Touches outside the dialog do not cancel it, and the key listener returns false, so key
        // events still go to the dialog's default handling.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        mDialog.show();
    }

    @Override
    public void hideProgressBar() {
        LogUtils.LOGD(TAG, "hideProgressBar");

        // Dismisses only a dialog that is still showing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Merges the entered details into the stored record: only a non-empty name, a positive mobile
     * number or a non-empty email overwrites the stored value. For example, a stored email is kept
     * when the email field was left empty. The merged record is then written back as JSON.
     */
    private void updateCustomerDetails(Context pContext, ConsumerDetails consumerDetails) {
        String customerDetails = Utils.getConsumerDetails();
        ConsumerDetails existingConsumerDetails = new ConsumerDetails();
        if (customerDetails != null) {
            existingConsumerDetails = (ConsumerDetails) GsonHelper.getGson(customerDetails, ConsumerDetails.class);
        }

        if (!TextUtils.isEmpty(consumerDetails.getConsumerName())) {
            existingConsumerDetails.setConsumerName(consumerDetails.getConsumerName());
        }
        if (consumerDetails.getMobileNumber() > 0) {
            existingConsumerDetails.setMobileNumber(consumerDetails.getMobileNumber());
        }

        if (!TextUtils.isEmpty(consumerDetails.getConsumerEmail())) {
            existingConsumerDetails.setConsumerEmail(consumerDetails.getConsumerEmail());
        }
        Utils.setConsumerDetails(GsonHelper.toJson(existingConsumerDetails));
    }

    private void launchVerificationActivity(boolean shouldAddMobile) {
        LogUtils.LOGD(TAG, "launchVerificationActivity");
        // The add-mobile and OTP login flows use different request codes, so onActivityResult can
        // route each result to the matching context method.
        if (shouldAddMobile) {
            mAuthManager.launchAddMobileActivity(this, mMobileNumInput.getText().toString().trim(), getString(R.string.otp_title), OTP_REQUEST_CODE_ADD_MOBILE);
        } else {
            mAuthManager.launchOTPLoginActivity(this, mMobileNumInput.getText().toString().trim(), getString(R.string.otp_title), OTP_REQUEST_CODE);
        }
    }

}
