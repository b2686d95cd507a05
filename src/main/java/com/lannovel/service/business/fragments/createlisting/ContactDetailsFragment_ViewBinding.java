/*
 * Connects ContactDetailsFragment to its inflated layout: the constructor finds each annotated
 * view by id, casts it to the field's type and stores it in the fragment, and unbind clears those
 * same fields again. The binding holds the fragment from construction until unbind.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.CircularNetworkImageView;
import com.lannovel.service.business.customview.ConnectorViewGroup;
import com.lannovel.service.business.customview.ServicesInputLayout;
import com.lannovel.service.business.widgets.FlowLayoutWidget;

public class ContactDetailsFragment_ViewBinding implements Unbinder {
  private ContactDetailsFragment target;

  /**
   * Each lookup throws if the id is not in the layout or has the wrong type, so a layout missing
   * any of these eight views fails here instead of with a null field later.
   */
  @UiThread
  public ContactDetailsFragment_ViewBinding(ContactDetailsFragment target, View source) {
    this.target = target;

    target.mBusinessTypeFlowWidget = Utils.findRequiredViewAsType(source, R.id.business_type, "field 'mBusinessTypeFlowWidget'", FlowLayoutWidget.class);
    target.mCompanyEditText = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyEditText'", ServicesInputLayout.class);
    target.mOwnerEditText = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'mOwnerEditText'", ServicesInputLayout.class);
    target.mMobileEditText = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mMobileEditText'", ServicesInputLayout.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailEditText'", ServicesInputLayout.class);
    target.mCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'mCompanyLogo'", CircularNetworkImageView.class);
    target.mCharLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_char_logo, "field 'mCharLogo'", ConnectorViewGroup.class);
    target.mAddLogo = Utils.findRequiredViewAsType(source, R.id.iv_add_logo, "field 'mAddLogo'", ConnectorViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDetailsFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first stops this binding from reaching the fragment again.
    this.target = null;

    // Nulling each field lets the old views be freed while the fragment object itself lives on.
    target.mBusinessTypeFlowWidget = null;
    target.mCompanyEditText = null;
    target.mOwnerEditText = null;
    target.mMobileEditText = null;
    target.mEmailEditText = null;
    target.mCompanyLogo = null;
    target.mCharLogo = null;
    target.mAddLogo = null;
  }
}
