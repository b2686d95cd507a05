package com.lannovel.service.business.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.webkit.WebView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.helpers.LoginHelper;
import com.lannovel.service.business.helpers.SessionHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import example.classifieds.backend.Backend;

/** The home's Offers tab: the offers page the initial sync names, in a WebView. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend = Backend.start();
        SessionHandler.clearData(app); // no initial sync of an earlier day (or backend)
        LoginHelper.saveLoginCredentials(app, SmeSession.RAVI, "5f1c2a7e9b3d4c6a8e0f1b2c3d4e5f60");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void offersTabShowsTheOffersPage() throws IOException {
        Activity home = Screens.launch();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.offers);
        Screens.settle(200);
        String url = shadowOf((WebView) home.findViewById(R.id.offers_webview)).getLastLoadedUrl();
        assertEquals(backend.url() + "/offers/v1.html", url);
        try (InputStream page = new URL(url).openStream()) { // what the WebView shows
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Get 20% more leads"));
        }
    }
}
