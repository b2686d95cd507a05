/*
 * Moves stored analytics events to their providers through a lazily started background
 * HandlerThread, while provider calls and timeouts run on the main looper. Each dispatch purges
 * stale events, promotes NEW events to PENDING, then for each provider in a snapshot marks a batch
 * DISPATCHING, counts an attempt, filters annotations against the provider's own set and hands the
 * batch over on the main thread. A success callback flushes the batch and sends that provider's
 * next batch; without success before the timeout, the batch returns to PENDING. A counter of
 * queued background tasks lets the thread quit once its queue drains.
 */
package com.lannovel.android.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class which manages the dispatch and state of the events
 */
abstract class EventsDispatcher {

    private static final String TAG = "EventsDispatcher";
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One minute in milliseconds, the delay before an unacknowledged batch is put back to PENDING.
     */
    private static final long DISPATCH_TIMEOUT = 60 * 1000;

    /**
     * Number of wrapped tasks posted to the background handler and not yet finished; when it falls
     * to zero the looper is quit.
     */
    private AtomicInteger mDispatchCount = new AtomicInteger();
    private int mDispatchLimit;
    private ProviderManager mProviderManager;
    private DispatchStateManager mStateManager;

    private final Object mThreadHandlerLock = new Object();
    /**
     * Null until the first post and again after the looper quits; volatile so the unlocked null
     * check in ensureThreadHandler sees writes made under the lock.
     */
    private volatile Handler mThreadHandler;


    EventsDispatcher(Context context, ProviderManager providerManager) {
        mProviderManager = providerManager;
        mStateManager = new DispatchStateManager(context);
    }

    int getNewEventsCount() {
        return mStateManager.getEventsCount(DispatchStateManager.DispatchState.NEW);
    }

    void setDispatchLimit(int dispatchLimit) {
        mDispatchLimit = dispatchLimit;
    }

    /**
     * Runs on the background thread so it is ordered with the other state changes; events left
     * DISPATCHING become eligible for a later dispatch.
     */
    void resetState() {
        // reset state of dispatching events to pending
        dispatchToThreadHandler(new Runnable() {
            @Override
            public void run() {
                mStateManager.setState(DispatchStateManager.DispatchState.DISPATCHING,
                        DispatchStateManager.DispatchState.PENDING);
            }
        });
    }

    protected void dispatchEvents() {
        Log.d(TAG, "Dispatching Events");
        dispatchToThreadHandler(new Runnable() {
            @Override
            public void run() {
                dispatchEventsInternal();
            }
        });
    }

    @SuppressWarnings("unused")
    protected abstract void scheduleNextDispatch();

    @SuppressWarnings("unused")
    protected abstract void cancelNextDispatch();

    protected abstract boolean isDispatchPending();

    /**
     * Creating, counting and posting under one lock means a WrapperRunnable that drops the count
     * to zero cannot quit the looper between the increment and the post.
     */
    private void dispatchToThreadHandler(Runnable runnable) {
        synchronized (mThreadHandlerLock) {
            ensureThreadHandler();
            mDispatchCount.incrementAndGet();
            mThreadHandler.post(new WrapperRunnable(runnable));
        }
    }

    // Only to be run on the HandlerThread
    private void dispatchEventsInternal() {

        Map<String, AnalyticsProvider> snapshot = mProviderManager.getSnapshot();

        // remove the stale events
        mStateManager.purgeEvents();
        // bring all the new events in pending state
        mStateManager.setState(DispatchStateManager.DispatchState.NEW, DispatchStateManager.DispatchState.PENDING);

        // Providers are handled one after another; one with no pending events returns at once.
        for (Map.Entry<String, AnalyticsProvider> entry : snapshot.entrySet()) {
            String providerId = entry.getKey();
            dispatchEvents(providerId);
        }
    }

    /**
     * Sends one batch per call, sized by the dispatch limit; further batches come from onSuccess
     * calling this again.
     */
    private void dispatchEvents(final String providerId) {

        if (!mStateManager.hasPendingEvents(providerId)) {
            // No events to dispatch
            return;
        }

        Collection<AnalyticsEvent> events = mStateManager.getPendingEvents(providerId, mDispatchLimit);
        // first change the state of the events to dispatching
        mStateManager.setState(events, providerId, DispatchStateManager.DispatchState.DISPATCHING);
        // increment the dispatch attempts of the events
        mStateManager.incrementDispatchAttemptCount(events, providerId);
        final AnalyticsProvider provider = mProviderManager.getProvider(providerId);

        List<AnalyticsEvent> filteredEvents = new ArrayList<>();
        for (AnalyticsEvent event : events) {
            // Each event is rebuilt rather than altered, keeping its event, session id and session
            // data but only the annotations that pass the provider filter.
            AnalyticsEvent filteredEvent = new AnalyticsEvent.Builder(event.getEvent(), event.getSessionId())
                    .setSessionData(event.getSessionData())
                    .setAnnotations(Utils.getFilteredAnnotations(event.getAnnotations(), provider.getAnnotations()))
                    .build();
            filteredEvents.add(filteredEvent);
        }
        final List<AnalyticsEvent> eventList = Collections.unmodifiableList(filteredEvents);
        // puts the events back in pending state if the provider doesn't report success in time
        final Runnable dispatchTimeoutRunnable = new DispatchTimeoutRunnable(providerId, eventList);

        // The provider is called on the main thread; the timeout runnable goes into the callback
        // so success can cancel it.
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                provider.trackEvents(eventList,
                        new InternalCallback(providerId, eventList, dispatchTimeoutRunnable));
            }
        });


        // Set a timeout on the request
        sMainHandler.postDelayed(dispatchTimeoutRunnable, DISPATCH_TIMEOUT);
    }

    private void ensureThreadHandler() {
        if (mThreadHandler == null) {
            synchronized (mThreadHandlerLock) {
                // The thread is named after the concrete subclass; a new one is started whenever
                // the previous looper has been quit and the handler cleared.
                HandlerThread handlerThread = new HandlerThread(getClass().getSimpleName());
                handlerThread.start();
                mThreadHandler = new Handler(handlerThread.getLooper());
            }
        }
    }

    private class DispatchTimeoutRunnable implements Runnable {

        private String mProviderId;
        private Collection<AnalyticsEvent> mEvents;


        public DispatchTimeoutRunnable(String providerId, Collection<AnalyticsEvent> events) {
            mProviderId = providerId;
            mEvents = events;
        }

        @Override
        public void run() {
            // The timeout fires on the main looper, so the state change is moved to the background
            // thread to stay ordered with the others.
            dispatchToThreadHandler(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "Dispatch timeout for provider: " + mProviderId);
                    mStateManager.setState(mEvents, mProviderId, DispatchStateManager.DispatchState.PENDING);
                }
            });
        }
    }
    /**
     * Class to keep track of number of callbacks pending on thread handler
     */
    private class WrapperRunnable implements Runnable {

        private Runnable mRunnable;

        private WrapperRunnable(Runnable runnable) {
            mRunnable = runnable;
        }

        @Override
        public void run() {
            // Runs the task, then releases its count; the last finished task quits the looper and
            // clears the handler so the next post starts a fresh thread.
            if (mRunnable != null) {
                mRunnable.run();
            }
            synchronized (mThreadHandlerLock) {
                if (mDispatchCount.decrementAndGet() == 0) {
                    mThreadHandler.getLooper().quit();
                    mThreadHandler = null;
                }
            }
        }
    }


    private class InternalCallback implements EventDispatchCallback {

        private String mProviderId;
        private Collection<AnalyticsEvent> mEvents;
        private Runnable mRunnable;

        public InternalCallback(String providerId, Collection<AnalyticsEvent> events, Runnable runnable) {
            mProviderId = providerId;
            mEvents = events;
            mRunnable = runnable;
        }

        @Override
        public void onSuccess() {
            // Removes the still-queued timeout so it does not put a delivered batch back to
            // PENDING.
            if (mRunnable != null) {
                sMainHandler.removeCallbacks(mRunnable);
            }
            dispatchToThreadHandler(new Runnable() {
                @Override
                public void run() {
                    mStateManager.flushEvents(mEvents, mProviderId);
                    Log.d(TAG, mEvents.size() + " Events flushed for provider id: " + mProviderId);
                    // Sends the provider's next batch, so a backlog larger than the limit drains
                    // one batch per success.
                    dispatchEvents(mProviderId);
                }
            });
        }
    }
}
