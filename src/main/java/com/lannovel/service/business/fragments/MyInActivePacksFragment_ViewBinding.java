/*
 * Binds MyInActivePacksFragment's pack widget, active-packs link and empty-state container to the
 * views with matching ids under a root view. The constructor fills all three fields, and unbind
 * sets the same three fields to null. Unbinding a second time throws IllegalStateException.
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
import com.lannovel.service.business.widgets.mypacks.MyPacksWidget;

public class MyInActivePacksFragment_ViewBinding implements Unbinder {
  private MyInActivePacksFragment target;

  @UiThread
  public MyInActivePacksFragment_ViewBinding(MyInActivePacksFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing or the view is of
    // another type, so all three ids must exist in the layout.
    target.mMyPacksWidget = Utils.findRequiredViewAsType(source, R.id.my_packs, "field 'mMyPacksWidget'", MyPacksWidget.class);
    target.mViewActivePacks = Utils.findRequiredViewAsType(source, R.id.view_active_packs, "field 'mViewActivePacks'", TextView.class);
    target.mNoPackParentContainer = Utils.findRequiredViewAsType(source, R.id.no_pack_active_view_container, "field 'mNoPackParentContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInActivePacksFragment target = this.target;
    // The target is cleared first, so any second unbind fails here instead of setting the fields
    // to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyPacksWidget = null;
    target.mViewActivePacks = null;
    target.mNoPackParentContainer = null;
  }
}
