package com.lannovel.service.business.fragments.editlisting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.lannovel.service.business.Keyboard;
import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.customview.ServicesInputLayout;
import com.lannovel.service.business.fragments.ListingTab;
import com.lannovel.service.business.models.createlisting.WorkingTimeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import example.classifieds.backend.Backend;

/** Editing the listing from the listing tab: name and about, business details, contact details, mobile number. */
@RunWith(RobolectricTestRunner.class)
public class EditListingTest {

    private Backend backend;
    private Activity home;

    @Before
    public void setUp() {
        backend = Backend.start();
        home = ListingTab.open();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Activity edit(int editIcon) {
        home.findViewById(editIcon).performClick();
        return ListingTab.forResult(home);
    }

    private static void type(Activity edit, int field, String text) {
        ((ServicesInputLayout) edit.findViewById(field)).getEditText().setText(text);
    }

    /** Clicks the chip showing {@code title} under {@code view}. */
    private static void chip(View view, String title) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Saves: the edit screen closes with its result and the listing tab fetches the listing again. */
    private void save(Activity edit) {
        edit.findViewById(R.id.update_cta).performClick();
        assertTrue(Screens.await(edit::isFinishing));
        ListingTab.done(home, edit);
    }

    private void assertListingShows(String... texts) {
        Screens.await(() -> Screens.texts(home).containsAll(Arrays.asList(texts)));
        for (String text : texts) {
            assertTrue(text + " in " + Screens.texts(home), Screens.texts(home).contains(text));
        }
    }

    /** Saves with a wrong field: the edit screen stays and shows {@code error}. */
    private static void refused(Activity edit, String error) {
        edit.findViewById(R.id.update_cta).performClick();
        Screens.settle(300);
        assertFalse(edit.isFinishing());
        assertTrue(Screens.texts(edit).contains(error));
    }

    @Test
    public void nameAndAboutAreSaved() {
        Activity edit = edit(R.id.iv_edit_header);
        type(edit, R.id.company_name, "Ravi Pipes");
        type(edit, R.id.about_company, "Plumbers.");
        refused(edit, "About company should be at least 50 characters");

        type(edit, R.id.about_company, "Taps, pipes and drains fixed across Bangalore, seven days a week.");
        save(edit);
        assertListingShows("Ravi Pipes", "Taps, pipes and drains fixed across Bangalore, seven days a week.");
        assertEquals("Details updated successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void individualIsSavedWithoutCompanyName() {
        Activity edit = edit(R.id.iv_edit_header);
        chip(edit.findViewById(R.id.business_type), "Individual");
        assertFalse(edit.findViewById(R.id.company_name).isShown());
        type(edit, R.id.about_company, "Licensed plumber serving homes in Bangalore since 2012."); // 50 characters at least
        save(edit);
        Screens.await(() -> ListingTab.profile().getCompanyName().isEmpty());
        assertEquals("", ListingTab.profile().getCompanyName());
        assertEquals("Ravi Kumar", ListingTab.profile().getOwnerName());
    }

    /** Picks {@code time} in the hour picker {@code spinner}. */
    private static void pickHour(Activity edit, int spinner, String time) {
        Spinner hours = (Spinner) edit.findViewById(spinner);
        for (int i = 0; i < hours.getCount(); i++) {
            if (time.equals(((WorkingTimeModel) hours.getItemAtPosition(i)).getLabel())) {
                hours.setSelection(i);
            }
        }
        Screens.settle(100);
    }

    @Test
    public void businessDetailsAreSaved() {
        Activity edit = edit(R.id.iv_edit_business_details);
        assertTrue(Screens.texts(edit).toString(), Collections.indexOfSubList(Screens.texts(edit), Arrays.asList("09:00 AM", "07:00 PM")) >= 0);
        type(edit, R.id.your_website, "ravi pipes");
        refused(edit, "Please enter a valid website");

        type(edit, R.id.your_website, "http://ravipipes.example");
        chip(edit.findViewById(R.id.no_of_employees), "10 - 50");
        chip(edit.findViewById(R.id.working_days), "Sat");
        pickHour(edit, R.id.to_spinner, "08:00 PM");
        save(edit);
        assertListingShows("http://ravipipes.example", "10 - 50", "Mon-Sat (9AM-8PM)");
    }

    @Test
    public void contactDetailsAreSaved() {
        Activity edit = edit(R.id.iv_edit_additional_details);
        type(edit, R.id.email, "ravi.example");
        refused(edit, "Please enter a valid email");

        type(edit, R.id.email, "ravi@pipes.example");
        type(edit, R.id.address2, "5th Block");
        save(edit);
        assertListingShows("ravi@pipes.example", "12, 5th Cross, 5th Block");
    }

    /** Taps the edit icon of the mobile number, verifies {@code number} with its OTP; answers the number screen. */
    private Activity changeMobile(Activity edit, String number) {
        ServicesInputLayout mobile = (ServicesInputLayout) edit.findViewById(R.id.mobile_number);
        long now = SystemClock.uptimeMillis();
        mobile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, mobile.getRight() - 2, 5, 0));
        Activity numberScreen = ListingTab.forResult(edit);
        ((EditText) numberScreen.findViewById(R.id.etPhoneNumber)).setText(number);
        numberScreen.findViewById(R.id.get_otp).performClick();
        Screens.await(() -> numberScreen.findViewById(R.id.etPin1) != null);
        numberScreen.findViewById(R.id.etPin1).requestFocus();
        Keyboard.type(numberScreen, backend.otpFor(number));
        Screens.await(() -> ShadowToast.getTextOfLatestToast() != null || numberScreen.isFinishing());
        return numberScreen;
    }

    @Test
    public void mobileNumberIsVerifiedAndSaved() {
        Activity edit = edit(R.id.iv_edit_additional_details);
        ListingTab.done(edit, changeMobile(edit, "9000012345"));
        Screens.await(() -> "9000012345".equals(ListingTab.profile().getPhoneNumber()));
        assertEquals("Mobile number updated", ShadowToast.getTextOfLatestToast());
        assertEquals("9000012345", ((ServicesInputLayout) edit.findViewById(R.id.mobile_number)).getText().toString());
        assertEquals("9000012345", ListingTab.profile().getPhoneNumber());
    }

    @Test
    public void numberOfAnotherListingIsRefused() {
        Activity numberScreen = changeMobile(edit(R.id.iv_edit_additional_details), "9123456780"); // SME 5002's
        assertFalse(numberScreen.isFinishing());
        assertEquals(numberScreen.getString(R.string.number_already_registered), ShadowToast.getTextOfLatestToast());
        assertEquals("9876543210", ListingTab.profile().getPhoneNumber());
    }
}
