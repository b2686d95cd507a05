package com.lannovel.android.quikrservices.ul.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
public class SmeDetailsTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Starts what {@code from} asked for last, resolving an implicit intent as Android does. */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent.getComponent() == null) {
            ResolveInfo target = from.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(from, target.activityInfo.name);
        }
        Activity screen = Screens.open(intent);
        Screens.settle(1000);
        return screen;
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A result opens the SME's details; from there its other service, its localities and its photos. */
    @Test
    public void resultOpensSmeDetails() {
        Activity page = Ul.landing("tap-repair-in-bangalore-evaluate");
        page.findViewById(R.id.load_more).performClick();
        Screens.settle(1500);
        Ul.row(page, R.id.matching_results_component, R.id.recyclerview, 0);
        Activity details = next(page);
        assertEquals(SmeListingDetailsActivity.class, details.getClass());
        assertTrue(Screens.texts(details).containsAll(Arrays.asList("Ravi Plumbing Works", "Koramangala, Bangalore", "Tap Type", "Wall mounted, Pillar", "Pipe Fitting")));

        ViewPager photos = details.findViewById(R.id.view_pager);
        photos.getChildAt(0).performClick();
        assertTrue(next(details) instanceof ImageViewerActivity);

        withText(details.getWindow().getDecorView(), "Bangalore (2)").performClick();
        Activity localities = next(details);
        assertTrue(Screens.texts(localities).containsAll(Arrays.asList("Bangalore", "Koramangala", "Indiranagar")));

        Ul.row(details, R.id.other_services_widget, R.id.recycler_view, 0);
        Activity other = next(details);
        assertTrue(other instanceof OtherServiceExpandedViewActivity);
        assertTrue(Screens.texts(other).containsAll(Arrays.asList("Pipe Fitting", "Pipe Material", "PVC")));
    }

    /** The link of an SME the backend does not know shows the code's message. */
    @Test
    public void unknownSmeShowsMessage() {
        Activity details = Screens.open(new Intent(Intent.ACTION_VIEW, Uri.parse("app://www.services.example/app/view_sme_details?smeId=999"))
                .setClassName(org.robolectric.RuntimeEnvironment.getApplication(), SmeListingDetailsActivity.class.getName()));
        Screens.settle(1500);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, details.findViewById(R.id.vap_container).getVisibility());
    }
}
