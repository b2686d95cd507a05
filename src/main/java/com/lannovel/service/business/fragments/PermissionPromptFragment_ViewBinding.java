/*
 * Connects PermissionPromptFragment's continue button field to the view with that id, and clears
 * it on unbind. The lookup throws if the view is missing or is not a TextView.
 */
package com.lannovel.service.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class PermissionPromptFragment_ViewBinding implements Unbinder {
  private PermissionPromptFragment target;

  @UiThread
  public PermissionPromptFragment_ViewBinding(PermissionPromptFragment target, View source) {
    this.target = target;

    target.mContinueBtn = Utils.findRequiredViewAsType(source, R.id.continue_btn, "field 'mContinueBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionPromptFragment target = this.target;
    // Bindings can be cleared only once; a repeat call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContinueBtn = null;
  }
}
