package com.lannovel.service.business.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.activity.DeepLinkRedirectionActivity;
import com.lannovel.service.business.helpers.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import example.classifieds.backend.Backend;

/** The home's B2B tab: the Quikr Connect business categories; a tile opens its category's services through the app's link. */
@RunWith(RobolectricTestRunner.class)
public class B2BTest {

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

    @Test
    public void tileOpensTheCategorysServices() {
        Activity home = Screens.launch();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.b2b);
        Screens.settle(1000);
        GridView grid = home.findViewById(R.id.grid_view);
        assertEquals(List.of("Business Services"), Screens.texts(grid));
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        Intent link = shadowOf(home).getNextStartedActivity(); // the app's own link, which Android resolves by the manifest
        assertEquals("http://www.services.example/app/view_category?catName=Business%20Services&categoryId=2", link.getDataString());
        String handler = app.getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(DeepLinkRedirectionActivity.class.getName(), handler);
        Activity redirect = Screens.open(link.setClassName(app, handler));
        Activity page = Screens.open(shadowOf(redirect).getNextStartedActivity());
        Screens.settle(1500);
        assertEquals("Business Services", ((AppCompatActivity) page).getSupportActionBar().getTitle());
        assertEquals(List.of("Accounting", "Printing"), Screens.texts(page.findViewById(R.id.expandable_category_list)));
    }
}
