/*
 * Base fragment with the same helper set as BaseActivity. Finishing and setting results go through
 * the host activity from getActivity(), so these must be called while the fragment is attached.
 * Snackbars anchor on the fragment's own root view from getView(), which exists only between
 * onCreateView returning a view and onDestroyView. The lifecycle overrides only call super; the
 * CallSuper marks require subclasses to call them too.
 */
package com.lannovel.android.quikrservices.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovel.android.quikrservices.base.LogUtils;

public class BaseFragment extends Fragment {

  private final String TAG = BaseFragment.class.getSimpleName();
  /**
   * Dialog from the latest showProgressBar call, dismissed by hideProgressBar.
   */
  private ProgressDialog mDialog;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @CallSuper
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  @CallSuper
  public void onDestroyView() {
    super.onDestroyView();
  }

  public void launchActivity(Bundle bundle, Class clas) {
    LogUtils.LOGD(TAG, "launchActivity: ");
    Intent intent = new Intent(getActivity(), clas);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  public void launchActivity(Intent intent) {
    LogUtils.LOGD(TAG, "launchActivity: ");
    startActivity(intent);
  }

  public void launchActivityForResult(Bundle bundle, Class clas, int requestCode) {
    LogUtils.LOGD(TAG, "launchActivityForResult: ");
    Intent intent = new Intent(getActivity(), clas);
    intent.putExtras(bundle);
    startActivityForResult(intent, requestCode);
  }

  public void showProgressBar(String msg) {
    LogUtils.LOGD(TAG, "showProgressBar");
    // The previously tracked dialog is dismissed first, so repeated calls leave at most one
    // visible dialog from this field.
    hideProgressBar();
    mDialog = new ProgressDialog(getActivity());
    mDialog.showDialog(msg);
  }

  public void hideProgressBar() {
    LogUtils.LOGD(TAG, "hideProgressBar");
    if (mDialog != null && mDialog.isShowing()) {
      mDialog.dismiss();
    }
  }

  public void finish() {
    LogUtils.LOGD(TAG, "finish: ");
    // getActivity() is null when the fragment is detached, so this would throw a
    // NullPointerException then.
    getActivity().finish();
  }

  public void onRequestPermissions(String[] permissions, int requestCode) {
    LogUtils.LOGD(TAG, "onRequestPermissions: ");
    // The fragment's own requestPermissions sends the answer to this fragment's
    // onRequestPermissionsResult, which BaseMvpFragment forwards to its presenter.
    requestPermissions(permissions, requestCode);
  }

  public boolean getNeverShowCheckStatus(String permission) {
    LogUtils.LOGD(TAG, "getNeverShowCheckStatus: ");
    // True after an earlier denial without never ask again; false on the first request or after
    // never ask again.
    return shouldShowRequestPermissionRationale(permission);
  }

  public void finishViewWithResult(int resultCode, Bundle data) {
    LogUtils.LOGD(TAG, "setViewForResult: ");
    Intent intent = new Intent();
    if (data != null) {
      intent.putExtras(data);
    }
    // The result goes on the host activity, and finish() then closes that activity.
    getActivity().setResult(resultCode, intent);
    finish();
  }

  public void finishViewWithResult(int resultCode) {
    LogUtils.LOGD(TAG, "setViewForResult: ");
    finishViewWithResult(resultCode, null);
  }

  public void launchActivityForResult(Intent intent, int requestCode) {
    LogUtils.LOGD(TAG, "launchActivityForResult: ");
    startActivityForResult(intent, requestCode);
  }

  /**
   * Alias of showProgressBar; it shares the same tracked dialog.
   */
  public void showProgressDialog(String msg) {
    showProgressBar(msg);
  }

  public void hideProgressDialog() {
    hideProgressBar();
  }

  public void showSnackBar(String message, String btnText, int duration, LannovelEasySnackBar.Callback callback) {
    showSnackBar(getView(), message, btnText, duration, callback);
  }

  public void showSnackBar(String message, int duration) {
    showSnackBar(getView(), message, null, duration, null);
  }

  private void showSnackBar(View view, String message, String btnText, int duration, LannovelEasySnackBar.Callback callback) {
    // getView() is null before onCreateView returns a view or after the view is destroyed; the
    // call is then logged and dropped.
    if (view == null) {
      LogUtils.LOGD(TAG, "showSnackBar :: mCoordinatorLayout == null");
      return;
    }
    if (btnText != null) {
      LannovelEasySnackBar.showSnackBarAction(view, message, btnText, duration, callback);
    } else {
      LannovelEasySnackBar.showSnackBar(view, message, duration);
    }
  }

  public void hideSnackBar() {
    LannovelEasySnackBar.dismissSnackBar();
  }
}
