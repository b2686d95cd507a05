/*
 * Looks up each of the six MyPacksFragment view fields by layout id and assigns it with a type
 * check. unbind clears the fields again. The constructor runs once per bind, and unbind may be
 * called only once afterward.
 */
package com.lannovel.service.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.widgets.InstaConnectToggleWidget;
import com.lannovel.service.business.widgets.mypacks.MyPacksWidget;

public class MyPacksFragment_ViewBinding implements Unbinder {
  private MyPacksFragment target;

  @UiThread
  public MyPacksFragment_ViewBinding(MyPacksFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted field name appears in the message.
    target.mMyPacksWidget = Utils.findRequiredViewAsType(source, R.id.my_packs, "field 'mMyPacksWidget'", MyPacksWidget.class);
    target.mViewOtherPacks = Utils.findRequiredViewAsType(source, R.id.view_inactive_packs, "field 'mViewOtherPacks'", TextView.class);
    target.mCallLannovel = Utils.findRequiredViewAsType(source, R.id.call_lannovel, "field 'mCallLannovel'", TextView.class);
    target.mLeadReceiveStatus = Utils.findRequiredViewAsType(source, R.id.lead_receive_status, "field 'mLeadReceiveStatus'", TextView.class);
    target.mInstaToggleWidget = Utils.findRequiredViewAsType(source, R.id.instaStatusToggle, "field 'mInstaToggleWidget'", InstaConnectToggleWidget.class);
    target.mNoPacksContainer = Utils.findRequiredViewAsType(source, R.id.no_packs_container, "field 'mNoPacksContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPacksFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's fields are null, which is why the fragment
    // null-checks mLeadReceiveStatus and mInstaToggleWidget.
    target.mMyPacksWidget = null;
    target.mViewOtherPacks = null;
    target.mCallLannovel = null;
    target.mLeadReceiveStatus = null;
    target.mInstaToggleWidget = null;
    target.mNoPacksContainer = null;
  }
}
