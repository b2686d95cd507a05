package com.lannovel.service.business.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.helpers.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import example.classifieds.backend.Backend;

/** The home's My packs tab: the active packs, a pack's allocation, the other packs and paying the unpaid one. */
@RunWith(RobolectricTestRunner.class)
public class MyPacksTest {

    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend = Backend.start();
        LoginHelper.saveLoginCredentials(app, SmeSession.RAVI, "5f1c2a7e9b3d4c6a8e0f1b2c3d4e5f60");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static int requestCode;

    /** Starts the activity {@code from} asked for last and lets it load (requestCode: the code it asked with). */
    private static Activity next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        requestCode = forResult == null ? -1 : forResult.requestCode;
        Activity next = Screens.open(started);
        Screens.settle(1500);
        return next;
    }

    /** The home (as the launcher opens it for a logged in SME) on its My packs tab; returns the tab's view. */
    private View myPacksTab(Activity[] home) {
        Activity launcher = Screens.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Screens.settle(1000);
        home[0] = next(launcher);
        ((BottomNavigationView) home[0].findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.my_packs);
        Screens.settle(1500);
        return ((FragmentActivity) home[0]).getSupportFragmentManager().findFragmentByTag(MyPacksFragment.FRAG_TAG).getView();
    }

    private static void tapPack(Activity screen, int index) {
        ((ViewGroup) screen.findViewById(R.id.fragment_container).findViewById(R.id.my_packs)).getChildAt(index).performClick();
    }

    @Test
    public void listsThePacksTheirAllocationAndOpensThePaymentOfTheUnpaidOne() {
        Activity[] home = new Activity[1];
        View tab = myPacksTab(home);
        assertEquals("PO8001", Screens.texts(tab.findViewById(R.id.my_packs)).get(1));
        ((ViewGroup) tab.findViewById(R.id.my_packs)).getChildAt(0).performClick();
        List<String> allocation = Screens.texts(next(home[0]));
        assertTrue(allocation.toString(), allocation.containsAll(List.of("Leads Pack", "50", "42", "Bangalore", "30 Sep 2023")));

        tab.findViewById(R.id.view_inactive_packs).performClick();
        Activity others = next(home[0]);
        assertEquals(List.of("EXPIRED", "PO8002", "INACTIVE", "PO8003", "Payment pending"),
                Screens.texts(others.findViewById(R.id.my_packs)));
        tapPack(others, 1);
        Activity unpaid = next(others);
        assertTrue(Screens.texts(unpaid).contains("Pay 3000"));
        unpaid.findViewById(R.id.payment_cta).performClick();
        WebView page = next(unpaid).findViewById(R.id.webview);
        assertEquals(backend.url() + "/payment/page?orderId=PO8003", shadowOf(page).getLastLoadedUrl());
    }

    /** Back from the payment page, the allocation page stays while the order is unpaid; once paid, the pack is active. */
    @Test
    public void backFromThePaymentPageTheOrderCountsOnlyOncePaid() {
        Activity[] home = new Activity[1];
        myPacksTab(home).findViewById(R.id.view_inactive_packs).performClick();
        Activity others = next(home[0]);
        int toOthers = requestCode;
        tapPack(others, 1);
        Activity unpaid = next(others);
        int toUnpaid = requestCode;
        for (boolean paid : new boolean[]{false, true}) {
            unpaid.findViewById(R.id.payment_cta).performClick();
            next(unpaid).finish(); // back from the payment page
            if (paid) {
                backend.markOrderPaid("PO8003");
            }
            shadowOf(unpaid).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            Screens.settle(1500);
            assertEquals(paid, unpaid.isFinishing());
        }
        shadowOf(others).callOnActivityResult(toUnpaid, shadowOf(unpaid).getResultCode(), shadowOf(unpaid).getResultIntent());
        Screens.settle(500);
        shadowOf(home[0]).callOnActivityResult(toOthers, shadowOf(others).getResultCode(), shadowOf(others).getResultIntent());
        Screens.settle(500);
        View tab = ((FragmentActivity) home[0]).getSupportFragmentManager().findFragmentByTag(MyPacksFragment.FRAG_TAG).getView();
        assertEquals(List.of("ACTIVE", "PO8001", "ACTIVE", "PO8003"), Screens.texts(tab.findViewById(R.id.my_packs)));
    }
}
