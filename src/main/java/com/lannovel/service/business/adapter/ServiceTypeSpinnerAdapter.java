/*
 * Feeds a spinner with ServiceTypeModel entries, showing each entry's service name in a
 * one-TextView row. The list is set once in the constructor and cannot be replaced. It must be
 * non-null, because getCount and getItem call it with no null check.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.imageupload.ServiceTypeModel;

import java.util.List;

public class ServiceTypeSpinnerAdapter extends BaseAdapter {
    private final Context mContext;
    private List<ServiceTypeModel> mItemList;

    public ServiceTypeSpinnerAdapter(Context context, List<ServiceTypeModel> list) {
        mContext = context;
        mItemList = list;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public ServiceTypeModel getItem(int i) {
        return mItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // Inflates once per new row and caches the TextView in a ViewHolder tag, so recycled views
        // skip findViewById. BaseAdapter's default getDropDownView calls getView, so dropdown rows
        // look the same.
        if(view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.service_type_spinner_item, viewGroup, false);
            viewHolder.mTvServiceTitle = (TextView) view.findViewById(R.id.service_type_title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.mTvServiceTitle.setText(getItem(i).getServiceName());
        return view;
    }

    static class ViewHolder {
        TextView mTvServiceTitle;
    }
}
