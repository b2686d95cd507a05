/*
 * Connects LoginV2OTPFragment to its layout. The constructor looks up the four pin boxes, the
 * sent-to label, the miss-call button and the edit icon by id and assigns them to the fragment's
 * fields. Each lookup fails when the view is missing or has another type. unbind nulls all seven
 * fields, so the fragment no longer holds views once they are destroyed.
 */
package com.lannovel.service.business.fragments.loginv2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class LoginV2OTPFragment_ViewBinding implements Unbinder {
  private LoginV2OTPFragment target;

  @UiThread
  public LoginV2OTPFragment_ViewBinding(LoginV2OTPFragment target, View source) {
    this.target = target;

    target.mPin1 = Utils.findRequiredViewAsType(source, R.id.etPin1, "field 'mPin1'", EditText.class);
    target.mPin2 = Utils.findRequiredViewAsType(source, R.id.etPin2, "field 'mPin2'", EditText.class);
    target.mPin3 = Utils.findRequiredViewAsType(source, R.id.etPin3, "field 'mPin3'", EditText.class);
    target.mPin4 = Utils.findRequiredViewAsType(source, R.id.etPin4, "field 'mPin4'", EditText.class);
    target.mCodeSentTo = Utils.findRequiredViewAsType(source, R.id.tvCodeSentTo, "field 'mCodeSentTo'", TextView.class);
    target.mMissCallBtn = Utils.findRequiredViewAsType(source, R.id.verify_via_miss_call, "field 'mMissCallBtn'", TextView.class);
    target.mEditButton = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEditButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginV2OTPFragment target = this.target;
    // target doubles as the bound flag; clearing it before the fields are nulled makes any later
    // unbind throw here instead of clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPin1 = null;
    target.mPin2 = null;
    target.mPin3 = null;
    target.mPin4 = null;
    target.mCodeSentTo = null;
    target.mMissCallBtn = null;
    target.mEditButton = null;
  }
}
