/*
 * Connects LoginV2DownloadAppFragment to its layout. The constructor finds the badge view by id in
 * the inflated root and writes it into mPlayDownload, failing if the view is absent or is not an
 * ImageView. unbind clears that reference.
 */
package com.lannovel.service.business.fragments.loginv2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class LoginV2DownloadAppFragment_ViewBinding implements Unbinder {
  private LoginV2DownloadAppFragment target;

  @UiThread
  public LoginV2DownloadAppFragment_ViewBinding(LoginV2DownloadAppFragment target, View source) {
    this.target = target;

    target.mPlayDownload = Utils.findRequiredViewAsType(source, R.id.google_play_badge, "field 'mPlayDownload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginV2DownloadAppFragment target = this.target;
    // target doubles as the bound flag, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayDownload = null;
  }
}
