package com.lannovel.service.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.customview.ServicesInputLayout;
import com.lannovel.service.business.helpers.MyData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import example.classifieds.backend.Backend;

/** The listing a new SME creates after login: contact, business, services and additional details. */
@RunWith(RobolectricTestRunner.class)
public class CreateListingActivityTest {

    private static final Map<Activity, Integer> REQUESTS = new HashMap<>();
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        SmeApplication.getInstance().clearCreateListingSession();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void newSmeWalksEveryStepAndIsListed() throws IOException {
        Activity a = open();
        contactStep(a);
        businessStep(a);
        servicesStep(a);
        next(a);
        assertTrue(shown(a, a.getString(R.string.validation_msg))); // no localities yet
        click(a, "Cities listed");
        Activity cities = child(a);
        click(cities, "Bangalore");
        tap(cities, R.id.add_locality);
        result(a, cities);
        click(a, "Localities in Bangalore");
        Activity localities = child(a);
        click(localities, "Koramangala");
        tap(localities, R.id.add_locality);
        result(a, localities);
        next(a);
        await(() -> shown(a, a.getString(R.string.additional_details_title)));
        type(a, R.id.pincode, "5600");
        next(a); // no address, short pincode
        assertTrue(errorShown(a, R.id.address1) && errorShown(a, R.id.address2) && errorShown(a, R.id.pincode));
        assertNull(shadowOf(a).peekNextStartedActivity());

        type(a, R.id.address1, "12, 5th Cross");
        type(a, R.id.address2, "Koramangala 4th Block");
        type(a, R.id.pincode, "560034");
        pick(a, R.id.state_spinner, "Karnataka");
        pick(a, R.id.city_spinner, "Bangalore");
        pick(a, R.id.locality_spinner, "Koramangala");
        next(a);
        await(a::isFinishing);
        assertEquals(HomeScreenV3Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        JsonObject sme = get("/services/v2/sme/profile/details?smeId=" + MyData.getInstance(a).getSmeId());
        assertEquals("Acme Plumbing", sme.get("companyName").getAsString());
        assertEquals(1, sme.get("listingStatus").getAsInt()); // complete
        assertEquals("Koramangala", sme.get("locality").getAsString());
        JsonObject service = sme.getAsJsonArray("serviceList").get(0).getAsJsonObject();
        assertEquals("Tap Repair", service.get("serviceName").getAsString());
        assertEquals("9-18", service.get("startTime").getAsString() + "-" + service.get("endTime").getAsString()); // the default hours
        assertEquals("Koramangala", service.getAsJsonArray("preferredLocalities").get(0).getAsJsonObject()
                .getAsJsonArray("localities").get(0).getAsJsonObject().get("localityName").getAsString());
    }

    @Test
    public void contactStepNeedsNamesAndAValidEmail() {
        Activity a = open();
        type(a, R.id.email, "ravi@");
        next(a);
        assertEquals(a.getString(R.string.company_empty_error), error(a, R.id.company_name));
        assertEquals(a.getString(R.string.owner_name_empty_error), error(a, R.id.owner_name));
        assertEquals(a.getString(R.string.hint_email_error), error(a, R.id.email));
        click(a, "Individual");
        next(a);
        assertEquals(a.getString(R.string.name_empty_error), error(a, R.id.owner_name));
        assertTrue(shown(a, a.getString(R.string.contact_details_title)));
    }

    @Test
    public void businessStepNeedsYearEmployeesAndAboutText() {
        Activity a = open();
        contactStep(a);
        assertTrue(Screens.texts(a).toString(), Collections.indexOfSubList(Screens.texts(a), Arrays.asList("09:00 AM", "06:00 PM")) >= 0);
        type(a, R.id.about_company, "Too short");
        next(a);
        assertEquals(a.getString(R.string.error_business_year), error(a, R.id.in_business_since));
        assertEquals(a.getString(R.string.about_com_limit_msg), error(a, R.id.about_company));
        assertTrue(shown(a, a.getString(R.string.validation_msg)));
        assertTrue(shown(a, a.getString(R.string.business_details_title)));
    }

    @Test
    public void selectionScreensRefuseAnEmptyChoice() {
        Activity cities = Screens.open(container("CitySelectionFragment"));
        await(() -> shown(cities, "Bangalore"));
        tap(cities, R.id.add_locality);
        assertEquals(cities.getString(R.string.city_select_msg), ShadowToast.getTextOfLatestToast());
        Activity localities = Screens.open(container("LocalitySelectionFragment").putExtra("city_id", 23L));
        await(() -> shown(localities, "Koramangala"));
        tap(localities, R.id.add_locality);
        assertEquals(cities.getString(R.string.locality_select_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(cities.isFinishing() || localities.isFinishing());
    }

    // ---------------------------------------------------------------- the steps as a new user goes through them

    /** CreateListingActivity as the login flow opens it for a number with no listing yet. */
    static Activity open() {
        Activity a = Screens.open(new Intent(RuntimeEnvironment.getApplication(), CreateListingActivity.class)
                .putExtra("extra_listing_complete_status", 1).putExtra("extra_sme_id", 0L)
                .putExtra("extra_token", "t0k3n").putExtra("extra_mobile_number", "9812345678"));
        await(() -> shown(a, "9812345678"));
        return a;
    }

    static void contactStep(Activity a) {
        type(a, R.id.company_name, "Acme Plumbing");
        type(a, R.id.owner_name, "Ravi Kumar");
        next(a);
        await(() -> shown(a, "Working days"));
    }

    static void businessStep(Activity a) {
        click(a, "1 - 5");
        pick(a, R.id.in_business_since, "2020");
        type(a, R.id.about_company, "We fix taps and pipes across the city, quickly and at fair prices, since 2020.");
        next(a);
        await(() -> shown(a, "Services listed"));
    }

    /** The services step opens the category screens by itself: Home Services, Plumbing, Tap Repair and its attributes. */
    static void servicesStep(Activity a) {
        Activity categories = child(a);
        click(categories, "Home Services");
        Activity subCategories = child(categories);
        click(subCategories, "Plumbing");
        Activity services = child(subCategories);
        click(services, "Tap Repair");
        tap(services, R.id.add_service);
        Activity attributes = child(services);
        click(attributes, "Wall mounted");
        tap(attributes, R.id.add_attributes);
        assertEquals("Please select Urgency", ShadowToast.getTextOfLatestToast());
        click(attributes, "Same day");
        tap(attributes, R.id.add_attributes);
        await(categories::isFinishing);
        result(a, categories);
        assertTrue(shown(a, "Tap Repair"));
    }

    // ---------------------------------------------------------------- acting on the screen

    static Intent container(String fragment) {
        return new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class).putExtra("key_frag_tag", fragment);
    }

    static void await(BooleanSupplier done) {
        assertTrue("timed out", Screens.await(done));
    }

    static boolean shown(Activity a, String text) {
        return Screens.texts(a).contains(text);
    }

    static void type(Activity a, int id, String text) {
        ((ServicesInputLayout) a.findViewById(id)).getEditText().setText(text);
    }

    static TextInputLayout input(Activity a, int id) {
        return (TextInputLayout) ((ViewGroup) a.findViewById(id)).getChildAt(0);
    }

    static String error(Activity a, int id) {
        CharSequence error = input(a, id).getError();
        return error == null ? null : error.toString();
    }

    static boolean errorShown(Activity a, int id) {
        return input(a, id).isErrorEnabled();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        Screens.settle(0); // lets ButterKnife's click debounce end, as the next frame does on a device
    }

    static void next(Activity a) {
        shadowOf(a).clickMenuItem(R.id.action_next);
        Screens.settle(0);
    }

    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    /** Clicks the text once shown: the nearest view that listens for clicks, else the list row holding it. */
    static void click(View root, String text) {
        await(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        Screens.settle(0);
    }

    /** Opens the popup menu of a field and picks one of its items. */
    static void pick(Activity a, int field, String item) {
        tap(a, field);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        click(windows.get(windows.size() - 1), item);
    }

    /** Starts the screen the activity asked for, remembering the request code for its result. */
    static Activity child(Activity parent) {
        int requestCode = shadowOf(parent).peekNextStartedActivityForResult().requestCode;
        Activity child = Screens.follow(parent);
        REQUESTS.put(child, requestCode);
        return child;
    }

    /** Hands the finished child's result back to the activity that asked for it, by the request code Android gave it
     * (Robolectric's receiveResult looks it up by intent and mixes up the FragmentContainerActivity screens). */
    static void result(Activity parent, Activity child) {
        await(child::isFinishing);
        shadowOf(parent).callOnActivityResult(REQUESTS.remove(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Screens.settle(0);
    }

    // ---------------------------------------------------------------- what the backend stored

    private JsonObject get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod("POST");
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
