package com.lannovel.service.business.taskexecutor.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.activity.HomeScreenV3Activity;
import com.lannovel.service.business.activity.LauncherV2Activity;
import com.lannovel.service.business.helpers.LoginHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.models.realm.Lead;
import com.lannovel.service.business.realm.database.RealmDbHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import example.classifieds.backend.Backend;

/** Logout from the leads tab's menu: the session, the stored leads and the scheduled jobs go, the login screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

    private Backend backend;
    private Application app;
    private Activity home;

    @Before
    public void setUp() {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        LoginHelper.saveLoginCredentials(app, SmeSession.RAVI, "5f1c2a7e9b3d4c6a8e0f1b2c3d4e5f60");
        home = Screens.open(new Intent(app, HomeScreenV3Activity.class));
        home.findViewById(R.id.leads).performClick();
        Screens.settle(2000);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screens opened so far
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private long leads() {
        return RealmDbHandler.getRealmInstance(app).where(Lead.class).count();
    }

    @Test
    public void logOutClearsTheSessionDataAndJobs() {
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue(leads() > 0);

        assertTrue(shadowOf(home).clickMenuItem(R.id.action_logout));
        Screens.settle(1500);

        assertFalse(MyData.getInstance(app).getVerifyStatus());
        assertEquals(0, leads());
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        assertEquals(LauncherV2Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutWithoutNetworkKeepsTheSession() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        shadowOf(home).clickMenuItem(R.id.action_logout);
        Screens.settle(500);

        assertEquals(app.getString(R.string.logout_fail_no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(MyData.getInstance(app).getVerifyStatus());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
