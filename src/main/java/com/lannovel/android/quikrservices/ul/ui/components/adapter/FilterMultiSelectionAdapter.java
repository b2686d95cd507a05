/*
 * Shows filter options as checkbox rows where any number can be selected at once. The items,
 * context and click listener come from BaseSelectionAdapter fields (mOriginalItems, mContext,
 * mClickListener). Each bound row tags itself with its position and sends taps to onClick, which
 * flips only that item's selected flag and passes the item on. Selection lives on the items, so
 * binding reads it back to set checkbox, font and colour together.
 */
package com.lannovel.android.quikrservices.ul.ui.components.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.utils.UiUtils;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

public class FilterMultiSelectionAdapter extends BaseSelectionAdapter<FilterMultiSelectionAdapter.ViewHolder> {
	private static final String TAG = LogUtils.makeLogTag(FilterMultiSelectionAdapter.class.getSimpleName());

	public FilterMultiSelectionAdapter(Context context) {
		super(context);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).
				inflate(R.layout.filterv3_checkbox_multi_selection_row, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		SelectionItem item = mOriginalItems.get(position);
		// A null or empty title skips setText, so the view keeps its current text; trim drops
		// surrounding spaces, e.g. " Plumber " shows as "Plumber".
		if (!TextUtils.isEmpty(item.getTitle())) {
			viewHolder.titleView.setText(item.getTitle().trim());
		}

		// Checkbox state, font and colour all follow the item's selected flag, so they never
		// disagree on a freshly bound row.
		if (item.isSelected()) {
			viewHolder.titleView.setTypeface(UiUtils.getRobotoMediumFont());
			viewHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.text_dark_grey));
			viewHolder.tickCheckBoxView.setChecked(true);
		} else {
			viewHolder.titleView.setTypeface(UiUtils.getRobotoRegularFont());
			viewHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.button_dark_grey));
			viewHolder.tickCheckBoxView.setChecked(false);
		}

		// The position tag is read back in onClick to look up the item in mOriginalItems.
		viewHolder.itemView.setTag(position);
		viewHolder.itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int position = (int) view.getTag();
		SelectionItem item = mOriginalItems.get(position);
		// Only the tapped item changes; no other item is touched, which is what lets several stay
		// selected.
		item.setSelected(!item.isSelected());

		if (mClickListener != null) {
			// The listener receives a new View whose tag is the SelectionItem, so it reads the
			// item rather than a position.
			View dummyView = new View(mContext);
			dummyView.setTag(item);
			mClickListener.onClick(dummyView);
		}
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		private TextView titleView;
		private CheckBox tickCheckBoxView;

		public ViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.title);
			tickCheckBoxView = (CheckBox) itemView.findViewById(R.id.tickCheckBox);
		}
	}
}
