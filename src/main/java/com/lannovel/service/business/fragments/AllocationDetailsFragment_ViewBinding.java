/*
 * Butter Knife binding for AllocationDetailsFragment. The constructor looks up the list and
 * payment views in the inflated layout and assigns them to the fragment's fields, and unbind
 * clears those fields again.
 */
package com.lannovel.service.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class AllocationDetailsFragment_ViewBinding implements Unbinder {
  private AllocationDetailsFragment target;

  @UiThread
  public AllocationDetailsFragment_ViewBinding(AllocationDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mPaymentCTA = Utils.findRequiredViewAsType(source, R.id.payment_cta, "field 'mPaymentCTA'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllocationDetailsFragment target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mPaymentCTA = null;
  }
}
