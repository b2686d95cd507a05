/*
 * Binds the five child views of a BusinessDetailsWidget into its fields by resource id, and clears
 * them again on unbind. The constructor does every lookup up front, so a layout missing any of
 * these ids fails when binding, not on first use. unbind may be called only once.
 */
package com.lannovel.service.business.widgets.listing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class BusinessDetailsWidget_ViewBinding implements Unbinder {
  private BusinessDetailsWidget target;

  @UiThread
  public BusinessDetailsWidget_ViewBinding(BusinessDetailsWidget target) {
    // The widget is itself a View, so it serves as the root that is searched for its own children.
    this(target, target);
  }

  @UiThread
  public BusinessDetailsWidget_ViewBinding(BusinessDetailsWidget target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that error.
    target.mIvBusinessDetailsEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit_business_details, "field 'mIvBusinessDetailsEdit'", ImageView.class);
    target.mEstablished = Utils.findRequiredViewAsType(source, R.id.established, "field 'mEstablished'", TextView.class);
    target.mEmployeeCount = Utils.findRequiredViewAsType(source, R.id.employees, "field 'mEmployeeCount'", TextView.class);
    target.mWorkingHours = Utils.findRequiredViewAsType(source, R.id.timings, "field 'mWorkingHours'", TextView.class);
    target.mWebsite = Utils.findRequiredViewAsType(source, R.id.website, "field 'mWebsite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessDetailsWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBusinessDetailsEdit = null;
    target.mEstablished = null;
    target.mEmployeeCount = null;
    target.mWorkingHours = null;
    target.mWebsite = null;
  }
}
