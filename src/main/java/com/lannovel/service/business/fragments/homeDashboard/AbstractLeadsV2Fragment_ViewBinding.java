/*
 * Binds the three @BindView fields of AbstractLeadsV2Fragment to views found by id in the inflated
 * layout, and clears them on unbind. findRequiredViewAsType throws when a view is missing or has
 * the wrong type.
 */
package com.lannovel.service.business.fragments.homeDashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

public class AbstractLeadsV2Fragment_ViewBinding implements Unbinder {
  private AbstractLeadsV2Fragment target;

  @UiThread
  public AbstractLeadsV2Fragment_ViewBinding(AbstractLeadsV2Fragment target, View source) {
    this.target = target;

    target.mNoResultContainer = Utils.findRequiredViewAsType(source, R.id.no_result_container, "field 'mNoResultContainer'", LinearLayout.class);
    target.mLeadsListView = Utils.findRequiredViewAsType(source, R.id.lvAllInsta, "field 'mLeadsListView'", RecyclerView.class);
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mPullToRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractLeadsV2Fragment target = this.target;
    // unbind may run only once, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's null checks in updateView and dismissProgress skip view
    // work.
    target.mNoResultContainer = null;
    target.mLeadsListView = null;
    target.mPullToRefresh = null;
  }
}
