/*
 * Binds leads from a Realm query result into the tab row layout of BaseRecyclerTabAdapter and
 * opens a details screen when a row is tapped. The row count follows getData(), so the list
 * reflects whatever results the base class currently holds.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lannovel.service.business.activity.DetailsActivityV2;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.models.realm.Lead;

import io.realm.RealmResults;

public class LeadsRecyclerTabAdapter extends BaseRecyclerTabAdapter<RealmResults<Lead>> {

    private final String TAG = LeadsRecyclerTabAdapter.class.getSimpleName();

    public LeadsRecyclerTabAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    @Override
    public void onBindViewHolder(BaseRecyclerTabAdapter.LeadsViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The base class binds its own state first; the lead is then pushed into the inherited
        // widget for display.
        mLeadsWidget.refreshView((ILeads) getData().get(position));
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lead is looked up again at click time from the current results, and its need
                // id and SME id go to the details activity as extras.
                Lead lead = getData().get(position);
                Intent intent = new Intent(mContext, DetailsActivityV2.class);
                intent.putExtra("extra_lead_id", lead.getNeedId());
                intent.putExtra("extra_sme_id", lead.getSmeId());
                mContext.startActivity(intent);
            }
        });
    }
}
