/*
 * Sets the FilterCityWidget's label and clickable row to the views with matching ids under a
 * source view, and nulls them on unbind. A missing view, or one of the wrong type, makes the
 * lookup throw.
 */
package com.lannovel.service.business.widgets.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class FilterCityWidget_ViewBinding implements Unbinder {
  private FilterCityWidget target;

  @UiThread
  public FilterCityWidget_ViewBinding(FilterCityWidget target) {
    // The widget is its own source, so both ids must be inside its layout.
    this(target, target);
  }

  @UiThread
  public FilterCityWidget_ViewBinding(FilterCityWidget target, View source) {
    this.target = target;

    target.mSelectedValuesTv = Utils.findRequiredViewAsType(source, R.id.selected_text, "field 'mSelectedValuesTv'", TextView.class);
    target.mCityMainLayout = Utils.findRequiredViewAsType(source, R.id.city_layout, "field 'mCityMainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterCityWidget target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedValuesTv = null;
    target.mCityMainLayout = null;
  }
}
