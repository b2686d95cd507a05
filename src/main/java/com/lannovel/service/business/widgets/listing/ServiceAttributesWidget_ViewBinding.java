/*
 * Binds the title text and service icon of a ServiceAttributesWidget by id within the widget, and
 * nulls them on unbind. The lookups throw when binding if an id is missing or has an unexpected
 * view type.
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

public class ServiceAttributesWidget_ViewBinding implements Unbinder {
  private ServiceAttributesWidget target;

  @UiThread
  public ServiceAttributesWidget_ViewBinding(ServiceAttributesWidget target) {
    // The widget doubles as the view root that is searched.
    this(target, target);
  }

  @UiThread
  public ServiceAttributesWidget_ViewBinding(ServiceAttributesWidget target, View source) {
    this.target = target;

    target.mServiceTypeTitle = Utils.findRequiredViewAsType(source, R.id.service_type_title, "field 'mServiceTypeTitle'", TextView.class);
    target.mServiceTypeIcon = Utils.findRequiredViewAsType(source, R.id.service_icon, "field 'mServiceTypeIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceAttributesWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of touching the widget again.
    this.target = null;

    target.mServiceTypeTitle = null;
    target.mServiceTypeIcon = null;
  }
}
