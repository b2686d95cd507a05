package com.lannovel.android.quikrservices.ul.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.remote.categories.SubCatServiceModel;
import com.lannovel.service.business.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import example.classifieds.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static List<String> results(Activity page) {
        return Screens.texts(page.findViewById(R.id.matching_results_component));
    }

    /** Picking "Pillar" for the tap type and showing results leaves only the SMEs that fix pillar taps. */
    @Test
    public void chosenFilterNarrowsResults() throws Exception {
        Activity page = Ul.landing("tap-repair-in-bangalore-evaluate");
        page.findViewById(R.id.load_more).performClick();
        Screens.settle(1500);
        assertTrue(results(page).contains("GreenShield Pest Control"));

        ImageView icon = page.findViewById(R.id.toolbar_filter);
        Drawable.ConstantState noFilter = icon.getDrawable().getConstantState(); // the icon shows before a filter too
        icon.performClick();
        Ul.forResult(page, filter -> {
            assertTrue(Screens.texts(filter).containsAll(Arrays.asList("Which tap needs repair?", "When do you need it?")));
            Ul.row(filter, R.id.left_pane_container, R.id.recyclerview, 1);
            assertTrue(Screens.texts(filter).containsAll(Arrays.asList("Wall mounted", "Pillar")));
            Ul.row(filter, R.id.right_pane_container, R.id.recyclerview, 1);
            filter.findViewById(R.id.show_results).performClick();
            Screens.settle(1500);
        });
        assertTrue(results(page).contains("Ravi Plumbing Works"));
        assertFalse(results(page).contains("GreenShield Pest Control"));
        assertNotEquals(noFilter, icon.getDrawable().getConstantState()); // the filter's icon tells it is on
    }

    /** "Reset all" drops the chosen values: the results are all SMEs of the service again. */
    @Test
    public void resetAllDropsChosenValues() throws Exception {
        Activity page = Ul.landing("tap-repair-in-bangalore-evaluate");
        page.findViewById(R.id.toolbar_filter).performClick();
        Ul.forResult(page, filter -> {
            Ul.row(filter, R.id.left_pane_container, R.id.recyclerview, 1);
            Ul.row(filter, R.id.right_pane_container, R.id.recyclerview, 1);
            filter.findViewById(R.id.reset_all).performClick();
            filter.findViewById(R.id.show_results).performClick();
            Screens.settle(1500);
        });
        assertTrue(results(page).containsAll(Arrays.asList("Ravi Plumbing Works", "GreenShield Pest Control")));
    }

    /** After the user picks a city, the title opens the service types; picking another reloads the page for it, whose
     * results start again from their first page. */
    @Test
    public void serviceTypeSelectionChangesPage() throws Exception {
        Activity page = Ul.landing("tap-repair-in-bangalore-evaluate");
        View loadMore = page.findViewById(R.id.load_more);
        loadMore.performClick();
        Screens.settle(1500);
        page.findViewById(R.id.toolbar_locality).performClick();
        Ul.forResult(page, cities -> {
            ListView list = cities.findViewById(com.lannovel.service.business.R.id.listData);
            assertEquals("Bangalore", list.getItemAtPosition(0));
            list.performItemClick(null, 0, 0);
        });
        page.findViewById(R.id.titles_layout).performClick();
        Ul.forResult(page, types -> {
            ExpandableListView list = types.findViewById(R.id.expandable_category_list);
            assertEquals("Pipe Fitting", ((SubCatServiceModel) list.getItemAtPosition(2)).getTitle());
            list.performItemClick(null, 2, 0);
        });
        assertTrue(Screens.texts(page).containsAll(Arrays.asList("Pipe Fitting", "in Bangalore", "Pipe Fitting in Bangalore")));
        assertFalse(results(page).contains("GreenShield Pest Control"));
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();
        Screens.settle(1500);
        assertTrue(results(page).contains("Ravi Plumbing Works"));
        assertFalse(results(page).contains("GreenShield Pest Control")); // Tap Repair only
    }
}
