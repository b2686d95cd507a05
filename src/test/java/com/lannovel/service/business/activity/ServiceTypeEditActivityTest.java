package com.lannovel.service.business.activity;

import static com.lannovel.service.business.activity.CreateListingActivityTest.await;
import static com.lannovel.service.business.activity.CreateListingActivityTest.child;
import static com.lannovel.service.business.activity.CreateListingActivityTest.click;
import static com.lannovel.service.business.activity.CreateListingActivityTest.find;
import static com.lannovel.service.business.activity.CreateListingActivityTest.result;
import static com.lannovel.service.business.activity.CreateListingActivityTest.shown;
import static com.lannovel.service.business.activity.CreateListingActivityTest.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service types of the listing being created: added through the category screens, deleted by a long press. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTypeEditActivityTest {

    private final CreateListingActivityTest listing = new CreateListingActivityTest();

    @Before
    public void setUp() throws ReflectiveOperationException {
        listing.setUp();
    }

    @After
    public void tearDown() {
        listing.tearDown();
    }

    @Test
    public void serviceTypesAreAddedAndDeleted() {
        Activity a = CreateListingActivityTest.open();
        CreateListingActivityTest.contactStep(a);
        CreateListingActivityTest.businessStep(a);
        CreateListingActivityTest.servicesStep(a); // Tap Repair
        click(a, "Services listed");
        Activity edit = child(a);
        assertTrue(shown(edit, "Tap Repair"));

        tap(edit, R.id.fab_add_service);
        Activity subCategories = child(edit);
        await(() -> shown(subCategories, "Plumbing"));
        click(subCategories, "Plumbing");
        Activity services = child(subCategories);
        assertFalse(shown(services, "Tap Repair")); // already listed
        click(services, "Pipe Fitting");
        tap(services, R.id.add_service);
        Activity attributes = child(services);
        click(attributes, "PVC");
        tap(attributes, R.id.add_attributes);
        await(subCategories::isFinishing);
        assertTrue(shown(edit, "Tap Repair") && shown(edit, "Pipe Fitting"));

        ListView list = edit.findViewById(R.id.listView);
        View row = (View) find(list, "Tap Repair").getParent();
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        shadowOf(edit).clickMenuItem(R.id.action_delete);
        Screens.settle(100);
        assertFalse(shown(edit, "Tap Repair"));
        edit.onBackPressed();
        result(a, edit);
        assertTrue(shown(a, "Pipe Fitting"));
        assertFalse(shown(a, "Tap Repair"));
    }
}
