/*
 * Queues batches of analytics events, binds to AnalyticsProviderService on demand, and hands each
 * batch to that service, which runs trackNewEvents as implemented by a subclass. trackEvent and
 * trackEvents add a batch to the pending list and call trackEventsInternal. That call drains the
 * list at once when a service is bound, or otherwise starts a single bind. When the connection
 * arrives, the stored service is used to drain everything queued meanwhile. A counter rises for
 * each batch handed over, and done() lowers it; at zero the binding is released.
 */
package com.lannovel.android.analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class WakefulAnalyticsProvider implements AnalyticsProvider {
    private static final String TAG = "WakefulAnalyticsPro";

    /**
     * Batches waiting for a bound service, guarded by this object's lock and emptied on each
     * drain.
     */
    private List<InternalEventModel> mPendingEvents;
    /**
     * Batches handed to the service and not yet matched by a done() call.
     */
    private AtomicInteger mPendingEventsCount;

    /**
     * True from bindService until the connection arrives or is lost, so repeated calls do not bind
     * twice.
     */
    private boolean mConnecting;
    private AnalyticsProviderService mService;
    private ServiceConnection mServiceConnection;

    public WakefulAnalyticsProvider() {
        mPendingEvents = new ArrayList<>();
        mPendingEventsCount = new AtomicInteger();
        mServiceConnection = new WakefulServiceConnection();
    }

    private static InternalEventModel newInternalModel(Collection<? extends AnalyticsEvent> events, EventDispatchCallback callback) {
        return new InternalEventModel(events, callback);
    }

    @Override
    public synchronized void trackEvent(AnalyticsEvent event, EventDispatchCallback callback) {
        // A single event is wrapped in a one-element list so both entry points queue the same
        // batch type.
        List<AnalyticsEvent> events = new ArrayList<>();
        events.add(event);
        mPendingEvents.add(WakefulAnalyticsProvider.newInternalModel(events, callback));
        trackEventsInternal();
    }

    @Override
    public synchronized void trackEvents(Collection<? extends AnalyticsEvent> events, EventDispatchCallback callback) {
        mPendingEvents.add(WakefulAnalyticsProvider.newInternalModel(events, callback));
        trackEventsInternal();
    }

    private synchronized void trackEventsInternal() {
        if (mService != null) {
            executePendingTasks();
        } else {
            // A bind is already in flight, and onServiceConnected will drain this batch.
            if (mConnecting) {
                return;
            }

            Log.d(TAG, "Binding to service: " + getClass().getSimpleName());
            mConnecting = true;
            Intent intent = new Intent(AnalyticsManager.getAppContext(), AnalyticsProviderService.class);
            AnalyticsManager.getAppContext().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void executePendingTasks() {
        List<InternalEventModel> events = new ArrayList<>();
        AnalyticsProviderService service;
        // Copies and clears the queue under the lock, then submits outside it, so new events can
        // be queued during submission; mService is captured locally because done() may set it to
        // null.
        synchronized (this) {
            if (mPendingEvents.isEmpty()) {
                return;
            }
            events.addAll(mPendingEvents);
            mPendingEvents.clear();
            // For example, three queued batches raise the counter by 3, so three done() calls are
            // needed before unbinding.
            mPendingEventsCount.addAndGet(events.size());
            service = mService;
        }
        for (InternalEventModel event : events) {
            service.executeRunnable(new EventsRunnable(event));
        }
    }

    protected synchronized void done() {
        // Unbinds only when the last outstanding batch is done and a service is still bound;
        // clearing mService makes the next trackEvent bind afresh.
        if (mPendingEventsCount.decrementAndGet() == 0 && mService != null) {
            Log.d(TAG, "Unbinding from service(" + System.currentTimeMillis() + "): " + getClass().getSimpleName());
            AnalyticsManager.getAppContext().unbindService(mServiceConnection);
            mConnecting = false;
            mService = null;
        }
    }

    protected abstract void trackNewEvents(Collection<? extends AnalyticsEvent> events, EventDispatchCallback callback);

    private class WakefulServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stores the bound service, then drains whatever was queued while binding.
            mConnecting = false;
            mService = ((AnalyticsProviderService.APSBinder) service).getService();
            executePendingTasks();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mConnecting = false;
            mService = null;
        }
    }

    private class EventsRunnable implements Runnable {

        private InternalEventModel mModel;

        EventsRunnable(InternalEventModel model) {
            mModel = model;
        }

        @Override
        public void run() {
            trackNewEvents(mModel.events, mModel.callback);
        }

        @Override
        public String toString() {
            return mModel.events.toString();
        }
    }

    /**
     * Pairs one batch of events with the callback it was tracked with.
     */
    private static class InternalEventModel {
        private Collection<? extends AnalyticsEvent> events;
        private EventDispatchCallback callback;

        private InternalEventModel(Collection<? extends AnalyticsEvent> events, EventDispatchCallback callback) {
            this.events = events;
            this.callback = callback;
        }
    }
}
