/*
 * Lists plain strings as text-only rows, hiding the arrow icon that the row layout includes. The
 * list is set once in the constructor and never replaced, and this adapter sets no click handling.
 */
package com.lannovel.android.quikrservices.ul.ui.components.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovel.android.quikrservices.ul.R;

import java.util.List;

public class LocalityListingAdapter extends RecyclerView.Adapter<LocalityListingAdapter.ViewHolder> {

	private List<String> mItems;

	public LocalityListingAdapter(Context context, List<String> list) {
		mItems = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.services_title_list_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		// Hidden on every bind so that rows show only the text.
		viewHolder.getArrow().setVisibility(View.GONE);
		viewHolder.getTitleView().setText(mItems.get(position));
		// Tags the row with the string itself; nothing in this adapter reads the tag back.
		viewHolder.itemView.setTag(mItems.get(position));
	}

	@Override
	public int getItemCount() {
		// A null list gives an empty list view instead of failing.
		return mItems == null ? 0 : mItems.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		private TextView titleView;
		private ImageView arrow;

		/**
		 * Getters used by onBindViewHolder to reach the row's views.
		 */
		public ImageView getArrow() {
			return arrow;
		}

		public TextView getTitleView() {
			return titleView;
		}

		public ViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.book_title);
			arrow = (ImageView) itemView.findViewById(R.id.book_arrow_icon);
		}
	}
}
