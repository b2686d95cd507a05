/*
 * Renders any list of IListItem entries as rows with a title and an optional left icon chosen from
 * that title. A null list is treated as empty, and the icon is looked up on each bind rather than
 * stored.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.models.listing.IListItem;
import com.lannovel.service.business.utility.Utils;

import java.util.List;

public class ListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Accepts any IListItem subtype; the list is only read here, so the wildcard type does not
     * limit the adapter.
     */
    private List<? extends IListItem> mListItems;

    public ListAdapter(Context context, List<? extends IListItem> listItems) {
        mContext = context;
        mListItems = listItems;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the view shows nothing.
        return (mListItems == null) ? 0 : mListItems.size();
    }

    @Override
    public IListItem getItem(int position) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.business_listing_item, parent, false);
            holder.mTitle = (TextView) convertView.findViewById(R.id.title);
            holder.mLeftIcon = (ImageView) convertView.findViewById(R.id.left_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IListItem item = getItem(position);
        holder.mTitle.setText(item.getTitle());
        // Visibility is set on every bind so a recycled row that had an icon loses it when the new
        // item turns the icon off.
        holder.mLeftIcon.setVisibility(item.isLeftIconEnabled() ? View.VISIBLE : View.GONE);
        if (item.isLeftIconEnabled()) {
            // The service type is resolved from the item's title; a title that matches no type
            // falls back to the default type's drawable, and both are tinted dark green-blue.
            AppConfig.SERVICE_TYPES serviceTypes = Utils.getServiceTypes(item.getTitle());
            if (serviceTypes != null) {
                holder.mLeftIcon.setImageDrawable(Utils.getTintedDrawable(mContext, serviceTypes.getDrawableResId(), R.color.dark_green_blue));
            } else {
                holder.mLeftIcon.setImageDrawable(Utils.getTintedDrawable(mContext, AppConfig.SERVICE_TYPES.DEFAULT_TYPE.getDrawableResId(), R.color.dark_green_blue));
            }
        }
        return convertView;
    }

    /**
     * Row view cache kept in the row's tag.
     */
    static class ViewHolder {
        TextView mTitle;
        ImageView mLeftIcon;
    }
}
