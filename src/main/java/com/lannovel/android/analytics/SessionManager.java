package com.lannovel.android.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Holds at most one session id at a time. Ending a session always starts a new one, so after
 * construction the id is non-null except briefly inside endSession.
 */
public class SessionManager {
    private static final String TAG = "SessionManager";

    private Context mContext;
    private AnalyticsMetadata mAnalyticsMetadata;

    private String mSessionId;
    private boolean mIsBackground;
    private Handler mHandler;
    private List<SessionCallback> mCallbacks;

    /**
     * Posted when the UI is hidden. endSession clears the data and then immediately opens a fresh
     * session rather than leaving none.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            endSession();
        }
    };

    // TRIM_MEMORY_UI_HIDDEN marks the app going to background; the session ends after the timeout.
    private ComponentCallbacks mComponentCallbacks = new ComponentCallbacks2() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onTrimMemory(int level) {
            // TRIM_MEMORY_UI_HIDDEN is delivered once the last visible UI goes away. Only that
            // level starts the countdown.
            if (level == TRIM_MEMORY_UI_HIDDEN) {
                mIsBackground = true;
                // With no metadata, or a timeout of 0 or less, the session is never ended
                // automatically. The timeout is in milliseconds, e.g. 30000 logs "30s".
                long sessionTimeout = mAnalyticsMetadata == null ? 0 : mAnalyticsMetadata.getSessionTimeout();
                if (sessionTimeout > 0) {
                    Log.d(TAG, "Session will be cleared after: " + (sessionTimeout / 1000) + "s");
                    mHandler.postDelayed(mRunnable, sessionTimeout);
                }
            }
        }
    };

    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The first activity start after the UI was hidden cancels the pending end, so the
            // same session continues. Switching between foreground activities leaves the handler
            // alone.
            if (mIsBackground) {
                mIsBackground = false;
                mHandler.removeCallbacks(mRunnable);
                Log.d(TAG, "Session resumed");
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };


    /**
     * The handler uses the main looper, so the timed session end always runs on the main thread.
     * The session is started here, before any callback can be registered, so no listener sees this
     * first onSessionStart.
     */
    SessionManager(Context context) {
        mHandler = new Handler(Looper.getMainLooper());
        mCallbacks = new ArrayList<>();
        mContext = context;
        mContext.registerComponentCallbacks(mComponentCallbacks);
        ((Application) mContext.getApplicationContext()).registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        startNewSession();
    }

    void setMetadata(AnalyticsMetadata analyticsMetadata) {
        mAnalyticsMetadata = analyticsMetadata;
        // A new timeout does not reschedule a pending end. It applies only from the next time the
        // UI is hidden.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Register a new session callback.
     *
     * @return {@code true} if registration successful, {@code false} otherwise.
     */
    public boolean registerSessionCallback(SessionCallback callback) {
        if (callback == null) {
            return false;
        }
        // ArrayList accepts duplicates, so this returns true and a callback added twice is
        // notified twice.
        return mCallbacks.add(callback);
    }

    /**
     * Unregister a previously added session callback.
     *
     * @return {@code true} if unregister is successful, {@code false} otherwise.
     */
    public boolean unregisterSessionCallback(SessionCallback callback) {
        if (callback == null) {
            return false;
        }
        // Removes only the first matching registration.
        return mCallbacks.remove(callback);
    }

    /**
     * Start new session explicitly. Only one session can exist at a time.
     * Last session must be explicitly ended before starting a new session.
     */
    public void startNewSession() {
        // The check and assignment share one lock so concurrent callers cannot both create an id.
        // Callbacks are notified outside the lock.
        synchronized (this) {
            // A no-op while a session exists. Only endSession clears the id.
            if (mSessionId != null) {
                Log.d(TAG, "Session already started. Please end current session to start a new session.");
                return;
            }
            mSessionId = UUID.randomUUID().toString();
            Log.d(TAG, "Session started with id: " + mSessionId);
        }
        notifySessionStart();
    }

    /**
     * End current session. All session data will be cleared by default.
     */
    public void endSession() {
        // Stored attributes are cleared but registered objects stay registered. Listeners see
        // onSessionEnd followed directly by onSessionStart for the new id.
        synchronized (this) {
            for (SessionContext sessionContext : SessionContext.values()) {
                sessionContext.clearSessionData();
            }
            Log.d(TAG, "Session cleared");
            mSessionId = null;
        }
        notifySessionEnd();
        startNewSession();
    }

    String getSessionId() {
        return mSessionId;
    }

    /**
     * Annotated field values are added last, so they override stored attributes with the same key.
     * The returned map is a read-only copy.
     */
    public Map<String, String> getSessionData() {
        // Get app session data
        Map<String, String> data = new HashMap<>();
        data.putAll(SessionContext.APPLICATION.getSessionData());
        data.putAll(getSessionFromAnnotation());
        return Collections.unmodifiableMap(data);
    }

    public String getAttribute(String key) {
        return SessionContext.APPLICATION.getValue(key);
    }

    public synchronized void putAttribute(String key, String value) {
        SessionContext.APPLICATION.putValue(key, value);
    }

    /**
     * Removes the attribute from current session.
     *
     * @param key key for which attribute needs to be removed
     * @return previous value with {@code key} if attribute could be removed else {@code null}
     */
    public synchronized String removeAttribute(String key) {
        return SessionContext.APPLICATION.removeKey(key);
    }

    /**
     * Registers the object to session data scanner.
     * Note: The passed object is stored as weak reference only.
     *
     * @param object object needs to be registered with session
     */
    public synchronized void register(Object object) {
        SessionContext.APPLICATION.register(object);
    }

    /**
     * Unregisters object from session data scanner.
     *
     * @param object object needs to be removed from session
     */
    public synchronized void unregister(Object object) {
        SessionContext.APPLICATION.unregister(object);
    }

    /**
     * Scans the registered objects for annotated session attributes.
     *
     * @return session data key-value pairs, can be empty
     */
    private static Map<String, String> getSessionFromAnnotation() {
        // Referents that were garbage collected yield null, which Utils.getSessionData maps to an
        // empty result. HashSet order is unspecified, so when two objects share a key the winner
        // is not fixed.
        if (SessionContext.APPLICATION.getRegisteredObjects().isEmpty()) {
            return Collections.emptyMap();
        }

        Map<String, String> sessionData = new HashMap<>();
        for (WeakReference ref : SessionContext.APPLICATION.getRegisteredObjects()) {
            Map<String, String> sessionVariables = Utils.getSessionData(ref.get());
            sessionData.putAll(sessionVariables);
        }
        return sessionData;
    }

    /**
     * Listeners run in registration order on the caller's thread.
     */
    private void notifySessionStart() {
        for (SessionCallback callback : mCallbacks) {
            callback.onSessionStart();
        }
    }

    private void notifySessionEnd() {
        for (SessionCallback callback : mCallbacks) {
            callback.onSessionEnd();
        }
    }

    /**
     * Single-instance holder for the session attributes and the weakly held objects scanned for
     * annotated data. Each method locks on the enum constant, not on the manager.
     */
    private enum SessionContext {
        APPLICATION;

        // attributes of the current session
        private Session session = new MemorySession();

        // weak references to objects scanned for session data
        private Set<WeakReference<Object>> set = new HashSet<>();

        private synchronized void putValue(String key, String value) {
            session.putAttribute(key, value);
        }

        private synchronized String getValue(String key) {
            return session.getAttribute(key);
        }

        private synchronized String removeKey(String key) {
            return session.removeAttribute(key);
        }

        private synchronized void clearSessionData() {
            session.clear();
        }

        private synchronized Map<String, String> getSessionData() {
            return session.getSnapshot();
        }

        private synchronized void register(Object object) {
            // Duplicates are detected by equals on live referents. A registered object is not kept
            // alive by this set.
            for (WeakReference ref : set) {
                Object referent = ref.get();
                if (referent != null && referent.equals(object)) {
                    return;
                }
            }
            set.add(new WeakReference<>(object));
        }

        private synchronized void unregister(Object object) {
            // Stops at the first live referent equal to the argument. Cleared references are not
            // matched.
            for (Iterator<WeakReference<Object>> iterator = set.iterator(); iterator.hasNext(); ) {
                WeakReference<Object> ref = iterator.next();
                Object referent = ref.get();
                if (referent != null && referent.equals(object)) {
                    iterator.remove();
                    return;
                }
            }
        }

        private Set<WeakReference<Object>> getRegisteredObjects() {
            return set;
        }
    }

    public interface SessionCallback {

        void onSessionStart();

        void onSessionEnd();
    }
}
