/*
 * Shows a list of serviced cities and reports taps on cities that carry locality data. The list
 * view is bound from the inflated layout in onFinishInflate, so updateView works only after
 * inflation. Each updateView call builds a fresh adapter from the given list. A tap goes from the
 * list's item listener through a type and data check to the OnItemClickListener, if one is set.
 */
package com.lannovel.service.business.widgets.listing;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.ListAdapter;
import com.lannovel.service.business.customview.CustomListView;
import com.lannovel.service.business.models.listing.CitiesServicedModel;
import com.lannovel.service.business.models.listing.IListItem;
import com.lannovel.service.business.utility.LogUtils;

import java.util.List;

public class CitiesServicedWidget extends RelativeLayout {

  @BindView(R.id.listView)
  CustomListView mListView;

  private OnItemClickListener mOnItemClickListener;

  public CitiesServicedWidget(Context context) {
    super(context);
  }

  public CitiesServicedWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CitiesServicedWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public CitiesServicedWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Finalize inflating a view from XML.  This is called as the last phase
   * of inflation, after all child views have been added.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding happens here because the child views exist only after inflation; before this call
    // mListView is null.
    ButterKnife.bind(this);
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }

  public void updateView(List<CitiesServicedModel> citiesServicedList) {
    // The widget is shown on every update, whatever visibility it had before.
    setVisibility(VISIBLE);
    ListAdapter citiesServicedListAdapter = new ListAdapter(getContext(), citiesServicedList);
    mListView.setExpanded(true);
    mListView.setAdapter(citiesServicedListAdapter);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IListItem model = (IListItem) parent.getItemAtPosition(position);
        CitiesServicedModel citiesServicedModel = model instanceof CitiesServicedModel ? (CitiesServicedModel) model : null;
        LogUtils.LOGD("CitiesServicedWidget", "onItemClick : title - " + model.getTitle());
        // Only cities with a non-null locality list are forwarded; other taps are just logged. The
        // listener field is read at tap time, so setOnItemClickListener may be called before or
        // after updateView.
        if (citiesServicedModel != null && citiesServicedModel.getLocalityList() != null && mOnItemClickListener != null)
          mOnItemClickListener.onItemClick(citiesServicedModel);
      }
    });
  }

  public interface OnItemClickListener {
    void onItemClick(CitiesServicedModel model);
  }
}
