package com.lannovel.service.business.activity;

import static com.lannovel.service.business.SmeSession.stored;
import static com.lannovel.service.business.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.fragments.ListingTab;
import com.lannovel.service.business.fragments.dialogs.LeadsNotRelevantDialog;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.realm.database.RealmDbHelper;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import example.classifieds.backend.Backend;

/** The details page of a lead, opened with the extras the leads list passes. */
@RunWith(RobolectricTestRunner.class)
public class LeadDetailsTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        SmeSession.login(SmeSession.RAVI);
        // the ongoing leads, synced as the leads list syncs them
        TaskExecutionManager.executeTask(app, TaskCreator.createSyncLeadsTask(app, AppConfig.LEAD_BUCKET_TYPE.IN_PROGRESS,
                AppConfig.LEAD_SYNC_ORDER.NEW, -1));
        await(() -> RealmDbHelper.getLeadByNeedID(app, 3002) != null);
    }

    @After
    public void tearDown() {
        Screens.settle(1); // the answers still on their way are delivered (and their requests finished) first
        backend.stop();
    }

    private Activity open(long needId) {
        Activity details = Screens.open(new Intent(app, DetailsActivityV2.class)
                .putExtra("extra_lead_id", needId).putExtra("extra_sme_id", String.valueOf(SmeSession.RAVI)));
        Screens.settle(200);
        return details;
    }

    private static String status(Activity details) {
        List<String> texts = Screens.texts(details.findViewById(R.id.status_spinner));
        return texts.isEmpty() ? null : texts.get(0);
    }

    /** The page the details page asked for ("Create note", "Send quote" head its lists). */
    private static Activity pageAskedBy(Activity details, int list) {
        ((ListView) details.findViewById(list)).getChildAt(0).performClick();
        return ListingTab.forResult(details);
    }

    private static void type(Activity page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    @Test
    public void notRelevantIsStoredWithTheReasonPicked() {
        Activity details = open(3002);
        SmeSession.pickStatus(details, "Lead not relevant");
        Screens.settle(100);
        DialogFragment reasons = (DialogFragment) ((DetailsActivityV2) details).getSupportFragmentManager()
                .findFragmentByTag(LeadsNotRelevantDialog.TAG);
        reasons.getView().findViewById(R.id.submit).performClick(); // no reason picked yet
        assertEquals(app.getString(R.string.lead_not_relevant_option_error), ShadowToast.getTextOfLatestToast());
        ListView options = reasons.getView().findViewById(R.id.option_list);
        options.performItemClick(options.getChildAt(1), 1, 1); // Wrong location
        reasons.getView().findViewById(R.id.submit).performClick();
        await(() -> stored(backend, 3002, "actionDetails") != null);
        assertEquals("LEAD_NOT_RELEVANT", stored(backend, 3002, "latestStatus"));
        assertEquals("WRONG_LOCATION", stored(backend, 3002, "actionDetails"));
        assertEquals("Lead not relevant", status(details));
    }

    @Test
    public void aNoteIsSavedWithTheLead() {
        Activity details = open(3002);
        Activity note = pageAskedBy(details, R.id.notes_list);
        note.findViewById(R.id.save_note_button).performClick();
        assertFalse(note.isFinishing()); // an empty note is refused
        type(note, R.id.note_input, "Call after 6pm");
        note.findViewById(R.id.save_note_button).performClick();
        ListingTab.done(details, note);
        await(() -> stored(backend, 3002, "smeNote") != null);
        assertEquals("Call after 6pm", stored(backend, 3002, "smeNote"));
        assertTrue(Screens.texts(details.findViewById(R.id.notes_list)).contains("Call after 6pm"));
    }

    @Test
    public void aQuoteIsSentToTheCustomer() {
        Activity details = open(3002);
        Activity quote = pageAskedBy(details, R.id.quotes_list);
        type(quote, R.id.quote_amount, "750");
        type(quote, R.id.quote_description, "Tap and labour");
        quote.findViewById(R.id.send_quote_button).performClick();
        ListingTab.done(details, quote);
        await(() -> stored(backend, 3002, "quoteAmount") != null);
        assertEquals("750", stored(backend, 3002, "quoteAmount"));
        assertEquals("Tap and labour", stored(backend, 3002, "quoteDesc"));
        assertTrue(Screens.texts(details.findViewById(R.id.quotes_list)).contains("Tap and labour"));
    }

    @Test
    public void aReminderIsSetForTheTimePicked() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        Activity details = open(3002);
        details.findViewById(R.id.action_reminder).performClick();
        Screens.settle(100);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        DatePickerDialog date = (DatePickerDialog) details.getFragmentManager().findFragmentByTag("DatePicker");
        date.onDayOfMonthSelected(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getView().findViewById(R.id.mdtp_ok).performClick();
        Screens.settle(100);
        TimePickerDialog time = (TimePickerDialog) details.getFragmentManager().findFragmentByTag("DatePicker");
        ((RadialPickerLayout) time.getView().findViewById(R.id.mdtp_time_picker)).setTime(new Timepoint(10, 30));
        time.getView().findViewById(R.id.mdtp_ok).performClick();
        tomorrow.set(Calendar.HOUR_OF_DAY, 10);
        tomorrow.set(Calendar.MINUTE, 30);
        tomorrow.set(Calendar.SECOND, 0);
        await(() -> stored(backend, 3002, "followupTime") != null);
        assertEquals("SCHEDULED_CALL", stored(backend, 3002, "latestStatus"));
        assertEquals(String.valueOf(tomorrow.getTimeInMillis() / 1000), stored(backend, 3002, "followupTime"));
    }

    @Test
    public void theCallButtonDialsTheCustomer() {
        Activity details = open(3002);
        details.findViewById(R.id.call_fab).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000002", dial.getDataString());
    }
}
