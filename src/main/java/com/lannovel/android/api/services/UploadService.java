/*
 * Runs image uploads for bound clients on a shared thread pool and reports each result through a
 * Handler. Each binder uploadImage overload wraps an Uploader call in a FutureTask via submitCall,
 * which raises the service to the foreground, counts the task as pending and hands it to the
 * static executor. When the task finishes or is cancelled, its done hook calls notifyClient, which
 * counts it off, stops the service once nothing is pending, and turns the outcome into a Callback
 * success or failure.
 */
package com.lannovel.android.api.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lannovel.android.api.BaseNotificationChannelManager;
import com.lannovel.android.api.helper.ImageUploader;
import com.lannovel.android.api.helper.UploadException;
import com.lannovel.android.api.helper.Uploader;
import com.lannovel.android.api.models.UploadResponse;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.net.HttpURLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadService extends Service {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this gives 5 core threads, and the next line gives a maximum of 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_TIME = 1;

    /**
     * Every submission passes this same id to startForeground, so one ongoing notification is
     * reused rather than stacked.
     */
    private static final int NOTIFICATION_ID = 19153453;

    private static final String TAG = "UploadService";

    private IBinder mBinder;
    private Handler mHandler;

    /**
     * Static, so it outlives a single service instance; onCreate replaces it each time the service
     * is created.
     */
    private static ThreadPoolExecutor sExecutor;
    private LinkedBlockingQueue<Runnable> mBlockingQueue;
    private AtomicInteger mPendingTaskCount = new AtomicInteger();

    public UploadService() {
        // A no-argument Handler binds to the looper of the constructing thread, where every
        // Callback method is later run.
        mHandler = new Handler();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mBlockingQueue = new LinkedBlockingQueue<>();
        // shutdown lets the previous executor finish tasks already queued while refusing new ones,
        // before the new executor takes its place.
        if (sExecutor != null) {
            sExecutor.shutdown();
        }
        sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME,
            TimeUnit.SECONDS, mBlockingQueue);

        mBinder = new UploadServiceBinder();
        new BaseNotificationChannelManager().createNotificationChannel(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed, without
        // redelivering the intent.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Called from the FutureTask's done hook, so it runs on the executor thread that finished the
     * task, or on the cancelling thread when the task is cancelled.
     */
    private <T> void notifyClient(FutureTask<Response<T>> task, Callback<T> callback, Uri uri) {
        // The count goes down before the cancel check, so cancelled tasks also release the
        // service: with two uploads, the first to finish leaves 1 and the second reaches 0, which
        // removes the notification and stops the service.
        if (mPendingTaskCount.decrementAndGet() <= 0) {
            stopForeground(true);
            stopSelf();
        }

        if (task.isCancelled() || callback == null) {
            Log.d(TAG, "Task canceled with pending task count: " + mPendingTaskCount.get());
            return;
        }
        Log.d(TAG, "Task completed with pending task count: " + mPendingTaskCount.get());

        try {
            Response<T> response = task.get();
            UploadException exception = null;
            // A null response, or a status outside 200 to 299 such as 404, becomes an
            // UploadException; only 2xx statuses count as success.
            if (response == null) {
                exception = new UploadException("Failed to get response");
            } else if (response.getStatusCode() < HttpURLConnection.HTTP_OK
                || response.getStatusCode() > 299) {
                exception = new UploadException(response);
            }
            if (exception == null) {
                final UploadResponse<T> uploadResponse = new UploadResponse<>();
                uploadResponse.uri = uri;
                uploadResponse.response = response;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadSuccess(uploadResponse);
                    }
                });
            } else {
                exception.uri = uri;
                final UploadException finalException = exception;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadFailed(finalException);
                    }
                });
            }
        } catch (InterruptedException | ExecutionException ignored) {
            // Reached when the Uploader call threw, which get reports as ExecutionException, or
            // when the wait is interrupted; both become a generic failure that carries the uri.
            final UploadException finalException = new UploadException("Failed to get response");
            finalException.uri = uri;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onUploadFailed(finalException);
                }
            });
        }
    }

    /**
     * Returned from onBind; the uploadImage overloads differ only in whether they pass an explicit
     * url and a converter, and the converter-free ones produce a Response of String.
     */
    public class UploadServiceBinder extends Binder {

        public <T> Future<Response<T>> uploadImage(final Uri uri, final Callback<T> callback,
            final ResponseBodyConverter<T> converter) {
            return submitCall(new Callable<Response<T>>() {

                @Override
                public Response<T> call() throws Exception {
                    return Uploader.uploadImage(getApplicationContext(), uri, converter);
                }
            }, callback, uri);
        }

        public <T> Future<Response<T>> uploadImage(final String url, final Uri uri,
            final Callback<T> callback, final ResponseBodyConverter<T> converter) {
            return submitCall(new Callable<Response<T>>() {

                @Override
                public Response<T> call() throws Exception {
                    return Uploader.uploadImage(url, getApplicationContext(), uri, converter);
                }
            }, callback, uri);
        }

        public Future<Response<String>> uploadImage(final Uri uri, final Callback<String> callback) {
            return submitCall(new Callable<Response<String>>() {

                @Override
                public Response<String> call() throws Exception {
                    return Uploader.uploadImage(getApplicationContext(), uri);
                }
            }, callback, uri);
        }

        public Future<Response<String>> uploadImage(final String url, final Uri uri,
            final Callback<String> callback) {
            return submitCall(new Callable<Response<String>>() {

                @Override
                public Response<String> call() throws Exception {
                    return Uploader.uploadImage(url, getApplicationContext(), uri);
                }
            }, callback, uri);
        }

        /**
         * Shared by all overloads: the count is incremented before the task is executed, so no
         * done hook can decrement it first. The returned Future lets the caller cancel, which also
         * runs done and therefore notifyClient.
         */
        private <T> Future<Response<T>> submitCall(Callable<Response<T>> callable,
            final Callback<T> callback, final Uri uri) {
            FutureTask<Response<T>> future = new FutureTask<Response<T>>(callable) {

                @Override
                protected void done() {
                    super.done();
                    notifyClient(this, callback, uri);
                }
            };
            startForeground(NOTIFICATION_ID, getNotification());
            mPendingTaskCount.incrementAndGet();
            sExecutor.execute(future);
            return future;
        }

        private Notification getNotification() {
            NotificationCompat.Builder builder =
                new NotificationCompat.Builder(getApplicationContext(), "default")
                    .setContentTitle("Uploading content")
                    .setContentText("Your content is being uploaded")
                    .setProgress(100, 0, true)
                    .setSmallIcon(android.R.drawable.stat_sys_upload);
            Intent intent = new Intent(getApplicationContext(), ImageUploader.class);
            // SINGLE_TOP reuses an ImageUploader activity already at the top of the task instead
            // of starting another.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            builder.setContentIntent(
                PendingIntent.getActivity(getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
            return builder.build();
        }
    }

    /**
     * notifyClient posts both methods through mHandler, calling exactly one of them per finished,
     * uncancelled task when a callback is given.
     */
    public interface Callback<T> {

        void onUploadSuccess(UploadResponse<T> uploadResponse);

        void onUploadFailed(UploadException exception);
    }
}
