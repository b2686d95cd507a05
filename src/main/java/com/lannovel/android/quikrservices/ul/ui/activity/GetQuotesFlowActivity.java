/*
 * Runs a multi-step quote request as a series of fragments in one container, driven by a presenter
 * built from the launch intent's extras. The presenter calls back through the View contract to
 * pick the step fragment, its progress step and the nav button layout. User actions go the other
 * way: Next/Submit clicks go to the presenter, and every back stack change is reported with the
 * new depth. The presenter is created before the views are bound and attached only after them. On
 * the last step a terms message with a tappable link is shown under the Submit button.
 */
package com.lannovel.android.quikrservices.ul.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.ui.BaseActivity;
import com.lannovel.android.quikrservices.base.utils.UiUtils;
import com.lannovel.android.quikrservices.base.widgets.CircleProgressStepsView;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.mvpcontract.GetQuotesFlowActivityContract;
import com.lannovel.android.quikrservices.ul.presenter.GetQuotesFlowActivityPresenter;
import com.lannovel.android.quikrservices.ul.ui.fragment.GetQuotesFlowFragment;
import com.lannovel.android.quikrservices.ul.ui.fragment.ReviewAndContactsFragment;
import com.lannovel.android.quikrservices.ul.utils.Utils;

public class GetQuotesFlowActivity extends BaseActivity implements GetQuotesFlowActivityContract.View, View.OnClickListener {

    private final String TAG = LogUtils.makeLogTag(GetQuotesFlowActivity.class.getSimpleName());

    private TextView mToolbarTitle;

    private View mRootView;

    private TextView mBackButton;
    private TextView mNextButton;
    private TextView mTermsAndConditions;

    private CircleProgressStepsView mCircleProgressStepsView;

    private GetQuotesFlowActivityContract.Presenter mPresenter;

    /**
     * Fires after every commit or pop. That covers steps pushed by addFragment, the system Back
     * button and previousButtonClick, and in each case the presenter receives the resulting depth.
     */
    private FragmentManager.OnBackStackChangedListener mBackStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            LogUtils.LOGD(TAG," BACK STACK COUNT =" + getSupportFragmentManager().getBackStackEntryCount());
            if(mPresenter != null){
                mPresenter.onBackStackChanged(getSupportFragmentManager().getBackStackEntryCount());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.LOGD(TAG,"onCreate");

        setContentView(R.layout.activity_getquotes_flow);

        // The presenter is created first and attached only after initializeView, so any view
        // callback made during attachView finds the toolbar, buttons and progress view already
        // bound.
        mPresenter = new GetQuotesFlowActivityPresenter(this, getIntent().getExtras());
        initializeView();
        mPresenter.attachView(this);
    }

    @Override
    protected View getView() {
        return mRootView;
    }


    @Override
    protected void onDestroy() {
        // Undoes the registration made in initializeView so the fragment manager stops calling
        // back into this destroyed activity.
        getSupportFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        LogUtils.LOGD(TAG,"onBackPressed");
        // addFragment puts every step, including the first, on the back stack. Popping the last
        // entry would leave an empty container, so the screen closes instead. For example, a depth
        // of 1 finishes, while a depth of 3 pops back to 2.
        if(getSupportFragmentManager().getBackStackEntryCount() <= 1){
            LogUtils.LOGD(TAG,"onBackPressed call finish");
            finish();
        }else {
            super.onBackPressed();
        }
    }


    private void previousButtonClick(){
        LogUtils.LOGD(TAG,"previousButtonClick");
        // Unlike onBackPressed, this pops even the last entry. It is reached only from
        // mBackButton, which updateFlowNavButtonState makes visible in the MIDDLE position.
        if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }

    }

    private void initializeView(){
        LogUtils.LOGD(TAG,"initializeView: ");
        // toolbar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);

        getSupportFragmentManager().addOnBackStackChangedListener(mBackStackListener);

        mRootView = findViewById(R.id.root_view);
        mToolbarTitle = ((TextView) findViewById(R.id.tvToolbarTitle));
        mBackButton = (TextView)findViewById(R.id.back_button);
        mNextButton = (TextView)findViewById(R.id.next_button);
        mTermsAndConditions = (TextView)findViewById(R.id.terms_conditions_text);

        mCircleProgressStepsView = (CircleProgressStepsView) findViewById(R.id.circle_progress_view);
        // OvershootInterpolator makes the step indicator briefly pass its target before settling
        // when updateStep animates.
        mCircleProgressStepsView.setInterpolator(new OvershootInterpolator());

        mBackButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        if(v == mBackButton){
            previousButtonClick();
        }else if(v == mNextButton){

            //hide keypad
            UiUtils.hideSoftKeyboard(this);

            // The action is chosen by the button's label. updateFlowNavButtonState sets the submit
            // label only for the LAST position, so label and action must change together.
            if(mNextButton.getText().toString().equals(this.getString(R.string.submit))){
                mPresenter.onSubmitClick();
            }else {
                mPresenter.forwardButtonClick();
            }
        }
    }

    /**
     * Skips a null fragment (an unrecognised tag) and a tag already in the manager, so repeated
     * requests for the same step do not stack duplicates. The back stack entry shares the
     * fragment's tag. commitAllowingStateLoss lets the commit go through even after state has been
     * saved.
     */
    private void addFragment(Fragment fragment, String fragmentTag) {
        if(fragment == null){
            LogUtils.LOGD(TAG,"addFragment fragment == null RETURN");
            return;
        }

        if(getSupportFragmentManager().findFragmentByTag(fragmentTag) != null){
            LogUtils.LOGD(TAG,"addFragment fragment == already found");
            return;
        }

        FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment, fragmentTag);
        ft.addToBackStack(fragmentTag);
        ft.commitAllowingStateLoss();

    }

    /**
     * Only the two known step tags yield a fragment; any other tag returns null, which addFragment
     * ignores. The step index reaches the fragment through its arguments under "index".
     */
    private Fragment getFragmentByTag(String tag, int index) {
        LogUtils.LOGD(TAG,"getFragmentByTag tag = " +tag);
        Bundle args = new Bundle();
        args.putInt("index", index);

        Fragment fragment = null;

        if (GetQuotesFlowFragment.FRAG_TAG.equals(tag)) {
            fragment = GetQuotesFlowFragment.newInstance(args);

        }else if(ReviewAndContactsFragment.FRAG_TAG.equals(tag)){
           fragment = ReviewAndContactsFragment.newInstance(args);
        }
        return fragment;
    }

    @Override
    public void setToolBarTitle(String title) {
        LogUtils.LOGD(TAG,"setToolBarTitle  "+title);
        mToolbarTitle.setText(title);
    }

    @Override
    public void updateCircularProgressMaxSteps(int max) {
        LogUtils.LOGD(TAG, "updateCircularProgressMaxSteps : maxSteps - " + max);
        if(mCircleProgressStepsView != null){
            mCircleProgressStepsView.setMaxProgress(max);
        }
    }

    @Override
    public void updateCircularProgressView(int currentStep) {
        LogUtils.LOGD(TAG, "updateCircularProgressView : currentStep - " + currentStep);
        if(mCircleProgressStepsView != null){
            mCircleProgressStepsView.updateStep(currentStep,true);
        }
    }

    @Override
    public void updateFragmentView(String fragTag, int index) {
        LogUtils.LOGD(TAG,"updateFragmentView : fragTag - "+fragTag);

        // The review step keeps its plain tag, so only one can exist and verifyAndSubmit can find
        // it by that tag. Other steps append the index, so tag T at index 2 becomes "T2" and each
        // step gets its own fragment.
        if(ReviewAndContactsFragment.FRAG_TAG.equals(fragTag)){
            addFragment(getFragmentByTag(fragTag,index), fragTag);
        }else {
            addFragment(getFragmentByTag(fragTag,index), fragTag + index);
        }
    }

    @Override
    public void updateFlowNavButtonState(GetQuotesFlowActivityPresenter.NAV_BUTTON_POS buttonPos) {
        LogUtils.LOGD(TAG,"updateFlowNavButtonState : "+buttonPos);
        if(buttonPos == GetQuotesFlowActivityPresenter.NAV_BUTTON_POS.FIRST){
            mBackButton.setVisibility(View.GONE);
            mNextButton.setVisibility(View.VISIBLE);

            mNextButton.setText(R.string.next);
            mTermsAndConditions.setVisibility(View.GONE);
        }else if(buttonPos == GetQuotesFlowActivityPresenter.NAV_BUTTON_POS.MIDDLE){
            mBackButton.setVisibility(View.VISIBLE);
            mNextButton.setVisibility(View.VISIBLE);

            mBackButton.setText(R.string.back);
            mNextButton.setText(R.string.next);
            mTermsAndConditions.setVisibility(View.GONE);
        }else if(buttonPos == GetQuotesFlowActivityPresenter.NAV_BUTTON_POS.LAST){
            mBackButton.setVisibility(View.GONE);
            mNextButton.setVisibility(View.VISIBLE);

            mNextButton.setText(R.string.submit);
            // Called after the label is set to submit, because the terms message embeds the
            // button's current text.
            setTermsConditionsTextView();
        }
    }

    private void setTermsConditionsTextView() {
        mTermsAndConditions.setVisibility(View.VISIBLE);
        String termsString = getString(R.string.attributes_terms_and_conditions_placeholder);
        String termMsg = getString(R.string.attributes_terms_and_conditions,mNextButton.getText() , termsString);
        SpannableString termsAndConditions = new SpannableString(termMsg);
        // The link covers the last termsString.length() characters. For example, a 60-character
        // message with a 20-character placeholder gets a span from 40 to 60.
        int endIndex = termMsg.length();
        // the placeholder sits at the end of the message and becomes the link
        termsAndConditions.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        String termsUrl = "https://marketplace.example/html/termsandconditions.php";

                        // The link opens the terms page inside the app through a web view intent.
                        Intent intent = Utils.getWebViewIntent(
                                GetQuotesFlowActivity.this,
                                termsUrl);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the link without an underline and in the heading colour instead of
                        // the default link style.
                        ds.setUnderlineText(false);
                        ds.setColor(ContextCompat.getColor(GetQuotesFlowActivity.this,
                                R.color.heading_blue));
                    }
                }, endIndex - termsString.length(), endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTermsAndConditions.setText(termsAndConditions);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
        // transparent highlight hides the press background.
        mTermsAndConditions.setMovementMethod(LinkMovementMethod.getInstance());
        mTermsAndConditions.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void showSnackBar(String errorMsg) {
        LogUtils.LOGD(TAG,"showSnackBar - "+errorMsg);
        // Delegates to the two-argument showSnackBar overload.
        showSnackBar(errorMsg, -1);
    }

    @Override
    public void verifyAndSubmit(String fragTag) {
        LogUtils.LOGD(TAG,"verifyAndSubmit - "+fragTag);

        // The cast assumes that whatever is stored under this tag is a ReviewAndContactsFragment.
        // If no fragment is found, nothing happens.
        ReviewAndContactsFragment fragment = (ReviewAndContactsFragment) getSupportFragmentManager().findFragmentByTag(fragTag);

        if(fragment != null){
            fragment.verifyConsumer();
        }
    }

    /**
     * Public so code holding this activity can tell the presenter that the service type changed.
     * It does nothing if no presenter exists.
     */
    public void notifyServiceTypeChange(){
        LogUtils.LOGD(TAG,"notifyServiceTypeChange ");

        if(mPresenter != null){
            mPresenter.onServiceTypeChanged();
        }
    }

    /**
     * Public route to the same presenter call as the Next button, without the label check or
     * hiding the keyboard.
     */
    public void forwardButtonClick(){
        LogUtils.LOGD(TAG,"forwardButtonClick ");

        if(mPresenter != null){
            mPresenter.forwardButtonClick();
        }

    }

}
