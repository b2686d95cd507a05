package com.lannovel.service.business.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.helpers.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import example.classifieds.backend.Backend;

/** The daily check of the orders waiting for their payment, which the home schedules and JobScheduler runs. */
@RunWith(RobolectricTestRunner.class)
public class PendingPaymentCheckTest {

    private Backend backend;
    private final Context app = RuntimeEnvironment.getApplication();
    private final JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        backend = Backend.start();
        LoginHelper.saveLoginCredentials(app, SmeSession.RAVI, "5f1c2a7e9b3d4c6a8e0f1b2c3d4e5f60");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The app's pending SmeJobService jobs (WorkManager has its own). */
    private List<JobInfo> pendingChecks() {
        List<JobInfo> checks = new ArrayList<>();
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(SmeJobService.class.getName())) {
                checks.add(job);
            }
        }
        return checks;
    }

    /** Runs the one pending check as JobScheduler would (the job leaves the queue when it starts) and returns it. */
    private JobInfo runPendingJob() {
        List<JobInfo> pending = pendingChecks();
        assertEquals(1, pending.size());
        JobInfo job = pending.get(0);
        scheduler.cancel(job.getId());
        SmeJobService service = Robolectric.buildService(SmeJobService.class).create().get();
        assertTrue(service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null)));
        Screens.settle(1500);
        return job;
    }

    @Test
    public void homeSchedulesTheCheckThatRemindsOfTheUnpaidOrder() {
        Screens.launch();
        runPendingJob();

        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Payment is pending for order PO8003", shadowOf(shown.get(0)).getContentText());
        Activity link = Screens.open(shadowOf(shown.get(0).contentIntent).getSavedIntent());
        Activity unpaid = Screens.follow(link);
        Screens.settle(500);
        assertEquals(List.of("INACTIVE", "PO8003", "Payment pending"), Screens.texts(unpaid.findViewById(R.id.my_packs)));
    }

    /** Paid orders give no reminder; either way the check schedules itself again, for the next 3 PM. */
    @Test
    public void paidOrderGivesNoReminderAndTheCheckComesBackAt3PM() {
        backend.markOrderPaid("PO8003");
        JobManager.schedulePaymentCheckJob(app);
        JobInfo job = runPendingJob();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        JobInfo again = pendingChecks().get(0);
        assertEquals(job.getExtras().toString(), again.getExtras().toString());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(System.currentTimeMillis() + again.getMinLatencyMillis() + 1000);
        assertEquals(15, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
    }
}
