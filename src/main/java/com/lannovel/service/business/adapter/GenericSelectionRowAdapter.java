package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannovel.service.business.widgets.GenericSelectionRowData;
import com.lannovel.service.business.widgets.GenericSelectionRowWidget;

import java.util.List;

/**
 * List of {@link GenericSelectionRowWidget} rows.
 */
public class GenericSelectionRowAdapter extends BaseAdapter {

    private final Context mContext;
    private List<GenericSelectionRowData> mListItems;

    public GenericSelectionRowAdapter(Context context, List<GenericSelectionRowData> listItems) {
        mContext = context;
        mListItems = listItems;
    }

    public void setData(List<GenericSelectionRowData> listItems) {
        mListItems = listItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListItems == null ? 0 : mListItems.size();
    }

    @Override
    public GenericSelectionRowData getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GenericSelectionRowWidget rowWidget = convertView instanceof GenericSelectionRowWidget
                ? (GenericSelectionRowWidget) convertView : new GenericSelectionRowWidget(mContext);
        rowWidget.updateData(getItem(position));
        return rowWidget;
    }
}
