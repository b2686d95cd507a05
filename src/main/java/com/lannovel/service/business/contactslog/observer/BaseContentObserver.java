package com.lannovel.service.business.contactslog.observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lannovel.service.business.utility.LogUtils;

public abstract class BaseContentObserver extends ContentObserver {

    private static final String TAG = "BaseContentObserver";

    public BaseContentObserver(Handler handler) {

        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {

        try {

            // Never query on the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {

                LogUtils.LOGD(TAG, "onChange :: Main thread");
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        queryLog(null);
                    }
                });

                thread.start();

            } else {
                LogUtils.LOGD(TAG, "onChange :: Handler worker thread");
                queryLog(null);
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean deliverSelfNotifications() {

        return true;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {

        queryLog(uri);
    }

    protected abstract void queryLog(Uri uri);
}
