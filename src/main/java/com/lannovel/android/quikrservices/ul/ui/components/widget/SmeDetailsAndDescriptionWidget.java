/*
 * Tabbed details view. setData builds a SmeDetailsPagerAdapter from a Data object and a referrer,
 * binds it to the view pager, and lets the TabLayout make one tab per page. Each tab then gets a
 * custom header whose title comes from tabTitles by tab index. The pager and tab layout are found
 * in onFinishInflate, so setData must come after inflation.
 */
package com.lannovel.android.quikrservices.ul.ui.components.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.widgets.CustomViewPager;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.remote.smelisting.Data;
import com.lannovel.android.quikrservices.ul.ui.components.adapter.SmeDetailsPagerAdapter;

public class SmeDetailsAndDescriptionWidget extends LinearLayout {

    private final static String TAG = LogUtils.makeLogTag(SmeDetailsAndDescriptionWidget.class.getSimpleName());
    private SmeDetailsPagerAdapter mAdapter;
    private TabLayout mTabLayout;
    private CustomViewPager mViewPager;

    public SmeDetailsAndDescriptionWidget(Context context) {
        super(context);
    }

    public SmeDetailsAndDescriptionWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmeDetailsAndDescriptionWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mViewPager = (CustomViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SmeDetailsAndDescriptionWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setData(Data data, String referrer) {
        LogUtils.LOGD(TAG, "setData");
        mAdapter = new SmeDetailsPagerAdapter(getContext(), data, referrer);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so custom tab views must be set
        // after this call, as the loop below does.
        mTabLayout.setupWithViewPager(mViewPager);
        if(mAdapter.getCount() == 1) {
            // With a single page the strip switches to scrollable mode, so the lone tab is not
            // stretched across the row as in fixed mode.
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            View tabView = getTabView(i);
            tab.setCustomView(tabView);
        }
    }

    /**
     * The tab index is used directly as the array index: tab 0 gets the first title and tab 1 the
     * second.
     */
    private String[] tabTitles = new String[] {"DETAILS", "ABOUT US"};

    private View getTabView(int position) {
        // Inflated without a parent, so root layout attributes in services_tab_header are not
        // applied; the tab provides its own layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.services_tab_header, null);
        TextView tabTitle = (TextView) view.findViewById(R.id.tvTabTitle);
        // If the layout has no tvTabTitle view, the header is only logged and returned without a
        // title.
        if (tabTitle == null) {
            LogUtils.LOGD(TAG, "getTabView :: tab.findViewById(R.id.tvTabTitle) == NULL");
            return view;
        }
        tabTitle.setText(tabTitles[position]);
        return view;
    }
}
