/*
 * Shows notifications where each row's layout is chosen by the item's notificationType. A factory
 * builds a widget for that type; the widget holds its own views, is stored as the row's tag, and
 * binds data on first use or refreshes it on reuse. updateDataSet swaps in a new list and redraws.
 */
package com.lannovel.service.business.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannovel.service.business.models.NotificationModel;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.widgets.INotificationWidget;
import com.lannovel.service.business.widgets.NotificationViewWidgetFactory;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {
	private static final String TAG = NotificationAdapter.class
			.getSimpleName();
	private LayoutInflater mInflater;
	private Activity mContext;

	private ArrayList<NotificationModel> mNotifications;

	public NotificationAdapter(Activity context,
			ArrayList<NotificationModel> notifications) {
		mContext = context;
		this.mNotifications = notifications;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list reference rather than its contents, then redraws so rows match the new
	 * list.
	 */
	public void updateDataSet(ArrayList<NotificationModel> notifications) {
		this.mNotifications = notifications;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mNotifications.size();
	}

	@Override
	public NotificationModel getItem(int position) {
		LogUtils.LOGD(TAG, " position =" + position + "mLeadsList size = "
				+ mNotifications.size());
		return mNotifications.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// The list view requires getItemViewType to return 0 to 3, so every notificationType must
		// stay in that range.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// The list view recycles a row only into an item of the same type, so a reused row's tag
		// widget fits the item's layout.
		return mNotifications.get(position).notificationType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View itemView = convertView;

		NotificationModel model = mNotifications.get(position);

		// New rows run in order: build the widget, initialise its holder, tag the row, then bind;
		// reused rows only refresh with the new item.
		if (itemView == null) {
			INotificationWidget notificationWidget = new NotificationViewWidgetFactory(
					mContext)
					.getNotificationView(getItemViewType(position), parent);
			itemView = notificationWidget.getView();
			notificationWidget.initHolder();
			itemView.setTag(notificationWidget);
			notificationWidget.bindData(model);
		} else {
			INotificationWidget notificationWidget = (INotificationWidget) itemView
					.getTag();
			notificationWidget.refreshView(model);
		}
		LogUtils.LOGD(TAG, "ACTION  " + model.action);
		return itemView;
	}
}
