/*
 * Hosts a Verification implementation picked by class name from the intent extras, falling back to
 * mobile verification. onCreate wires it up in a fixed order: init, callback, view, receiver
 * registration, then start. The activity is the VerificationCallback. Completion, error or a back
 * press each destroy the verification through cleanup and finish with RESULT_OK. The result intent
 * carries success or error, the response text and the original extras. Analytics events go through
 * VerificationManager's shared helper.
 */
package com.lannovel.android.verification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;

public class VerificationActivity extends AppCompatActivity implements VerificationCallback {
    private Verification mVerification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // instantiate an instance of the verification class
        String error = null;
        // The launching intent must carry extras; an empty or missing class name falls back to
        // MOBILE_VERIFICATION.
        String verificationClass = getIntent().getExtras().getString(VerificationHelper.PARAM_VERIFICATION_CLASS);
        if (TextUtils.isEmpty(verificationClass)) {
            verificationClass = VerificationHelper.MOBILE_VERIFICATION;
        }
        try {
            // Reflection needs an accessible no-argument constructor; a class that is not a
            // Verification throws ClassCastException, which none of the catches below handles.
            mVerification = (Verification) Class.forName(verificationClass).newInstance();
        } catch (InstantiationException e) {
            error = e.getMessage();
        } catch (IllegalAccessException e) {
            error = e.getMessage();
        } catch (ClassNotFoundException e) {
            error = e.getMessage();
        }
        // Each of the three caught failures leaves mVerification null, so the activity fails at
        // once with the captured message instead of running without a verification.
        if (mVerification == null) {
            throw new IllegalArgumentException("Unable to create an instance of the Verification class : " + error);
        }

        // basic setup
        mVerification.init(this, getIntent().getExtras());
        // The callback is set before createView and startVerification, so any result raised during
        // start reaches this activity.
        mVerification.setCallback(this);
        setContentView(mVerification.createView());
        mVerification.registerReceiver();
        mVerification.startVerification();

        // analytics
        VerificationManager.INSTANCE.getAnalyticsHelper().onOtpTriggered();
        VerificationManager.INSTANCE.getAnalyticsHelper().onVerificationScreenShown();

        // action bar setup
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            String title = getIntent().getStringExtra(VerificationHelper.ACTIVITY_TITLE);
            actionBar.setTitle(title == null ? getString(R.string.verification) : title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // perform any necessary cleanup
        cleanup();

        // The action bar's up button is routed here too, so cancelling is reported as an error
        // result; returnResult calls finish before super.onBackPressed runs.
        returnResult(VerificationHelper.VERIFICATION_ERROR, getString(R.string.verification_cancelled));
        super.onBackPressed();
    }

    @Override
    public void onVerificationComplete(String response) {
        VerificationManager.INSTANCE.getAnalyticsHelper().onVerificationComplete();

        // perform any necessary cleanup
        cleanup();

        returnResult(VerificationHelper.VERIFICATION_SUCCESS, response);
    }

    @Override
    public void onVerificationError(String message) {
        VerificationManager.INSTANCE.getAnalyticsHelper().onVerificationError();

        // perform any necessary cleanup
        cleanup();

        returnResult(VerificationHelper.VERIFICATION_ERROR, message);

    }

    @Override
    public void onVerificationTimeOut() {
    }

    /**
     * cleanup nulls mVerification after destroying it, so destroy runs only once even when a
     * result path already called cleanup.
     */
    @Override
    protected void onDestroy() {
        // perform any necessary cleanup
        cleanup();
        super.onDestroy();
    }

    /**
     * Always sets RESULT_OK; callers tell success from error by the VERIFICATION_RESULT extra. The
     * original extras are copied last, so an incoming extra with the same key replaces the two
     * values put here.
     */
    private void returnResult(String result, String response) {
        Intent intent = new Intent();
        intent.putExtra(VerificationHelper.VERIFICATION_RESULT, result);
        intent.putExtra(VerificationHelper.VERIFICATION_RESPONSE, response);

        // pass the intent extras back to the caller
        intent.putExtras(getIntent().getExtras());

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void cleanup() {
        if (mVerification != null) {
            mVerification.destroy();
            mVerification = null;
        }
    }
}
