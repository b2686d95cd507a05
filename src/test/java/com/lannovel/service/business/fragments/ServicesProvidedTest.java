package com.lannovel.service.business.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.activity.LocalityListingActivity;
import com.lannovel.service.business.models.profilev2.PreferredLocality;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.classifieds.backend.Backend;

/** A service of the listing: its attributes and cities, the localities served in a city and adding some. */
@RunWith(RobolectricTestRunner.class)
public class ServicesProvidedTest {

    private Backend backend;
    private Activity service;
    private LocalityListingActivity localities;

    @Before
    public void setUp() {
        backend = Backend.start();
        Activity home = ListingTab.open();
        ((ListView) home.findViewById(R.id.services_provided).findViewById(R.id.listView)).performItemClick(null, 0, 0);
        service = Screens.open(shadowOf(home).getNextStartedActivity());
        Screens.settle(300);
        ((ListView) service.findViewById(R.id.cities_serviced).findViewById(R.id.listView)).performItemClick(null, 0, 0);
        localities = (LocalityListingActivity) Screens.open(shadowOf(service).getNextStartedActivity());
        Screens.settle(300);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Waits for the localities screen to show {@code expected}. */
    private void assertLocalities(String expected) {
        Screens.await(() -> Screens.texts(localities).toString().equals(expected));
        assertEquals(expected, Screens.texts(localities).toString());
    }

    /** The localities the profile (fetched again) has for Tap Repair in Bangalore. */
    private int servedInBangalore() {
        PreferredLocality bangalore = ListingTab.profile().getServiceList().get(0).getPreferredLocalities().get(0);
        return bangalore.getLocalities().size();
    }

    @Test
    public void addedLocalityIsServed() {
        assertTrue(Screens.texts(service).toString().endsWith("Tap Repair, Tap Type, Wall mounted, Pillar, Urgency, Same day, Bangalore]"));
        assertEquals("[Indiranagar, Koramangala, Locations in Bangalore, Add]", Screens.texts(localities).toString());

        shadowOf(localities).clickMenuItem(R.id.action_add);
        Activity pick = ListingTab.forResult(localities);
        ListView cityLocalities = (ListView) pick.findViewById(R.id.listData);
        Screens.await(() -> cityLocalities.getChildCount() > 0);
        cityLocalities.getChildAt(0).findViewById(R.id.item_container).performClick(); // HSR Layout
        pick.findViewById(R.id.add_locality).performClick();
        ListingTab.done(localities, pick);

        assertLocalities("[HSR Layout, Indiranagar, Koramangala, Locations in Bangalore, Add]");
        Screens.await(() -> servedInBangalore() == 3); // the listing fetched again
        assertEquals(3, servedInBangalore());
    }

    @Test
    public void allLocalitiesLeaveNothingToAdd() {
        shadowOf(localities).clickMenuItem(R.id.action_add);
        Activity pick = ListingTab.forResult(localities);
        pick.findViewById(R.id.all_locality_container).performClick();
        pick.findViewById(R.id.add_locality).performClick();
        ListingTab.done(localities, pick);

        assertLocalities("[All, Locations in Bangalore]"); // no Add
        Screens.await(() -> servedInBangalore() == 4);
        assertEquals(4, servedInBangalore());
    }
}
