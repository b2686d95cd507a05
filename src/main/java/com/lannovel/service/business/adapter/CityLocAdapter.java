/*
 * Lists per-city locality selections, one row each, headed "Localities (city)" with the chosen
 * localities underneath. When the model marks all localities selected, the all_locality string is
 * shown. Otherwise the names come from DataUtils.getLocalityToString, and an empty result hides
 * the second line. setData replaces the list and redraws.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.createlisting.LocalityModel;
import com.lannovel.service.business.utility.DataUtils;

import java.util.List;
import java.util.Locale;

public class CityLocAdapter extends BaseAdapter {

    private List<LocalityModel> mListItems;
    private final Context mContext;

    public CityLocAdapter(@NonNull Context context, @NonNull List<LocalityModel> listItems) {
        mContext = context;

        mListItems = listItems;
    }

    public void setData(List<LocalityModel> listItems) {
        mListItems = listItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The constructor marks the list non-null, but setData may pass null, which counts as
        // empty.
        return mListItems == null ? 0 : mListItems.size();
    }

    @Override
    public LocalityModel getItem(int position) {
        return mListItems == null ? null : mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        View rowView;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.selection_generic_row, parent, false);
            viewHolder.title = (TextView) rowView.findViewById(R.id.header_label);
            viewHolder.subTitle = (TextView) rowView.findViewById(R.id.selected_text);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }

        LocalityModel item = getItem(position);

        // For a city named Pune the header reads "Localities (Pune)"; the default locale only
        // affects formatting, not the fixed English text.
        viewHolder.title.setText(String.format(Locale.getDefault(), "Localities (%s)", item.getCityName()));


        viewHolder.subTitle.setVisibility(View.VISIBLE);

        String localityNames;

        // The all-selected flag wins over the list, whose contents are then ignored.
        if (item.isAllLocalitySelected()) {
            localityNames = mContext.getString(R.string.all_locality);
        } else {
            localityNames = DataUtils.getLocalityToString(item.getLocalityList());
        }

        // An empty or null name string hides the subtitle and clears its text, so a recycled row
        // never shows another city's localities.
        if (TextUtils.isEmpty(localityNames)) {
            viewHolder.subTitle.setVisibility(View.GONE);
            viewHolder.subTitle.setText("");
        } else {
            viewHolder.subTitle.setVisibility(View.VISIBLE);
            viewHolder.subTitle.setText(localityNames);
        }

        return rowView;
    }

    static class ViewHolder {
        TextView title;
        TextView subTitle;
    }
}
