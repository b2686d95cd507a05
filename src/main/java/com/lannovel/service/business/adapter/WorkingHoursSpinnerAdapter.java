/*
 * Supplies a spinner with working-time choices, showing each WorkingTimeModel's label. It reuses
 * the service type spinner row layout and its title TextView id. setData swaps the backing list
 * and notifies the spinner to redraw. The list must be non-null, because size and get are called
 * on it directly.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.createlisting.WorkingTimeModel;

import java.util.List;

public class WorkingHoursSpinnerAdapter extends BaseAdapter {
    private final Context mContext;
    private List<WorkingTimeModel> mItemList;

    public WorkingHoursSpinnerAdapter(Context context, List<WorkingTimeModel> itemList) {
        mContext = context;
        mItemList = itemList;
    }

    public void setData(List<WorkingTimeModel> list) {
        mItemList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public WorkingTimeModel getItem(int i) {
        return mItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WorkingHoursSpinnerAdapter.ViewHolder viewHolder;

        // The TextView is cached in a ViewHolder tag on first inflation. BaseAdapter's default
        // getDropDownView calls getView, so the open dropdown uses this same row.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.service_type_spinner_item, viewGroup, false);
            viewHolder.mTvTitle = (TextView) view.findViewById(R.id.service_type_title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (WorkingHoursSpinnerAdapter.ViewHolder) view.getTag();
        }

        viewHolder.mTvTitle.setText(getItem(i).getLabel());
        return view;
    }

    static class ViewHolder {
        TextView mTvTitle;
    }
}
