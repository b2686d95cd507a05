package com.lannovel.service.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.lannovel.android.quikrservices.base.manager.QsBaseModuleManager;
import com.lannovel.service.business.R;
import com.lannovel.service.business.Screens;
import com.lannovel.service.business.SmeSession;
import com.lannovel.service.business.di.LannovelEasyBusinessContextImpl;
import com.lannovel.service.business.fragments.loginv2.LoginV2SplashFragment;
import com.lannovel.service.business.fragments.loginv2.LoginV2UserRedirectFragment;
import com.lannovel.service.business.helpers.LoginHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.SessionHandler;
import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.classifieds.backend.Backend;

/** The app's start: SmeApplication, the launcher's splash, the day's initial config sync (Realm task queue). */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        SessionHandler.clearData(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private LauncherV2Activity launch() {
        return (LauncherV2Activity) Screens.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static Fragment shown(LauncherV2Activity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_container);
    }

    private long queuedTasks() {
        return RealmDbHandler.getRealmInstance(app).where(Task.class).count();
    }

    @Test
    public void startShowsTheSplashUntilTheDaysConfigIsSynced() {
        LauncherV2Activity activity = launch();
        assertTrue(QsBaseModuleManager.getLannovelEasyContext() instanceof LannovelEasyBusinessContextImpl);
        assertTrue(shown(activity) instanceof LoginV2SplashFragment);
        assertEquals(1, queuedTasks());

        Screens.settle(2000);
        assertTrue(shown(activity) instanceof LoginV2UserRedirectFragment);
        assertEquals("08012345678", MyData.getInstance(app).getMissedCallNumber());
        assertEquals(0, queuedTasks());
    }

    @Test
    public void secondStartOfTheDaySkipsTheSync() {
        launch();
        Screens.settle(2000);
        assertTrue(!Utils.checkForLoadConfigData(app));

        LauncherV2Activity again = launch();
        assertEquals(0, queuedTasks()); // no sync asked for
        Screens.settle(100);
        assertTrue(shown(again) instanceof LoginV2UserRedirectFragment);
    }

    @Test
    public void loggedInSmeStartsAtHome() {
        LoginHelper.saveLoginCredentials(app, SmeSession.RAVI, "5f1c2a7e9b3d4c6a8e0f1b2c3d4e5f60");
        LauncherV2Activity activity = launch();
        Screens.settle(2000);
        assertEquals(HomeScreenV3Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void syncWithoutNetworkKeepsTheTaskAndTheSplash() {
        String url = backend.url();
        backend.stop();
        System.setProperty("lannovel.backend", url);
        LauncherV2Activity activity = launch();
        Screens.settle(2000);
        assertTrue(shown(activity) instanceof LoginV2SplashFragment);
        assertEquals(1, queuedTasks());
        assertTrue(Utils.checkForLoadConfigData(app));
    }
}
