/*
 * Renders a filter's left column as titled rows. A clicked row gets a medium font, dark text and a
 * white background, and a dot appears on rows whose item is selected. updateData swaps the list
 * and redraws it. Each bound row routes taps to this adapter's onClick, which toggles the tapped
 * item's clicked flag, clears that flag on items with a different title, redraws, and then hands
 * the item to the listener from setOnItemClickListener. Clicked and selected are separate flags
 * kept on the caller's item objects, which onClick changes in place.
 */
package com.lannovel.android.quikrservices.ul.ui.components.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.utils.UiUtils;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;

import java.util.List;

public class FilterLeftPaneAdapter extends RecyclerView.Adapter<FilterLeftPaneAdapter.ViewHolder>
		implements View.OnClickListener {

	/**
	 * Holds the caller's list reference; onClick writes the clicked flag into these same objects.
	 */
	private List<? extends LeftPaneItem> mItems;
	private Context mContext;
	private View.OnClickListener mClickListener;

	public FilterLeftPaneAdapter(Context context) {
		mContext = context;
	}

	public void updateData(List<? extends LeftPaneItem> items) {
		mItems = items;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(View.OnClickListener clickListener) {
		mClickListener = clickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_left_pane_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {

		LeftPaneItem item = mItems.get(position);
		viewHolder.titleView.setText(item.getTitle());

		// The clicked flag decides font, text colour and background, so exactly the rows whose
		// flag is set stand out.
		if (item.isClicked()) {
			viewHolder.titleView.setTypeface(UiUtils.getRobotoMediumFont());
			viewHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.text_dark_grey));
			viewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		} else {
			viewHolder.titleView.setTypeface(UiUtils.getRobotoRegularFont());
			viewHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.button_dark_grey));
			viewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.filter_left_pane));
		}

		// INVISIBLE rather than GONE keeps the dot's space, so titles stay aligned whether or not
		// an item is selected.
		if (item.isSelected()) {
			viewHolder.blueDot.setVisibility(View.VISIBLE);
		} else {
			viewHolder.blueDot.setVisibility(View.INVISIBLE);
		}

		// The position tag is how onClick finds the item; notifyDataSetChanged rebinds every row,
		// so tags stay current after each click.
		viewHolder.itemView.setTag(position);
		viewHolder.itemView.setOnClickListener(this);
	}

	/**
	 * Matches by title, not identity, so every item sharing the tapped item's title keeps its
	 * clicked flag; e.g. two items titled "Price" both stay clicked.
	 */
	private void resetOtherClick(LeftPaneItem theItem) {
		String title = theItem.getTitle();
		for (LeftPaneItem item : mItems) {
			if (!title.equals(item.getTitle())) {
				item.setClicked(false);
			}
		}
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows, so the adapter can be attached before updateData is first
		// called.
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public void onClick(View view) {
		int position = (int) view.getTag();
		LeftPaneItem item = mItems.get(position);
		// Toggling means a second tap on the clicked row unclicks it, leaving no row clicked.
		item.setClicked(!item.isClicked());
		resetOtherClick(item);
		notifyDataSetChanged();

		if (mClickListener != null) {
			// The listener gets a new View whose tag is the LeftPaneItem itself, not its position.
			View dummyView = new View(mContext);
			dummyView.setTag(item);
			mClickListener.onClick(dummyView);
		}
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		private TextView titleView;
		private View blueDot;

		public ViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.text);
			blueDot = itemView.findViewById(R.id.blue_dot);
		}
	}
}
