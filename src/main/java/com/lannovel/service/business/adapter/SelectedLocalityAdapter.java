/*
 * Lists selected localities, each row showing the location text and a remove button. Tapping
 * remove deletes that entry from the backing list by index and refreshes the list. setData swaps
 * in another list.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.LocalityItem;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;

public class SelectedLocalityAdapter extends BaseAdapter {

    public static final String TAG = LogUtils.makeLogTag(SelectedLocalityAdapter.class.getSimpleName());
    private LayoutInflater mInflater;
    /**
     * The caller's list, not a copy, so removals made here are visible to whoever passed it in.
     */
    private ArrayList<LocalityItem> mLocalities;

    public SelectedLocalityAdapter(Context context, ArrayList<LocalityItem> localities) {
        mInflater = LayoutInflater.from(context);
        this.mLocalities = localities;
    }

    @Override
    public int getCount() {
        return mLocalities.size();
    }

    @Override
    public LocalityItem getItem(int position) {
        return mLocalities.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The id is simply the position.
        return id;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {

        final ViewHolder holder;
        View rowView = contentView;

        if (contentView == null) {

            holder = new ViewHolder();
            // The parent is passed for layout params only; the ListView attaches the row itself.
            rowView = mInflater.inflate(R.layout.selected_locality_item, parent, false);
            holder.aItem = (TextView) rowView.findViewById(R.id.locality_text);
            holder.imageView = (ImageView) rowView.findViewById(R.id.removeBtn);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        holder.aItem.setText(mLocalities.get(position).location);
        // The current position is written to the tag on every bind, so after a removal and refresh
        // the remaining rows carry their new positions.
        holder.imageView.setTag(position);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int position = (int) v.getTag();
                // The tag is unboxed to a primitive int, so ArrayList.remove(int) removes by index
                // rather than by object.
                mLocalities.remove(position);
                notifyDataSetChanged();
                LogUtils.LOGD(TAG, "onClick position :: " + position);
            }
        });

        return rowView;
    }

    class ViewHolder {

        TextView aItem;
        ImageView imageView;

    }

    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged for the new list to
     * be drawn. A null list throws at the size() call below.
     */
    public void setData(ArrayList<LocalityItem> localities) {
        mLocalities = localities;
        LogUtils.LOGD(TAG, "mLocalities size " + mLocalities.size());
    }
}
