/*
 * Connects AdditionalDetailsFragment's seven input layouts to the views of an inflated layout and
 * cuts them loose again. The constructor finds each view by id and stores it in the matching
 * field, and unbind nulls those fields so the fragment no longer holds the view tree.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.ServicesInputLayout;

public class AdditionalDetailsFragment_ViewBinding implements Unbinder {
  private AdditionalDetailsFragment target;

  @UiThread
  public AdditionalDetailsFragment_ViewBinding(AdditionalDetailsFragment target, View source) {
    this.target = target;

    target.mAddressLine1Input = Utils.findRequiredViewAsType(source, R.id.address1, "field 'mAddressLine1Input'", ServicesInputLayout.class);
    target.mAddressLine2Input = Utils.findRequiredViewAsType(source, R.id.address2, "field 'mAddressLine2Input'", ServicesInputLayout.class);
    target.mLocalitySelector = Utils.findRequiredViewAsType(source, R.id.locality_spinner, "field 'mLocalitySelector'", ServicesInputLayout.class);
    target.mCitySelector = Utils.findRequiredViewAsType(source, R.id.city_spinner, "field 'mCitySelector'", ServicesInputLayout.class);
    target.mStateSelector = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'mStateSelector'", ServicesInputLayout.class);
    target.mPinCodeInput = Utils.findRequiredViewAsType(source, R.id.pincode, "field 'mPinCodeInput'", ServicesInputLayout.class);
    target.mAlternateMobileInput = Utils.findRequiredViewAsType(source, R.id.alternate_mobile, "field 'mAlternateMobileInput'", ServicesInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields are, so a second unbind sees null and throws instead
    // of running twice.
    AdditionalDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressLine1Input = null;
    target.mAddressLine2Input = null;
    target.mLocalitySelector = null;
    target.mCitySelector = null;
    target.mStateSelector = null;
    target.mPinCodeInput = null;
    target.mAlternateMobileInput = null;
  }
}
