/*
 * Supplies a list of strings to a spinner or list, one text row per entry, inflating
 * service_type_spinner_item and reusing recycled rows through a ViewHolder kept in the view tag.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannovel.service.business.R;

import java.util.List;

public class BusinessYearSpinnerAdapter extends BaseAdapter {

    private List<String> mItemList;
    private final Context mContext;

    public BusinessYearSpinnerAdapter(Context context, List<String> itemList) {
        mContext = context;

        mItemList = itemList;
    }

    @Override
    public int getCount() {
        // The list must not be null, as size() is called on it directly.
        return mItemList.size();
    }

    @Override
    public String getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        View rowView;
        ViewHolder viewHolder;
        // A row is inflated only when there is nothing to recycle; a recycled row already holds
        // its ViewHolder, which saves repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.service_type_spinner_item, parent, false);
            viewHolder.mTvTitle = (TextView) rowView.findViewById(R.id.service_type_title);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }

        viewHolder.mTvTitle.setText(mItemList.get(position));

        return rowView;
    }

    static class ViewHolder {
        TextView mTvTitle;
    }
}
