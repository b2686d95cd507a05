/*
 * Connects UserListingDataFragment's four annotated view fields to views in an inflated layout,
 * and later clears them. The constructor looks up each view by id and casts it to the field's
 * type, using Butterknife's findRequiredViewAsType, which fails when a view is missing or has
 * another type. unbind nulls the fields and the stored target.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.CustomListView;
import com.lannovel.service.business.widgets.GenericSelectionRowWidget;

public class UserListingDataFragment_ViewBinding implements Unbinder {
  private UserListingDataFragment target;

  @UiThread
  public UserListingDataFragment_ViewBinding(UserListingDataFragment target, View source) {
    this.target = target;

    target.mServiceSelectionWidget = Utils.findRequiredViewAsType(source, R.id.service_selection, "field 'mServiceSelectionWidget'", GenericSelectionRowWidget.class);
    target.mCitiesSelectionWidget = Utils.findRequiredViewAsType(source, R.id.cities_selection, "field 'mCitiesSelectionWidget'", GenericSelectionRowWidget.class);
    target.mServiceContainer = Utils.findRequiredViewAsType(source, R.id.service_row_container, "field 'mServiceContainer'", LinearLayout.class);
    target.mLocalityListView = Utils.findRequiredViewAsType(source, R.id.localityListView, "field 'mLocalityListView'", CustomListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListingDataFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceSelectionWidget = null;
    target.mCitiesSelectionWidget = null;
    target.mServiceContainer = null;
    target.mLocalityListView = null;
  }
}
