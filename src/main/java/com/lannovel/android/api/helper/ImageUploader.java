/*
 * Queues groups of image Uris and hands each Uri to a bound upload service, reporting per-Uri
 * results and one completion per group. Each upload call builds a task that shares the
 * mRemainingTasks list, wraps the callback in a CallbackWrapper and queues an UploadItem. The
 * queue is drained at once if the service is bound; otherwise binding starts and
 * onServiceConnected drains it. mCount counts unfinished items and the service is unbound when it
 * drops to zero. destroy cancels every remaining task, clears the queue, unbinds and drops the
 * context, so the instance is not reusable after it.
 */
package com.lannovel.android.api.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lannovel.android.api.LannovelNetwork;
import com.lannovel.android.api.models.UploadResponse;
import com.lannovel.android.api.services.UploadService;
import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageUploader {

    private static final String TAG = "ImageUploader";

    /**
     * Used to bind and unbind the service; set to null by destroy.
     */
    private Context                  mContext;
    /**
     * Set in onServiceConnected and read only while draining the queue; cleared by disconnect.
     */
    private UploadService.UploadServiceBinder mBinder;
    private ServiceConnection        mServiceConnection;
    /**
     * True from bindService until onServiceConnected, so repeated enqueues during binding issue
     * only one bind.
     */
    private boolean                  mConnecting;
    private boolean                  mConnected;
    private LinkedList<UploadItem>   mQueue;
    /**
     * Tasks not yet completed or canceled; each task also holds this list so that cancelling it
     * removes it here.
     */
    private List<UploadTask>         mRemainingTasks;
    /**
     * Number of queued items whose task has not finished; reaching zero triggers an unbind.
     */
    private AtomicInteger            mCount;
    /**
     * Read when the queue is drained, not when an item is queued, so changing it also affects
     * items still waiting for the service.
     */
    private String                   mBaseUrl;

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }

    /**
     * onUploadComplete is called once per task, after every Uri in it has reported success or
     * failure.
     */
    public interface Callback<T> extends UploadService.Callback<T> {

        void onUploadComplete(boolean success);
    }

    /**
     * Instantiates upload service and enqueues all the upload tasks. Use {@link android.content.Context#getApplicationContext()} to create upload service.
     * Therefore, {@link ImageUploader} must be {@link #destroy()}'ed when not in use.
     */
    public ImageUploader() {
        mServiceConnection = new UploadServiceConnection();
        mQueue = new LinkedList<UploadItem>();
        mRemainingTasks = new ArrayList<UploadTask>();
        mCount = new AtomicInteger();
        mContext = LannovelNetwork.getLannovelContext().getApplicationContext();
    }

    /**
     * Adds image for upload to the queue.
     */
    public UploadTask uploadImage(Uri uri, Callback<String> callback) {
        return uploadImageInternal(callback, null, uri);
    }

    public UploadTask uploadImages(Uri uris[], Callback<String> callback) {
        return uploadImageInternal(callback, null, uris);
    }

    public <T> UploadTask uploadImage(Uri uri, Callback<T> callback, ResponseBodyConverter<T> converter) {
        return uploadImageInternal(callback, converter, uri);
    }

    public <T> UploadTask uploadImages(Uri uris[], Callback<T> callback, ResponseBodyConverter<T> converter) {
        return uploadImageInternal(callback, converter, uris);
    }

    public UploadTask uploadImages(String url, Uri uris[], Callback<String> callback) {
        return uploadImageInternal(url, callback, null, uris);
    }

    public <T> UploadTask uploadImage(String url, Uri uri, Callback<T> callback, ResponseBodyConverter<T> converter) {
        return uploadImageInternal(url, callback, converter, uri);
    }

    public <T> UploadTask uploadImages(String url, Uri uris[], Callback<T> callback, ResponseBodyConverter<T> converter) {
        return uploadImageInternal(url, callback, converter, uris);
    }

    private <T> UploadTask uploadImageInternal(Callback<T> callback, ResponseBodyConverter<T> converter, Uri... uris) {
        return uploadImageInternal(null, callback, converter, uris);
    }

    /**
     * One call makes one task, whatever the number of Uris: uploadImages with 3 Uris gives one
     * task, one queued item and one increment of mCount, but 3 uploads. The task joins
     * mRemainingTasks before queuing, so cleanUp can cancel it even while the service is still
     * binding.
     */
    private <T> UploadTask uploadImageInternal(String url, Callback<T> callback, ResponseBodyConverter<T> converter, Uri... uris) {
        final UploadTask task = new ImageUploadTask.Builder(mRemainingTasks)
                .add(uris)
                .build();
        mRemainingTasks.add(task);
        addToQueue(new UploadItem(url, task, new CallbackWrapper<T>(callback, task), converter));
        return task;
    }

    private void addToQueue(UploadItem upload) {
        // LinkedList.offer always succeeds, so each item adds exactly one to mCount.
        if (mQueue.offer(upload)) {
            mCount.incrementAndGet();
        }

        // When already bound, the uploads are handed to the binder on the calling thread before
        // this method returns.
        if (mConnected) {
            executePendingTasks();
        } else {
            // Binds to the service; queued items run once it is connected
            connect();
        }
    }

    private void connect() {
        if (mConnected || mConnecting) {
            return;
        }
        mConnecting = true;
        Intent intent = new Intent(mContext, UploadService.class);
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * mBinder is cleared even when not connected, so later items wait for a new connection.
     */
    private void disconnect() {
        if (mConnected) {
            mContext.unbindService(mServiceConnection);
            mConnected = false;
            Log.d(TAG, "Disconnected");
        }
        mBinder = null;
    }

    /**
     * Cancels all pending uploads and unbinds from the upload service.
     */
    public void destroy() {
        cleanUp();
        disconnect();
        mServiceConnection = null;
        mContext = null;
    }

    private void cleanUp() {
        // Iterates a copy because cancel calls onCanceled, which removes the task from
        // mRemainingTasks, and removing from the live list during iteration would throw
        // ConcurrentModificationException.
        for (UploadTask task : new ArrayList<UploadTask>(mRemainingTasks)) {
            task.cancel(true);
        }
        mRemainingTasks.clear();
        mQueue.clear();
    }

    /**
     * Requires a non-null mBinder, so it runs only after onServiceConnected. Canceled tasks are
     * dropped without uploading.
     */
    private void executePendingTasks() {
        UploadItem item;

        while ((item = mQueue.poll()) != null) {
            if (item.task.isCanceled()) {
                continue;
            }
            Uri uris[] = item.task.getUris();
            for (int position = 0; position < uris.length; position++) {
                // Item URL first, then mBaseUrl; if both are null or empty the binder overload
                // without a URL is used.
                final String url = TextUtils.isEmpty(item.url) ? mBaseUrl : item.url;
                final Future future;
                if (item.converter == null) {
                    future = TextUtils.isEmpty(url)
                            ? mBinder.uploadImage(uris[position], item.callback)
                            : mBinder.uploadImage(url, uris[position], item.callback);
                } else {
                    future = TextUtils.isEmpty(url)
                            ? mBinder.uploadImage(uris[position], item.callback, item.converter)
                            : mBinder.uploadImage(url, uris[position], item.callback, item.converter);
                }
                // Each Future is stored at its Uri's index so the task can reach every individual
                // upload.
                item.task.setFuture(position, future);
            }
        }
    }

    /**
     * One queued request; the fields are raw types because items of different result types share
     * one queue.
     */
    private class UploadItem {

        private String url;
        private UploadTask task;
        private UploadService.Callback callback;
        private ResponseBodyConverter converter;

        UploadItem(UploadTask task, UploadService.Callback callback, ResponseBodyConverter converter) {
            this(null, task, callback, converter);
        }

        UploadItem(String url, UploadTask task, UploadService.Callback callback, ResponseBodyConverter converter) {
            this.url = url;
            this.task = task;
            this.callback = callback;
            this.converter = converter;
        }
    }

    private class UploadServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = (UploadService.UploadServiceBinder) service;
            mConnecting = false;
            mConnected = true;

            // Drains everything queued while the bind was pending.
            executePendingTasks();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // mBinder is left as is, but with mConnected false the next enqueue calls connect and
            // binds again.
            mConnecting = false;
            mConnected = false;
        }
    }

    /**
     * Forwards each per-Uri result to the caller's callback (which may be null) and counts results
     * until the whole task is done.
     */
    private class CallbackWrapper<T> implements UploadService.Callback<T> {

        private Callback<T> mCallback;
        private UploadTask  mTask;
        private int         mCompleted;
        /**
         * Starts true and becomes false permanently after the first failure in the task.
         */
        private boolean     mSuccess = true;

        private CallbackWrapper(Callback<T> callback, UploadTask task) {
            mCallback = callback;
            mTask = task;
        }

        @Override
        public void onUploadSuccess(UploadResponse<T> response) {
            if (mCallback != null) {
                mCallback.onUploadSuccess(response);
            }
            update();
        }

        @Override
        public void onUploadFailed(UploadException exception) {
            if (mCallback != null) {
                mCallback.onUploadFailed(exception);
            }
            mSuccess = false;
            update();
        }

        private void update() {
            // A single mTask may contain a group of images.
            if (++mCompleted == mTask.getTaskCount()) {
                if (mCallback != null) {
                    mCallback.onUploadComplete(mSuccess);
                }
                // Only the last unfinished item unbinds the service.
                if (mCount.decrementAndGet() == 0) {
                    disconnect();
                }
                // A mTask and its callback must be set to null
                // so that GC collects it regardless of references to ImageUploader.
                cleanUp();
            }
        }

        private void cleanUp() {
            // Removes the finished task from the uploader's list.
            mRemainingTasks.remove(mTask);

            mTask = null;
            mCallback = null;
        }
    }

    /**
     * Holds the uploader's task list only weakly, so a task kept by the caller does not keep that
     * list reachable.
     */
    private static class ImageUploadTask extends UploadTask {

        private WeakReference<List<UploadTask>> mListReference;

        ImageUploadTask(Builder builder) {
            super(builder);
            mListReference = builder.list == null ? null : new WeakReference<List<UploadTask>>(builder.list);
        }

        @Override
        protected void onCanceled() {
            super.onCanceled();
            final List<UploadTask> list = mListReference == null ? null : mListReference.get();
            if (list != null) {
                // Logs whether the task was still in the list when removed.
                Log.d(TAG, "onCanceled: Removed - " + list.remove(this));
            }
        }

        private static final class Builder extends UploadTask.Builder {

            private List<UploadTask> list;

            public Builder(List<UploadTask> list) {
                this.list = list;
            }

            @Override
            public UploadTask build() {
                return new ImageUploadTask(this);
            }
        }
    }
}
