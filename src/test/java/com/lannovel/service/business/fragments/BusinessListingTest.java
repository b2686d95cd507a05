package com.lannovel.service.business.fragments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.models.profilev2.ContentDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import example.classifieds.backend.Backend;

/** The listing tab of the home screen: the SME's listing, the screens it opens, a new company logo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessListingTest {

    private Backend backend;
    private Activity home;

    @Before
    public void setUp() {
        backend = Backend.start();
        home = ListingTab.open();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheListing() {
        List<String> texts = Screens.texts(home);
        for (String shown : new String[]{"Ravi Plumbing Works", "Licensed plumbers serving Bangalore since 2012.",
                "Mon-Fri (9AM-7PM)", "http://raviplumbing.example", "Tap Repair", "Pipe Fitting", "ravi@plumbing.example"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }

    }

    @Test
    public void newCompanyLogoReplacesTheOldOne() throws Exception {
        home.findViewById(R.id.iv_company_char_logo).performClick();
        ListingTab.pick(home, ListingTab.photo(200, 200));
        // the seed's logo is deleted once the new one is saved
        assertTrue(Screens.await(() -> logos().size() == 1 && logos().get(0).matches("/sme/uploads/\\d+\\.jpg")));
    }

    private static List<String> logos() {
        List<String> logos = new ArrayList<>();
        for (ContentDetail content : ListingTab.profile().getContentDetails()) {
            if ("COMPANY_LOGO".equals(content.getContentSubType())) {
                logos.add(content.getContent());
            }
        }
        return logos;
    }
}
