/*
 * Shows localities as checkable rows and filters them by typed text. mSearchLocalities is a
 * snapshot of every item taken when data is set, and filter rebuilds mLocalities, the displayed
 * list, from that snapshot in place; getLocalities restores the full list before returning it.
 * Checked state lives on the LocalityItem objects, which both lists share, so ticks survive
 * filtering, and each tap is reported to an optional listener.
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
import com.lannovel.service.business.models.LocalityItem;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;

public class LocalityAdapter extends BaseAdapter {

    public static final String TAG = LogUtils.makeLogTag(LocalityAdapter.class.getSimpleName());
    private LayoutInflater mInflater;
    /**
     * Displayed list; it is the list the caller passed in, so filtering changes that list's
     * contents too.
     */
    private ArrayList<LocalityItem> mLocalities;
    /**
     * Unfiltered copy of the items, used as the source for filter and resetData.
     */
    private ArrayList<LocalityItem> mSearchLocalities = new ArrayList<>();
    private LocalitySelectListener mILocalitySelectListener;

    public LocalityAdapter(Context context, ArrayList<LocalityItem> localities) {
        mInflater = LayoutInflater.from(context);
        mLocalities = localities;
        if (mLocalities != null) {
            // A null list leaves the snapshot empty until setData is called.
            setSearchLocalities();
        }
    }

    public ArrayList<LocalityItem> getLocalities() {
        // Restores the unfiltered list before handing it out
        resetData();
        return mLocalities;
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
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a filter changes which rows are shown.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.locality_item, parent, false);

            holder.itemContainer = (RelativeLayout) convertView.findViewById(R.id.item_container);
            holder.aItem = (TextView) convertView.findViewById(R.id.spinner_itemtext);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }

        holder.aItem.setText(mLocalities.get(position).location);

        // Both branches set the checkbox so a recycled row never keeps the previous item's tick.
        if (mLocalities.get(position).isChecked) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setTag(position);
        // The container carries its checkbox and the checkbox carries the row position, so the
        // click handler reads the current row from tags rather than from the bind that created it.
        holder.itemContainer.setTag(holder.checkBox);
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v.getTag();
                int position = (int) checkBox.getTag();
                LocalityItem aItem = getItem(position);
                // The new state is the inverse of what the checkbox shows now; the checkbox itself
                // is redrawn from the item after notifyDataSetChanged.
                aItem.isChecked = !checkBox.isChecked();
                LogUtils.LOGD(TAG, "onClick position :: " + position);

                //Notifying receiver/listener regarding the change
                if (mILocalitySelectListener != null) {
                    mILocalitySelectListener.onLocalityItemSelect(getItem(position));
                }

                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public void filter(String charText) {
        // Matching is a lower-cased substring test, e.g. "park" matches "Green Park"; an empty
        // string restores every item.
        charText = charText.toLowerCase();
        mLocalities.clear();
        if (charText.length() == 0) {
            mLocalities.addAll(mSearchLocalities);
        } else {
            LogUtils.LOGD(TAG, "mSearchLocalities size " + mSearchLocalities.size());
            for (LocalityItem localityItem : mSearchLocalities) {
                if (localityItem.location.toLowerCase().contains(charText)) {
                    mLocalities.add(localityItem);
                }
            }
        }
        notifyDataSetChanged();
    }

    private void setSearchLocalities() {
        mSearchLocalities.clear();
        mSearchLocalities.addAll(mLocalities);
    }

    public void setData(ArrayList<LocalityItem> localities) {
        mLocalities = localities;
        LogUtils.LOGD(TAG, "mLocalities size " + mLocalities.size());
        // Only refreshes the snapshot and does not notify, so the caller must trigger a redraw.
        setSearchLocalities();
    }

    private void resetData() {
        // Clearing and re-adding keeps the same list object, which the caller may still hold.
        mLocalities.clear();
        mLocalities.addAll(mSearchLocalities);
    }

    public void setLocalitySelectListener(LocalitySelectListener listener) {
        mILocalitySelectListener = listener;
    }

    /**
     * Called once per tap with the toggled item.
     */
    public interface LocalitySelectListener {
        void onLocalityItemSelect(LocalityItem localityItem);
    }

    class ViewHolder {
        TextView aItem;
        CheckBox checkBox;
        RelativeLayout itemContainer;
    }
}
