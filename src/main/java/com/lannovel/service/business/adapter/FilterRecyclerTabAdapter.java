/*
 * Shows a list of leads taken from getData(). Each bind first runs the base class binding, then
 * refreshes mLeadsWidget with the lead at that position. It also sets a click listener that opens
 * DetailsActivityV2.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lannovel.service.business.activity.DetailsActivityV2;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.models.LeadsResponseModel;
import com.lannovel.service.business.utility.Utils;

import java.util.List;

/**
 * Recycler adapter for filtered data
 */
public class FilterRecyclerTabAdapter extends BaseRecyclerTabAdapter<List<LeadsResponseModel.Leads>> {
    private final String TAG = FilterRecyclerTabAdapter.class.getSimpleName();

    public FilterRecyclerTabAdapter(Context context)
    {
        super(context);
    }

    @Override
    public int getItemCount() {
        // getData() must not return null here, since size() is called on it directly.
        return getData().size();
    }

    @Override
    public void onBindViewHolder(LeadsViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        mLeadsWidget.refreshView(getData().get(position));
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lead is read from getData() again at click time, using the position captured
                // when the row was bound.
                ILeads<List<String>, List<LeadsResponseModel.Attributes>> lead = getData().get(position);
                Intent detailsIntent = new Intent(mContext, DetailsActivityV2.class);
                // A lead already stored locally is passed by its need id; otherwise the lead
                // object itself goes into the intent as "extra_lead".
                if(Utils.hasLeadInRealm(mContext, lead.getNeedId())){
                    detailsIntent.putExtra("extra_lead_id", lead.getNeedId());
                }else {
                    detailsIntent.putExtra("extra_lead", getData().get(position));
                }
                mContext.startActivity(detailsIntent);
            }
        });
    }
}
