/*
 * Builds and runs a four-digit OTP entry screen. init stores the mobile number and source from the
 * Bundle and creates the property map, so it must run before setProperty or
 * createVerificationView. createVerificationView inflates the layout, spins the refresh icon,
 * prepares a one-minute countdown and wires four pin fields to OtpTextWatcher instances. Incoming
 * events (SMS received, resend, verification result) arrive through the ViewManager methods, and
 * user intents go out through the ViewCallback. The pin fields stay locked until manual entry is
 * chosen, and the timer only runs after onVerificationStart or onResend.
 */
package com.lannovel.android.verification.mobile;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovel.android.verification.R;
import com.lannovel.android.verification.VerificationManager;
import com.lannovel.android.verification.ViewCallback;
import com.lannovel.android.verification.ViewManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @see ViewManager
 */
public class MobileViewManager implements ViewManager, View.OnClickListener, TextView.OnEditorActionListener {
    private Context mActivityContext;
    private String mTitle; // Page Title;
    /**
     * Extra settings stored through setProperty; an "email" entry present when the view is created
     * makes the email resend link appear.
     */
    private Map<String, Object> mProperties;
    private ViewCallback mViewCallback;
    private TextView mResendOtp;
    private TextView mEnterManually;
    private EditText mPin1, mPin2, mPin3, mPin4;
    private OtpTextWatcher mPin1Watcher, mPin2Watcher, mPin3Watcher, mPin4Watcher;
    private TextView mCountdownView;
    private CountDownTimer mTimer; // timer for sms auto verification.
    private TextView mOtpMismatch;
    private String mFrom;
    private View mRootView;
    private int mLayoutResourceId; // Create view from this layout resource id.
    protected String mNewMobileNumber;

    @Override
    public void init(Context context, Bundle data) {
        mActivityContext = context;
        mNewMobileNumber = data.getString("mobile");
        mFrom = data.getString("from");
        mProperties = new HashMap<>();
    }

    @Override
    public void setViewCallback(ViewCallback callback) {
        this.mViewCallback = callback;
    }

    @Override
    public View createVerificationView() {
        // A resource id of zero (unset) or below falls back to the default OTP layout.
        int layoutResourceId = mLayoutResourceId > 0 ? mLayoutResourceId : R.layout.otp_verify;
        mRootView = LayoutInflater.from(mActivityContext).inflate(layoutResourceId, null);
        final TextView text = mRootView.findViewById(R.id.otp_sent_msg);
        // A title set through setPageTitle replaces the default message, which wraps the mobile
        // number between two string resources.
        if(mTitle != null){
            text.setText(mTitle);
        }else{
            text.setText(mActivityContext.getString(R.string.otp_sent)
                    + " " + mNewMobileNumber + ". " + mActivityContext.getString(R.string.otp_sent_suffix));
        }
        ImageView ref = mRootView.findViewById(R.id.refresh_icon);
        // Rotates the refresh icon a full turn every 2000 ms, restarting from 0 forever; the
        // animator is not kept in a field.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(ref,
                "rotation", 0f, 360f);
        rotation.setDuration(2000);
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.setRepeatMode(ObjectAnimator.RESTART);
        rotation.start();
        mOtpMismatch = mRootView.findViewById(R.id.otp_mismatch);
        mEnterManually = mRootView.findViewById(R.id.otp_manual_entry);
        mEnterManually.setOnClickListener(this);
        mCountdownView = mRootView.findViewById(R.id.otp_auto_verify_countdown);
        // Builds the timer without starting it; onVerificationStart or onResend starts it later.
        createTimer(false);
        mResendOtp = mRootView.findViewById(R.id.otp_resend);
        mResendOtp.setText(R.string.otp_resend);
        mResendOtp.setOnClickListener(this);
        setupEditTexts();
        if(mProperties.get("email") != null) {
            setupTextLink((TextView) mRootView.findViewById(R.id.otp_email_msg));
        }
        return mRootView;
    }

    private void setupEditTexts() {
        mPin1 = mRootView.findViewById(R.id.pin1);
        mPin2 = mRootView.findViewById(R.id.pin2);
        mPin3 = mRootView.findViewById(R.id.pin3);
        mPin4 = mRootView.findViewById(R.id.pin4);
        // Each watcher knows its neighbours: pin1 has no previous field and pin4 no next field,
        // and only pin4 is marked last, so a digit there asks for verification instead of moving
        // focus.
        mPin1Watcher = new OtpTextWatcher(mPin1, null, mPin2);
        mPin1Watcher.setIsLast(false);
        mPin1Watcher.setViewManager(this);
        mPin2Watcher = new OtpTextWatcher(mPin2, mPin1, mPin3);
        mPin2Watcher.setIsLast(false);
        mPin2Watcher.setViewManager(this);
        mPin3Watcher = new OtpTextWatcher(mPin3, mPin2, mPin4);
        mPin3Watcher.setIsLast(false);
        mPin3Watcher.setViewManager(this);
        mPin4Watcher = new OtpTextWatcher(mPin4, mPin3, null);
        mPin4Watcher.setIsLast(true);
        mPin4Watcher.setViewManager(this);
        mPin1.addTextChangedListener(mPin1Watcher);
        mPin2.addTextChangedListener(mPin2Watcher);
        mPin3.addTextChangedListener(mPin3Watcher);
        mPin4.addTextChangedListener(mPin4Watcher);
        mPin1.setOnEditorActionListener(this);
        mPin2.setOnEditorActionListener(this);
        mPin3.setOnEditorActionListener(this);
        mPin4.setOnEditorActionListener(this);
        // Fields start locked; the manual entry button unlocks them.
        updateEditTextState(false);
    }

    /**
     * Both flags are set together so that, while false, the fields take focus neither by
     * navigation nor by touch.
     */
    private void updateEditTextState(boolean state) {
        mPin1.setFocusable(state);
        mPin2.setFocusable(state);
        mPin3.setFocusable(state);
        mPin4.setFocusable(state);
        mPin1.setFocusableInTouchMode(state);
        mPin2.setFocusableInTouchMode(state);
        mPin3.setFocusableInTouchMode(state);
        mPin4.setFocusableInTouchMode(state);
    }

    private void setupTextLink(TextView view) {
        // Formats the email into the message resource, then makes the four characters of the first
        // "here" clickable so a tap asks the callback to resend the email.
        final SpannableString s = new SpannableString(
                String.format(mActivityContext.getString(R.string.otp_email_msg), mProperties.get("email")));
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mViewCallback.onResendVerificationEmail();
            }
        }, s.toString().indexOf("here"), s.toString().indexOf("here") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(s);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // The transparent highlight hides the colour the link would otherwise flash when tapped.
        view.setHighlightColor(Color.TRANSPARENT);
        view.setVisibility(View.VISIBLE);
    }

    private void createTimer(boolean startTimer) {
        // Any earlier timer is cancelled before being replaced, so two countdowns never update the
        // same views.
        if(mTimer != null) {
            mTimer.cancel();
        }
        // Runs for 60,000 ms and ticks every 1000 ms.
        mTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long l) {
                // Shows one second less than remains: with l = 59,800 the label reads 58 sec;
                // below 2000 ms the value drops under 1 and the label is hidden.
                long time = (l / 1000) - 1;
                if(time < 1) {
                    mCountdownView.setVisibility(View.INVISIBLE);
                } else {
                    mCountdownView.setText(mActivityContext.getString(R.string.otp_auto_verify_msg) + " " + time + " sec");
                }
            }

            @Override
            public void onFinish() {
                // Timed out, re-enable resend and notify the callback.
                mResendOtp.setEnabled(true);
                mViewCallback.onTimeOut();
            }
        };
        if(startTimer) {
            mTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.otp_resend) {
            mViewCallback.onResendClick();
        } else if (id == R.id.otp_manual_entry) {
            // Manual entry unlocks the fields, hides the countdown and shows the soft keyboard on
            // the first pin.
            VerificationManager.INSTANCE.getAnalyticsHelper().onEnterManuallyClicked();
            updateEditTextState(true);
            mEnterManually.setVisibility(View.GONE);
            mCountdownView.setVisibility(View.INVISIBLE);
            mPin1.requestFocus();
            ((InputMethodManager)mActivityContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(mPin1, InputMethodManager.SHOW_IMPLICIT);
            // Stopping the timer here means onFinish, and with it onTimeOut, is not reached;
            // resend is allowed at once instead.
            mTimer.cancel();
            mResendOtp.setEnabled(true);
        }
    }

    @Override
    public void onOtpSmsReceived(String otp) {
        if(mTimer != null) {
            mTimer.cancel();
        }
        mCountdownView.setVisibility(View.INVISIBLE);
        mEnterManually.setVisibility(View.GONE);
        // Records whether the fields were unlocked, because the watcher rebuild below relocks
        // them.
        boolean editable = mPin1.isFocusable();
        // Watchers are detached while digits are filled, so setting text neither moves focus nor
        // calls onAutoVerify for each field; otp must hold at least four characters.
        cleanupEditTexts();
        mPin1.setText(String.valueOf(otp.charAt(0)));
        mPin2.setText(String.valueOf(otp.charAt(1)));
        mPin3.setText(String.valueOf(otp.charAt(2)));
        mPin4.setText(String.valueOf(otp.charAt(3)));
        setupEditTexts();
        // setupEditTexts ends by locking the fields, so the recorded state is reapplied
        // afterwards.
        updateEditTextState(editable);
    }

    @Override
    public void onOtpManuallyEntered(String otp) {
        // Stops the countdown and hides the auto-verify hints, leaving the entered digits as they
        // are.
        if(mTimer != null) {
            mTimer.cancel();
        }
        mCountdownView.setVisibility(View.INVISIBLE);
        mEnterManually.setVisibility(View.GONE);
    }

    @Override
    public void onVerificationComplete() {
        // Success hides the mismatch message and the layouts above and below the pins, then shows
        // and focuses the verified view.
        mOtpMismatch.setVisibility(View.INVISIBLE);
        mRootView.findViewById(R.id.above_pin_layout).setVisibility(View.GONE);
        mRootView.findViewById(R.id.below_pin_layout).setVisibility(View.GONE);
        mRootView.findViewById(R.id.otp_verified).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.otp_verified).requestFocus();
    }

    @Override
    public void onVerificationError() {
        mOtpMismatch.setVisibility(View.VISIBLE);
        // Clearing fires each watcher with empty text, which steps focus backward; the explicit
        // request then settles it on the first pin.
        clearEditTexts();
        mPin1.requestFocus();
    }

    @Override
    public void onAutoVerify() {
        triggerOtpVerification();
    }

    @Override
    public void onResend() {
        // Returns the screen to its waiting state: fields locked and emptied, hints shown, a fresh
        // minute started and resend disabled until timeout or manual entry.
        updateEditTextState(false);
        clearEditTexts();
        mEnterManually.setVisibility(View.VISIBLE);
        mCountdownView.setVisibility(View.VISIBLE);
        mOtpMismatch.setVisibility(View.INVISIBLE);
        createTimer(true);
        mResendOtp.setEnabled(false);
    }

    private void clearEditTexts() {
        mPin1.setText("");
        mPin2.setText("");
        mPin3.setText("");
        mPin4.setText("");
    }

    @Override
    public void onVerificationStart() {
        // Needs createVerificationView to have run, since that is where the timer is first built.
        mTimer.start();
    }

    private void cleanupEditTexts() {
        // Detaches watchers and editor listeners before clearing the watchers' references, so no
        // later text change reaches a cleaned watcher.
        mPin1.removeTextChangedListener(mPin1Watcher);
        mPin2.removeTextChangedListener(mPin2Watcher);
        mPin3.removeTextChangedListener(mPin3Watcher);
        mPin4.removeTextChangedListener(mPin4Watcher);
        mPin1.setOnEditorActionListener(null);
        mPin2.setOnEditorActionListener(null);
        mPin3.setOnEditorActionListener(null);
        mPin4.setOnEditorActionListener(null);
        mPin1Watcher.cleanup();
        mPin2Watcher.cleanup();
        mPin3Watcher.cleanup();
        mPin4Watcher.cleanup();
    }

    @Override
    public void destroy() {
        cleanupEditTexts();
        mActivityContext = null;
        mTimer.cancel();
    }

    @Override
    public void setProperty(String key, Object value) {
        mProperties.put(key, value);
    }

    @Override
    public void setPageTitle(String title){
        mTitle = title;
    }

    @Override
    public void setLayoutResource(int resourceId) {
        mLayoutResourceId = resourceId;
    }

    @Override
    public Object getProperty(String key) {
        return mProperties.get(key);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action, such as the keyboard's done key, tries verification; returning false
        // lets the default action handling continue.
        triggerOtpVerification();
        return false;
    }

    private void triggerOtpVerification() {
        // Joins the four fields in order; only an exact length of four is sent, e.g.
        // "1","2","3","4" gives "1234", while any empty field blocks submission.
        StringBuilder otp = new StringBuilder();
        if(mPin1.getText() != null) {
            otp.append(mPin1.getText().toString());
        }
        if(mPin2.getText() != null) {
            otp.append(mPin2.getText().toString());
        }
        if(mPin3.getText() != null) {
            otp.append(mPin3.getText().toString());
        }
        if(mPin4.getText() != null) {
            otp.append(mPin4.getText().toString());
        }
        if(otp.toString().length() == 4) {
            // The manual entry button is hidden once a full code has been submitted.
            mEnterManually.setVisibility(View.GONE);
            mViewCallback.onOtpEntered(otp.toString());
        }
    }


}
