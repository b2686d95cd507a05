/*
 * Looks up the two required child views of a StatusSpinner, assigns them to its public fields, and
 * clears those fields on unbind. Butter Knife's required lookup throws, naming the field, when a
 * view is missing or has the wrong type.
 */
package com.lannovel.service.business.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class StatusSpinner_ViewBinding implements Unbinder {
  private StatusSpinner target;

  @UiThread
  public StatusSpinner_ViewBinding(StatusSpinner target) {
    // Uses the spinner itself as the root for the view lookups.
    this(target, target);
  }

  @UiThread
  public StatusSpinner_ViewBinding(StatusSpinner target, View source) {
    this.target = target;

    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", TextView.class);
    target.mStatusIndicator = Utils.findRequiredViewAsType(source, R.id.status_indicator, "field 'mStatusIndicator'", ArrowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusSpinner target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mStatusIndicator = null;
  }
}
