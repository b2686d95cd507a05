/*
 * Base lifecycle for presenters: start registers the presenter on the app event bus and opens a
 * Realm from the stored context, and destroy undoes both in reverse. Subclasses supply cleanUp,
 * which destroy runs before closing anything.
 */
package com.lannovel.service.business.presenter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.utility.LogUtils;

import io.realm.Realm;

public abstract class BasePresenter {

    private String TAG = LogUtils.makeLogTag(BasePresenter.class.getSimpleName());

    private Context mContext;

    private Realm mRealm;

    public BasePresenter(Context context) {
        mContext = context;
    }

    @UiThread
    @CallSuper
    public void start() {
        SMEEventBus.register(this);
        mRealm = RealmDbHandler.getRealmInstance(mContext);
    }

    @UiThread
    public Realm getRealm() {
        // Null until start has run, and after destroy it still refers to the instance already
        // handed to closeRealm.
        return mRealm;
    }

    @UiThread
    @CallSuper
    void destroy() {
        cleanUp();
        LogUtils.LOGD(TAG, "destroy");
        if (mRealm != null) {
            LogUtils.LOGD(TAG, "destroy destroy");
            RealmDbHandler.closeRealm(mRealm);
        }
        SMEEventBus.unregister(this);
    }

    abstract void cleanUp();
}
