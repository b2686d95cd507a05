package com.lannovel.android.quikrservices.ul.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.widgets.CustomTextInputLayout;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.activity.SearchProcessing;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;

import example.classifieds.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GetQuotesTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Activity quotesFlow(Activity page) {
        page.findViewById(R.id.stickyButton).performClick();
        Screens.settle(500);
        Activity flow = Screens.follow(page);
        Screens.settle(800);
        return flow;
    }

    /** "Get Quotes" asks the need's questions one by one; after the contacts and the OTP the search opens with the answers. */
    @Test
    public void answersAndVerifiedMobileOpenTheSearch() throws Exception {
        Activity flow = quotesFlow(Ul.landing("tap-repair-in-bangalore-evaluate"));
        TextView next = flow.findViewById(R.id.next_button);
        for (String question : Arrays.asList("Which tap needs repair? *", "When do you need it?",
                "When do you need the Service? *", "Select Locality *")) {
            assertTrue(question, Screens.texts(flow).contains(question));
            Ul.row(flow, R.id.container, R.id.recyclerview, 0); // a single choice moves on by itself
        }
        assertEquals("Submit", next.getText().toString());
        Ul.type((CustomTextInputLayout) flow.findViewById(R.id.name), "Asha");
        Ul.type((CustomTextInputLayout) flow.findViewById(R.id.number), "9123456780");
        next.performClick();
        Screens.settle(500);
        Ul.forResult(flow, Ul.otp(backend, "9123456780"));

        Intent search = shadowOf(flow).getNextStartedActivity();
        assertEquals(SearchProcessing.class.getName(), search.getComponent().getClassName());
        assertEquals(1001L, search.getLongExtra("serviceId", 0));
        assertEquals(101L, search.getLongExtra("localityId", 0));
        HashMap<?, ?> attributes = (HashMap<?, ?>) search.getSerializableExtra("attributes");
        assertEquals(Arrays.asList(5011), attributes.get("501"));
        assertTrue(flow.isFinishing());
    }

    /** "Next" on a required question left unanswered stays there with the code's message. */
    @Test
    public void requiredAnswerLeftEmptyIsAskedFor() {
        Activity flow = quotesFlow(Ul.landing("tap-repair-in-bangalore-evaluate"));
        flow.findViewById(R.id.next_button).performClick();
        Screens.settle(300);
        assertTrue(Screens.texts(flow).containsAll(Arrays.asList("Which tap needs repair? *", "Please select value")));
    }

    /** A review line opens the answer for editing; the changed answer shows in the review. */
    @Test
    public void reviewEditsAnAnswer() throws Exception {
        Activity flow = quotesFlow(Ul.landing("tap-repair-in-bangalore-evaluate"));
        for (int i = 0; i < 4; i++) {
            Ul.row(flow, R.id.container, R.id.recyclerview, 0);
        }
        flow.findViewById(R.id.review_header).performClick();
        Screens.settle(300);
        assertTrue(Screens.texts(flow).contains("Wall mounted"));
        Ul.row(flow, R.id.review_component, R.id.recyclerview, 0);
        Ul.forResult(flow, edit -> {
            Ul.row(edit, R.id.container, R.id.recyclerview, 1);
            edit.findViewById(R.id.next_button).performClick();
            Screens.settle(300);
        });
        assertTrue(Screens.texts(flow).contains("Pillar"));
    }

    /** A top provider's form: the answers, the contact fields and the verified mobile save the need with that SME. */
    @Test
    public void providerFormSavesTheNeed() throws Exception {
        Activity page = Ul.landing("tap-repair-in-bangalore-evaluate");
        Ul.row(page, R.id.tsp_component, R.id.recyclerview, 0);
        Activity form = Screens.follow(page);
        Screens.settle(1000);
        LinearLayout fields = form.findViewById(R.id.container);
        fields.getChildAt(0).performClick();
        Ul.forResult(form, values -> {
            assertTrue(Screens.texts(values).containsAll(Arrays.asList("What needs fixing?", "Tap", "Pipe")));
            Ul.row(values, android.R.id.content, R.id.recyclerview, 1);
            values.findViewById(R.id.done_button).performClick();
        });
        Ul.type((CustomTextInputLayout) fields.getChildAt(1), "Leaks all night");
        Ul.type((CustomTextInputLayout) fields.getChildAt(2), "Asha");
        Ul.type((CustomTextInputLayout) fields.getChildAt(3), "9123456781");
        assertTrue(Screens.texts(form).contains("Pipe"));
        form.findViewById(R.id.submit_button).performClick();
        Screens.settle(500);
        Ul.forResult(form, Ul.otp(backend, "9123456781"));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Your request has been sent"));
        assertEquals("Tap Repair", SmeSession.stored(backend, 3113, "service")); // the new lead (the seed's end at 3112)
    }

    /** Required fields left empty or a bad mobile keep the form from being sent; the mobile gets the code's message. */
    @Test
    public void providerFormChecksRequiredFields() {
        Activity page = Ul.landing("tap-repair-in-bangalore-evaluate");
        Ul.row(page, R.id.tsp_component, R.id.recyclerview, 0);
        Activity form = Screens.follow(page);
        Screens.settle(1000);
        LinearLayout fields = form.findViewById(R.id.container);
        form.findViewById(R.id.submit_button).performClick();
        assertTrue(((CustomTextInputLayout) fields.getChildAt(0)).getErrorEnabled()); // "What needs fixing?"
        Ul.type((CustomTextInputLayout) fields.getChildAt(3), "12345");
        form.findViewById(R.id.submit_button).performClick();
        Screens.settle(300);
        assertTrue(Screens.texts(form).contains("Please enter a valid mobile number"));
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }
}
