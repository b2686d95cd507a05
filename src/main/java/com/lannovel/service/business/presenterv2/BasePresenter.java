/*
 * Base class for presenters. It keeps the context, a weak reference to the attached view and a
 * Realm instance. attachView stores the view and opens Realm; detachView clears the view and
 * closes that Realm. Subclasses call super in both methods, as @CallSuper requires.
 */
package com.lannovel.service.business.presenterv2;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.mvpcontract.MvpView;
import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.utility.LogUtils;

import io.realm.Realm;

import java.lang.ref.WeakReference;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public abstract class BasePresenter<T extends MvpView> implements MVPPresenter<T> {

    private final String TAG = LogUtils.makeLogTag(BasePresenter.class.getSimpleName());

    protected Context mContext;
    /**
     * A weak reference, so the presenter does not keep the view alive; the field is null between
     * detachView and the next attachView.
     */
    private WeakReference<T> mMvpView;
    private Realm mRealm;

    public BasePresenter(@NonNull Context context) {
        mContext = context;
    }

    @CallSuper
    @Override
    public void attachView(@NonNull T mvpView) {
        LOGD(TAG, "attachView: ");
        this.mMvpView = new WeakReference<>(mvpView);
        // Each attach obtains a fresh Realm from the handler, and detachView closes it.
        mRealm = RealmDbHandler.getRealmInstance(mContext);
    }

    @UiThread
    public Realm getRealm() {
        return mRealm;
    }

    @CallSuper
    @Override
    public void detachView() {
        LOGD(TAG, "detachView: ");
        // Setting the reference to null is what makes isViewAttached return false after detach.
        mMvpView = null;
        if (mRealm != null) {
            RealmDbHandler.closeRealm(mRealm);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOGD(TAG, "onActivityResult: ");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        LOGD(TAG, "onRequestPermissionsResult:");
    }

    public boolean isViewAttached() {
        // Reports only whether a view was attached since the last detach; it does not check
        // whether the weakly held view still exists.
        return mMvpView != null;
    }

    public T getMvpView() {
        // Returns null when detached, and also when the referenced view has already been
        // collected.
        return (mMvpView == null) ? null : mMvpView.get();
    }

    public Context getContext() {
        return mContext;
    }

}
