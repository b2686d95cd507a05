/*
 * Lists purchased packs, each row showing a status label coloured from the status text, the pack
 * order id, and a payment-pending tag. The tag depends on the pack type set through setPackType
 * and on whether the pack carries payment detail. A null list is shown as empty. Rows are recycled
 * through a ViewHolder kept in the row's tag.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.profilev2.PackDetail;
import com.lannovel.service.business.utility.Utils;

import java.util.List;

public class MyPacksAdapter extends BaseAdapter
{
	private final Context mContext;
	private List<PackDetail> mListItems;
	/**
	 * Stays 0 until setPackType is called; only the value 1 can show the payment-pending tag.
	 */
	private int mPackType;

	public MyPacksAdapter(@NonNull final Context context, @NonNull final List<PackDetail> listItems)
	{
		mContext = context;
		mListItems = listItems;
	}

	public void setPackType(int packType)
	{
		this.mPackType = packType;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so getView is not called for it.
		if (mListItems == null)
		{
			return 0;
		}
		return mListItems.size();
	}

	@Override
	public PackDetail getItem(int i)
	{
		if (mListItems == null)
		{
			return null;
		}
		return mListItems.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_packs_list_item, viewGroup, false);
			holder.mStatus = (TextView) convertView.findViewById(R.id.status);
			holder.mPackName = (TextView) convertView.findViewById(R.id.pack_name);
			holder.mPaymentPendingTag = (TextView) convertView.findViewById(R.id.payment_pending_tag);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final PackDetail packDetail = getItem(position);
		// The background colour is looked up from the status string, so status text and colour
		// always match.
		holder.mStatus.setBackgroundColor(Utils.getPackStatusColor(mContext, packDetail.getStatus()));
		holder.mStatus.setText(packDetail.getStatus());
		holder.mPackName.setText(getItem(position).getPackOrderId());
        // Visibility is set on both branches because a recycled row keeps its previous state.
        // Example: a row that showed the tag is reused for a pack with no payment detail and is
        // set back to GONE.
        if(mPackType == 1 && packDetail.getPaymentDetail() != null){
            holder.mPaymentPendingTag.setVisibility(View.VISIBLE);
        }else {
            holder.mPaymentPendingTag.setVisibility(View.GONE);
        }
		return convertView;
	}

	static class ViewHolder
	{
		TextView mStatus;
		TextView mPackName;
		TextView mPaymentPendingTag;
	}
}
