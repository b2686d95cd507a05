package com.lannovel.service.business.fragments.homeDashboard;

import static com.lannovel.service.business.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.activity.DetailsActivityV2;
import com.lannovel.service.business.activity.HomeScreenV3Activity;
import com.lannovel.service.business.fragments.dialogs.LeadsTurnOffDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import example.classifieds.backend.Backend;

/** The leads tab of the home screen: the ongoing and completed lists, their paging, bookmarks and the lead switch. */
@RunWith(RobolectricTestRunner.class)
public class LeadsTest {

    private Backend backend;
    private HomeScreenV3Activity home;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        Screens.settle(1); // the answers still on their way are delivered (and their requests finished) first
        backend.stop();
    }

    private void openHome(long smeId, int tab) {
        SmeSession.login(smeId);
        home = (HomeScreenV3Activity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), HomeScreenV3Activity.class));
        home.findViewById(tab).performClick();
        await(() -> tab != R.id.leads || names(0).size() > 0);
    }

    private RecyclerView list(int page) {
        return SmeSession.lists(home.getWindow().getDecorView(), R.id.lvAllInsta).get(page); // 0 ongoing, 1 completed
    }

    private List<String> names(int page) {
        List<RecyclerView> lists = SmeSession.lists(home.getWindow().getDecorView(), R.id.lvAllInsta);
        return lists.size() > page ? SmeSession.names(lists.get(page)) : new ArrayList<>();
    }

    private void assertNames(int page, String... expected) {
        await(() -> names(page).equals(Arrays.asList(expected)));
        assertEquals(Arrays.asList(expected), names(page));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void ongoingAndCompletedListTheLeadsAndATapOpensTheDetails() {
        openHome(SmeSession.RAVI, R.id.leads);
        assertNames(0, "Farah Khan", "Suresh Gowda", "Priya Nair", "Anil Sharma");
        assertNames(1, "Kiran Rao", "Meena Iyer");

        list(0).getChildAt(1).performClick();
        Activity details = Screens.follow(home);
        Screens.settle(200);
        assertTrue(details instanceof DetailsActivityV2);
        assertTrue(Screens.texts(details.findViewById(R.id.header_title)).contains("Suresh Gowda"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aLeadMarkedCompletedMovesToTheCompletedList() {
        openHome(SmeSession.RAVI, R.id.leads);
        assertNames(1, "Kiran Rao", "Meena Iyer");
        list(0).getChildAt(2).performClick(); // Priya Nair
        Activity details = Screens.follow(home);
        Screens.settle(200);
        SmeSession.pickStatus(details, "Completed");
        await(() -> "COMPLETED".equals(SmeSession.stored(backend, 3002, "latestStatus")));
        details.finish();
        assertNames(0, "Farah Khan", "Suresh Gowda", "Anil Sharma");
        assertNames(1, "Kiran Rao", "Meena Iyer", "Priya Nair");
        ViewPager pages = home.findViewById(R.id.leads_view_pager);
        assertTrue(await(() -> pages.getCurrentItem() == 1)); // the completed page is shown
    }

    @Test
    public void scrollingToTheEndLoadsTheOlderLeads() {
        openHome(SmeSession.SHOBHA, R.id.leads);
        await(() -> list(0).getAdapter().getItemCount() == 10);
        assertEquals(10, list(0).getAdapter().getItemCount());

        list(0).scrollBy(0, 5000);
        await(() -> list(0).getAdapter().getItemCount() == 12);
        assertEquals(12, list(0).getAdapter().getItemCount());
        list(0).scrollBy(0, 5000);
        Screens.settle(100);
        List<String> shown = names(0);
        assertEquals("Deepa S", shown.get(shown.size() - 1));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aStarredLeadIsBookmarkedAndTheMenuShowsTheBookmarkedOnly() {
        openHome(SmeSession.RAVI, R.id.leads);
        assertNames(0, "Farah Khan", "Suresh Gowda", "Priya Nair", "Anil Sharma");
        list(0).getChildAt(2).findViewById(R.id.iv_favorite).performClick(); // Priya Nair
        await(() -> "true".equals(SmeSession.stored(backend, 3002, "bookmarked")));
        assertEquals("true", SmeSession.stored(backend, 3002, "bookmarked"));

        shadowOf(home).clickMenuItem(R.id.action_bookmark);
        assertNames(0, "Farah Khan", "Priya Nair");
        assertNames(1);
    }

    @Test
    public void leadsCanBeTurnedOffForAWhileAndOnAgain() {
        openHome(SmeSession.RAVI, R.id.my_packs);
        SwitchCompat receive = home.findViewById(R.id.scInstaStatusToggleShort);
        assertTrue(await(() -> shows(R.string.lead_status_on)));
        assertTrue(receive.isChecked());

        receive.performClick();
        Screens.settle(100);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(LeadsTurnOffDialogFragment.TAG);
        ViewGroup options = dialog.getView().findViewById(R.id.turnoff_radiogroup);
        assertEquals("In 2 hours", ((TextView) options.getChildAt(1)).getText().toString());
        options.getChildAt(1).performClick();
        dialog.getView().findViewById(R.id.turnoff_btn).performClick();
        assertTrue(await(() -> shows(R.string.lead_status_off)));
        assertEquals(0, instaStatus());
        assertFalse(receive.isChecked());

        receive.performClick();
        assertTrue(await(() -> shows(R.string.lead_status_on)));
        assertEquals(1, instaStatus());
        assertTrue(receive.isChecked());
    }

    private boolean shows(int text) {
        return Screens.texts(home).contains(home.getString(text));
    }

    private int instaStatus() {
        String answer = SmeSession.http(backend, "/services/v1/sme/instaStatus?smeId=" + SmeSession.RAVI, null);
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("instaConnectStatus").getAsInt();
    }
}
