package com.lannovel.android.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.lannovel.android.verification.mobile.BackgroundMobileVerification;
import com.lannovel.service.business.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import example.classifieds.backend.Backend;

/** VerificationActivity with each verification class: generate, resend and verify an OTP, the result to the caller. */
@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest {

    private static final String MOBILE = "9000000002";

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Intent intent(String verificationClass) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationActivity.class);
        intent.putExtra(VerificationHelper.PARAM_VERIFICATION_CLASS, verificationClass);
        intent.putExtra(VerificationHelper.PARAM_CLIENT_ID, "3");
        intent.putExtra(VerificationHelper.PARAM_MOBILE, MOBILE);
        return intent;
    }

    private static Activity open(Intent intent) {
        Activity activity = Screens.open(intent);
        Screens.settle(1000);
        return activity;
    }

    /** The user asks to type the code, then types it. */
    private static void typeOtp(Activity activity, String otp) {
        activity.findViewById(R.id.otp_manual_entry).performClick();
        int[] pins = {R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4};
        for (int i = 0; i < 4; i++) {
            ((EditText) activity.findViewById(pins[i])).setText(otp.substring(i, i + 1));
        }
        Screens.settle(1000);
    }

    private static Intent result(Activity activity, String expected) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(expected, data.getStringExtra(VerificationHelper.VERIFICATION_RESULT));
        return data;
    }

    @Test
    public void mobileVerificationResendsAndVerifies() {
        Activity activity = open(intent(""));
        String otp = backend.otpFor(MOBILE);
        activity.findViewById(R.id.otp_resend).performClick();
        Screens.settle(1000);
        assertEquals("OTP sent again", ShadowToast.getTextOfLatestToast());
        typeOtp(activity, otp);
        result(activity, VerificationHelper.VERIFICATION_SUCCESS);
    }

    @Test
    public void wrongOtpReturnsTheError() {
        Activity activity = open(intent(""));
        typeOtp(activity, backend.otpFor(MOBILE).equals("1111") ? "2222" : "1111");
        assertEquals("OTP does not match", result(activity, VerificationHelper.VERIFICATION_ERROR)
                .getStringExtra(VerificationHelper.VERIFICATION_RESPONSE));
    }

    @Test
    public void backgroundVerificationVerifiesThroughTheService() {
        // Android binds the activity to the VerificationService it starts
        Intent service = new Intent(app, VerificationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, new ComponentName(app, VerificationService.class),
                Robolectric.buildService(VerificationService.class, service).create().get().onBind(service));
        Activity activity = open(intent(BackgroundMobileVerification.class.getName()));
        typeOtp(activity, backend.otpFor(MOBILE));
        result(activity, VerificationHelper.VERIFICATION_SUCCESS);
    }
}
