/*
 * Connects the fragment's four view fields to views in the inflated layout, looked up by id, and
 * clears them again on unbind. The fragment gets an instance from ButterKnife.bind in
 * onCreateView.
 */
package com.lannovel.service.business.fragments.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class FilterSearchResultFragment_ViewBinding implements Unbinder {
  private FilterSearchResultFragment target;

  @UiThread
  public FilterSearchResultFragment_ViewBinding(FilterSearchResultFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the given field if the id is missing or the view has
    // a different type.
    target.mLeadsListView = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'mLeadsListView'", RecyclerView.class);
    target.mNoResultContainer = Utils.findRequiredViewAsType(source, R.id.no_result_container, "field 'mNoResultContainer'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mPullToRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterSearchResultFragment target = this.target;
    // Calling unbind a second time throws. The target is cleared first so that this binding no
    // longer refers to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeadsListView = null;
    target.mNoResultContainer = null;
    target.mProgressBar = null;
    target.mPullToRefresh = null;
  }
}
