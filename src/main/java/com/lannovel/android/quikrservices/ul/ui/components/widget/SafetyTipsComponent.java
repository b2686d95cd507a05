/*
 * Safety-tips block that shows a text and a link to SafetyTipsActivity, hidden until setData
 * receives non-empty text. Each setData call decides visibility again, so null or an empty string
 * hides the block even after it was shown.
 */
package com.lannovel.android.quikrservices.ul.ui.components.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.ui.activity.SafetyTipsActivity;

public class SafetyTipsComponent extends LinearLayout {

    private TextView mTermsText;

    public SafetyTipsComponent(Context context) {
        super(context);
    }

    public SafetyTipsComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SafetyTipsComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SafetyTipsComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTermsText = (TextView) findViewById(R.id.termsText);
        findViewById(R.id.readMore).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts SafetyTipsActivity with this view's own context each time the read-more
                // view is clicked.
                getContext().startActivity(new Intent(getContext(), SafetyTipsActivity.class));
            }
        });
        // Hidden by default, so an empty block never appears before data arrives.
        setVisibility(GONE);
    }


    public void setData(String data) {
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(data)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mTermsText.setText(data);
    }
}
