/*
 * Finds each of the eleven views of a lead row inside a source view and stores them in the
 * matching fields of a LeadsV2Widget.ViewHolder, then sets those fields back to null on unbind.
 * The constructor fills the fields, and unbind can succeed only once, because it clears the target
 * reference before it clears the fields.
 */
package com.lannovel.service.business.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.ConnectorViewGroup;

public class LeadsV2Widget$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the view holder being filled; it becomes null after the first unbind, and a second
   * unbind uses that to detect the repeat.
   */
  private LeadsV2Widget.ViewHolder target;

  @UiThread
  public LeadsV2Widget$ViewHolder_ViewBinding(LeadsV2Widget.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in source or the view has another type; the
    // quoted field name only feeds that error message.
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.layout_lead_v2_container, "field 'mContainerLayout'", ViewGroup.class);
    target.mIvNewLabel = Utils.findRequiredViewAsType(source, R.id.iv_new_label, "field 'mIvNewLabel'", ImageView.class);
    // This field is typed as ConnectorViewGroup, so the view with id iv_type_icon in the layout
    // must be one, or the lookup throws.
    target.mIvTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_type_icon, "field 'mIvTypeIcon'", ConnectorViewGroup.class);
    target.mIvFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'mIvFavorite'", ImageView.class);
    target.mIvCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'mIvCall'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvLocality = Utils.findRequiredViewAsType(source, R.id.tv_locality, "field 'mTvLocality'", TextView.class);
    // The field and id names differ here and on the next line, so a layout change must follow the
    // ids, not the field names.
    target.mTvInteraction = Utils.findRequiredViewAsType(source, R.id.tv_call_status, "field 'mTvInteraction'", TextView.class);
    target.mTvLeadDeliveredTime = Utils.findRequiredViewAsType(source, R.id.tv_relative_time, "field 'mTvLeadDeliveredTime'", TextView.class);
    target.mTvLeadStatus = Utils.findRequiredViewAsType(source, R.id.tv_lead_status, "field 'mTvLeadStatus'", TextView.class);
    target.mTvLeadActionDetail = Utils.findRequiredViewAsType(source, R.id.tv_lead_action_detail, "field 'mTvLeadActionDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadsV2Widget.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the check above makes any repeated
    // unbind throw instead of silently passing.
    this.target = null;

    target.mContainerLayout = null;
    target.mIvNewLabel = null;
    target.mIvTypeIcon = null;
    target.mIvFavorite = null;
    target.mIvCall = null;
    target.mTvName = null;
    target.mTvLocality = null;
    target.mTvInteraction = null;
    target.mTvLeadDeliveredTime = null;
    target.mTvLeadStatus = null;
    target.mTvLeadActionDetail = null;
  }
}
