/*
 * Base for presenters. It holds the context it was built with and a weak reference to the view set
 * by attachView. attachView and detachView bracket the view's life, and subclasses read the view
 * through getMvpView. getMvpView returns null both after detachView and once the view object has
 * been garbage collected, so check its result before each use.
 */
package com.lannovel.android.quikrservices.base.mvp;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.lannovel.android.quikrservices.base.LogUtils;

import java.lang.ref.WeakReference;

/**
 * @param <T> view attached to the presenter
 */
public abstract class BasePresenter<T extends MvpView> implements MVPPresenter<T> {

  private final String TAG = LogUtils.makeLogTag(BasePresenter.class.getSimpleName());
  private WeakReference<T> mMvpView;
  private Context mContext;

  public BasePresenter(@NonNull Context context) {
    this.mContext = context;
  }

  @Override
  @CallSuper
  public void attachView(@NonNull T mvpView) {
    LogUtils.LOGD(TAG, "attachView: ");
    // A WeakReference keeps the presenter from holding the view strongly. Each call replaces the
    // previous reference.
    mMvpView = new WeakReference<>(mvpView);
  }

  @Override
  @CallSuper
  public void detachView() {
    LogUtils.LOGD(TAG, "detachView: ");
    // Dropping the reference makes isViewAttached return false and getMvpView return null until
    // the next attachView.
    mMvpView = null;
  }

  /**
   * Default only logs; subclasses override to handle results forwarded by the activity or
   * fragment.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    LogUtils.LOGD(TAG, "onActivityResult: ");
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
    LogUtils.LOGD(TAG, "onRequestPermissionsResult:");
  }

  public boolean isViewAttached() {
    // Checks only that a reference is held, not that its referent is still alive, so getMvpView
    // can return null even while this returns true.
    return mMvpView != null;
  }

  public T getMvpView() {
    return mMvpView == null ? null : mMvpView.get();
  }

  public Context getContext() {
    return mContext;
  }
}
