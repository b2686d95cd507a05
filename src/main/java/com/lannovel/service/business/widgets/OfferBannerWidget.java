/*
 * Shows an offer banner and a payment-success message inside an inflated layout. Once inflation
 * finishes, the views are bound and the close button is wired to hide the success message.
 * setOfferBannerContent fills in the heading, subheading, action text and a left-to-right gradient
 * from an OfferBanner. It also starts the icon download through the shared Volley image loader and
 * passes the same loader and URL to the registered IOfferBanner. A bitmap can later be pushed back
 * in through updateBannerIcon.
 */
package com.lannovel.service.business.widgets;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lannovel.service.business.R;
import com.lannovel.service.business.models.OfferBanner;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.volleyhelper.VolleyManager;

public class OfferBannerWidget extends LinearLayout{

    private final String TAG = LogUtils.makeLogTag(OfferBannerWidget.class.getSimpleName());

    @BindView(R.id.pack_act_close_btn)
    ImageView mCloseBtn;
    @BindView(R.id.pack_success_msg_banner)
    RelativeLayout mPackSuccessMsgBanner;
    @BindView(R.id.offer_banner)
    LinearLayout mOfferBanner;

    @BindView(R.id.offer_heading)
    TextView mOfferHeading;
    @BindView(R.id.offer_sub_heading)
    TextView mOfferSubHeading;
    @BindView(R.id.offer_action_btn)
    TextView mOfferActionBtn;
    @BindView(R.id.offer_image)
    NetworkImageView mOfferIcon;

    /**
     * Must be set through setOfferBannerListener before setOfferBannerContent; otherwise the icon
     * is neither loaded nor reported.
     */
    private IOfferBanner mIOfferBanner;

    public OfferBannerWidget(final Context context) {
        super(context);
    }

    public OfferBannerWidget(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public OfferBannerWidget(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public OfferBannerWidget(final Context context, final AttributeSet attrs, final int defStyleAttr,
                             final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LOGD(TAG, "onFinishInflate: ");
        // Binding has to happen here, after the children exist and before initView, which reads
        // the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if(mCloseBtn != null) {
            mCloseBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    updatePaymentSuccessBanner(GONE);
                }
            });
        }
        if(mOfferIcon != null) {
            // Image the NetworkImageView shows until an image from a URL has loaded.
            mOfferIcon.setDefaultImageResId(R.drawable.ic_default);
        }
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
     * strings it cannot parse, so both banner colors must be valid color strings.
     */
    private Drawable getGradientDrawable(String startColor, String endColor) {
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
    }

    public void setOfferBannerListener(IOfferBanner mIOfferBanner) {
        this.mIOfferBanner = mIOfferBanner;
    }

    public void setCloseButtonListener(OnClickListener onClickListener) {
        LOGD(TAG, "setCloseButtonListener: ");
    }

    public void setOfferActionListener(OnClickListener onClickListener) {
        LOGD(TAG, "setOfferActionListener: ");
        if(mOfferBanner != null) {
            // The whole banner area is the click target, not just the action text.
            mOfferBanner.setOnClickListener(onClickListener);
        }
    }

    public void updatePaymentSuccessBanner(final int visibility) {
        if(mPackSuccessMsgBanner != null) {
            mPackSuccessMsgBanner.setVisibility(visibility);
        }
    }

    public void setOfferBannerContent(OfferBanner banner) {
        LOGD(TAG, "setOfferBannerContent " + banner);
        // A null banner hides the banner area; otherwise the area is made visible and its heading,
        // subheading and background are overwritten.
        if(banner != null) {
            mOfferBanner.setVisibility(VISIBLE);
            mOfferBanner.setBackground(getGradientDrawable(banner.getGradientStartColor(), banner.getGradientEndColor()));
            mOfferHeading.setText(banner.getTitle());
            mOfferSubHeading.setText(banner.getSubTitle());
            // With an empty call-to-action the action text is set GONE; the non-empty branch only
            // sets the text and leaves the visibility as it was.
            if(!TextUtils.isEmpty(banner.getCta())) {
                mOfferActionBtn.setText(banner.getCta());
            } else {
                mOfferActionBtn.setVisibility(GONE);
            }

            // The icon is loaded only when a URL is present, a listener is registered and the
            // image view is bound.
            if(!TextUtils.isEmpty(banner.getBannerIconUrl()) && mIOfferBanner != null && mOfferIcon != null) {
                ImageLoader imageLoader = VolleyManager.getInstance(getContext()).getImageLoader();
                mOfferIcon.setImageUrl(banner.getBannerIconUrl(), imageLoader);
                mIOfferBanner.onIconLoad(imageLoader, banner.getBannerIconUrl());
            }
        } else {
            mOfferBanner.setVisibility(GONE);
        }
    }

    public void updateBannerIcon(Bitmap bitmap) {
        LOGD(TAG, "updateBannerIcon " + bitmap);
        // A null bitmap is ignored, so whatever image is currently shown stays.
        if(mOfferIcon != null && bitmap != null) {
            mOfferIcon.setImageBitmap(bitmap);
        }
    }

    public interface IOfferBanner {
        void onIconLoad(ImageLoader imageLoader, String url);
    }
}
