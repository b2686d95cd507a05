/*
 * Fills the fragment's three bound view fields from an inflated layout and clears them again on
 * unbind.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class AttributesSelectionFragment_ViewBinding implements Unbinder {
  private AttributesSelectionFragment target;

  @UiThread
  public AttributesSelectionFragment_ViewBinding(AttributesSelectionFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or is the wrong view type, naming the
    // field in the error.
    target.mAttributeContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mAttributeContainer'", LinearLayout.class);
    target.mPnmLocationContainer = Utils.findRequiredViewAsType(source, R.id.locationContainer, "field 'mPnmLocationContainer'", LinearLayout.class);
    target.mAddCTA = Utils.findRequiredViewAsType(source, R.id.add_attributes, "field 'mAddCTA'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttributesSelectionFragment target = this.target;
    // A second unbind throws, since the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAttributeContainer = null;
    target.mPnmLocationContainer = null;
    target.mAddCTA = null;
  }
}
