/*
 * Assigns PaymentSuccessFragment's order id and go-home text views by layout id with type checks.
 * unbind clears both fields and may be called only once.
 */
package com.lannovel.service.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class PaymentSuccessFragment_ViewBinding implements Unbinder {
  private PaymentSuccessFragment target;

  @UiThread
  public PaymentSuccessFragment_ViewBinding(PaymentSuccessFragment target, View source) {
    this.target = target;

    // This throws if either id is missing from the layout or is not a TextView, and the quoted
    // field name appears in the error message.
    target.mTvPackOrderId = Utils.findRequiredViewAsType(source, R.id.pack_order_id, "field 'mTvPackOrderId'", TextView.class);
    target.mTvGoToHome = Utils.findRequiredViewAsType(source, R.id.go_to_home, "field 'mTvGoToHome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSuccessFragment target = this.target;
    // A repeated unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPackOrderId = null;
    target.mTvGoToHome = null;
  }
}
