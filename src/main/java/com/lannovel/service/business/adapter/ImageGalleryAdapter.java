/*
 * Feeds a grid of gallery image thumbnails, optionally led by an "add more" cell, from a
 * caller-supplied list that can be collapsed to a short preview. mOriginalList holds every image
 * and is changed in place by the add, delete and update methods. Each of those then calls
 * updateSubList, which copies either a 3- or 4-item preview or the whole list into mList, notifies
 * the grid and toggles the external "view more" text. getCount, getItem and getView read mList,
 * shifting positions by one whenever the add-more cell takes position 0.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.CustomNetworkImageView;
import com.lannovel.service.business.helpers.ImageDownloadHelper;
import com.lannovel.service.business.models.imageupload.GalleryImageInfo;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryAdapter extends BaseAdapter {

    public static final String TAG = LogUtils.makeLogTag(ImageGalleryAdapter.class.getSimpleName());
    /**
     * Once the full list reaches this many images, the add-more cell disappears and the collapsed
     * preview grows from 3 to 4 items.
     */
    public static final int MAXIMUM_ITEMS_COUNT = 20;
    private Context mContext;
    /**
     * Items actually shown; rebuilt from mOriginalList by updateSubList and never edited directly.
     */
    private List<GalleryImageInfo> mList = new ArrayList<>();
    /**
     * Full image list; the caller's reference is stored, so additions and removals here change the
     * caller's list too.
     */
    private List<GalleryImageInfo> mOriginalList;
    private final long mGroupId;
    private final long mServiceTypeId;
    /**
     * Set only through updateAdapter(boolean); when true the grid shows every image instead of the
     * preview.
     */
    private boolean mIsExpanded = false;
    /**
     * Optional; when null the visibility toggle is skipped.
     */
    private TextView mViewMore;
    private int mThumbNailSize;

    public ImageGalleryAdapter(Context context, List<GalleryImageInfo> originalList, long
            groupId, long serviceTypeId, TextView viewMore) {
        mContext = context;
        mOriginalList = originalList;
        mGroupId = groupId;
        mServiceTypeId = serviceTypeId;
        mViewMore = viewMore;
        final int screenWidth = Utils.getScreenWidth(context);
        LogUtils.LOGD(TAG, "ImageGalleryAdapter : screenWidth : " + screenWidth);
        // Square cell side of a quarter of the screen width, e.g. 1080 px gives 270 px cells;
        // applied in getView.
        mThumbNailSize = screenWidth / 4;
        // Builds the first mList and sets the view-more visibility before the grid first asks for
        // a count.
        updateSubList();
    }

    private boolean isSubList() {
        // Collapse only when there is more than a preview's worth and the grid is not expanded,
        // e.g. 5 images collapsed show 3, while 3 images always show in full.
        return mOriginalList.size() > getDefaultGridSize() && !mIsExpanded;
    }

    private boolean isViewMoreRequired() {
        // Unlike isSubList this ignores mIsExpanded, so the view-more text stays visible after
        // expanding as long as the list is longer than the preview.
        return mOriginalList.size() > getDefaultGridSize();
    }

    private int getDefaultGridSize() {
        // 19 images give a preview of 3, 20 or more give 4, matching the grid losing its add-more
        // cell at 20.
        return mOriginalList.size() >= MAXIMUM_ITEMS_COUNT ? 4 : 3;
    }

    private void updateSubList() {
        // Clearing first keeps mList from piling up duplicates across rebuilds.
        mList.clear();
        if (isSubList()) {
            mList.addAll(mOriginalList.subList(0, getDefaultGridSize()));
        } else {
            mList.addAll(mOriginalList);
        }
        notifyDataSetChanged();
        updateViewMoreVisibility(isViewMoreRequired());
    }

    private void updateViewMoreVisibility(boolean visibility) {
        if (mViewMore != null) {
            mViewMore.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void updateAdapter(boolean isExpanded) {
        mIsExpanded = isExpanded;
        updateSubList();
    }

    public void updateAdapter(GalleryImageInfo item) {
        if (mOriginalList != null) {
            // isFirst items go to the front so they appear right after the add-more cell; others
            // are appended.
            if (item.isFirst()) {
                mOriginalList.add(0, item);
            } else {
                mOriginalList.add(item);
            }
            updateSubList();
        }
    }

    public void deleteContent(GalleryImageInfo info) {
        if (mOriginalList != null) {
            GalleryImageInfo object = null;
            for (GalleryImageInfo item : mOriginalList) {
                // Images are matched by remote URL, so entries with an empty URL are never removed
                // here; only the first match is removed.
                if (!TextUtils.isEmpty(item.getRemoteUrl()) && item.getRemoteUrl().equals(info.getRemoteUrl())) {
                    object = item;
                    break;
                }
            }
            if (object != null) {
                boolean isSuccess = mOriginalList.remove(object);
                LogUtils.LOGD(TAG, "deleteContent  " + isSuccess + "  list size " + mOriginalList.size());
                updateSubList();
            }
        }
    }

    public void updateContent(GalleryImageInfo info) {
        if (mOriginalList != null) {
            boolean isSuccess = false;
            for (GalleryImageInfo item : mOriginalList) {
                if (!TextUtils.isEmpty(item.getRemoteUrl()) && item.getRemoteUrl().equals(info.getRemoteUrl())) {
                    // Replaces the matched entry at its own position so grid order is kept.
                    mOriginalList.set(mOriginalList.indexOf(item), info);
                    isSuccess = true;
                    LogUtils.LOGD(TAG, "updateContent : Object replaced");
                    break;
                }
            }
            if (isSuccess) {
                updateSubList();
            } else {
                // No entry with the same remote URL exists, so the info is added as a new image
                // instead.
                updateAdapter(info);
            }
        }
    }

    public void updateProgress(GalleryImageInfo info) {
        LogUtils.LOGD(TAG, "updateProgress  index - " + mOriginalList.indexOf(info) + "  contains " + mOriginalList.contains(info));
        // Only redraws; getView reads each item's current progress, so the item objects must
        // already carry the new value.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // Example: 5 images collapsed give an mList of 3 and a count of 4 (add-more plus 3); 20
        // images collapsed give a count of 4 with no add-more cell.
        return mOriginalList.size() < MAXIMUM_ITEMS_COUNT ? mList.size() + 1 : mList.size();
    }

    @Override
    public GalleryImageInfo getItem(int position) {
        if (isAddMoreCell(position)) {
            // A fresh placeholder is built on each call, tagged with the adapter's group and
            // service type so whoever handles the cell knows where new images belong.
            GalleryImageInfo item = new GalleryImageInfo();
            item.setMappingId(mGroupId);
            item.setServiceTypeId(mServiceTypeId);
            item.setAddMore(true);
            return item;
        } else {
            //In case there is addMore cell present the index will be shifted in actual list
            int index = position > 0 && getCount() == mList.size() + 1 ? position - 1 : position;
            LogUtils.LOGD(TAG, "getItem : index  " + position + "  list size " + mList.size() + " modified index " + index);
            // With an add-more cell, position 3 reads mList index 2; without one, positions map
            // straight through.
            GalleryImageInfo item = mList.get(index);
            // Clears the flag on the shared item so a real image is never treated as the add-more
            // cell.
            item.setAddMore(false);
            return item;
        }
    }

    private boolean isAddMoreCell(int index) {
        return mOriginalList.size() < MAXIMUM_ITEMS_COUNT && index == 0;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell images apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.image_gallery_item, parent, false);
            // Layout params are set only when the view is first inflated; recycled views keep the
            // square size.
            convertView.setLayoutParams(new AbsListView.LayoutParams(mThumbNailSize, mThumbNailSize));
            holder.addMoreLayout = (RelativeLayout) convertView.findViewById(R.id.add_more_layout);
            holder.imageItem = (CustomNetworkImageView) convertView.findViewById(R.id.gallery_item);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            holder.unmoderatedIcon = (ImageView) convertView.findViewById(R.id.unmoderated_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //Default visibility of layout
        if (isAddMoreCell(position)) {
            LogUtils.LOGD(TAG, "getView : isAddMoreCell index  " + position);
            holder.addMoreLayout.setVisibility(View.VISIBLE);
            holder.imageItem.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            // All image-specific views are hidden so a recycled image cell shows only the add-more
            // layout.
            holder.unmoderatedIcon.setVisibility(View.GONE);
        } else {
            holder.addMoreLayout.setVisibility(View.GONE);
            holder.imageItem.setVisibility(View.VISIBLE);
            LogUtils.LOGD(TAG, "getView : index  " + position);
            GalleryImageInfo module = getItem(position);
            //Loading images
            String imageUrl = module.getRemoteUrl();
            // The thumbnail and full-size URLs are both derived from the one remote URL and handed
            // to the loader together.
            String smallUrl = DataUtils.getSmallImageUrl(imageUrl);
            String bigUrl = DataUtils.getLargeImageUrl(imageUrl);
            ImageDownloadHelper.startLoadingImage(holder.imageItem, smallUrl, bigUrl, true);

            //Need to enable this when Moderation state is UnModerated
            boolean showUnModeratedIcon = module.getContentDetail() != null && AppConfig.MODERATION_STATUS.UNMODERATED.getStatus().
                    equals(module.getContentDetail().getStatus());
            holder.unmoderatedIcon.setVisibility(showUnModeratedIcon ? View.VISIBLE : View.GONE);
            LogUtils.LOGD(TAG, "getView : " + module.getProgress());
            // The bar shows only mid-upload, 1 to 99; 0 and 100 both hide it and reset it so a
            // recycled cell shows no stale progress.
            if (module.getProgress() > 0 && module.getProgress() < 100) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(module.getProgress());
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.progressBar.setProgress(0);
            }
        }
        return convertView;
    }

    /**
     * Caches a cell's child views in its tag so recycled cells skip findViewById.
     */
    static class ViewHolder {
        RelativeLayout addMoreLayout;
        CustomNetworkImageView imageItem;
        ProgressBar progressBar;
        ImageView unmoderatedIcon;
    }
}
