/*
 * Connects LoginV2UserRedirectFragment's two tile fields to the RelativeLayouts with ids
 * serviceprovider_container and customer_container inside a given root view, and clears them
 * again. Lookups run in the constructor through Utils.findRequiredViewAsType, which fails on a
 * missing or mistyped view.
 */
package com.lannovel.service.business.fragments.loginv2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class LoginV2UserRedirectFragment_ViewBinding implements Unbinder {
    private LoginV2UserRedirectFragment target;

    @UiThread
    public LoginV2UserRedirectFragment_ViewBinding(LoginV2UserRedirectFragment target, View source) {
        this.target = target;

        // Both lookups must succeed before the fragment's initializeView can attach listeners to
        // these fields.
        target.mServiceProvider = Utils.findRequiredViewAsType(source, R.id.serviceprovider_container, "field 'mServiceProvider'", RelativeLayout.class);
        target.mCustomer = Utils.findRequiredViewAsType(source, R.id.customer_container, "field 'mCustomer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginV2UserRedirectFragment target = this.target;
        // A repeated unbind throws IllegalStateException because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mServiceProvider = null;
        target.mCustomer = null;
    }
}
