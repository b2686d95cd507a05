package com.lannovel.service.business.activity;

import static com.lannovel.service.business.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.models.realm.Lead;
import com.lannovel.service.business.models.request.LeadsFilterReqOffline;
import com.lannovel.service.business.realm.database.RealmDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import example.classifieds.backend.Backend;

/** The lead filter, opened from the menu of the leads tab. */
@RunWith(RobolectricTestRunner.class)
public class LeadsFilterTest {

    private Backend backend;
    private Activity filter;

    @Before
    public void setUp() {
        backend = Backend.start();
        SmeSession.login(SmeSession.RAVI);
        HomeScreenV3Activity home = (HomeScreenV3Activity) Screens.open(new Intent(RuntimeEnvironment.getApplication(),
                HomeScreenV3Activity.class));
        home.findViewById(R.id.leads).performClick();
        await(() -> Screens.texts(home).contains("Ravi Kumar")); // the profile, for the service types
        shadowOf(home).clickMenuItem(R.id.action_filter);
        filter = Screens.follow(home);
    }

    @After
    public void tearDown() {
        Screens.settle(1); // the answers still on their way are delivered (and their requests finished) first
        backend.stop();
    }

    /** Opens a filter section and ticks the boxes with these texts. */
    private void tick(int section, int boxes, String... texts) {
        filter.findViewById(section).performClick();
        Screens.settle(100);
        tick((ViewGroup) filter.findViewById(boxes), Arrays.asList(texts));
    }

    private static void tick(ViewGroup group, List<String> texts) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CheckBox && texts.contains(((CheckBox) child).getText().toString())) {
                child.performClick();
            } else if (child instanceof ViewGroup) {
                tick((ViewGroup) child, texts);
            }
        }
    }

    private List<String> results() {
        filter.findViewById(R.id.filter_apply_button).performClick();
        await(() -> filter.findViewById(R.id.rv_filter) != null && !SmeSession.names(filter.findViewById(R.id.rv_filter)).isEmpty());
        return SmeSession.names(filter.findViewById(R.id.rv_filter));
    }

    @Test
    public void aStatusFilterShowsTheLeadsWithThatStatus() {
        assertTrue(filter instanceof LeadsFilterActivity);
        assertFalse(filter.findViewById(R.id.filter_apply_button).isEnabled()); // nothing to filter by yet
        tick(R.id.status_layout, R.id.status_checkbox_container, "Completed");
        assertTrue(filter.findViewById(R.id.filter_apply_button).isEnabled());
        assertEquals(Collections.singletonList("Meena Iyer"), results());
        assertEquals(View.GONE, filter.findViewById(R.id.filter_panel).getVisibility());
    }

    @Test
    public void statusesAndServiceTypesCombine() {
        tick(R.id.status_layout, R.id.status_checkbox_container, "Completed", "Lead not relevant");
        tick(R.id.type_layout, R.id.type_checkbox_container, "Pipe Fitting");
        assertEquals(Collections.singletonList("Kiran Rao"), results());
    }

    @Test
    public void theOfflineFilterKeepsEachListOfChoicesTogether() {
        LeadsFilterReqOffline request = new LeadsFilterReqOffline();
        await(() -> RealmDbHelper.getFilterLeads(filter, request).size() == 6); // the leads the home stored
        request.setCitiesString(Collections.singletonList("Bangalore"));
        request.setLocalitiesString(Arrays.asList("Koramangala", "Indiranagar"));
        request.setServiceTypesString(Collections.singletonList("Pipe Fitting"));
        List<String> names = new ArrayList<>();
        for (Lead lead : RealmDbHelper.getFilterLeads(filter, request)) {
            names.add(lead.getConsumerName());
        }
        assertEquals(Collections.singletonList("Kiran Rao"), names); // not Anil Sharma's tap repair in Koramangala
    }

    @Test
    public void theDatePickerStepsBackAMonth() {
        filter.findViewById(R.id.filter_from_date).performClick();
        Screens.settle(100);
        View picker = ((DialogFragment) filter.getFragmentManager().findFragmentByTag("filter_date_picker")).getView();
        picker.findViewById(R.id.prevMonth).performClick();
        Calendar previous = Calendar.getInstance();
        previous.set(Calendar.DAY_OF_MONTH, 1);
        previous.add(Calendar.MONTH, -1);
        assertEquals(previous.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()),
                ((TextView) picker.findViewById(R.id.currentMonth)).getText().toString());
    }
}
