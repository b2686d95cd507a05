/*
 * Connects GalleryPageFragment's six @BindView fields to the views with matching ids under a root
 * view, and clears them again on unbind. The constructor fills all six fields at once. unbind sets
 * the same six fields to null, and the fragment's null checks around the gallery widget depend on
 * that.
 */
package com.lannovel.service.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.lannovel.service.business.R;
import com.lannovel.service.business.widgets.ImageGalleryWidget;

public class GalleryPageFragment_ViewBinding implements Unbinder {
  private GalleryPageFragment target;

  @UiThread
  public GalleryPageFragment_ViewBinding(GalleryPageFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is of
    // another type. A layout lacking any of these ids therefore cannot be bound.
    target.mImageGalleryWidget = Utils.findRequiredViewAsType(source, R.id.gallery_widget, "field 'mImageGalleryWidget'", ImageGalleryWidget.class);
    target.mCompanyLogo = Utils.findRequiredViewAsType(source, R.id.company_logo, "field 'mCompanyLogo'", NetworkImageView.class);
    target.mUnmoderatedIcon = Utils.findRequiredViewAsType(source, R.id.unmoderated_icon, "field 'mUnmoderatedIcon'", ImageView.class);
    target.mRlCompanyLogoContainer = Utils.findRequiredViewAsType(source, R.id.company_logo_item_container, "field 'mRlCompanyLogoContainer'", RelativeLayout.class);
    target.mRlCompanyLogoPlusContainer = Utils.findRequiredViewAsType(source, R.id.company_logo_plus_container, "field 'mRlCompanyLogoPlusContainer'", RelativeLayout.class);
    target.mCompanyLogoProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mCompanyLogoProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPageFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageGalleryWidget = null;
    target.mCompanyLogo = null;
    target.mUnmoderatedIcon = null;
    target.mRlCompanyLogoContainer = null;
    target.mRlCompanyLogoPlusContainer = null;
    target.mCompanyLogoProgressBar = null;
  }
}
