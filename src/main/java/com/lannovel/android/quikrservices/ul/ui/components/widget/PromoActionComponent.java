/*
 * Promotional banner with a title, an action button and an image, hidden after inflation until
 * setData shows it. setData fills in the texts, wires the button to launch an app or open its
 * store page and log an analytics event, then loads a fixed banner image. The single setters
 * change one view each and never touch visibility. setActionBtnClickListener and setData each
 * install a button listener, so whichever is called last decides what a click does.
 */
package com.lannovel.android.quikrservices.ul.ui.components.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.manager.GATrackerContext;
import com.lannovel.android.quikrservices.base.utils.Utils;
import com.lannovel.android.quikrservices.base.widgets.LannovelImageView;
import com.lannovel.android.quikrservices.ul.R;

public class PromoActionComponent extends RelativeLayout {

    private TextView mTitle;
    private TextView mActionBtn;
    private LannovelImageView mBannerImage;

    public PromoActionComponent(Context context) {
        super(context);
    }

    public PromoActionComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PromoActionComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PromoActionComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = (TextView) findViewById(R.id.promo_title);
        mActionBtn = (TextView) findViewById(R.id.promo_action);
        mBannerImage = (LannovelImageView) findViewById(R.id.promo_image);
        // Stays GONE until setData makes it VISIBLE; setTitle, setActionBtnText and setImageUrl
        // alone leave it hidden.
        setVisibility(GONE);
    }


    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setActionBtnText(String actionBtnText) {
        mActionBtn.setText(actionBtnText);
    }

    /**
     * this will set the banner imageView with the given url
     * A null url is loaded as an empty one
     * @param imageURl
     */
    public void setImageUrl(String imageURl) {
        if (imageURl == null) {
            imageURl = "";
        }
        // setDefaultResId returns the image view, so the shimmer drawable is set as its default
        // before the load starts.
        mBannerImage.setDefaultResId(R.drawable.ic_shimmer_lannovel).startLoadingwithAnimation(imageURl, null);
    }

    public void setData(String title, String actionText) {
        setVisibility(VISIBLE);
        mTitle.setText(title);
        mActionBtn.setText(actionText);
        mActionBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the package is installed, its launch intent is started; otherwise a market:
                // URI opens its store listing. The analytics event is sent after either branch.
                if (Utils.isAppInstalled(getContext(), "com.lannovel.service.business")) {
                    Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage("com.lannovel.service.business");
                    getContext().startActivity(launchIntent);
                } else {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lannovel.service.business")));
                }
                com.lannovel.android.quikrservices.ul.utils.Utils.getGATrackerContext().trackGAExactValue(getContext(), GATrackerContext.CODE.LIST_BUSINESS_BUTTON);
            }
        });
        // This fixed image replaces any URL given earlier through setImageUrl.
        String url = "https://cdn.example/hp-assets-android/promo/1.png";
        mBannerImage.setDefaultResId(R.drawable.ic_shimmer_lannovel).startLoadingwithAnimation(url, null);
    }

    /**
     * Replaces the listener installed by setData; calling setData again afterwards brings back the
     * install-or-store behaviour.
     */
    public void setActionBtnClickListener(OnClickListener clickListener) {
        mActionBtn.setOnClickListener(clickListener);
    }
}
