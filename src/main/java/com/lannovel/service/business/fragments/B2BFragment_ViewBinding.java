/*
 * Butter Knife binding for B2BFragment: the constructor assigns the HeadlessGridComponent found by
 * id in the inflated layout, and unbind sets it back to null.
 */
package com.lannovel.service.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.widgets.b2b.HeadlessGridComponent;

public class B2BFragment_ViewBinding implements Unbinder {
  private B2BFragment target;

  @UiThread
  public B2BFragment_ViewBinding(B2BFragment target, View source) {
    this.target = target;

    target.mHeadlessGridComponent = Utils.findRequiredViewAsType(source, R.id.headless_grid_component, "field 'mHeadlessGridComponent'", HeadlessGridComponent.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    B2BFragment target = this.target;
    // Unbinding twice throws IllegalStateException, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadlessGridComponent = null;
  }
}
