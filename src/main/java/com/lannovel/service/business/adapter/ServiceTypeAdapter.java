/*
 * Lists categories by title and switches between a browse mode and a delete mode. Browse mode
 * shows an arrow on each row; delete mode shows a checkbox instead. One flag holds the mode for
 * every row: onLongPress sets it, and removeDeleteMode clears it along with each category's delete
 * mark. Each change calls notifyDataSetChanged so the visible rows rebind. The checkbox only
 * mirrors Category.isDeleteChecked; this adapter changes that flag only when clearing it.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.createlisting.Category;

import java.util.List;

public class ServiceTypeAdapter extends BaseAdapter {
    private final Context mContext;
    private List<Category> mListItems;
    /**
     * False by default, so a new adapter starts in browse mode.
     */
    private boolean mEnableDeleteMode;

    public ServiceTypeAdapter(Context context, List<Category> items) {
        mContext = context;
        mListItems = items;
    }

    public void setData(List<Category> listItems) {
        mListItems = listItems;
        notifyDataSetChanged();
    }

    public void onLongPress(boolean isEnableDeleteMode) {
        mEnableDeleteMode = isEnableDeleteMode;
        notifyDataSetChanged();
    }

    public void removeDeleteMode() {
        mEnableDeleteMode = false;

        if(mListItems != null) {
            for(Category model : mListItems) {
                // Clearing the marks means delete mode, when entered again, starts with no rows
                // selected.
                model.setDeleteChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isDeleteModeEnabled() {
        return mEnableDeleteMode;
    }

    @Override
    public int getCount() {
        return mListItems == null ? 0 : mListItems.size();
    }

    @Override
    public Category getItem(int position) {
        return mListItems == null ? null : mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.service_list_item, parent, false);
            viewHolder.mTitle = (TextView) convertView.findViewById(R.id.title);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            viewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Category item = getItem(position);

        viewHolder.mTitle.setText(item.getTitle());
        viewHolder.checkBox.setVisibility(mEnableDeleteMode ? View.VISIBLE : View.GONE);
        // The arrow is hidden with INVISIBLE, so it keeps its space in delete mode. The checkbox
        // uses GONE in browse mode and takes no space there.
        viewHolder.ivArrow.setVisibility(mEnableDeleteMode ? View.INVISIBLE : View.VISIBLE);

        // Both states are set explicitly because a recycled row may still show the previous item's
        // checkbox state.
        if (item.isDeleteChecked()) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView mTitle;
        CheckBox checkBox;
        ImageView ivArrow;
    }
}
