package com.lannovel.service.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannovel.service.business.helpers.APICacheRules;
import com.lannovel.service.business.helpers.LoginHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SessionHandler;
import com.lannovel.service.business.realm.database.RealmDbHandler;

import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import example.classifieds.backend.Backend;

/** For the leads tests: an SME logged in as the launcher and the OTP login leave it, and what the backend stored. */
public final class SmeSession {

    public static final long RAVI = 5001; // Ravi Plumbing Works, the seed's leads 3001-3006
    public static final long SHOBHA = 5002; // GreenShield Pest Control, the seed's leads 3101-3112

    private SmeSession() {
    }

    /** Nothing kept from an earlier test (the app's logout), the launcher's initial sync, then what the OTP login stores. */
    public static void login(long smeId) {
        Application app = RuntimeEnvironment.getApplication();
        SessionHandler.clearData(app);
        awaitRealmWrites(app); // clearData deletes on Realm's async writer: a task saved before it runs would go too
        Screens.installProviders();
        APICacheRules.getInitialConfigData(app);
        Screens.await(() -> !MyData.getInstance(app).getInitialSyncData().isEmpty());
        String token = smeId == RAVI ? "5f1c2a7e9b3d4c6a8e0f1b2c3d4e5f60" : "a0b1c2d3e4f5a6b7c8d9e0f1a2b3c4d5";
        MyData.getInstance(app).setSmeAuthToken(token);
        LoginHelper.saveLoginCredentials(app, smeId, token);
    }

    private static void awaitRealmWrites(Application app) {
        CountDownLatch written = new CountDownLatch(1);
        Realm realm = RealmDbHandler.getRealmInstance(app);
        realm.executeTransactionAsync(new Realm.Transaction() { // the writer runs transactions in order
            @Override
            public void execute(Realm ignored) {
                written.countDown();
            }
        });
        RealmDbHandler.closeRealm(realm);
        try {
            written.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A field of the lead as the backend has it now (null when unset). */
    public static String stored(Backend backend, long needId, String field) {
        JsonElement value = lead(backend, needId).get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The lead as the backend has it now (the leadDetails answer). */
    public static JsonObject lead(Backend backend, long needId) {
        String body = "{\"smeId\":" + RAVI + ",\"needId\":" + needId + "}";
        JsonObject answer = JsonParser.parseString(http(backend, "/services/v1/sme/leadDetails", body)).getAsJsonObject();
        return answer.getAsJsonObject("data").getAsJsonArray("leads").get(0).getAsJsonObject();
    }

    public static String http(Backend backend, String path, String jsonBody) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
            if (jsonBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.getOutputStream().write(jsonBody.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the status list of the details page and picks a status, as the user taps them. */
    public static void pickStatus(Activity details, String status) {
        details.findViewById(R.id.status_spinner).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView statuses = popup.getContentView().findViewById(R.id.status_list);
        for (int i = 0; i < statuses.getAdapter().getCount(); i++) {
            if (status.equals(statuses.getAdapter().getItem(i).toString())) {
                statuses.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no status " + status);
    }

    /** The names on the rows of a shown list of leads (none when the list is hidden). */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** The lists of leads (RecyclerViews with this id) under root, in layout order. */
    public static List<RecyclerView> lists(View root, int id) {
        List<RecyclerView> out = new ArrayList<>();
        if (root instanceof RecyclerView && root.getId() == id) {
            out.add((RecyclerView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(lists(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }
}
