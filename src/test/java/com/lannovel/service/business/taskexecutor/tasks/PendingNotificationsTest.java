package com.lannovel.service.business.taskexecutor.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.activity.HomeScreenV3Activity;
import com.lannovel.service.business.helpers.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import example.classifieds.backend.Backend;

/** The leads tab fetches the notifications the SME missed, handles them (a new lead is announced) and acknowledges them. */
@RunWith(RobolectricTestRunner.class)
public class PendingNotificationsTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private Activity openLeads(Application app) {
        Activity home = Screens.open(new Intent(app, HomeScreenV3Activity.class));
        home.findViewById(R.id.leads).performClick();
        Screens.settle(2500);
        return home;
    }

    @Test
    public void missedNewLeadIsAnnouncedAndAcknowledged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginHelper.saveLoginCredentials(app, SmeSession.RAVI, "5f1c2a7e9b3d4c6a8e0f1b2c3d4e5f60");
        openLeads(app).finish();
        // while the app is closed a customer sends a need through the SME's form
        post("/services/v1/form/saveNeed", "{\"userDetails\":{\"formId\":4001,\"name\":\"Asha\",\"mobile\":\"9000000099\"},"
                + "\"userQuesAnsDetails\":[{\"quesId\":1,\"ansValue\":\"11\"}]}");

        Activity home = openLeads(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the announcement comes a second after the sync
        assertTrue(Screens.texts(home).contains("New Lead received"));
        assertEquals("{\"success\":true,\"version\":\"1.0\",\"data\":[]}", post("/services/v1/sme/notification/pending", "{\"smeId\":5001}"));
    }
}
