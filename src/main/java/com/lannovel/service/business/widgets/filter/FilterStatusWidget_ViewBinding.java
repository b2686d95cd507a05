/*
 * Connects FilterStatusWidget's four annotated view fields to views found by id, with each lookup
 * required and typed, and nulls them again on unbind.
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

public class FilterStatusWidget_ViewBinding implements Unbinder {
    private FilterStatusWidget target;

    @UiThread
    public FilterStatusWidget_ViewBinding(FilterStatusWidget target) {
        // Searches the widget's own view tree.
        this(target, target);
    }

    @UiThread
    public FilterStatusWidget_ViewBinding(FilterStatusWidget target, View source) {
        this.target = target;
        target.mStatusCheckBoxContainer = Utils.findRequiredViewAsType(source, R.id.status_checkbox_container, "field 'mStatusCheckBoxContainer'", LinearLayout.class);
        target.mArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'mArrow'", ImageView.class);
        target.mSelectedValuesTv = Utils.findRequiredViewAsType(source, R.id.selected_text, "field 'mSelectedValuesTv'", TextView.class);
        target.mStatusMainLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'mStatusMainLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterStatusWidget target = this.target;
        // Throws on a second unbind, because the first one dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the widget's bound fields are null and must not be used.
        target.mStatusCheckBoxContainer = null;
        target.mArrow = null;
        target.mSelectedValuesTv = null;
        target.mStatusMainLayout = null;
    }
}
