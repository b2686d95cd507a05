/*
 * Application entry point that starts monitoring, the Realm database, networking, analytics and
 * the base module at launch, and keeps a static handle to itself. It also serves process-wide
 * CreateListingSession and HomeSession objects, each built lazily on first request.
 */
package com.lannovel.service.business;

import android.support.multidex.MultiDexApplication;

import com.newrelic.agent.android.NewRelic;
import com.lannovel.android.quikrservices.base.manager.QsBaseModuleManager;
import com.lannovel.service.business.di.LannovelEasyBusinessContextImpl;
import com.lannovel.service.business.networkmanager.NetworkContext;
import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.sessions.CreateListingSession;
import com.lannovel.service.business.sessions.HomeSession;
import com.lannovel.service.business.utility.GATracker;
import com.quikrservices.android.network.LannovelServicesNetwork;

public class SmeApplication extends MultiDexApplication {

    public static final String TAG = SmeApplication.class.getSimpleName();
    private volatile CreateListingSession mCreateListingSession;
    private volatile HomeSession mHomeSession;
    /**
     * Set in onCreate only after Realm and networking are initialized; getInstance returns null
     * until then.
     */
    private static SmeApplication mInstance;

    public static SmeApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        NewRelic.withApplicationToken("YOUR_NEWRELIC_APP_TOKEN").start(this);


        final RealmDbHandler realmDbHandler = new RealmDbHandler();
        realmDbHandler.init(getApplicationContext());
        LannovelServicesNetwork.initialize(new NetworkContext(getApplicationContext()));
        mInstance = this;
        GATracker.initGATracker(this);
        QsBaseModuleManager.initialize(new LannovelEasyBusinessContextImpl(this));

        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(this);
        appSignatureHelper.getAppSignatures();
    }

    public CreateListingSession getCreateListingSession() {
        // Double-checked locking. The volatile field lets the unsynchronized first check see a
        // fully built session, and the second check inside the lock stops two threads from each
        // creating one.
        if (mCreateListingSession == null) {
            synchronized (CreateListingSession.class) {
                if (mCreateListingSession == null) {
                    mCreateListingSession = new CreateListingSession();
                }
            }
        }
        return mCreateListingSession;
    }

    /**
     * The next getCreateListingSession call builds a fresh session.
     */
    public void clearCreateListingSession() {
        mCreateListingSession = null;
    }

    public HomeSession getHomeSession() {
        if (mHomeSession == null) {
            synchronized (HomeSession.class) {
                if (mHomeSession == null) {
                    mHomeSession = new HomeSession();
                }
            }
        }
        return mHomeSession;
    }
}
