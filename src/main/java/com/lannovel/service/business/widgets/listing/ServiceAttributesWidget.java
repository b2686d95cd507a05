/*
 * Displays one service type: its title, an icon chosen from that title, and one name/value row per
 * attribute. updateView asks DataUtils for the attributes of the service with the given id in the
 * profile data. It inflates a row layout for each attribute and appends it to a container found by
 * id. The title and icon views are bound in onFinishInflate, so the widget has to come from an
 * inflated layout before updateView is called.
 */
package com.lannovel.service.business.widgets.listing;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.models.listing.ServiceAttributes;
import com.lannovel.service.business.models.profilev2.Data;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

import java.util.List;

public class ServiceAttributesWidget extends RelativeLayout {

  @BindView(R.id.service_type_title)
  TextView mServiceTypeTitle;

  @BindView(R.id.service_icon)
  ImageView mServiceTypeIcon;

  public ServiceAttributesWidget(Context context) {
    super(context);
  }

  public ServiceAttributesWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ServiceAttributesWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public ServiceAttributesWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Finalize inflating a view from XML.  This is called as the last phase
   * of inflation, after all child views have been added.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }


  public void updateView(Data data, String title, long id) {
    mServiceTypeTitle.setText(title);
    // The icon is derived from the title text, not from the id.
    updateServiceTypeIcon(title);
    List<ServiceAttributes> servicesAttributesList = DataUtils.getServiceAttributesList(data, id);
    // The container is looked up on each call rather than bound, and the layout must provide it as
    // a LinearLayout.
    LinearLayout viewGroup = ButterKnife.findById(this, R.id.attribute_container);
    for (ServiceAttributes servicesAttributes : servicesAttributesList) {
      View attributeView = LayoutInflater.from(getContext()).inflate(R.layout.attribute_item, null);
      TextView tvAttrName = ButterKnife.findById(attributeView, R.id.attribute_name);
      TextView tvAttrValue = ButterKnife.findById(attributeView, R.id.attribute_value);
      LogUtils.LOGD("ServiceAttributesWidget", "attribute_name - " + servicesAttributes.getAttributeName());
      // Name and value come from separate getters on the same attribute, giving one row per list
      // entry in list order.
      tvAttrName.setText(servicesAttributes.getAttributeName());
      tvAttrValue.setText(servicesAttributes.getValueName());
      viewGroup.addView(attributeView);
    }
  }

  private void updateServiceTypeIcon(String title) {
    AppConfig.SERVICE_TYPES serviceType = Utils.getServiceTypes(title);
    // A title that maps to no known service type yields null and falls back to the default type's
    // icon; both branches use the same tint colour.
    if (serviceType != null) {
      mServiceTypeIcon.setImageDrawable(Utils.getTintedDrawable(getContext(),
          serviceType.getDrawableResId(), R.color.dark_green_blue));
    } else {
      mServiceTypeIcon.setImageDrawable(Utils.getTintedDrawable(getContext(),
          AppConfig.SERVICE_TYPES.DEFAULT_TYPE.getDrawableResId(), R.color.dark_green_blue));
    }
  }
}
