/*
 * Shows cities as rows with a name and a checkbox, flips each CityItem's isChecked flag when its
 * row is tapped, and narrows the rows by a search string. mCities is the list being shown and is
 * changed in place, while mSearchCities is the full copy taken by setData. filter rebuilds mCities
 * from that copy, and getCities puts the full list back before returning it. setData must run
 * before filtering or getCities, since until then the copy is empty and both would leave mCities
 * empty.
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
import com.lannovel.service.business.models.CityItem;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {

    public static final String TAG = LogUtils.makeLogTag(CityAdapter.class.getSimpleName());
    private ArrayList<CityItem> mCities;
    private LayoutInflater mInflater;

    /**
     * Full-list snapshot that filter and resetData draw from; it holds the same CityItem objects,
     * so check states survive filtering.
     */
    private ArrayList<CityItem> mSearchCities = new ArrayList<>();

    public CityAdapter(Context context, ArrayList<CityItem> cities) {
        mInflater = LayoutInflater.from(context);
        mCities = cities;
    }

    public ArrayList<CityItem> getCities() {
        resetData();

        return mCities;
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public CityItem getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        View rowView;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rowView = mInflater.inflate(R.layout.locality_item, parent, false);
            viewHolder.itemContainer = (RelativeLayout) rowView.findViewById(R.id.item_container);
            viewHolder.aItem = (TextView) rowView.findViewById(R.id.spinner_itemtext);
            viewHolder.checkBox = (CheckBox) rowView.findViewById(R.id.checkbox);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }

        viewHolder.aItem.setText(mCities.get(position).cityName);

        if (mCities.get(position).isChecked) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        // The row's position rides on the checkbox tag and the checkbox on the container tag, so
        // the click handler reads the position for the row as it was last bound instead of a
        // captured value.
        viewHolder.checkBox.setTag(position);
        viewHolder.itemContainer.setTag(viewHolder.checkBox);
        viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v.getTag();
                int position = (Integer) checkBox.getTag();
                CityItem cityItem   = getItem(position);
                // The new state is the opposite of what the checkbox shows; notifyDataSetChanged
                // then redraws the checkbox from the flag.
                cityItem.isChecked = !checkBox.isChecked();
                LogUtils.LOGD(TAG, "onClick position :: " + position);
                notifyDataSetChanged();
            }
        });

        return rowView;
    }

    class ViewHolder {
        TextView aItem;
        CheckBox checkBox;
        RelativeLayout itemContainer;
    }

    public void filter(String charText) {
        String newText = charText.toLowerCase();
        // Filtering clears and refills the list object handed in by the caller, so that list
        // changes too. Matching is a lower-cased substring test: a query of "PUR" keeps "Jaipur"
        // and "Nagpur".
        mCities.clear();
        if (newText.length() == 0) {
            mCities.addAll(mSearchCities);
        } else {
            LogUtils.LOGD(TAG, "mSearchCities size " + mSearchCities.size());
            for (CityItem cityItem : mSearchCities) {
                if (cityItem.cityName.toLowerCase().contains(newText)) {
                    mCities.add(cityItem);
                }
            }
        }
        notifyDataSetChanged();
    }

    private void setSearchCities() {
        mSearchCities.clear();
        mSearchCities.addAll(mCities);
    }

    public void setData(ArrayList<CityItem> cities) {
        mCities = cities;
        LogUtils.LOGD(TAG, "mCities size " + mCities.size());
        setSearchCities();
    }

    private void resetData() {
        mCities.clear();
        mCities.addAll(mSearchCities);
    }
}
