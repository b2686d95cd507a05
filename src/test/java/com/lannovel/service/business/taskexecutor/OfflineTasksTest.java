package com.lannovel.service.business.taskexecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.request.StatusUpdateRequest;
import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager.TASK_STATUS_REQUEST;
import com.lannovel.service.business.taskexecutor.model.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import example.classifieds.backend.Backend;

/** The offline task queue: tasks wait in Realm for the network, run when it comes back, and a failed one is kept. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTasksTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        SmeSession.login(SmeSession.RAVI);
        MyData.getInstance(app).setTokenStatus(false);
        MyData.getInstance(app).setRegID("reg-1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Connects to (a validated Wi-Fi, validated) or loses the network: the state the app reads, the capabilities
     * WorkManager's callbacks hear of (it waits for a validated network), the broadcast. */
    private void network(boolean on, boolean validated) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (validated) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.settle(1500);
    }

    private long queued() {
        return RealmDbHandler.getRealmInstance(app).where(Task.class).count();
    }

    /** How many of WorkManager's TaskExecutionWorker runs are in the state. */
    private int work(WorkInfo.State state) throws Exception {
        int count = 0;
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(TaskExecutionWorker.class.getName()).get()) {
            count += info.getState() == state ? 1 : 0;
        }
        return count;
    }

    private String leadDetails() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/services/v1/sme/leadDetails").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"smeId\":5001,\"needId\":3001}".getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void callRecordedOfflineIsSentWhenTheNetworkComesBack() throws Exception {
        network(false, false);
        // a received call of 42 s with lead 3001, as HistoryRecorderTask records it
        StatusUpdateRequest call = new StatusUpdateRequest(System.currentTimeMillis() / 1000);
        call.setAction(AppConfig.INTERACTION.RECEIVED_CALL.getAction());
        StatusUpdateRequest.MetaDeta meta = new StatusUpdateRequest.MetaDeta();
        meta.setCallDuration(42);
        call.setMetaData(meta);
        int waiting = work(WorkInfo.State.ENQUEUED);

        assertEquals(TASK_STATUS_REQUEST.ACCEPTED_NO_NETWORK,
                TaskExecutionManager.executeTask(app, TaskCreator.createHistoryRecorderTask(3001, call)));
        Screens.settle(1000);
        assertEquals(1, queued());
        assertEquals(waiting + 1, work(WorkInfo.State.ENQUEUED));
        assertFalse(leadDetails().contains("IN_CALL"));

        network(true, true);
        assertEquals(0, queued());
        assertTrue(leadDetails().contains("{\"action\":\"IN_CALL\",\"text\":\"Call Received\""));
        assertTrue(leadDetails().contains("\"callDuration\":42"));
    }

    @Test
    public void taskThatFailsStaysQueuedAndRunsLater() {
        // the network stays unvalidated: WorkManager waits, so the runs here are those the app starts itself
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d3v1c3");
        String url = backend.url();
        backend.stop(); // the network is up but the backend cannot be reached
        System.setProperty("lannovel.backend", url); // the backend's port, now closed

        TaskExecutionManager.executeTask(app, TaskCreator.createGcmRegistrationTask());
        Screens.settle(2000);
        assertEquals(1, queued());
        assertFalse(MyData.getInstance(app).getTokenStatus());

        backend = Backend.start();
        network(false, false);
        network(true, false);
        assertEquals(0, queued());
        assertTrue(MyData.getInstance(app).getTokenStatus());
    }

    @Test
    public void taskTheBackendRejectsIsRetriedThenDropped() {
        // no device id: the backend answers 400 each time
        TaskExecutionManager.executeTask(app, TaskCreator.createGcmRegistrationTask());
        Screens.settle(3000);
        assertEquals(0, queued());
        assertFalse(MyData.getInstance(app).getTokenStatus());
        assertEquals("", MyData.getInstance(app).getRegID());
    }
}
