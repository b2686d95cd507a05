/*
 * Assigns the title TextView and container layout of a TypeChildViewHolder from its item view, and
 * nulls them again on unbind. ButterKnife.bind in the holder's constructor creates it.
 */
package com.lannovel.service.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

/**
 * This class holds all the butterknife annotation implementation for {@link com.lannovel.service.business.adapter.GalleryMetaDataAdapter.TypeChildViewHolder}
 */
public class GalleryMetaDataAdapter$TypeChildViewHolder_ViewBinding implements Unbinder {
  private GalleryMetaDataAdapter.TypeChildViewHolder target;

  @UiThread
  public GalleryMetaDataAdapter$TypeChildViewHolder_ViewBinding(GalleryMetaDataAdapter.TypeChildViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time with an exception naming the field if the id is missing or
    // the view is of another type.
    target.mChildTitle = Utils.findRequiredViewAsType(source, R.id.child_title, "field 'mChildTitle'", TextView.class);
    target.mChildContainer = Utils.findRequiredViewAsType(source, R.id.child_container, "field 'mChildContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    GalleryMetaDataAdapter.TypeChildViewHolder target = this.target;
    // unbind works once; a second call throws because target is cleared at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChildTitle = null;
    target.mChildContainer = null;

    this.target = null;
  }
}
