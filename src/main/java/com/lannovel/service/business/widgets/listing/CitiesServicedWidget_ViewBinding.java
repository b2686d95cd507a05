/*
 * Binds and releases the single list view of a CitiesServicedWidget, looked up by id inside the
 * widget itself. Construction fails if the layout lacks that id or the view there is not a
 * CustomListView.
 */
package com.lannovel.service.business.widgets.listing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.CustomListView;

public class CitiesServicedWidget_ViewBinding implements Unbinder {
  private CitiesServicedWidget target;

  @UiThread
  public CitiesServicedWidget_ViewBinding(CitiesServicedWidget target) {
    this(target, target);
  }

  @UiThread
  public CitiesServicedWidget_ViewBinding(CitiesServicedWidget target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", CustomListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitiesServicedWidget target = this.target;
    // A second unbind throws, because target is cleared on the first call before the field is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
