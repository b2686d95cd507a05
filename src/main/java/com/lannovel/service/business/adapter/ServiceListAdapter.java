/*
 * Shows titled items, each with a checkbox, and lets a tap on a row toggle that item's checked
 * flag. The model is what counts, not the checkbox: getView copies isChecked from each item onto
 * its box. The row click writes the opposite value back to the item and then refreshes the whole
 * list, so every visible row is redrawn from the data.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.listing.IListCheckedItem;

import java.util.List;

public class ServiceListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Wildcard type so a list of any IListCheckedItem subtype can be shown; a null list gives zero
     * rows.
     */
    private List<? extends IListCheckedItem> mListItems;

    public ServiceListAdapter(Context context, List<? extends IListCheckedItem> listItems) {
        mContext = context;
        this.mListItems = listItems;
    }

    public void setData(List<? extends IListCheckedItem> listItems) {
        this.mListItems = listItems;
        notifyDataSetChanged();
    }

    public List getListItems() {
        return mListItems;
    }

    @Override
    public int getCount() {
        return mListItems == null ? 0 : mListItems.size();
    }

    @Override
    public IListCheckedItem getItem(int i) {
        return mListItems == null ? null : mListItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.locality_item, viewGroup, false);
            holder.itemContainer = (RelativeLayout) view.findViewById(R.id.item_container);
            holder.aItem = (TextView) view.findViewById(R.id.spinner_itemtext);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final IListCheckedItem item = getItem(i);
        holder.aItem.setText(item.getTitle());
        if (item.isChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Position goes on the checkbox and the checkbox on the container, so the click handler
        // finds the tapped item even after the view is recycled for another row.
        holder.checkBox.setTag(i);
        holder.itemContainer.setTag(holder.checkBox);
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = ((CheckBox) view.getTag());
                int position = (int) checkBox.getTag();
                // Flips using the box's shown state: if row 2 shows checked, item 2 is set
                // unchecked, and notifyDataSetChanged then rebinds the box to false.
                getItem(position).setChecked(!checkBox.isChecked());
                notifyDataSetChanged();
            }
        });

        return view;
    }

    static class ViewHolder {
        RelativeLayout itemContainer;
        TextView aItem;
        CheckBox checkBox;
    }
}
