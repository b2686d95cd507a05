/*
 * Links each bound field of ProfileV2Activity to its view by id and clears them again. The
 * constructor looks up every view from the source and stores it in the target's field; unbind
 * nulls those fields and may run only once.
 */
package com.lannovel.service.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.widgets.ActivePacksWidget;
import com.lannovel.service.business.widgets.InstaConnectToggleWidget;

public class ProfileV2Activity_ViewBinding implements Unbinder {
  private ProfileV2Activity target;

  /**
   * Uses the window's decor view as the source, so views are looked up across the whole activity
   * layout.
   */
  @UiThread
  public ProfileV2Activity_ViewBinding(ProfileV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileV2Activity_ViewBinding(ProfileV2Activity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type, so a layout change is found when binding happens.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.appToolbar, "field 'mToolbar'", Toolbar.class);
    target.mContinue = Utils.findRequiredViewAsType(source, R.id.bContinue, "field 'mContinue'", Button.class);
    target.mLlServicesValue = Utils.findRequiredViewAsType(source, R.id.llServicesValue, "field 'mLlServicesValue'", LinearLayout.class);
    target.mTvLocality = Utils.findRequiredViewAsType(source, R.id.tvCompanyArea, "field 'mTvLocality'", TextView.class);
    target.mTvOwnerName = Utils.findRequiredViewAsType(source, R.id.tvOwnerName, "field 'mTvOwnerName'", TextView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvUserPhoneNumber, "field 'mTvPhoneNumber'", TextView.class);
    target.mTvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tvAccountBalanceAmount, "field 'mTvAccountBalance'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'mTvCompanyName'", TextView.class);
    target.mTvEstablished = Utils.findRequiredViewAsType(source, R.id.tvComapanySince, "field 'mTvEstablished'", TextView.class);
    target.mCallLannovel = Utils.findRequiredViewAsType(source, R.id.tvCallLannovel, "field 'mCallLannovel'", TextView.class);
    target.mInstaToggleWidget = Utils.findRequiredViewAsType(source, R.id.instaStatusToggle, "field 'mInstaToggleWidget'", InstaConnectToggleWidget.class);
    target.mActivePacksWidget = Utils.findRequiredViewAsType(source, R.id.active_packs, "field 'mActivePacksWidget'", ActivePacksWidget.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileV2Activity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding, and handlers that
    // read them, like the scroll event, must check for null.
    target.mToolbar = null;
    target.mContinue = null;
    target.mLlServicesValue = null;
    target.mTvLocality = null;
    target.mTvOwnerName = null;
    target.mTvPhoneNumber = null;
    target.mTvAccountBalance = null;
    target.mTvCompanyName = null;
    target.mTvEstablished = null;
    target.mCallLannovel = null;
    target.mInstaToggleWidget = null;
    target.mActivePacksWidget = null;
    target.mScrollView = null;
  }
}
