package com.lannovel.service.business.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.helpers.LoginHelper;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import example.classifieds.backend.Backend;

/** A call from a lead: the overlay (HUD) names the lead while the phone rings and closes when the call ends (the call
 * itself is sent as the lead's history by HistoryRecorderOfflineTask: see OfflineTasksTest). */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        LoginHelper.saveLoginCredentials(app, SmeSession.RAVI, "5f1c2a7e9b3d4c6a8e0f1b2c3d4e5f60");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void callState(int state, String extraState) {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(state, "+919000000001");
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extraState)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+919000000001"));
        Screens.settle(1000);
    }

    @Test
    public void leadCallingShowsTheOverlayUntilTheCallEnds() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        TaskExecutionManager.executeTask(app, TaskCreator.createSyncLeadsTask(app, AppConfig.LEAD_BUCKET_TYPE.IN_PROGRESS,
                AppConfig.LEAD_SYNC_ORDER.NEW, -1));
        Screens.settle(1500);

        callState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        List<View> views = windows.getViews();
        View overlay = views.get(views.size() - 1);
        assertTrue(Screens.texts(overlay).contains("Anil Sharma"));

        callState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(shadowOf((Service) overlay.getContext()).isStoppedBySelf());
    }
}
