/*
 * Shows a list of localities through a LocalityListingAdapter, on a list view bound at the end of
 * inflation. updateView creates the adapter and keeps it, and updateData then hands new lists to
 * that same adapter, so updateView must come first.
 */
package com.lannovel.service.business.widgets.listing;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.LocalityListingAdapter;
import com.lannovel.service.business.models.listing.Locality;

import java.util.List;

public class LocalityWidget extends RelativeLayout {

  @BindView(R.id.listView)
  ListView mListView;

  private LocalityListingAdapter mListAdapter;

  public LocalityWidget(Context context) {
    super(context);
  }

  public LocalityWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LocalityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public LocalityWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Finalize inflating a view from XML.  This is called as the last phase
   * of inflation, after all child views have been added.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Fields are bound only once inflation has added the children; calling updateView before this
    // meets a null mListView.
    ButterKnife.bind(this);
  }

  public void updateView(List<Locality> localityList) {
    mListAdapter = new LocalityListingAdapter(getContext(), localityList);
    mListView.setAdapter(mListAdapter);
  }

  public void updateData(List<Locality> localityList) {
    // Before any updateView there is no adapter, so the new data is dropped silently.
    if (mListAdapter != null)
      mListAdapter.updateData(localityList);
  }
}
