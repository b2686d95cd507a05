package com.lannovel.service.business.fragments.loginv2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class LoginV2VerificationFragment_ViewBinding implements Unbinder {
    private LoginV2VerificationFragment target;

    @UiThread
    public LoginV2VerificationFragment_ViewBinding(LoginV2VerificationFragment target, View source) {
        this.target = target;

        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'mPhoneNumber'", EditText.class);
        target.mGetOtp = Utils.findRequiredViewAsType(source, R.id.get_otp, "field 'mGetOtp'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginV2VerificationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneNumber = null;
        target.mGetOtp = null;
    }
}
