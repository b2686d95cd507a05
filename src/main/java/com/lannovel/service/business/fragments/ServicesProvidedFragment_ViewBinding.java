/*
 * Connects ServicesProvidedFragment's attribute widget, cities widget and row container to views
 * found by id in the inflated layout. On unbind, it clears those fields. Each lookup is required:
 * a missing id, or a view that is not of the expected class, makes the constructor throw. The
 * container must be a LinearLayout, because inflatePnmLocationView adds its rows to it. unbind may
 * run once.
 */
package com.lannovel.service.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.widgets.listing.CitiesServicedWidget;
import com.lannovel.service.business.widgets.listing.ServiceAttributesWidget;

public class ServicesProvidedFragment_ViewBinding implements Unbinder {
  private ServicesProvidedFragment target;

  @UiThread
  public ServicesProvidedFragment_ViewBinding(ServicesProvidedFragment target, View source) {
    this.target = target;

    target.mServiceAttributesWidget = Utils.findRequiredViewAsType(source, R.id.service_attributes, "field 'mServiceAttributesWidget'", ServiceAttributesWidget.class);
    target.mCitiesServicedWidget = Utils.findRequiredViewAsType(source, R.id.cities_serviced, "field 'mCitiesServicedWidget'", CitiesServicedWidget.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'mContainerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesProvidedFragment target = this.target;
    // Calling unbind again throws, so teardown paths must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceAttributesWidget = null;
    // After this, mCitiesServicedWidget is null, which the fragment's LocalityAdditionEvent
    // handler checks before updating.
    target.mCitiesServicedWidget = null;
    target.mContainerLayout = null;
  }
}
