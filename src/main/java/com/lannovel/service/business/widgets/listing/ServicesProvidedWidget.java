/*
 * Lists the services a business provides and offers a tap target that starts sending an email.
 * Inflation triggers binding and then wires the mail button. After that, updateView turns the
 * profile data's service list into list items through DataUtils and a fresh ListAdapter. Taps on a
 * service that has a cities-serviced list go to the registered OnItemClickListener; other taps are
 * only logged.
 */
package com.lannovel.service.business.widgets.listing;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.ListAdapter;
import com.lannovel.service.business.customview.CustomListView;
import com.lannovel.service.business.models.listing.IListItem;
import com.lannovel.service.business.models.listing.ServicesProvided;
import com.lannovel.service.business.models.profilev2.Data;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

import java.util.List;

public class ServicesProvidedWidget extends RelativeLayout {
  /**
   * The log tag is built once from the class name and used for every message here.
   */
  private static final String TAG = LogUtils.makeLogTag(ServicesProvidedWidget.class.getSimpleName());

  @BindView(R.id.listView)
  CustomListView mListView;

  @BindView(R.id.send_mail)
  TextView mSendMailCTA;

  private OnItemClickListener mOnItemClickListener;

  public ServicesProvidedWidget(Context context) {
    super(context);
  }

  public ServicesProvidedWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ServicesProvidedWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public ServicesProvidedWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Finalize inflating a view from XML.  This is called as the last phase
   * of inflation, after all child views have been added.
   */
  @Override
  protected void onFinishInflate() {
    LogUtils.LOGD(TAG, "onFinishInflate: ");
    super.onFinishInflate();
    // Binding must come before initializeView, which sets a listener on the bound mail view and
    // would find it null otherwise.
    ButterKnife.bind(this);
    initializeView();
  }

  private void initializeView() {
    mSendMailCTA.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Utils.sendEmail(getContext());
      }
    });
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }

  public void updateView(Data data) {
    LogUtils.LOGD(TAG, "updateView: ");
    // data must be non-null; DataUtils converts its service list before the adapter sees it.
    List<ServicesProvided> servicesProvidedList = DataUtils.getServiceProvided(data.getServiceList());
    ListAdapter servicesProvidedListAdapter = new ListAdapter(getContext(), servicesProvidedList);
    // Each call replaces both the adapter and the item click listener on the list.
    mListView.setExpanded(true);
    mListView.setAdapter(servicesProvidedListAdapter);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IListItem model = (IListItem) parent.getItemAtPosition(position);
        ServicesProvided servicesProvided = model instanceof ServicesProvided ? (ServicesProvided) model : null;
        LogUtils.LOGD(TAG, "onItemClick : title - " + model.getTitle());
        // The listener is read at tap time, so it can be set after updateView. A service without a
        // cities-serviced list, or an item that is not a ServicesProvided, is never forwarded.
        if (servicesProvided != null && servicesProvided.getCitiesServiced() != null && mOnItemClickListener != null)
          mOnItemClickListener.onItemClick(servicesProvided);
      }
    });
  }

  public interface OnItemClickListener {
    void onItemClick(ServicesProvided servicesProvided);
  }
}
