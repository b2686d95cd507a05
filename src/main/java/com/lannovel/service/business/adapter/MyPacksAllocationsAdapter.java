/*
 * Lists pack allocations, binding status with its colour, sub-category, pack type, activation
 * date, two counts, services and cities into each row. The labels above the two counts depend on
 * the delivery type: lead-based allocations get the leads-promised and QC-leads labels, and any
 * other type gets tenure and consumed. A null list is shown as empty. Rows are recycled through a
 * ViewHolder kept in the row's tag.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.models.mypacks.Allocations;
import com.lannovel.service.business.utility.Utils;

import java.util.List;

public class MyPacksAllocationsAdapter extends BaseAdapter
{
	private final Context mContext;
	private List<Allocations> mListItems;

	public MyPacksAllocationsAdapter(@NonNull Context context, @NonNull final List<Allocations> listItems)
	{
		mContext = context;
		mListItems = listItems;
	}

	@Override
	public int getCount()
	{
		// A null list reports zero rows, so getView is not reached and getItem's null return is
		// not bound.
		if (mListItems == null)
		{
			return 0;
		}
		return mListItems.size();
	}

	@Override
	public Allocations getItem(int i)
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
			// All ten views are looked up once per inflated row and cached in the holder, so a
			// recycled row binds without searching again.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pack_allocations_item, viewGroup, false);
			holder.mStatus = (TextView) convertView.findViewById(R.id.status);
			holder.mSubCat = (TextView) convertView.findViewById(R.id.tvSubCatTitle);
			holder.mPackType = (TextView) convertView.findViewById(R.id.pack_type);
			holder.mActivationDate = (TextView) convertView.findViewById(R.id.activation_date);
			holder.mLeadsPromised = (TextView) convertView.findViewById(R.id.leads_promised);
			holder.mTotalLeadsDelivered = (TextView) convertView.findViewById(R.id.total_leads_delivered);
			holder.mLeadsPromisedLabel = (TextView) convertView.findViewById(R.id.leads_promised_label);
			holder.mTotalLeadsDeliveredLabel = (TextView) convertView.findViewById(R.id.total_leads_delivered_label);
			holder.mServices = (TextView) convertView.findViewById(R.id.services);
			holder.mCities = (TextView) convertView.findViewById(R.id.cities);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each bind, so nothing from a recycled row's earlier
		// allocation remains.
		final Allocations allocations = getItem(position);
		holder.mStatus.setBackgroundColor(Utils.getPackStatusColor(mContext, allocations.getStatus()));
		holder.mStatus.setText(allocations.getStatus());
		holder.mSubCat.setText(allocations.getSubCat());
		holder.mPackType.setText(allocations.getPackType());
		holder.mActivationDate.setText(allocations.getActivationDate());
		holder.mLeadsPromised.setText(allocations.getLeadsPromised());
		holder.mTotalLeadsDelivered.setText(allocations.getTotalLeadsDelivered());
		holder.mServices.setText(allocations.getServices());
		holder.mCities.setText(allocations.getCities());

		// equals is called on the LEAD type value, so a null delivery type on the item falls to
		// the else branch instead of throwing.
		if (AppConfig.PACK_DELIVERY_TYPE.LEAD.getType().equals(allocations.getDeliveryType()))
		{
			// Both labels are set on every bind because a recycled row may still show the other
			// branch's labels.
			holder.mLeadsPromisedLabel.setText(R.string.ap_leads_promised);
			holder.mTotalLeadsDeliveredLabel.setText(R.string.ap_qc_leads);
		}
		else
		{
			// A non-lead allocation reuses the same two number fields, so its values read as
			// tenure and consumed.
			holder.mLeadsPromisedLabel.setText(R.string.tenure);
			holder.mTotalLeadsDeliveredLabel.setText(R.string.consumed);
		}

		return convertView;
	}

	static class ViewHolder
	{
		TextView mStatus;
		TextView mSubCat;
		TextView mPackType;
		TextView mActivationDate;
		TextView mLeadsPromised;
		TextView mTotalLeadsDelivered;
		TextView mLeadsPromisedLabel;
		TextView mTotalLeadsDeliveredLabel;
		TextView mServices;
		TextView mCities;
	}
}
