package com.lannovel.service.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.helpers.LoginHelper;
import com.lannovel.service.business.helpers.MyData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import example.classifieds.backend.Backend;

/** The SME's profile, shown once the account is verified: fetched for the SME, kept for when the network is gone. */
@RunWith(RobolectricTestRunner.class)
public class ProfileV2ActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        LoginHelper.saveLoginCredentials(app, SmeSession.RAVI, "5f1c2a7e9b3d4c6a8e0f1b2c3d4e5f60");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Activity profile;

    private List<String> openProfile(boolean firstTime) {
        profile = Screens.open(new Intent(app, ProfileV2Activity.class).putExtra("isFirstTime", firstTime));
        Screens.settle(1500);
        return Screens.texts(profile);
    }

    private static void assertShown(List<String> texts, String... shown) {
        for (String text : shown) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
    }

    /** As the login opens it once the account is verified: the profile, then Continue leads home (on the leads tab). */
    @Test
    public void showsTheProfileOfTheVerifiedSmeThenHome() {
        assertShown(openProfile(true), "Account verified", "Ravi Plumbing Works", "Established since 2012", "Ravi Kumar",
                "9876543210", "120.00", "Tap Repair", "Koramangala, Indiranagar", "9:00 AM to 7:00 PM", "Wall mounted, Pillar",
                "Pipe Fitting", "PO8001");
        assertEquals("Next", ((TextView) profile.findViewById(R.id.bContinue)).getText().toString());
        assertEquals("Call Lannovel", ((TextView) profile.findViewById(R.id.tvCallLannovel)).getText().toString());
        ViewGroup content = (ViewGroup) ((ViewGroup) profile.findViewById(R.id.scrollView)).getChildAt(0); // what scrolls
        ViewGroup services = profile.findViewById(R.id.llServicesValue);
        assertEquals(10, content.getChildCount()); // the services, area, owner, phone, balance, name, since, Call, toggle, packs
        assertEquals(2, services.getChildCount());
        for (ViewGroup group : new ViewGroup[]{content, services}) {
            for (int i = 0; i < group.getChildCount(); i++) {
                assertTrue(group.getChildAt(i) + " laid out", group.getChildAt(i).getHeight() > 0);
            }
        }
        profile.findViewById(R.id.bContinue).performClick();
        assertEquals(HomeScreenV3Activity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MyData.getInstance(app).getFirstProfileShownStatus());
    }

    @Test
    public void showsTheStoredProfileWithoutNetwork() {
        openProfile(false);
        String url = backend.url();
        backend.stop();
        System.setProperty("lannovel.backend", url); // the backend's port, now closed
        assertShown(openProfile(false), "Profile", "Ravi Plumbing Works", "Ravi Kumar", "Tap Repair");
    }
}
