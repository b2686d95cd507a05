package com.lannovel.service.business.fragments.loginv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.lannovel.service.business.Keyboard;
import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.activity.CreateListingActivity;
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

import java.time.Duration;

import example.classifieds.backend.Backend;

/** First run as a new user: splash, user type, mobile number, OTP (typed: no Play services here) or missed call. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String SME = "9876543210"; // a registered SME of the backend's seed

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    private LauncherV2Activity activity;

    @Before
    public void setUp() {
        backend = Backend.start();
        SessionHandler.clearData(app);
        activity = (LauncherV2Activity) Screens.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Screens.settle(1500);
        activity.findViewById(R.id.serviceprovider_container).performClick();
        Screens.settle(100);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_container);
    }

    private void askOtp(String number) {
        ((EditText) activity.findViewById(R.id.etPhoneNumber)).setText(number);
        activity.findViewById(R.id.get_otp).performClick();
        Screens.settle(1500);
    }

    private Intent started(Class<?> type) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void registeredSmeTypesTheOtpAndSeesTheProfile() {
        askOtp(SME);
        assertTrue(shown() instanceof LoginV2OTPFragment);
        assertEquals("Code sent to " + SME, ((TextView) activity.findViewById(R.id.tvCodeSentTo)).getText().toString());
        // Play services are absent: the SMS Retriever fails (Play services' own error dialog), so the user types the code
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("GooglePlayServicesErrorDialog"));

        activity.findViewById(R.id.etPin1).requestFocus();
        Keyboard.type(activity, backend.otpFor(SME));
        Screens.settle(1500);
        assertTrue(started(ProfileV2Activity.class).getBooleanExtra("isFirstTime", false)); // "Account verified", then home
        MyData data = MyData.getInstance(app);
        assertTrue(data.getVerifyStatus());
        assertEquals(SmeSession.RAVI, (long) data.getSmeId());
        assertEquals("5f1c2a7e9b3d4c6a8e0f1b2c3d4e5f60", data.getSmeAuthToken());
    }

    @Test
    public void newNumberGoesThroughTheTutorialToCreateTheListing() {
        askOtp("9000000001");
        activity.findViewById(R.id.etPin1).requestFocus();
        Keyboard.type(activity, backend.otpFor("9000000001"));
        Screens.settle(1500);
        assertTrue(shown() instanceof LoginV2TutorialFragment);

        activity.findViewById(R.id.list_service).performClick();
        Intent listing = started(CreateListingActivity.class);
        assertEquals("9000000001", listing.getStringExtra("extra_mobile_number"));
        assertEquals(32, listing.getStringExtra("extra_token").length());
        assertEquals(0, listing.getLongExtra("extra_sme_id", -1));
        assertFalse(MyData.getInstance(app).getVerifyStatus());
    }

    @Test
    public void customerIsSentToTheConsumerApp() {
        activity.onBackPressed();
        Screens.settle(100);
        activity.findViewById(R.id.customer_container).performClick();
        Screens.settle(100);
        assertTrue(shown() instanceof LoginV2DownloadAppFragment);
        assertTrue(Screens.texts(activity).contains(activity.getString(R.string.download_consumer_app)));
        assertTrue(activity.findViewById(R.id.google_play_badge).getHeight() > 0);
        activity.findViewById(R.id.google_play_badge).performClick();
        assertEquals("market://details?id=com.lannovel.helpr", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyOrShortNumberIsRefused() {
        askOtp("");
        assertEquals("Please enter the mobile number", ((EditText) activity.findViewById(R.id.etPhoneNumber)).getError().toString());
        askOtp("98765");
        assertEquals("Please enter a valid mobile number", ((EditText) activity.findViewById(R.id.etPhoneNumber)).getError().toString());
        assertNull(backend.otpFor("98765"));
        assertTrue(shown() instanceof LoginV2VerificationFragment);
    }

    @Test
    public void wrongOtpIsNotVerified() {
        askOtp(SME);
        String wrong = backend.otpFor(SME).equals("1111") ? "2222" : "1111";
        activity.findViewById(R.id.etPin1).requestFocus();
        Keyboard.type(activity, wrong);
        Screens.settle(1500);
        assertEquals("Not Verified", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof LoginV2OTPFragment);
        assertFalse(MyData.getInstance(app).getVerifyStatus());
    }

    @Test
    public void missedCallLogsInOnceTheNumberHasCalled() {
        Screens.await(() -> !MyData.getInstance(app).getMissedCallNumber().isEmpty()); // the launcher's initial sync
        askOtp(SME);
        activity.findViewById(R.id.verify_via_miss_call).performClick();
        Screens.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("tel:08012345678", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the first check: no call yet
        Screens.settle(1500);
        assertFalse(MyData.getInstance(app).getVerifyStatus());

        backend.missedCallFrom(SME);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Screens.await(() -> MyData.getInstance(app).getVerifyStatus());
        assertNotNull(started(ProfileV2Activity.class));
    }

    @Test
    public void noNetworkWhenAskingForTheOtp() {
        String url = backend.url();
        backend.stop();
        System.setProperty("lannovel.backend", url); // the backend's port, now closed
        askOtp(SME);
        assertEquals("No internet connectivity", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof LoginV2VerificationFragment);
    }
}
