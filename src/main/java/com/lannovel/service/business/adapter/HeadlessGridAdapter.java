/*
 * Fills a grid of WidgetItem cells, each showing an icon and a title, with every new row forced to
 * 61 dp high. When the list has an odd number of items, getCount adds one extra position. For that
 * position isEmptyHolder makes getItem return null and getView show the empty layout. Rows are
 * recycled through a ViewHolder kept in the view's tag, and setData swaps the list and notifies
 * the grid.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.widgets.LannovelImageView;
import com.lannovel.service.business.R;
import com.lannovel.service.business.models.WidgetItem;

import java.util.List;

/**
 * Grid adapter showing the Book Now landing items.
 * <p>
 * An odd number of items is padded with one empty cell.
 */
public class HeadlessGridAdapter extends BaseAdapter {
    private static final String TAG = LogUtils.makeLogTag(HeadlessGridAdapter.class);
    Context mContext;

    List<? extends WidgetItem> mItemList;
    /**
     * 61 dp converted to pixels once in the constructor with the screen's display metrics, then
     * used as each new row's height.
     */
    float mHeight;

    public HeadlessGridAdapter(Context ctx, List<? extends WidgetItem> data) {
        mContext = ctx;
        this.mItemList = data;

        mHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 61,
                ctx.getResources().getDisplayMetrics());
    }

    public void setData(List<? extends WidgetItem> data) {
        this.mItemList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: 5 items give a count of 6, and position 5 is the padding cell. mItemList must
        // not be null.
        if (mItemList.size() % 2 != 0) {
            return mItemList.size() + 1;
        } else {
            return mItemList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (isEmptyHolder(position)) {
            return null;
        }
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private boolean isEmptyHolder(int position) {
        // True only for the last position when the item count is odd; an even count has no padding
        // cell.
        return (getCount() == position + 1) && (mItemList.size() % 2 != 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View viewRow = convertView;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            viewRow = inflater.inflate(R.layout.booknow_grid_item, parent, false);
            viewRow.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mHeight));
            holder.tvTitle = (TextView) viewRow.findViewById(R.id.book_title);
            holder.networkImageView = (LannovelImageView) viewRow.findViewById(R.id.book_icon);
            holder.contentHolder = (LinearLayout) viewRow.findViewById(R.id.content_holder);
            holder.emptyHolder = (LinearLayout) viewRow.findViewById(R.id.empty_holder);
            viewRow.setTag(holder);
        } else {
            holder = (ViewHolder) viewRow.getTag();
        }

        if (isEmptyHolder(position)) {
            holder.contentHolder.setVisibility(View.GONE);
            // The padding cell shows only the empty layout and reads no item.
            holder.emptyHolder.setVisibility(View.VISIBLE);

            return viewRow;
        }

        // A recycled row may last have been the padding cell, so both visibilities are set again.
        holder.contentHolder.setVisibility(View.VISIBLE);
        holder.emptyHolder.setVisibility(View.GONE);

        WidgetItem item = mItemList.get(position);

        // Icon ids of 0 or below fall back to the shimmer drawable.
        if (item.getIconId() > 0) {
            holder.networkImageView.setDefaultResId(item.getIconId());
        } else {
            holder.networkImageView.setDefaultResId(R.drawable.ic_shimmer_lannovel);
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.tvTitle.setText(item.getTitle());
        }

        return viewRow;
    }

    static class ViewHolder {
        LinearLayout contentHolder, emptyHolder;
        TextView tvTitle;
        LannovelImageView networkImageView;
    }
}
