/*
 * Lists IListItem entries as rows with a title and an optional left icon, using a ViewHolder kept
 * in each row's tag to reuse recycled rows. The icon is looked up from the item's title through
 * Utils.getServiceTypes and tinted dark green-blue. setData swaps the list and redraws.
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

public class CategoryListAdapter extends BaseAdapter {

    private List<? extends IListItem> mListItems;
    private final Context mContext;

    public CategoryListAdapter(Context context, List<? extends IListItem> listItems) {
        mContext = context;

        mListItems = listItems;
    }

    public void setData(List<? extends IListItem> listItems) {
        mListItems = listItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as empty, and getItem then returns null rather than failing.
        return mListItems == null ? 0 : mListItems.size();
    }

    @Override
    public IListItem getItem(int position) {
        return mListItems == null ? null : mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        View rowView;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflating against the parent without attaching lets the row take its layout params
            // from the list.
            rowView = inflater.inflate(R.layout.business_listing_item, parent, false);
            viewHolder.mTitle = (TextView) rowView.findViewById(R.id.title);
            viewHolder.mLeftIcon = (ImageView) rowView.findViewById(R.id.left_icon);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }

        IListItem listItem = getItem(position);

        viewHolder.mTitle.setText(listItem.getTitle());
        // Visibility is set on every bind so a recycled row that showed an icon hides it for an
        // item without one.
        viewHolder.mLeftIcon.setVisibility(listItem.isLeftIconEnabled() ? View.VISIBLE : View.GONE);
        if (listItem.isLeftIconEnabled()) {
            // The service type is matched from the title text; when no type matches, the
            // DEFAULT_TYPE drawable is used, so an enabled icon always gets an image.
            AppConfig.SERVICE_TYPES serviceType = Utils.getServiceTypes(listItem.getTitle());
            if (serviceType != null) {
                viewHolder.mLeftIcon.setImageDrawable(Utils.getTintedDrawable(mContext,serviceType.getDrawableResId(), R.color.dark_green_blue));
            } else {
                viewHolder.mLeftIcon.setImageDrawable(Utils.getTintedDrawable(mContext,AppConfig.SERVICE_TYPES.DEFAULT_TYPE.getDrawableResId(), R.color.dark_green_blue));
            }
        }

        return rowView;
    }

    static class ViewHolder {
        TextView mTitle;
        ImageView mLeftIcon;
    }
}
