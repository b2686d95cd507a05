package com.lannovel.android.api.helper;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

/**
 * A group of images handed to the upload service together; each image runs as its own {@link Future}.
 */
public class UploadTask {

    private final Uri[] mUris;
    private final Future[] mFutures;
    private volatile boolean mCanceled;

    protected UploadTask(Builder builder) {
        mUris = builder.uris.toArray(new Uri[builder.uris.size()]);
        mFutures = new Future[mUris.length];
    }

    public Uri[] getUris() {
        return mUris;
    }

    public int getTaskCount() {
        return mUris.length;
    }

    void setFuture(int position, Future future) {
        mFutures[position] = future;
        if (mCanceled && future != null) {
            future.cancel(true);
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * Cancels the uploads of this task that have not finished yet.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        if (mCanceled) {
            return;
        }
        mCanceled = true;
        for (Future future : mFutures) {
            if (future != null) {
                future.cancel(mayInterruptIfRunning);
            }
        }
        onCanceled();
    }

    protected void onCanceled() {
    }

    public static class Builder {

        private final List<Uri> uris = new ArrayList<>();

        public Builder add(Uri... uris) {
            this.uris.addAll(Arrays.asList(uris));
            return this;
        }

        public UploadTask build() {
            return new UploadTask(this);
        }
    }
}
