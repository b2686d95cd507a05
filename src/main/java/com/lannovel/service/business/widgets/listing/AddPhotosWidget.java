/*
 * Shows a business's photos as one banner plus up to three tiles, or an empty prompt when there
 * are none. Clicks on either container go to one external listener. setData first sets visibility
 * from the photo count via updateVisibility, then loads images for the first four list positions,
 * mapping each position to a view with getImageView. The banner loads the large URL; tiles load
 * the small URL with the large one passed alongside.
 */
package com.lannovel.service.business.widgets.listing;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovel.service.business.R;
import com.lannovel.service.business.helpers.ImageDownloadHelper;
import com.lannovel.service.business.models.listing.PhotosPreviewModel;
import com.lannovel.service.business.models.profilev2.Data;
import com.lannovel.service.business.utility.DataUtils;
import com.lannovel.service.business.utility.LogUtils;

import java.util.List;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public class AddPhotosWidget extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(AddPhotosWidget.class.getSimpleName());
    @BindView(R.id.banner)
    ImageView        mBannerView;
    @BindView(R.id.grid_first_half_container)
    LinearLayout     mFirstHalfContainer;
    @BindView(R.id.grid_item1)
    ImageView        mtile1;
    @BindView(R.id.grid_item2)
    ImageView        mtile2;
    @BindView(R.id.grid_item3)
    ImageView        mtile3;
    @BindView(R.id.add_photos_container)
    LinearLayout     mAddPhotosView;
    @BindView(R.id.empty_container)
    LinearLayout     mEmptyContainer;
    @BindView(R.id.preview_container)
    LinearLayout     mPreviewContainer;
    /**
     * Receives clicks from the empty and preview containers; while it is null those clicks are
     * dropped.
     */
    private View.OnClickListener mClickListener;

    public AddPhotosWidget(Context context) {
        super(context);
    }

    public AddPhotosWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddPhotosWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AddPhotosWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        LogUtils.LOGD(TAG, "onFinishInflate: ");
        super.onFinishInflate();
        ButterKnife.bind(this);
        initializeView();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    private void initializeView() {
        LogUtils.LOGD(TAG, "initializeView: ");
        mEmptyContainer.setOnClickListener(this);
        mPreviewContainer.setOnClickListener(this);
    }

    public void setData(Data smeData) {
        LogUtils.LOGD(TAG, "setData: ");
        // The returned list must be non-null, since its size is read at once.
        List<PhotosPreviewModel> photosPreviewModels = DataUtils.getPhotoPreviewModels(smeData);
        updateVisibility(photosPreviewModels.size());
        for (PhotosPreviewModel model : photosPreviewModels) {
            // The position used for the view mapping below is the index that indexOf returns for
            // this model.
            int pos = photosPreviewModels.indexOf(model);
            // Positions 0 to 3 map to the banner and the three tiles; for example, with 6 photos
            // positions 0 to 3 load and the loop stops at 4.
            if (pos < 4) {
                if (pos == 0) {
                    // Only the banner uses the two-argument helper call, with the large URL.
                    ImageDownloadHelper.startLoadingImage(getImageView(pos), DataUtils.getLargeImageUrl(model.getImageUrl()));
                } else {
                    String fullImageUrl = model.getImageUrl();
                    ImageDownloadHelper.startLoadingImage(getImageView(pos), DataUtils.getSmallImageUrl(fullImageUrl), DataUtils.getLargeImageUrl(fullImageUrl), true);
                }
            } else {
                // Only the banner and three tiles are shown
                break;
            }

        }
    }

    /**
     * Returns null for any position outside 0 to 3; setData never asks for those because it stops
     * at position 4.
     */
    private ImageView getImageView(int position) {
        LOGD(TAG, "getImageView : pos  " + position);
        if (position == 0)
            return mBannerView;
        if (position == 1)
            return mtile1;
        if (position == 2)
            return mtile2;
        if (position == 3)
            return mtile3;
        return null;
    }

    /**
     * Resets to the preview state first so an earlier empty state does not linger; only a count of
     * zero switches back to the empty prompt, and a negative count keeps just this reset.
     */
    private void updateVisibility(int picCount) {
        LOGD(TAG, "updateVisibility : picCount " + picCount);
        // Show Preview Container
        mPreviewContainer.setVisibility(View.VISIBLE);
        mEmptyContainer.setVisibility(View.GONE);
        // Show empty container
        if (picCount == 0) {
            mPreviewContainer.setVisibility(View.GONE);
            mEmptyContainer.setVisibility(View.VISIBLE);
            // Manage container of banner and first two items
        } else if (picCount == 1) {
            // Hide first half container if only one image
            mFirstHalfContainer.setVisibility(View.GONE);
            // Hide last image
            mtile3.setVisibility(View.GONE);
            // The add-photos view is shown for every non-zero count, including four or more.
            mAddPhotosView.setVisibility(View.VISIBLE);
        } else if (picCount == 2) {
            // Show 1 tile
            mFirstHalfContainer.setVisibility(View.VISIBLE);
            mtile1.setVisibility(View.VISIBLE);
            mtile2.setVisibility(View.GONE);
            mtile3.setVisibility(View.GONE);
            mAddPhotosView.setVisibility(View.VISIBLE);
        } else if (picCount == 3) {
            // Show 2 tiles
            mFirstHalfContainer.setVisibility(View.VISIBLE);
            // For example, 3 photos give the banner plus tiles 1 and 2, matching setData loading
            // positions 0 to 2.
            mtile1.setVisibility(View.VISIBLE);
            mtile2.setVisibility(View.VISIBLE);
            mtile3.setVisibility(View.GONE);
            mAddPhotosView.setVisibility(View.VISIBLE);
        } else if (picCount >= 4) {
            // Show 3 tiles
            mFirstHalfContainer.setVisibility(View.VISIBLE);
            // With four or more photos all three tiles show; photos past the fourth are not
            // displayed.
            mtile1.setVisibility(View.VISIBLE);
            mtile2.setVisibility(View.VISIBLE);
            mtile3.setVisibility(View.VISIBLE);
            mAddPhotosView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View view) {
        if (mClickListener != null) {
            mClickListener.onClick(view);
        }
    }
}
