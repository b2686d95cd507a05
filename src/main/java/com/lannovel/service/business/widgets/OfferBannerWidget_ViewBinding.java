/*
 * Binds OfferBannerWidget's seven view fields to the child views with matching ids, and clears
 * them again on unbind.
 */
package com.lannovel.service.business.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.lannovel.service.business.R;

public class OfferBannerWidget_ViewBinding implements Unbinder {
  private OfferBannerWidget target;

  @UiThread
  public OfferBannerWidget_ViewBinding(OfferBannerWidget target) {
    // Uses the widget itself as the view in which the children are searched.
    this(target, target);
  }

  @UiThread
  public OfferBannerWidget_ViewBinding(OfferBannerWidget target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type. A missing or
    // wrongly typed view fails here with an IllegalStateException instead of leaving the field
    // null.
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.pack_act_close_btn, "field 'mCloseBtn'", ImageView.class);
    target.mPackSuccessMsgBanner = Utils.findRequiredViewAsType(source, R.id.pack_success_msg_banner, "field 'mPackSuccessMsgBanner'", RelativeLayout.class);
    target.mOfferBanner = Utils.findRequiredViewAsType(source, R.id.offer_banner, "field 'mOfferBanner'", LinearLayout.class);
    target.mOfferHeading = Utils.findRequiredViewAsType(source, R.id.offer_heading, "field 'mOfferHeading'", TextView.class);
    target.mOfferSubHeading = Utils.findRequiredViewAsType(source, R.id.offer_sub_heading, "field 'mOfferSubHeading'", TextView.class);
    target.mOfferActionBtn = Utils.findRequiredViewAsType(source, R.id.offer_action_btn, "field 'mOfferActionBtn'", TextView.class);
    target.mOfferIcon = Utils.findRequiredViewAsType(source, R.id.offer_image, "field 'mOfferIcon'", NetworkImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferBannerWidget target = this.target;
    // Unbinding works only once: a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the widget's references to its child views. Several of the widget's
    // methods check these fields for null and skip their work when they are cleared.
    target.mCloseBtn = null;
    target.mPackSuccessMsgBanner = null;
    target.mOfferBanner = null;
    target.mOfferHeading = null;
    target.mOfferSubHeading = null;
    target.mOfferActionBtn = null;
    target.mOfferIcon = null;
  }
}
