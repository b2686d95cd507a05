/*
 * Connects the seven annotated view fields of AboutHeaderWidget to child views found by id, and
 * unbind clears them again.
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
import com.lannovel.service.business.customview.CircularNetworkImageView;
import com.lannovel.service.business.customview.ConnectorViewGroup;

public class AboutHeaderWidget_ViewBinding implements Unbinder {
    private AboutHeaderWidget target;

    @UiThread
    public AboutHeaderWidget_ViewBinding(AboutHeaderWidget target) {
        this(target, target);
    }

    @UiThread
    public AboutHeaderWidget_ViewBinding(AboutHeaderWidget target, View source) {
        this.target = target;

        target.mIvHeaderEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit_header, "field 'mIvHeaderEdit'", ImageView.class);
        target.mIvHeaderBackground = Utils.findRequiredViewAsType(source, R.id.iv_header_background, "field 'mIvHeaderBackground'", ImageView.class);
        target.mCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'mCompanyLogo'", CircularNetworkImageView.class);
        target.mCharLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_char_logo, "field 'mCharLogo'", ConnectorViewGroup.class);
        target.mAddLogo = Utils.findRequiredViewAsType(source, R.id.iv_add_logo, "field 'mAddLogo'", ConnectorViewGroup.class);
        target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'mCompanyName'", TextView.class);
        target.mAbout = Utils.findRequiredViewAsType(source, R.id.about_content, "field 'mAbout'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutHeaderWidget target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the widget's references to its child views.
        target.mIvHeaderEdit = null;
        target.mIvHeaderBackground = null;
        target.mCompanyLogo = null;
        target.mCharLogo = null;
        target.mAddLogo = null;
        target.mCompanyName = null;
        target.mAbout = null;
    }
}
