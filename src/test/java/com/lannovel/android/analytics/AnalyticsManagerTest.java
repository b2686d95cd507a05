package com.lannovel.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.lannovel.android.analytics.events.EventValidationRule;
import com.lannovel.android.analytics.googleanalytics.GoogleAnalyticsProvider;
import com.lannovel.android.analytics.googleanalytics.annotations.GACategoryEvent;
import com.lannovel.android.analytics.googleanalytics.annotations.GAScreenViewEvent;
import com.lannovel.service.business.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The analytics module as a caller uses it through AnalyticsManager, on a real SQLite database. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    /** A provider that takes its events in batches through the AnalyticsProviderService, or fails to. */
    @BatchEvents
    static class BatchedProvider extends WakefulAnalyticsProvider {
        final List<List<String>> batches = new ArrayList<>();
        boolean failing;

        @Override
        public Set<Class<? extends Annotation>> getAnnotations() {
            return Collections.singleton(GACategoryEvent.class);
        }

        @Override
        public Set<? extends EventValidationRule> getValidationRules() {
            return null;
        }

        @Override
        protected void trackNewEvents(Collection<? extends AnalyticsEvent> events, EventDispatchCallback callback) {
            List<String> names = new ArrayList<>();
            for (AnalyticsEvent event : events) {
                names.add(event.getEvent().getName());
            }
            batches.add(names);
            if (!failing) {
                callback.onSuccess();
            }
            done();
        }
    }

    /** A provider that takes each event as it is tracked. */
    static class DirectProvider extends BatchedProvider {
        final List<AnalyticsEvent> events = new ArrayList<>();

        @Override
        public void trackEvent(AnalyticsEvent event, EventDispatchCallback callback) {
            events.add(event);
        }
    }

    public static class SessionEvents {
        @AnalyticsSession(keys = "city")
        public static final String LEADS = "leads";
    }

    static class Profile {
        @AnalyticsSessionAttribute(key = "plan")
        String plan = "gold";
    }

    static class TwoHitEvents {
        @GAScreenViewEvent
        @GACategoryEvent(category = "lead", action = "call")
        public static final String LEAD_CALL = "lead_call";
    }

    private Application app;
    private AnalyticsManager manager;
    private final BatchedProvider batched = new BatchedProvider();

    @Before
    public void setUp() throws Exception {
        // the module's singletons live for the process; each test starts with a new application
        for (Class<?> type : new Class<?>[]{AnalyticsManager.class, EventDatabaseHelper.class, AnalyticsSQLiteHelper.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        app = RuntimeEnvironment.getApplication();
        // Android creates the service and hands its binder to bindService
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AnalyticsProviderService.class),
                Robolectric.buildService(AnalyticsProviderService.class).create().get().onBind(null));
        manager = AnalyticsManager.getInstance(app);
        manager.getSessionManager().endSession();
    }

    private int stored() {
        return new DatabasePersistence(app).getEventsCount();
    }

    private static void later(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void trackedEventIsStoredWithItsSessionAndMapping() {
        manager.setEventMappingClass(AnalyticsExample.Events.class);
        manager.addProvider("batched", batched);
        manager.getSessionManager().putAttribute("city", "Pune");
        manager.trackEvent(new Event(AnalyticsExample.Events.LEAD_CALL), "batched", "unknown");

        List<AnalyticsEvent> events = new ArrayList<>(new DatabasePersistence(app).getEvents("batched"));
        assertEquals(1, events.size());
        assertEquals("lead_call", events.get(0).getEvent().getName());
        assertEquals(manager.getSessionManager().getSessionId(), events.get(0).getSessionId());
        assertEquals("{city=Pune}", events.get(0).getSessionData().toString());
        assertEquals("${city}", ((GACategoryEvent) events.get(0).getAnnotations()[0]).label());
        assertEquals(1, stored());
        assertTrue(batched.batches.isEmpty());
    }

    @Test
    public void eventMapBreakingTheGoogleAnalyticsRuleIsRefused() {
        manager.setEventMappingClass(TwoHitEvents.class);
        assertThrows(IllegalArgumentException.class,
                () -> manager.addProvider("ga", GoogleAnalyticsProvider.newProvider("UA-0000000-1")));
        assertThrows(IllegalArgumentException.class, () -> manager.setEventMappingClass(TwoHitEvents.class));
        manager.setEventMappingClass(AnalyticsExample.Events.class);
    }

    @Test
    public void storedEventsGoInOneBatchWhenThePolicySaysAndAreRemoved() {
        manager.setAnalyticsMetadata(new AnalyticsMetadata().setDispatchPolicy(new PeriodicDispatchPolicy(60_000)));
        manager.addProvider("batched", batched);
        manager.trackEvent(new Event("home"), "batched");
        manager.trackEvent(new Event("leads"), "batched");
        later(Duration.ofSeconds(59));
        Screens.settle(200);
        assertTrue(batched.batches.isEmpty());

        later(Duration.ofSeconds(1));
        Screens.await(() -> stored() == 0);
        assertEquals("[[home, leads]]", batched.batches.toString());
        assertEquals(0, stored());
    }

    @Test
    public void globalDispatchWaitsForTheAlarmThePolicySets() {
        AnalyticsMetadata metadata = new AnalyticsMetadata().setDispatchPolicy(new PeriodicDispatchPolicy(600_000));
        metadata.setDispatchScope(AnalyticsMetadata.DispatchScope.GLOBAL);
        manager.setAnalyticsMetadata(metadata);
        manager.addProvider("batched", batched);
        manager.trackEvent(new Event("home"), "batched");

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(600_000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 2_000);
        alarms.fireAlarm(alarm);
        Screens.await(() -> stored() == 0);
        assertEquals("[[home]]", batched.batches.toString());
    }

    @Test
    public void eventsAFailingProviderDoesNotTakeStayAndGoAgain() {
        manager.setAnalyticsMetadata(new AnalyticsMetadata().setEventThreshold(1));
        manager.addProvider("batched", batched);
        batched.failing = true;
        manager.trackEvent(new Event("home"), "batched");
        Screens.await(() -> !batched.batches.isEmpty());
        Screens.settle(100);
        assertEquals(1, stored());

        batched.failing = false;
        later(Duration.ofSeconds(61)); // the provider did not report success in time
        manager.trackEvent(new Event("leads"), "batched");
        Screens.await(() -> stored() == 0);
        assertEquals("[[home], [home], [leads]]", batched.batches.toString());
    }

    @Test
    public void sessionGoesOnWhileTheAppComesBackAndEndsAfterTheTimeoutInTheBackground() {
        manager.setAnalyticsMetadata(new AnalyticsMetadata().setSessionTimeout(60_000));
        manager.setEventMappingClass(SessionEvents.class);
        DirectProvider direct = new DirectProvider();
        manager.addProvider("direct", direct);
        SessionManager sessions = manager.getSessionManager();
        List<String> changes = new ArrayList<>();
        sessions.registerSessionCallback(new SessionManager.SessionCallback() {
            @Override
            public void onSessionStart() {
                changes.add("start");
            }

            @Override
            public void onSessionEnd() {
                changes.add("end");
            }
        });
        sessions.putAttribute("city", "Pune");
        Profile profile = new Profile();
        sessions.register(profile);

        manager.trackEvent(new Event("home"), "direct");
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        later(Duration.ofSeconds(30));
        Robolectric.buildActivity(Activity.class).setup();
        later(Duration.ofSeconds(60));
        manager.trackEvent(new Event(SessionEvents.LEADS), "direct");
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        later(Duration.ofSeconds(60));
        manager.trackEvent(new Event("offers"), "direct");

        List<AnalyticsEvent> events = direct.events;
        assertEquals("{city=Pune, plan=gold}", new java.util.TreeMap<>(events.get(0).getSessionData()).toString());
        assertEquals("{city=Pune}", events.get(1).getSessionData().toString());
        assertEquals("{plan=" + profile.plan + "}", events.get(2).getSessionData().toString());
        assertEquals(events.get(0).getSessionId(), events.get(1).getSessionId());
        assertNotEquals(events.get(1).getSessionId(), events.get(2).getSessionId());
        assertEquals("[end, start]", changes.toString());
    }

    @Test
    public void googleAnalyticsProviderSendsTheHitOfEachEventsAnnotation() {
        List<Map<String, String>> hits = AnalyticsExample.trackAndDispatch(app).getTracker().getSentHits();
        assertEquals(3, hits.size());
        assertEquals("screenview Home UA-0000000-1", hits.get(0).get("&t") + " " + hits.get(0).get("&cd") + " " + hits.get(0).get("&tid"));
        assertEquals("event Leads lead call Pune Pune", String.join(" ", hits.get(1).get("&t"), hits.get(1).get("&cd"),
                hits.get(1).get("&ec"), hits.get(1).get("&ea"), hits.get(1).get("&el"), hits.get(1).get("city")));
        assertEquals("timing listing 1200 load", String.join(" ", hits.get(2).get("&t"), hits.get(2).get("&utc"),
                hits.get(2).get("&utt"), hits.get(2).get("&utv")));
    }
}
