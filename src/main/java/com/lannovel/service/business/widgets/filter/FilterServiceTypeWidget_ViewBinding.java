/*
 * Connects FilterServiceTypeWidget's four annotated view fields to views looked up by id, and
 * clears them again on unbind. Each lookup is required and typed, so a view that is absent or of
 * the wrong type fails at binding time.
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

public class FilterServiceTypeWidget_ViewBinding implements Unbinder {
    private FilterServiceTypeWidget target;

    @UiThread
    public FilterServiceTypeWidget_ViewBinding(FilterServiceTypeWidget target) {
        // Searches the widget's own view tree for the ids.
        this(target, target);
    }

    @UiThread
    public FilterServiceTypeWidget_ViewBinding(FilterServiceTypeWidget target, View source) {
        this.target = target;

        target.mCheckBoxContainer = Utils.findRequiredViewAsType(source, R.id.type_checkbox_container, "field 'mCheckBoxContainer'", LinearLayout.class);
        target.mArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'mArrow'", ImageView.class);
        target.mStatusMainLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'mStatusMainLayout'", LinearLayout.class);
        target.mSelectedValuesTv = Utils.findRequiredViewAsType(source, R.id.selected_text, "field 'mSelectedValuesTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterServiceTypeWidget target = this.target;
        // A second unbind throws, because the first one dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views; the widget must not use them after this.
        target.mCheckBoxContainer = null;
        target.mArrow = null;
        target.mStatusMainLayout = null;
        target.mSelectedValuesTv = null;
    }
}
