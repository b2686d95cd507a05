/*
 * Base activity with helpers for navigation, finishing with a result, runtime permissions, a
 * progress dialog and snackbars. Two hooks, getPresenter and getView, both return null by default.
 * Until a subclass overrides them, activity results are not forwarded to a presenter and snackbar
 * calls do nothing except log.
 */
package com.lannovel.android.quikrservices.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;

public class BaseActivity extends AppCompatActivity {

  private final String TAG = LogUtils.makeLogTag(BaseActivity.class.getSimpleName());
  /**
   * Holds the dialog created by the most recent showProgressBar; hideProgressBar acts only on this
   * one.
   */
  private ProgressDialog mDialog;

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      // The toolbar home/up item finishes this activity; every other item falls through to the
      // superclass.
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  public void showSnackBar(String message, String btnText, int duration, LannovelEasySnackBar.Callback callback) {
    // Anchored on getView(); it returns null by default, so nothing shows unless a subclass
    // overrides it.
    showSnackBar(getView(), message, btnText, duration, callback);
  }

  public void showSnackBar(String message, int duration) {
    showSnackBar(getView(), message, null, duration, null);
  }

  private void showSnackBar(View view, String message, String btnText, int duration, LannovelEasySnackBar.Callback callback) {
    if (view == null) {
      LogUtils.LOGD(TAG, "showSnackBar :: view == null");
      return;
    }
    // A non-null button text selects the action variant; the two-argument overload passes null to
    // get a plain message.
    if (btnText != null) {
      LannovelEasySnackBar.showSnackBarAction(view, message, btnText, duration, callback);
    } else {
      LannovelEasySnackBar.showSnackBar(view, message, duration);
    }
  }

  public void hideSnackBar() {
    LannovelEasySnackBar.dismissSnackBar();
  }

  public void launchActivity(Bundle bundle, Class clas) {
    LogUtils.LOGD(TAG, "launchActivity: ");
    Intent intent = new Intent(this, clas);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  public void launchActivityForResult(Bundle bundle, Class clas, int requestCode) {
    LogUtils.LOGD(TAG, "launchActivityForResult: ");
    Intent intent = new Intent(this, clas);
    intent.putExtras(bundle);
    startActivityForResult(intent, requestCode);
  }

  /**
   * Hook for subclasses; returning null turns off forwarding in onActivityResult.
   */
  protected MVPPresenter getPresenter() {
    return null;
  }

  public void finishViewWithResult(int resultCode) {
    LogUtils.LOGD(TAG, "setViewForResult: ");
    finishViewWithResult(resultCode, null);
  }

  public void finishViewWithResult(int resultCode, Bundle data) {
    LogUtils.LOGD(TAG, "setViewForResult: ");
    // An Intent is always passed, even without data, so the caller receives a non-null data
    // intent.
    Intent intent = new Intent();
    if (data != null) {
      intent.putExtras(data);
    }
    // setResult comes before finish so the result is set when the activity closes.
    setResult(resultCode, intent);
    finish();
  }

  public void launchActivity(Intent intent) {
    LogUtils.LOGD(TAG, "launchActivity: ");
    startActivity(intent);
  }

  public void launchActivityForResult(Intent intent, int requestCode) {
    LogUtils.LOGD(TAG, "launchActivityForResult: ");
    startActivityForResult(intent, requestCode);
  }

  public void onRequestPermissions(String[] permissions, int requestCode) {
    LogUtils.LOGD(TAG, "onRequestPermissions: ");
    ActivityCompat.requestPermissions(this, permissions, requestCode);
  }

  public boolean getNeverShowCheckStatus(String permission) {
    LogUtils.LOGD(TAG, "getNeverShowCheckStatus: ");
    // True when the user denied the permission before without choosing never ask again; false on
    // the first request or after never ask again.
    return ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
  }

  public void showProgressBar(String msg) {
    LogUtils.LOGD(TAG, "showProgressBar");
    // Each call builds a new dialog and stores only it. A dialog from an earlier call is not
    // dismissed here, and hideProgressBar cannot reach it afterwards.
    mDialog = new ProgressDialog(this);
    mDialog.showDialog(msg);
  }

  public void hideProgressBar() {
    LogUtils.LOGD(TAG, "hideProgressBar");
    // The null check covers a hide with no prior show; isShowing skips a dialog that has already
    // closed.
    if (mDialog != null && mDialog.isShowing()) {
      mDialog.dismiss();
    }
  }

  /**
   * Snackbar anchor hook; null means snackbar calls are skipped.
   */
  protected View getView() {
    return null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The presenter is looked up after super has run and only receives the callback if the hook
    // returns one.
    if (getPresenter() != null) {
      getPresenter().onActivityResult(requestCode, resultCode, data);
    }
  }
}
