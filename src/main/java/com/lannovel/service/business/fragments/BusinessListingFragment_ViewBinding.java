/*
 * Copies the five listing widgets of BusinessListingFragment out of an inflated layout into its
 * fields, and clears them again. The constructor looks each view up by id and checks its type.
 * unbind nulls those fields and the stored target, so each instance can be unbound only once after
 * construction.
 */
package com.lannovel.service.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.widgets.listing.AboutHeaderWidget;
import com.lannovel.service.business.widgets.listing.AddPhotosWidget;
import com.lannovel.service.business.widgets.listing.AdditionalDetailsWidget;
import com.lannovel.service.business.widgets.listing.BusinessDetailsWidget;
import com.lannovel.service.business.widgets.listing.ServicesProvidedWidget;

public class BusinessListingFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as already cleared.
   */
  private BusinessListingFragment target;

  @UiThread
  public BusinessListingFragment_ViewBinding(BusinessListingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // from the layout or has another view type, so layout and field types must stay in step.
    target.mAboutHeaderWidget = Utils.findRequiredViewAsType(source, R.id.about_header, "field 'mAboutHeaderWidget'", AboutHeaderWidget.class);
    target.mAddPhotosWidget = Utils.findRequiredViewAsType(source, R.id.photos_widget, "field 'mAddPhotosWidget'", AddPhotosWidget.class);
    target.mBusinessDetailsWidget = Utils.findRequiredViewAsType(source, R.id.business_details, "field 'mBusinessDetailsWidget'", BusinessDetailsWidget.class);
    target.mServicesProvidedWidget = Utils.findRequiredViewAsType(source, R.id.services_provided, "field 'mServicesProvidedWidget'", ServicesProvidedWidget.class);
    target.mAdditionalDetailsWidget = Utils.findRequiredViewAsType(source, R.id.additional_details, "field 'mAdditionalDetailsWidget'", AdditionalDetailsWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessListingFragment target = this.target;
    // A second unbind on the same instance ends here instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAboutHeaderWidget = null;
    target.mAddPhotosWidget = null;
    target.mBusinessDetailsWidget = null;
    target.mServicesProvidedWidget = null;
    target.mAdditionalDetailsWidget = null;
  }
}
