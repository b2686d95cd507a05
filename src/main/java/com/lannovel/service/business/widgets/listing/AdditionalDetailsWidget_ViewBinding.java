/*
 * Connects the six annotated view fields of AdditionalDetailsWidget to child views found by id,
 * and unbind clears them again.
 */
package com.lannovel.service.business.widgets.listing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class AdditionalDetailsWidget_ViewBinding implements Unbinder {
    private AdditionalDetailsWidget target;

    @UiThread
    public AdditionalDetailsWidget_ViewBinding(AdditionalDetailsWidget target) {
        this(target, target);
    }

    @UiThread
    public AdditionalDetailsWidget_ViewBinding(AdditionalDetailsWidget target, View source) {
        this.target = target;

        target.mIvAdditionalDetailsEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit_additional_details, "field 'mIvAdditionalDetailsEdit'", ImageView.class);
        target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", TextView.class);
        target.mAlternateContact = Utils.findRequiredViewAsType(source, R.id.alternate_contact, "field 'mAlternateContact'", TextView.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
        target.mLlAlternateContactContainer = Utils.findRequiredViewAsType(source, R.id.alternate_contact_container, "field 'mLlAlternateContactContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdditionalDetailsWidget target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the widget's references to its child views.
        target.mIvAdditionalDetailsEdit = null;
        target.mMobile = null;
        target.mAlternateContact = null;
        target.mEmail = null;
        target.mAddress = null;
        target.mLlAlternateContactContainer = null;
    }
}
