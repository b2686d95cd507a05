/*
 * Builds one or two ViewPager pages from an SME's data. Page 0 inflates a details widget fed with
 * the service matching the given service type, and any other position inflates an about-us widget
 * showing the company text. The page count is recomputed on every getCount call from that same
 * about text, so the about page exists only while the text is non-blank. Each page's view doubles
 * as the key object handed back to the pager. When a different page becomes primary, the container
 * is cast to CustomViewPager and asked to measure that page, so this adapter must be attached to a
 * CustomViewPager.
 */
package com.lannovel.android.quikrservices.ul.ui.components.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.widgets.CustomViewPager;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.models.remote.smelisting.Data;
import com.lannovel.android.quikrservices.ul.ui.components.widget.AboutUsWidget;
import com.lannovel.android.quikrservices.ul.ui.components.widget.SmeDetailsWidget;
import com.lannovel.android.quikrservices.ul.utils.DataUtils;

/**
 * Adapter for showing the service details and the about-us text of an sme as pages
 */

public class SmeDetailsPagerAdapter extends PagerAdapter {

    private static final String TAG = LogUtils.makeLogTag(SmeDetailsPagerAdapter.class.getSimpleName());

    private final Context mContext;

    private Data mSmeData;

    private String mServiceType;


    /**
     * Starts at -1, which no page has, so the first setPrimaryItem call always triggers a measure.
     */
    private int mCurrentPosition = -1;


    public SmeDetailsPagerAdapter(Context context, Data smeData, String serviceType) {
        mContext = context;
        mSmeData = smeData;
        mServiceType = serviceType;
    }

    @Override
    public int getCount() {
        return getTabCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = null;

        // Position 0 is always the details page; since getCount never exceeds 2, the else branch
        // only runs for position 1, the about page.
        if (position == 0) {

            view = LayoutInflater.from(mContext).inflate(R.layout.services_sme_details_widget, container, false);
            ((SmeDetailsWidget) view).setData(DataUtils.getService(mSmeData,mServiceType));

        }
        else {

            view = LayoutInflater.from(mContext).inflate(R.layout.services_aboutus_widget, container, false);
            ((AboutUsWidget) view).updateTextView(DataUtils.getAboutCompany(mSmeData.getSMEContentDetails(),""));

        }

        view.setTag(position);

        container.addView(view);


        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Works because instantiateItem returns the page view itself as the key object.
        return (view == obj);
    }

    @Override
    public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
        super.setPrimaryItem(container, position, object);

        // Only a change of primary page triggers a remeasure, so repeated calls for the same page
        // cost nothing.
        if (position != mCurrentPosition) {
            final View view = (View) object;
            final CustomViewPager viewPager = (CustomViewPager) container;

            // The position is recorded only when a view is present, so a null object leaves the
            // old position and a later call for the same page still measures.
            if (view != null) {
                mCurrentPosition = position;
                // update the current view according to the position
                viewPager.measureCurrentView(view);
            }
        }
    }

    private int getTabCount(){

        // Trimming means whitespace-only text counts as blank: "   " gives 1 page, while "Plumbing
        // since 1990" gives 2.
        String aboutUs  = DataUtils.getAboutCompany(mSmeData.getSMEContentDetails(),"");
        if(aboutUs == null || TextUtils.isEmpty(aboutUs.trim()))
            return 1;
        return 2;

    }
}
