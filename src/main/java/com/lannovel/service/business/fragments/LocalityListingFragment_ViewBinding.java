/*
 * Binds LocalityListingFragment's mLocalityWidget to the view with id locality under a root view,
 * and sets it back to null on unbind.
 */
package com.lannovel.service.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.widgets.listing.LocalityWidget;

public class LocalityListingFragment_ViewBinding implements Unbinder {
  private LocalityListingFragment target;

  @UiThread
  public LocalityListingFragment_ViewBinding(LocalityListingFragment target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is missing or the view is not a
    // LocalityWidget.
    target.mLocalityWidget = Utils.findRequiredViewAsType(source, R.id.locality, "field 'mLocalityWidget'", LocalityWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalityListingFragment target = this.target;
    // A second unbind throws here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocalityWidget = null;
  }
}
