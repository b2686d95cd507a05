package com.lannovel.service.business.activity;

import static com.lannovel.service.business.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.fragments.B2BFragment;
import com.lannovel.service.business.fragments.BusinessListingFragment;
import com.lannovel.service.business.fragments.LeadsV3ContainerFragment;
import com.lannovel.service.business.fragments.MyPacksFragment;
import com.lannovel.service.business.fragments.OffersFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.classifieds.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        SmeSession.login(SmeSession.RAVI);
    }

    @After
    public void tearDown() {
        Screens.settle(1); // the answers still on their way are delivered (and their requests finished) first
        backend.stop();
    }

    @Test
    public void opensOnTheListingThenOnTheLeadsAndEachTabShowsItsScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeScreenV3Activity.class);
        HomeScreenV3Activity home = (HomeScreenV3Activity) Screens.open(intent);
        Screens.settle(100);
        assertShown(home, BusinessListingFragment.FRAG_TAG, R.string.listing);

        int[] items = {R.id.leads, R.id.my_packs, R.id.b2b, R.id.offers, R.id.listing};
        String[] tags = {LeadsV3ContainerFragment.FRAG_TAG, MyPacksFragment.FRAG_TAG, B2BFragment.FRAG_TAG,
                OffersFragment.FRAG_TAG, BusinessListingFragment.FRAG_TAG};
        int[] titles = {R.string.leads, R.string.my_packs, R.string.b2b, R.string.offers, R.string.listing};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            Screens.settle(200);
            assertShown(home, tags[i], titles[i]);
        }

        // from the next start on the home screen opens on the leads, headed by the owner's name from the profile
        HomeScreenV3Activity again = (HomeScreenV3Activity) Screens.open(intent);
        await(() -> Screens.texts(again.findViewById(R.id.home_fragment_container)).contains("Ravi Kumar"));
        assertShown(again, LeadsV3ContainerFragment.FRAG_TAG, R.string.leads);
        assertTrue(Screens.texts(again.findViewById(R.id.home_fragment_container)).contains("Ravi Kumar"));
    }

    private static void assertShown(HomeScreenV3Activity home, String tag, int title) {
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag, tab != null && tab.isVisible());
        for (String other : new String[]{LeadsV3ContainerFragment.FRAG_TAG, MyPacksFragment.FRAG_TAG, B2BFragment.FRAG_TAG,
                OffersFragment.FRAG_TAG, BusinessListingFragment.FRAG_TAG}) {
            Fragment hidden = home.getSupportFragmentManager().findFragmentByTag(other);
            assertTrue(other, other.equals(tag) || hidden == null || !hidden.isVisible());
        }
        assertEquals(home.getString(title), home.getSupportActionBar().getTitle().toString());
    }
}
