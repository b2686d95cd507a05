/*
 * Shows a list of ILocSpinnerItem entries as single text rows, one title per row. Rows are
 * recycled, and a ViewHolder kept in each row's tag saves repeating the findViewById lookup.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.ILocSpinnerItem;

import java.util.List;

public class LocationSpinnerAdapter extends BaseAdapter {
	private final Context mContext;
	/**
	 * Held as given; the wildcard type means the adapter only reads from it.
	 */
	private List<? extends ILocSpinnerItem> mItemList;

	public LocationSpinnerAdapter(Context context, List<? extends ILocSpinnerItem> array) {
		mContext = context;
		mItemList = array;
	}

	@Override
	public int getCount() {
		return mItemList.size();
	}

	@Override
	public ILocSpinnerItem getItem(int i) {
		return mItemList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so items have no distinct ids.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// The parent is passed only so its layout params apply; attachToRoot is false because
			// the list view attaches the row itself.
			view = LayoutInflater.from(mContext).inflate(R.layout.service_type_spinner_item, viewGroup, false);
			holder.mTvServiceTitle = (TextView) view.findViewById(R.id.service_type_title);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.mTvServiceTitle.setText(mItemList.get(position).getTitle());
		return view;
	}

	static class ViewHolder {
		TextView mTvServiceTitle;
	}
}
