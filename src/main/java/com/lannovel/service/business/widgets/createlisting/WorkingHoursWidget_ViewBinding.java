/*
 * Sets the WorkingHoursWidget's two spinners and title to the views with matching ids under a
 * source view, and nulls them again on unbind. findRequiredViewAsType throws if a view is missing
 * or has the wrong type.
 */
package com.lannovel.service.business.widgets.createlisting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class WorkingHoursWidget_ViewBinding implements Unbinder {
  private WorkingHoursWidget target;

  @UiThread
  public WorkingHoursWidget_ViewBinding(WorkingHoursWidget target) {
    // The widget serves as its own source view, so the ids are looked up among its children.
    this(target, target);
  }

  @UiThread
  public WorkingHoursWidget_ViewBinding(WorkingHoursWidget target, View source) {
    this.target = target;

    target.mFromSpinner = Utils.findRequiredViewAsType(source, R.id.from_spinner, "field 'mFromSpinner'", Spinner.class);
    target.mToSpinner = Utils.findRequiredViewAsType(source, R.id.to_spinner, "field 'mToSpinner'", Spinner.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkingHoursWidget target = this.target;
    // Clearing target makes unbind single-use: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFromSpinner = null;
    target.mToSpinner = null;
    target.mTitle = null;
  }
}
