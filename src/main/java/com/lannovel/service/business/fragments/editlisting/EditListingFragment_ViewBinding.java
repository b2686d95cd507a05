/*
 * Connects the views of EditListingFragment to its fields and later disconnects them, following
 * ButterKnife's Unbinder contract. The constructor looks up each view by id in the given root and
 * assigns it to the matching field on the target fragment. unbind then nulls the same fields and
 * drops the target, so it may run only once per binding.
 */
package com.lannovel.service.business.fragments.editlisting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.CircularNetworkImageView;
import com.lannovel.service.business.customview.ConnectorViewGroup;
import com.lannovel.service.business.customview.ServicesInputLayout;
import com.lannovel.service.business.widgets.FlowLayoutWidget;
import com.lannovel.service.business.widgets.createlisting.WorkingHoursWidget;

public class EditListingFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; set to null by unbind, which marks the binding as
     * already cleared.
     */
    private EditListingFragment target;

    /**
     * Must run on the UI thread after the fragment's layout is inflated, because every id must
     * already exist under source.
     */
    @UiThread
    public EditListingFragment_ViewBinding(EditListingFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has a different type, and
        // the quoted field name shows up in that error message.
        target.mSectionContainer = Utils.findRequiredViewAsType(source, R.id.sectionContainer, "field 'mSectionContainer'", LinearLayout.class);
        target.mUpdateCTA = Utils.findRequiredViewAsType(source, R.id.update_cta, "field 'mUpdateCTA'", TextView.class);
        target.mBusinessTypeFlowWidget = Utils.findRequiredViewAsType(source, R.id.business_type, "field 'mBusinessTypeFlowWidget'", FlowLayoutWidget.class);
        target.mCompanyEditText = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyEditText'", ServicesInputLayout.class);
        target.mOwnerEditText = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'mOwnerEditText'", ServicesInputLayout.class);
        target.mAboutCompanyEditText = Utils.findRequiredViewAsType(source, R.id.about_company, "field 'mAboutCompanyEditText'", ServicesInputLayout.class);
        // Three views sit in the logo area: the network image, a character-logo view group and an
        // add-logo view group.
        target.mCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'mCompanyLogo'", CircularNetworkImageView.class);
        target.mCharLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_char_logo, "field 'mCharLogo'", ConnectorViewGroup.class);
        target.mAddLogo = Utils.findRequiredViewAsType(source, R.id.iv_add_logo, "field 'mAddLogo'", ConnectorViewGroup.class);
        target.mWorkingDaysFlowWidget = Utils.findRequiredViewAsType(source, R.id.working_days, "field 'mWorkingDaysFlowWidget'", FlowLayoutWidget.class);
        target.mWorkingHoursWidget = Utils.findRequiredViewAsType(source, R.id.working_hours, "field 'mWorkingHoursWidget'", WorkingHoursWidget.class);
        target.mNoOfEmployeesFlowWidget = Utils.findRequiredViewAsType(source, R.id.no_of_employees, "field 'mNoOfEmployeesFlowWidget'", FlowLayoutWidget.class);
        target.mInBusinessSince = Utils.findRequiredViewAsType(source, R.id.in_business_since, "field 'mInBusinessSince'", ServicesInputLayout.class);
        target.mWebsiteEditText = Utils.findRequiredViewAsType(source, R.id.your_website, "field 'mWebsiteEditText'", ServicesInputLayout.class);
        target.mSendMailCTA = Utils.findRequiredViewAsType(source, R.id.send_mail, "field 'mSendMailCTA'", TextView.class);
        target.mMobileEditText = Utils.findRequiredViewAsType(source, R.id.mobile_number, "field 'mMobileEditText'", ServicesInputLayout.class);
        target.mAlternateMobileInput = Utils.findRequiredViewAsType(source, R.id.alternate_mobile, "field 'mAlternateMobileInput'", ServicesInputLayout.class);
        target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailEditText'", ServicesInputLayout.class);
        target.mAddressLine1Input = Utils.findRequiredViewAsType(source, R.id.address1, "field 'mAddressLine1Input'", ServicesInputLayout.class);
        target.mAddressLine2Input = Utils.findRequiredViewAsType(source, R.id.address2, "field 'mAddressLine2Input'", ServicesInputLayout.class);
        // Locality, city and state pickers all use ServicesInputLayout, the same type as the plain
        // text inputs.
        target.mLocalitySelector = Utils.findRequiredViewAsType(source, R.id.locality_spinner, "field 'mLocalitySelector'", ServicesInputLayout.class);
        target.mCitySelector = Utils.findRequiredViewAsType(source, R.id.city_spinner, "field 'mCitySelector'", ServicesInputLayout.class);
        target.mStateSelector = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'mStateSelector'", ServicesInputLayout.class);
        target.mPinCodeInput = Utils.findRequiredViewAsType(source, R.id.pincode, "field 'mPinCodeInput'", ServicesInputLayout.class);
    }

    /**
     * Callers must invoke this when the fragment's view is destroyed, so the fields do not keep
     * the old view hierarchy alive.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditListingFragment target = this.target;
        // A second call fails here, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the fragment reachable while its fields are cleared below, even
        // though the binding no longer holds it.
        this.target = null;

        // Every field assigned in the constructor is nulled here; a field added there must also be
        // cleared in this list.
        target.mSectionContainer = null;
        target.mUpdateCTA = null;
        target.mBusinessTypeFlowWidget = null;
        target.mCompanyEditText = null;
        target.mOwnerEditText = null;
        target.mAboutCompanyEditText = null;
        target.mCompanyLogo = null;
        target.mCharLogo = null;
        target.mAddLogo = null;
        target.mWorkingDaysFlowWidget = null;
        target.mWorkingHoursWidget = null;
        target.mNoOfEmployeesFlowWidget = null;
        target.mInBusinessSince = null;
        target.mWebsiteEditText = null;
        target.mSendMailCTA = null;
        target.mMobileEditText = null;
        target.mAlternateMobileInput = null;
        target.mEmailEditText = null;
        target.mAddressLine1Input = null;
        target.mAddressLine2Input = null;
        target.mLocalitySelector = null;
        target.mCitySelector = null;
        target.mStateSelector = null;
        target.mPinCodeInput = null;
    }
}
