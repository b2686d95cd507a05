package com.lannovel.service.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lannovel.android.quikrservices.ul.ui.activity.LandingPageActivity;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.helpers.LoginHelper;
import com.lannovel.service.business.helpers.SessionHandler;
import com.lannovel.service.business.helpers.UrlHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own links: which of them the manifest hands to DeepLinkRedirectionActivity, and where it sends each. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRedirectionTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The link as UrlHandler builds it, resolved by the manifest's intent filters. */
    private String handlerOf(String link) {
        ResolveInfo info = app.getPackageManager().resolveActivity(UrlHandler.getDeepLinkIntent(true).setData(Uri.parse(link)), 0);
        return info == null ? null : info.activityInfo.name;
    }

    /** The activity DeepLinkRedirectionActivity starts for the link (and extras). */
    private Intent redirect(Intent link) {
        Activity redirect = Robolectric.buildActivity(DeepLinkRedirectionActivity.class, link).setup().get();
        return shadowOf(redirect).getNextStartedActivity();
    }

    private Intent redirect(String link) {
        return redirect(new Intent(app, DeepLinkRedirectionActivity.class).setData(Uri.parse(link)));
    }

    @Test
    public void manifestRoutesTheAppsLinksOnly() {
        String handler = DeepLinkRedirectionActivity.class.getName();
        assertEquals(handler, handlerOf("http://www.services.example/app/view_category?catName=B2B&categoryId=2"));
        assertEquals(handler, handlerOf("http://www.services-app.example/app/service_instaconnect?serviceId=1001"));
        assertEquals(handler, handlerOf("https://www.classifieds.example/services/plumbers-evaluate"));
        assertNull(handlerOf("http://www.services.example/help"));
        assertNull(handlerOf("http://www.elsewhere.example/app/view_category"));
    }

    @Test
    public void linksOpenTheScreenTheyName() {
        LoginHelper.saveLoginCredentials(app, SmeSession.RAVI, "5f1c2a7e9b3d4c6a8e0f1b2c3d4e5f60");
        Intent landing = redirect("http://www.services-app.example/app/service_instaconnect?serviceId=1001");
        assertEquals(LandingPageActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("1001", landing.getData().getQueryParameter("serviceId"));
        assertEquals(LandingPageActivity.class.getName(),
                redirect("https://www.classifieds.example/services/plumbers-evaluate").getComponent().getClassName());
        assertEquals(HomeScreenV3Activity.class.getName(), redirect("http://www.services.example/app/other").getComponent().getClassName());

        // a lead notification: its details over the home screen, with the notification's extras
        Intent details = redirect(new Intent(app, DeepLinkRedirectionActivity.class).setData(Uri.parse("/leadDetails"))
                .putExtra(DetailsActivityV2.EXTRA_NEED_ID, 3001L).putExtra(DetailsActivityV2.EXTRA_ACTION_TYPE, "NEW_LEAD"));
        Intent below = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeScreenV3Activity.class.getName(), below.getComponent().getClassName());
        assertEquals(DetailsActivityV2.class.getName(), details.getComponent().getClassName());
        assertEquals(3001L, details.getLongExtra(DetailsActivityV2.EXTRA_NEED_ID, 0));
        assertEquals("5001", details.getStringExtra(DetailsActivityV2.EXTRA_SME_ID));
        assertEquals("NEW_LEAD", details.getAction());
    }

    @Test
    public void loggedOutLinksOpenTheLauncher() {
        SessionHandler.clearData(app); // logged out
        assertEquals(LauncherV2Activity.class.getName(),
                redirect("http://www.services.example/app/view_category?categoryId=2").getComponent().getClassName());
    }
}
