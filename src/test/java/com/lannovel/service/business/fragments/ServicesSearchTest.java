package com.lannovel.service.business.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.lannovel.service.business.Keyboard;
import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.activity.DeepLinkRedirectionActivity;
import com.lannovel.service.business.activity.FragmentContainerActivity;
import com.lannovel.service.business.activity.SelectCityActivity;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SessionHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import example.classifieds.backend.Backend;

/** A category's services: tapping one asks for the city (once), then opens the service's landing page link. */
@RunWith(RobolectricTestRunner.class)
public class ServicesSearchTest {

    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend = Backend.start();
        SessionHandler.clearData(app); // no city chosen yet
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void frame() {
        Screens.settle(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the lists lay their rows out
    }

    private static Activity search(String categoryId) {
        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra(FragmentContainerActivity.EXTRA_FRAG_TAG, ServicesSearchCategoryFragment.FRAG_TAG)
                .putExtra(ServicesSearchCategoryFragment.EXTRA_CATEGORY_ID, categoryId));
        frame();
        return page;
    }

    @Test
    public void serviceAsksForTheCityThenOpensItsLandingPage() {
        Activity page = search("1");
        ExpandableListView categories = page.findViewById(R.id.expandable_category_list);
        assertEquals(List.of("Plumbing", "Pest Control"), Screens.texts(categories));
        categories.expandGroup(0);
        frame();
        assertEquals(List.of("Plumbing", "Tap Repair", "Pipe Fitting", "Pest Control"), Screens.texts(categories));
        categories.performItemClick(categories.getChildAt(1), 1, 0);

        Intent cityPicker = shadowOf(page).getNextStartedActivity();
        int requestCode = shadowOf(page).getNextStartedActivityForResult().requestCode;
        assertEquals(SelectCityActivity.class.getName(), cityPicker.getComponent().getClassName());
        Activity cities = Screens.open(cityPicker);
        frame();
        ListView list = cities.findViewById(R.id.listData);
        assertEquals(List.of("Bangalore", "Mysore", "Mumbai"), Screens.texts(list));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(23L, MyData.getInstance(app).getCityID());
        shadowOf(page).callOnActivityResult(requestCode, shadowOf(cities).getResultCode(), null);

        for (int tap = 0; tap < 2; tap++) { // the second time, the chosen city stands
            Intent link = shadowOf(page).getNextStartedActivity();
            assertEquals("http://www.services-app.example/app/service_instaconnect?serviceId=1001", link.getDataString());
            assertEquals(DeepLinkRedirectionActivity.class.getName(),
                    app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
            categories.performItemClick(categories.getChildAt(1), 1, 0);
        }
    }

    /** The typed text lists the matching services; one picked goes on as a tapped one; no text, the categories again. */
    @Test
    public void typedTextFindsTheServiceToOpen() {
        MyData.getInstance(app).setCityID(23);
        Activity page = search("2");
        EditText text = page.findViewById(R.id.services_search);
        text.requestFocus();
        for (char key : "tax".toCharArray()) { // a key at a time: the found groups expand as they are laid out
            Keyboard.type(page, String.valueOf(key));
            frame();
        }
        ExpandableListView found = page.findViewById(R.id.expandable_search_list);
        assertEquals(List.of("Accounting", "Tax Filing"), Screens.texts(page.findViewById(R.id.fragment_container)));
        found.getChildAt(1).performClick();
        assertEquals("http://www.services-app.example/app/service_instaconnect?serviceId=2001",
                shadowOf(page).getNextStartedActivity().getDataString());

        text.setText("");
        frame();
        assertEquals(List.of("Accounting", "Printing"), Screens.texts(page.findViewById(R.id.fragment_container)));
    }
}
