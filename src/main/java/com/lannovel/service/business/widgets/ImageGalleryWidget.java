/*
 * Builds a vertical stack of image groups, one inflated section per GridImageModel, each with a
 * title, a grid of images and a view-more toggle, and routes later changes to the right group.
 * inflateGallery must run first, because it creates the map from group id to that group's adapter.
 * notifyAdapter, deleteContent, updateContent and notifyProgress look up the adapter by the
 * image's mapping id. They do nothing until the map exists or when no adapter matches. Grid taps
 * come back through onItemClick and are passed on to the registered ImageGalleryListener.
 */
package com.lannovel.service.business.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.ImageGalleryAdapter;
import com.lannovel.service.business.customview.ExpandableHeightGridView;
import com.lannovel.service.business.models.imageupload.GalleryImageInfo;
import com.lannovel.service.business.models.imageupload.GridImageModel;
import com.lannovel.service.business.utility.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGalleryWidget extends LinearLayout implements AdapterView.OnItemClickListener {

    private static final String TAG = LogUtils.makeLogTag(ImageGalleryWidget.class.getSimpleName());
    public static final int DEFAULT_GRID_SIZE = 3;

    private ImageGalleryListener mListener;
    /**
     * Keyed by group id and rebuilt by each inflateGallery call, so a repeated group id in one
     * list keeps only the last adapter put for it.
     */
    private Map<Long, ImageGalleryAdapter> mAdapterMap;

    public ImageGalleryWidget(Context context) {
        super(context);
    }

    public ImageGalleryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageGalleryWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageGalleryWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bind all views using ButterKnife
        ButterKnife.bind(this);
    }

    public interface ImageGalleryListener {
        void onItemClick(GalleryImageInfo galleryImageInfo);
    }

    public void setImageGalleryListener(ImageGalleryListener listener) {
        mListener = listener;
    }

    public void inflateGallery(List<GridImageModel> groupList) {
        // A fresh map is created on each call, so adapters from any earlier call can no longer be
        // reached by the update methods.
        mAdapterMap = new HashMap<>();
        for (GridImageModel gridImg : groupList) {
            // Inflated with a null parent, so layout params from the root of image_gallery_layout
            // are not applied; the view joins this layout later through addView.
            View galleryView = LayoutInflater.from(getContext()).inflate(R.layout.image_gallery_layout, null);
            ExpandableHeightGridView grid = (ExpandableHeightGridView) ButterKnife.findById(galleryView, R.id.grid_view);
            TextView groupName = (TextView) ButterKnife.findById(galleryView, R.id.title);
            final TextView viewMoreTv = (TextView) ButterKnife.findById(galleryView, R.id.view_more);
            groupName.setText(gridImg.getGroupName());
            List<GalleryImageInfo> MediaInfo = gridImg.getImageInfoList();
            final ImageGalleryAdapter adapter = new ImageGalleryAdapter(getContext(), MediaInfo, gridImg.getGroupId(), gridImg.getServiceTypeId(), viewMoreTv);

            grid.setExpanded(true);
            grid.setOnItemClickListener(this);
            grid.setAdapter(adapter);
            mAdapterMap.put(gridImg.getGroupId(), adapter);
            addView(galleryView);

            // implement view more toggling
            GalleryStateHolder stateHolder = new GalleryStateHolder();
            // Each group gets its own holder, stored as its view-more TextView's tag, so the
            // shared click logic reads that group's state; every group starts collapsed.
            stateHolder.expanded = false;
            stateHolder.adapter = adapter;
            viewMoreTv.setTag(stateHolder);
            viewMoreTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GalleryStateHolder stateHolder = (GalleryStateHolder)v.getTag();
                    // The label names the action for the next tap and is chosen before the flag
                    // flips: while collapsed (expanded false) it becomes view less, and while
                    // expanded it goes back to view more.
                    viewMoreTv.setText(stateHolder.expanded ? getContext().getString(R.string.view_more)
                            : getContext().getString(R.string.view_less));
                    stateHolder.expanded = !stateHolder.expanded;
                    // Runs after the flip so the adapter receives the new state; for example, the
                    // first tap passes true.
                    updateGalleryAdapter(stateHolder);
                }
            });
        }
    }


    private void initView() {

    }

    private void updateGalleryAdapter(GalleryStateHolder stateHolder) {
        stateHolder.adapter.updateAdapter(stateHolder.expanded);
    }

    public void notifyAdapter(GalleryImageInfo galleryImageInfo) {
        // Ignored before inflateGallery has run, for null input, or when no group has this mapping
        // id.
        if (mAdapterMap != null && galleryImageInfo != null && mAdapterMap.get(galleryImageInfo.getMappingId()) != null) {
            mAdapterMap.get(galleryImageInfo.getMappingId()).updateAdapter(galleryImageInfo);
        }
    }

    public void deleteContent(GalleryImageInfo content) {
        if (mAdapterMap != null && content != null && mAdapterMap.get(content.getMappingId()) != null) {
            LogUtils.LOGD(TAG, "deleteContent : grp id" + content.getMappingId());
            mAdapterMap.get(content.getMappingId()).deleteContent(content);
        }
    }

    /**
     * For a moved image, getMappingId gives the group after the move and getMappingIdBeforeMove
     * the group before it; with delete true the image is first removed from the old group's
     * adapter and then updated in the new group's adapter.
     */
    public void updateContent(GalleryImageInfo galleryImageInfo, boolean delete) {
        if (mAdapterMap != null && galleryImageInfo != null && mAdapterMap.get(galleryImageInfo.getMappingId()) != null) {
            LogUtils.LOGD(TAG, "updateContent : grp id After move" + galleryImageInfo.getMappingId()+ "  Grp id Before Move  - "+ galleryImageInfo.getMappingIdBeforeMove());
            if (delete) {
                mAdapterMap.get(galleryImageInfo.getMappingIdBeforeMove()).deleteContent(galleryImageInfo);
            }
            mAdapterMap.get(galleryImageInfo.getMappingId()).updateContent(galleryImageInfo);
        }
    }

    public void notifyProgress(GalleryImageInfo galleryImageInfo) {
        LogUtils.LOGD(TAG, "notifyProgress  "+Thread.currentThread().getName());
        if (mAdapterMap != null && galleryImageInfo != null && mAdapterMap.get(galleryImageInfo.getMappingId()) != null) {
            mAdapterMap.get(galleryImageInfo.getMappingId()).updateProgress(galleryImageInfo);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        GalleryImageInfo mediaInfo = (GalleryImageInfo) adapterView.getItemAtPosition(i);
        // The item is flagged as first only when its grid holds exactly one item: a count of 1
        // sets true and a count of 3 sets false. The flag is set before the listener sees the
        // item.
        mediaInfo.setFirst((adapterView.getCount() == 1));
        LogUtils.LOGD(TAG, "onItemClick " + i +"  item : "+ mediaInfo);
        if (mListener != null) {
            mListener.onItemClick(mediaInfo);
        }
    }

    /**
     * Per-group toggle state: the group's adapter and whether that group is currently expanded.
     */
    private class GalleryStateHolder{
        public ImageGalleryAdapter adapter;
        public boolean expanded;
    }

}
