/*
 * Tab fragment for the COMPLETED bucket. Once the activity exists, it sets the bucket and starts
 * the first newest-lead sync, and it reports paging scrolls to analytics.
 */
package com.lannovel.service.business.fragments.homeDashboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.LogUtils;

public class CompletedLeadsFragment extends AbstractLeadsV2Fragment {

    private final String TAG = CompletedLeadsFragment.class.getSimpleName();

    /**
     * showBookmark is stored as the argument that setLeadType reads. When true, the tab shows
     * bookmarked leads only and submits no sync tasks.
     */
    public static CompletedLeadsFragment newInstance(boolean showBookmark) {
        CompletedLeadsFragment fragment = new CompletedLeadsFragment();
        Bundle args = new Bundle();
        args.putBoolean(AbstractLeadsV2Fragment.PARAM_SHOW_BOOKMARKED, showBookmark);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.LOGD(TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onScroll() {
        // Called from onLoadMore just before an older-lead sync is requested.
        GATracker.trackEventGA("HomePage", "Event", "hp_completed_scroll");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.LOGD(TAG, "onActivityCreated");
        // setLeadType must run first, because startLoadingList reads the mLeadType and mLeadsList
        // that it sets.
        setLeadType(AppConfig.LEAD_BUCKET_TYPE.COMPLETED);
        startLoadingList();
    }
}
