/*
 * Shows a banner image with a title and subtitle, and stays hidden after inflation until a title
 * is set. Only setTitle makes the component visible; setting an image or subtitle alone leaves it
 * hidden.
 */
package com.lannovel.android.quikrservices.ul.ui.components.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.widgets.LannovelImageView;
import com.lannovel.android.quikrservices.ul.R;

public class LandingPageImageComponent extends RelativeLayout {

    private TextView mTitle;
    private TextView mSubTitle;
    private LannovelImageView mBannerImage;

    public LandingPageImageComponent(Context context) {
        super(context);
    }

    public LandingPageImageComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandingPageImageComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LandingPageImageComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = (TextView) findViewById(R.id.title);
        mSubTitle = (TextView) findViewById(R.id.subTitle);
        mBannerImage = (LannovelImageView)findViewById(R.id.image);
        // Hidden until setTitle is called, whatever visibility the layout declares.
        setVisibility(GONE);
    }

    public void setBannerImage(String url) {
        // The default drawable is set before loading starts, and a null URL is passed on as an
        // empty string.
        mBannerImage.setDefaultResId(R.drawable.default_banner_interior_design)
                .startLoadingwithAnimation(url == null ? "" : url, null);
    }

    /**
     * Reveals the component as well as setting the title, so call it whenever the banner should
     * appear.
     */
    public void setTitle(String title) {
        setVisibility(VISIBLE);
        mTitle.setText(title);
    }

    public void setSubTitle(String subTitle) {
        mSubTitle.setText(subTitle);
    }
}
