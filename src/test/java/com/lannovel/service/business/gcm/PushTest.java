package com.lannovel.service.business.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.database.DataProvider;
import com.lannovel.service.business.database.DatabaseHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import example.classifieds.backend.Backend;

/** Push messages: a lead's push is shown and opens the lead, other pushes are only stored. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        SmeSession.login(SmeSession.RAVI);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Hands a message to the app's messaging service, as Firebase does. */
    private List<Notification> push(String type, String action) {
        Bundle data = new Bundle();
        data.putString("notifTitle1", "New lead received");
        data.putString("payload", "{\"t\":\"" + type + "\",\"action\":\"" + action + "\",\"timeStamp\":"
                + System.currentTimeMillis() / 1000 + ",\"needId\":3001,\"smeId\":5001,\"name\":\"Anil Sharma\","
                + "\"city\":\"Bangalore\",\"locality\":\"Koramangala\",\"service\":\"Tap Repair\",\"notificationId\":\"N-1\"}");
        Robolectric.buildService(LannovelGCMInstanceIDListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
        Screens.settle(1500);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private int stored() {
        try (Cursor cursor = app.getContentResolver().query(DataProvider.URI_NOTIFICATIONS, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void newLeadPushOpensTheLead() throws Exception {
        // the leads the home screen has synced
        TaskExecutionManager.executeTask(app, TaskCreator.createSyncLeadsTask(app, AppConfig.LEAD_BUCKET_TYPE.IN_PROGRESS,
                AppConfig.LEAD_SYNC_ORDER.NEW, -1));
        Screens.settle(1500);

        List<Notification> shown = push("Leads", "NEW_LEAD");
        assertEquals(1, shown.size());
        assertEquals("Anil Sharma", shown.get(0).bigContentView.apply(app, null).<TextView>findViewById(R.id.tvOwnerName).getText().toString());

        Activity details = Screens.follow(Screens.open(shadowOf(shown.get(0).contentIntent).getSavedIntent()));
        Screens.settle(1500);
        assertTrue(Screens.texts(details).contains("Anil Sharma"));
        // the push was acknowledged: the backend has no pending N-1 any more
        HttpURLConnection pending = (HttpURLConnection) new URL(backend.url() + "/services/v1/sme/notification/pending?smeId=5001").openConnection();
        assertFalse(new String(pending.getInputStream().readAllBytes()).contains("N-1"));
    }

    @Test
    public void onlyLeadPushesAreStoredAndOnlyWhileLoggedInShown() {
        int before = stored();
        assertEquals(0, push("Report", "DAILY_REPORT").size());
        assertEquals(before, stored());

        MyData.getInstance(app).setVerifyStatus(false);
        assertEquals(0, push("Leads", "NEW_LEAD").size());
        assertEquals(before + 1, stored());
    }

    @Test
    public void aStoredNotificationIsUpdatedAndDeletedByItsUriWithTheCallersSelection() {
        ContentValues row = new ContentValues();
        row.put(DatabaseHelper.Notifications.ID, 7);
        row.put(DatabaseHelper.Notifications.ACTION_TYPE, "NEW_LEAD");
        row.put(DatabaseHelper.Notifications.TIMESTAMP, System.currentTimeMillis());
        app.getContentResolver().insert(DataProvider.URI_NOTIFICATIONS, row);
        Uri item = ContentUris.withAppendedId(DataProvider.URI_NOTIFICATIONS, 7);
        ContentValues read = new ContentValues();
        read.put(DatabaseHelper.Notifications.IS_READ, 1);
        assertEquals(1, app.getContentResolver().update(item, read, DatabaseHelper.Notifications.IS_READ + " = ?", new String[]{"0"}));
        assertEquals(1, app.getContentResolver().delete(item, DatabaseHelper.Notifications.IS_READ + " = ?", new String[]{"1"}));
    }}