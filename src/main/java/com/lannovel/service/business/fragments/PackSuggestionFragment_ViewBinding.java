/*
 * Assigns PackSuggestionFragment's RecyclerView by layout id with a type check. unbind clears it,
 * and a second call throws.
 */
package com.lannovel.service.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class PackSuggestionFragment_ViewBinding implements Unbinder {
  private PackSuggestionFragment target;

  @UiThread
  public PackSuggestionFragment_ViewBinding(PackSuggestionFragment target, View source) {
    this.target = target;

    // This throws if pack_view is missing from the layout or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pack_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackSuggestionFragment target = this.target;
    // After the first unbind the target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
