/*
 * Lists locality names as single-line rows; updateData swaps in a new list and redraws, and a null
 * list is shown as empty.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.listing.Locality;

import java.util.List;

public class LocalityListingAdapter extends BaseAdapter {

    private final Context mContext;
    private List<Locality> mListItems;

    public LocalityListingAdapter(Context context, List<Locality> listItems) {
        mContext = context;
        mListItems = listItems;
    }

    public void updateData(List<Locality> listItems) {
        // Keeps the given reference without copying, then notifies so the view rebuilds with the
        // new count.
        mListItems = listItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows.
        return (mListItems == null) ? 0 : mListItems.size();
    }

    @Override
    public Locality getItem(int position) {
        return (mListItems == null) ? null : mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.locality_listing_item, parent, false);
            holder.mTitle = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Locality item = getItem(position);
        // The name is rebound on every call because rows are recycled.
        holder.mTitle.setText(item.getLocalityName());
        return convertView;
    }

    /**
     * Caches the title view in the row's tag.
     */
    static class ViewHolder {
        TextView mTitle;
    }
}
