/*
 * Connects each view field of PackSuggestionAdapter.ViewHolder to its view in an inflated row, and
 * clears those fields again on unbind. The constructor looks up every field's view by id under the
 * given source view and stores it in the holder. The binding also keeps the holder, so unbind can
 * null those same fields later. unbind can succeed only once per binding, because it first clears
 * the stored holder and then rejects any later call.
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
import com.lannovel.service.business.customview.ExpandableTextView;

public class PackSuggestionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. Null afterwards, which is how a repeated unbind is
   * detected.
   */
  private PackSuggestionAdapter.ViewHolder target;

  @UiThread
  public PackSuggestionAdapter$ViewHolder_ViewBinding(PackSuggestionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails with an exception
    // whose message uses the quoted field description. Every id therefore has to exist in the
    // layout the holder is inflated from.
    target.leadTypeText = Utils.findRequiredViewAsType(source, R.id.lead_type, "field 'leadTypeText'", TextView.class);
    target.serviceTypeExpandableText = Utils.findRequiredViewAsType(source, R.id.service_type, "field 'serviceTypeExpandableText'", ExpandableTextView.class);
    target.leadCountText = Utils.findRequiredViewAsType(source, R.id.no_of_leads, "field 'leadCountText'", TextView.class);
    target.originalPricePerLeadText = Utils.findRequiredViewAsType(source, R.id.original_price_per_lead, "field 'originalPricePerLeadText'", TextView.class);
    target.discPricePerLeadText = Utils.findRequiredViewAsType(source, R.id.disc_price_per_lead, "field 'discPricePerLeadText'", TextView.class);
    target.citiesExpandableText = Utils.findRequiredViewAsType(source, R.id.cities, "field 'citiesExpandableText'", ExpandableTextView.class);
    target.discountText = Utils.findRequiredViewAsType(source, R.id.discount_percent, "field 'discountText'", TextView.class);
    target.totalDiscPriceText = Utils.findRequiredViewAsType(source, R.id.discounted_price, "field 'totalDiscPriceText'", TextView.class);
    target.totalOriginalPriceText = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'totalOriginalPriceText'", TextView.class);
    target.buyPackBtn = Utils.findRequiredViewAsType(source, R.id.buy_pack_btn, "field 'buyPackBtn'", TextView.class);
    target.serviceDropDown = Utils.findRequiredViewAsType(source, R.id.service_dropdown_arrow, "field 'serviceDropDown'", ImageView.class);
    target.cityDropDown = Utils.findRequiredViewAsType(source, R.id.city_dropdown_arrow, "field 'cityDropDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackSuggestionAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding keeps no link to the
    // holder.
    this.target = null;

    // Nulling each field releases the holder's references to the row's views.
    target.leadTypeText = null;
    target.serviceTypeExpandableText = null;
    target.leadCountText = null;
    target.originalPricePerLeadText = null;
    target.discPricePerLeadText = null;
    target.citiesExpandableText = null;
    target.discountText = null;
    target.totalDiscPriceText = null;
    target.totalOriginalPriceText = null;
    target.buyPackBtn = null;
    target.serviceDropDown = null;
    target.cityDropDown = null;
  }
}
