/*
 * Shows filter items as titled rows whose item selection drives each TextView's selected state.
 * updateData swaps the list and redraws. A tap reaches the listener from setOnItemClickListener as
 * a new View tagged with the row position, not the item. This adapter changes no item state
 * itself; any change to selection has to come through the listener and a later updateData or
 * redraw.
 */
package com.lannovel.android.quikrservices.ul.ui.components.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;

import java.util.List;

public class SmartFilterHorizontalAdapter extends RecyclerView.Adapter<SmartFilterHorizontalAdapter.ViewHolder> {

	private List<? extends LeftPaneItem> mItemList;
	private Context mContext;
	private View.OnClickListener mClickListener;

	public SmartFilterHorizontalAdapter(Context context) {
		mContext = context;
	}

	public void updateData(List<? extends LeftPaneItem> itemList) {
		mItemList = itemList;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(View.OnClickListener clickListener) {
		mClickListener = clickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.smart_filter_item, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		// setSelected switches the TextView into its selected state, which state-list colours and
		// backgrounds on it react to.
		viewHolder.txtViewName.setSelected(mItemList.get(position).isSelected());
		viewHolder.txtViewName.setText(mItemList.get(position).getTitle());

		// The tag carries the position into the click handler below.
		viewHolder.itemView.setTag(position);
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the position back from the tag. This local shadows the method's parameter,
				// and the tag is an Integer, so the cast unboxes it.
				int position = (int)v.getTag();
				if (mClickListener != null) {
					View dummyView = new View(mContext);
					// Unlike the left-pane adapter, the listener gets the position rather than the
					// item.
					dummyView.setTag(position);
					mClickListener.onClick(dummyView);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows until updateData supplies one.
		return mItemList == null ? 0 : mItemList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		TextView txtViewName;

		public ViewHolder(View view) {
			super(view);
			txtViewName = (TextView) view.findViewById(R.id.title);
		}
	}
}
