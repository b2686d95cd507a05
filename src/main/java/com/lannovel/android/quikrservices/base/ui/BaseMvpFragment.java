/*
 * Fragment that ties a presenter to its view lifecycle. After the view is created, initializeView
 * binds widgets and then the presenter is attached with this fragment as its view. onDestroyView
 * detaches it. Activity results and permission answers are passed on to the presenter as well. A
 * subclass must implement MvpView itself, or the cast in onViewCreated throws a
 * ClassCastException.
 */
package com.lannovel.android.quikrservices.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.mvp.MvpView;

public abstract class BaseMvpFragment<P extends MVPPresenter, M extends MvpView> extends BaseFragment {

  private static final String TAG = LogUtils.makeLogTag(BaseMvpFragment.class.getSimpleName());

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    LogUtils.LOGD(TAG, "onCreateView: ");
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  @CallSuper
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    LogUtils.LOGD(TAG, "onViewCreated: ");
    super.onViewCreated(view, savedInstanceState);
    // Widgets are bound before attachView, so a presenter that calls back as soon as it is
    // attached finds them ready.
    initializeView(view);
    // getPresenter() is called again at each step, so attach, forwarding and detach reach whatever
    // instance it returns at that moment.
    if (getPresenter() != null) {
      getPresenter().attachView((MvpView) this);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (getPresenter() != null) {
      // Detaches after the superclass has destroyed the view; from then on getMvpView in the
      // presenter returns null.
      getPresenter().detachView();
    }
    LogUtils.LOGD(TAG, "onDestroyView: ");
  }

  /**
   * A null return skips attaching, detaching and forwarding.
   */
  protected abstract MVPPresenter getPresenter();

  protected abstract void initializeView(View view);

  @Override
  public void finish() {
    LogUtils.LOGD(TAG, "finish: ");
    getActivity().finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    LogUtils.LOGD(TAG, "onActivityResult: ");
    // Super runs first so Fragment handling is done before the presenter sees the result.
    super.onActivityResult(requestCode, resultCode, data);
    if (getPresenter() != null) {
      getPresenter().onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    LogUtils.LOGD(TAG, "onRequestPermissionsResult: ");
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (getPresenter() != null) {
      getPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void finishViewWithResult(int resultCode, Bundle data) {
    LogUtils.LOGD(TAG, "setViewForResult: ");
    Intent intent = new Intent();
    if (data != null) {
      intent.putExtras(data);
    }
    // The result goes on the host activity, then finish() closes that activity.
    getActivity().setResult(resultCode, intent);
    finish();
  }

  @Override
  public void finishViewWithResult(int resultCode) {
    LogUtils.LOGD(TAG, "setViewForResult: ");
    finishViewWithResult(resultCode, null);
  }

  @Override
  public void launchActivityForResult(Intent intent, int requestCode) {
    LogUtils.LOGD(TAG, "launchActivityForResult: ");
    startActivityForResult(intent, requestCode);
  }
}
