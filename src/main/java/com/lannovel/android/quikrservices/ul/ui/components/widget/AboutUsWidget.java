/*
 * Shows an about-us text collapsed to three lines. Once layout shows that the text is cut off, it
 * offers a toggle that expands the text fully and collapses it again. The text views are looked up
 * after inflation, so updateTextView must be called only after onFinishInflate has run. The
 * toggle's expanded state lives in the toggle view's tag.
 */
package com.lannovel.android.quikrservices.ul.ui.components.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.utils.Utils;

public class AboutUsWidget extends LinearLayout {

    private static final String TAG = LogUtils.makeLogTag(AboutUsWidget.class.getSimpleName());

    private TextView mAboutUs;
    private TextView mViewMore;

    public AboutUsWidget(Context context) {
        super(context);
    }

    public AboutUsWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AboutUsWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AboutUsWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAboutUs = (TextView)findViewById(R.id.sme_about_us);
        mViewMore = (TextView)findViewById(R.id.view_more);
    }

    public void updateTextView(String about) {
        LogUtils.LOGD(TAG, "updateTextView");
        // Only non-null blank text returns early; null passes through, and TextView shows it as
        // empty.
        if(about != null && TextUtils.isEmpty(about.trim())) {
            return;
        }

        mAboutUs.setText(about);
        mAboutUs.setMaxLines(3);
        // Ellipsis can only be checked after layout, so the check waits for the next pre-draw
        // pass.
        ViewTreeObserver vto = mAboutUs.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the check run once per updateTextView call.
                mAboutUs.getViewTreeObserver().removeOnPreDrawListener(this);

                if (Utils.isEllipsized(mAboutUs)) {
                    mViewMore.setVisibility(VISIBLE);
                    mViewMore.setText(R.string.read_more);
                    mViewMore.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tag holds the expanded state, and a missing tag counts as
                            // collapsed. The first tap expands the text to all lines and the next
                            // tap restores three.
                            if(mViewMore.getTag() == null
                                    || !(boolean)mViewMore.getTag()) {
                                mAboutUs.setMaxLines(Integer.MAX_VALUE);
                                mViewMore.setText(R.string.read_less);
                                mViewMore.setTag(true);
                            } else if((boolean)mViewMore.getTag()) {
                                mAboutUs.setMaxLines(3);
                                mViewMore.setText(R.string.read_more);
                                mViewMore.setTag(false);
                            }
                        }
                    });
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });

    }
}
