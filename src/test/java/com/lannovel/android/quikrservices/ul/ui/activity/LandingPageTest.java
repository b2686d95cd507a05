package com.lannovel.android.quikrservices.ul.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.service.business.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import example.classifieds.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The link of a service and city shows its page: the first question, top providers, reviews; "Load more" the SMEs;
     * "Read more" the safety tips. */
    @Test
    public void linkShowsServicePageAndMatchingSmes() {
        Activity page = Ul.landing("tap-repair-in-bangalore-evaluate");
        assertTrue(Screens.texts(page).containsAll(Arrays.asList("Tap Repair", "in Bangalore", "Select Service Type *",
                "Ravi Plumbing Works", "Plumber came within the hour.", "Top Cities for Tap Repair")));

        View loadMore = page.findViewById(R.id.load_more);
        loadMore.performClick();
        Screens.settle(1500);
        assertTrue(Screens.texts(page.findViewById(R.id.matching_results_component))
                .containsAll(Arrays.asList("Ravi Plumbing Works", "GreenShield Pest Control")));
        assertEquals("fewer than a page: nothing more to load", View.GONE, loadMore.getVisibility());

        page.findViewById(R.id.readMore).performClick();
        Activity tips = Screens.follow(page);
        assertTrue(tips instanceof SafetyTipsActivity);
        assertTrue(Screens.texts(tips).contains("By continuing you agree to the terms and conditions."));
    }

    /** A link to a service the backend does not know closes the page with the code's message. */
    @Test
    public void unknownServiceClosesPage() {
        Activity page = Ul.landing("gold-plating-in-bangalore-evaluate");
        assertTrue(page.isFinishing());
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
    }
}
