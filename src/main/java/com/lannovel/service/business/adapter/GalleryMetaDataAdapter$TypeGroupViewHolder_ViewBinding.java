/*
 * Assigns the title TextView and dropdown-arrow ImageView of a TypeGroupViewHolder from its item
 * view, and nulls them on unbind. The holder's ButterKnife.bind call creates it.
 */
package com.lannovel.service.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;

/**
 * This class holds all the butterknife annotation implementation for {@link com.lannovel.service.business.adapter.GalleryMetaDataAdapter.TypeGroupViewHolder}
 */
public class GalleryMetaDataAdapter$TypeGroupViewHolder_ViewBinding implements Unbinder {
  private GalleryMetaDataAdapter.TypeGroupViewHolder target;

  @UiThread
  public GalleryMetaDataAdapter$TypeGroupViewHolder_ViewBinding(GalleryMetaDataAdapter.TypeGroupViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes these lookups throw, naming the field.
    target.mGroupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'mGroupTitle'", TextView.class);
    target.mIVDropDown = Utils.findRequiredViewAsType(source, R.id.service_dropdown_arrow, "field 'mIVDropDown'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    GalleryMetaDataAdapter.TypeGroupViewHolder target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGroupTitle = null;
    target.mIVDropDown = null;

    this.target = null;
  }
}
