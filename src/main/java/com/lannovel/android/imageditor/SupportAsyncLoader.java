package com.lannovel.android.imageditor;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Support-library AsyncTaskLoader that starts loading by itself and keeps its result
 * for re-delivery (the framework {@link BitmapLoader} is started with forceLoad()).
 */
abstract class SupportAsyncLoader<T> extends AsyncTaskLoader<T> {

    private T mData;

    public SupportAsyncLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(T data) {
        if (isReset()) {
            return;
        }
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mData = null;
    }
}
