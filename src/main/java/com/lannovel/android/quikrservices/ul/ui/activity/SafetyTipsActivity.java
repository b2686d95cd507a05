package com.lannovel.android.quikrservices.ul.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.ui.BaseActivity;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.remote.pageinfo.MetaData;
import com.lannovel.android.quikrservices.ul.session.FilterSession;

/**
 * Shows in full the safety tips (terms) of the current page, which SafetyTipsComponent shows in short
 */
public class SafetyTipsActivity extends BaseActivity {

    private static final String TAG = LogUtils.makeLogTag(SafetyTipsActivity.class.getSimpleName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate");
        setContentView(R.layout.activity_safety_tips);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.safety_tips);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MetaData metaData = FilterSession.getInstance().getPageInfoMetaData();
        if (metaData != null) {
            ((TextView) findViewById(R.id.safety_tips_text)).setText(metaData.getTermsAndCondition());
        }
    }
}
