/*
 * Lists services by name in arrowed rows, and a tap opens OtherServiceExpandedViewActivity for
 * that service. The list and a phone number are fixed at construction. Each click sends the tapped
 * Service as a Parcelable extra together with that phone number. The last row's separator is
 * painted white and all others light grey.
 */
package com.lannovel.android.quikrservices.ul.ui.components.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.remote.smelisting.Service;
import com.lannovel.android.quikrservices.ul.ui.activity.OtherServiceExpandedViewActivity;

import java.util.List;

public class OtherServicesAdapter extends RecyclerView.Adapter<OtherServicesAdapter.ViewHolder> {

	private List<Service> mItems;
	private Context mContext;
	/**
	 * Sent unchanged with every row's click, whichever service is tapped.
	 */
	private String mPhoneNumber;

	public OtherServicesAdapter(Context context, List<Service> list, String phoneNumber) {
		mItems = list;
		this.mPhoneNumber = phoneNumber;
		mContext = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.services_arrowed_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, int position) {
		viewHolder.nameView.setText(mItems.get(position).getServiceName());
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent expandedView = new Intent(mContext, OtherServiceExpandedViewActivity.class);
				// Uses getAdapterPosition at click time instead of the bound position, so the
				// extra matches the row's current item. The cast requires Service to be Parcelable
				// or this throws ClassCastException.
				expandedView.putExtra("serviceModel", (Parcelable) mItems.get(viewHolder.getAdapterPosition()));
				expandedView.putExtra("phoneNumber", mPhoneNumber);
				mContext.startActivity(expandedView);
			}
		});

		// Only the final row gets a white separator; e.g. with 3 items, position 2 is white and
		// positions 0 and 1 are grey.
		if (position == getItemCount() - 1) {
			viewHolder.separatorLine.setBackgroundColor(Color.WHITE);
		} else {
			viewHolder.separatorLine.setBackgroundColor(mContext.getResources().getColor(R.color.services_light_grey));
		}
	}

	@Override
	public int getItemCount() {
		return mItems == null ? 0 : mItems.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public TextView nameView;
		public View separatorLine;

		public ViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.title);
			separatorLine = itemView.findViewById(R.id.line_separator);
		}
	}
}
