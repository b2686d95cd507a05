/*
 * Sets four FilterLocalityWidget fields to the views with matching ids under a source view: the
 * arrow, the row layout, the add-more button and the selected-values label. unbind nulls all four.
 * Each lookup throws if its view is missing or of the wrong type, so the layout must contain all
 * four ids.
 */
package com.lannovel.service.business.widgets.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.TextViewCustom;

public class FilterLocalityWidget_ViewBinding implements Unbinder {
  private FilterLocalityWidget target;

  @UiThread
  public FilterLocalityWidget_ViewBinding(FilterLocalityWidget target) {
    // The widget is used as its own source view.
    this(target, target);
  }

  @UiThread
  public FilterLocalityWidget_ViewBinding(FilterLocalityWidget target, View source) {
    this.target = target;

    target.mArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'mArrow'", ImageView.class);
    target.mLocalityMainLayout = Utils.findRequiredViewAsType(source, R.id.locality_layout, "field 'mLocalityMainLayout'", LinearLayout.class);
    target.mAddMoreLocationBtn = Utils.findRequiredViewAsType(source, R.id.addMoreLocBtn, "field 'mAddMoreLocationBtn'", TextViewCustom.class);
    target.mSelectedValuesTv = Utils.findRequiredViewAsType(source, R.id.selected_text, "field 'mSelectedValuesTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterLocalityWidget target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrow = null;
    target.mLocalityMainLayout = null;
    target.mAddMoreLocationBtn = null;
    target.mSelectedValuesTv = null;
  }
}
