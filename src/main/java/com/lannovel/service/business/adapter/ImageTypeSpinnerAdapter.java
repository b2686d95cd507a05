/*
 * Shows a list of image types as rows of title text for a dropdown, reading straight from the
 * caller's list with no copy or filtering.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.imageupload.ImageType;

import java.util.List;

public class ImageTypeSpinnerAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Stored by reference; changes to it appear only after the adapter is notified.
     */
    private List<ImageType> mItemList;

    public ImageTypeSpinnerAdapter(Context context, List<ImageType> itemList) {
        mContext = context;
        mItemList = itemList;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public ImageType getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Constant id 0 for every row, so ids cannot tell types apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.image_type_spinner_item, parent, false);
            holder.mTvImageTypeTitle = (TextView) convertView.findViewById(R.id.image_type_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title is rebound on every call because recycled rows still hold a previous item's
        // text.
        ImageType imageType = mItemList.get(position);
        holder.mTvImageTypeTitle.setText(imageType.getTitle());
        return convertView;
    }

    /**
     * Holds the title view in the row's tag so reused rows skip the lookup.
     */
    static class ViewHolder {
        TextView mTvImageTypeTitle;
    }
}
