/*
 * Connects the six @BindView fields of BusinessDetailsFragment to views found by id in the given
 * hierarchy, and disconnects them again. The constructor uses findRequiredViewAsType, which fails
 * when an id is absent or its view has the wrong type; the quoted field name is used in that
 * error. unbind nulls its own target before it clears the fields, so a second unbind throws
 * instead of silently running again.
 */
package com.lannovel.service.business.fragments.createlisting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.ServicesInputLayout;
import com.lannovel.service.business.widgets.FlowLayoutWidget;
import com.lannovel.service.business.widgets.createlisting.WorkingHoursWidget;

public class BusinessDetailsFragment_ViewBinding implements Unbinder {
    private BusinessDetailsFragment target;

    @UiThread
    public BusinessDetailsFragment_ViewBinding(BusinessDetailsFragment target, View source) {
        this.target = target;

        target.mWorkingDaysFlowWidget = Utils.findRequiredViewAsType(source, R.id.working_days, "field 'mWorkingDaysFlowWidget'", FlowLayoutWidget.class);
        target.mWorkingHoursWidget = Utils.findRequiredViewAsType(source, R.id.working_hours, "field 'mWorkingHoursWidget'", WorkingHoursWidget.class);
        target.mNoOfEmployeesFlowWidget = Utils.findRequiredViewAsType(source, R.id.no_of_employees, "field 'mNoOfEmployeesFlowWidget'", FlowLayoutWidget.class);
        target.mInBusinessSince = Utils.findRequiredViewAsType(source, R.id.in_business_since, "field 'mInBusinessSince'", ServicesInputLayout.class);
        target.mWebsiteEditText = Utils.findRequiredViewAsType(source, R.id.your_website, "field 'mWebsiteEditText'", ServicesInputLayout.class);
        target.mAboutCompanyEditText = Utils.findRequiredViewAsType(source, R.id.about_company, "field 'mAboutCompanyEditText'", ServicesInputLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared first, which turns a repeated
        // unbind into an IllegalStateException.
        BusinessDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view tree so it can be
        // collected.
        target.mWorkingDaysFlowWidget = null;
        target.mWorkingHoursWidget = null;
        target.mNoOfEmployeesFlowWidget = null;
        target.mInBusinessSince = null;
        target.mWebsiteEditText = null;
        target.mAboutCompanyEditText = null;
    }
}
