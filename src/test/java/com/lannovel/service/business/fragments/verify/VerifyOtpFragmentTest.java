package com.lannovel.service.business.fragments.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.widget.EditText;

import com.lannovel.service.business.Keyboard;
import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.activity.ProfileV2Activity;
import com.lannovel.service.business.activity.LauncherV2Activity;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SessionHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import example.classifieds.backend.Backend;

/** VerifyOtpFragment in an ILoginController host (the launcher), on the OTP the launcher's number screen asked for. */
@RunWith(RobolectricTestRunner.class)
public class VerifyOtpFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        SessionHandler.clearData(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Asks for an OTP for the number on the launcher, then types it into VerifyOtpFragment. */
    private LauncherV2Activity verify(String number) {
        LauncherV2Activity host = (LauncherV2Activity) Screens.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Screens.settle(1500);
        host.findViewById(R.id.serviceprovider_container).performClick();
        Screens.settle(100);
        ((EditText) host.findViewById(R.id.etPhoneNumber)).setText(number);
        host.findViewById(R.id.get_otp).performClick();
        Screens.settle(1500);

        Bundle args = new Bundle();
        args.putString("phoneNumber", number);
        VerifyOtpFragment fragment = new VerifyOtpFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.login_container, fragment).commitNow();
        host.findViewById(R.id.etPin1).requestFocus();
        Keyboard.type(host, backend.otpFor(number));
        Screens.settle(1500);
        return host;
    }

    @Test
    public void registeredSmeIsLoggedIn() {
        LauncherV2Activity host = verify("9123456780");
        assertEquals(ProfileV2Activity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5002L, (long) MyData.getInstance(app).getSmeId());
        assertTrue(MyData.getInstance(app).getVerifyStatus());
    }

    @Test
    public void unregisteredNumberFails() {
        verify("9000000004");
        assertEquals("Verification failed", ShadowToast.getTextOfLatestToast());
        assertFalse(MyData.getInstance(app).getVerifyStatus());
    }
}
