/*
 * Contract a presenter uses to drive its screen: progress display, navigation, permission prompts
 * and finishing with a result. BaseActivity and BaseFragment provide public methods with these
 * same signatures.
 */
package com.lannovel.android.quikrservices.base.mvp;

import android.content.Intent;
import android.os.Bundle;

/**
 * Mvp interface implemented by activity or fragment
 */
public interface MvpView {

  void showProgressBar(String msg);

  void hideProgressBar();

  void finish();

  void launchActivity(Intent intent);

  void launchActivity(Bundle bundle, Class clas);

  void launchActivityForResult(Intent intent, int requestCode);

  void launchActivityForResult(Bundle bundle, Class clas, int requestCode);

  void onRequestPermissions(String[] permissions, int requestCode);

  void finishViewWithResult(int resultCode);

  void finishViewWithResult(int resultCode, Bundle data);

  /**
   * In the shown implementations this returns shouldShowRequestPermissionRationale for the
   * permission.
   */
  boolean getNeverShowCheckStatus(String permission);

}
