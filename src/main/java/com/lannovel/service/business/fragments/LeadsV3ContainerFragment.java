package com.lannovel.service.business.fragments;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.IHomeScreenV3Controller;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.events.StatusBucketTrackerEvent;
import com.lannovel.service.business.events.ToggleBookmarkEvent;
import com.lannovel.service.business.fragments.homeDashboard.CompletedLeadsFragment;
import com.lannovel.service.business.fragments.homeDashboard.InProgressLeadsFragment;
import com.lannovel.service.business.mvpcontract.LeadsV3ContainerContract;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.presenterv2.LeadsV3ContainerPresenter;
import com.lannovel.service.business.utility.LogUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Leads tab of the home screen: the ongoing and completed leads in two pages,
 * with the filter, bookmarks, call Lannovel and log out actions in the menu.
 */
public class LeadsV3ContainerFragment extends BaseMvpFragment<LeadsV3ContainerContract.Presenter, LeadsV3ContainerContract.View>
        implements LeadsV3ContainerContract.View {

    public static final String FRAG_TAG = "LeadsV3ContainerFragment";
    public static final String TAG = LogUtils.makeLogTag(LeadsV3ContainerFragment.class.getSimpleName());

    private LeadsV3ContainerContract.Presenter mPresenter;
    private IHomeScreenV3Controller mHomeV3Controller;

    private TextView mOwnerNameView;
    private ViewPager mViewPager;
    private boolean mShowBookmarked;
    private final BucketTracker mBucketTracker = new BucketTracker(this);

    public static LeadsV3ContainerFragment newInstance(final Bundle extras) {
        final LeadsV3ContainerFragment fragment = new LeadsV3ContainerFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof IHomeScreenV3Controller) {
            mHomeV3Controller = (IHomeScreenV3Controller) context;
        } else {
            throw new IllegalArgumentException("Activity should implement Home Controller");
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGD(TAG, "onCreate: ");
        setHasOptionsMenu(true);
        // registered while created: a lead changes bucket on the details page, on top of this screen
        SMEEventBus.register(mBucketTracker);
        mPresenter = new LeadsV3ContainerPresenter(getContext(), mHomeV3Controller);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container,
            final @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LOGD(TAG, "onCreateView: ");
        final View view = inflater.inflate(R.layout.leads_v3_container_frag, container, false);
        return view;
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(final View view) {
        LOGD(TAG, "initializeView: ");
        mOwnerNameView = (TextView) view.findViewById(R.id.owner_name);
        mViewPager = (ViewPager) view.findViewById(R.id.leads_view_pager);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.leads_tabs);

        mViewPager.setAdapter(new LeadsPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPresenter.onUpdatePageLoadGAEvent(position);
            }
        });
        mPresenter.onUpdatePageLoadGAEvent(mViewPager.getCurrentItem());
    }

    @Override
    public void onDestroy() {
        SMEEventBus.unregister(mBucketTracker);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.action_filter, 0, R.string.filter_title)
                .setIcon(R.drawable.ic_filter)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, R.id.action_bookmark, 1, R.string.bookmarked_leads)
                .setCheckable(true)
                .setChecked(mShowBookmarked);
        menu.add(Menu.NONE, R.id.action_contact_lannovel, 2, R.string.call_lannovel);
        menu.add(Menu.NONE, R.id.action_logout, 3, R.string.logout);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_filter) {
            mPresenter.onFilterLaunchEvent();
            return true;
        } else if (id == R.id.action_bookmark) {
            mShowBookmarked = !mShowBookmarked;
            item.setChecked(mShowBookmarked);
            SMEEventBus.post(new ToggleBookmarkEvent(mShowBookmarked));
            return true;
        } else if (id == R.id.action_contact_lannovel) {
            mPresenter.onContactLannovelClickEvent();
            return true;
        } else if (id == R.id.action_logout) {
            mPresenter.onLogOutActionEvent();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void updateOwnerNameView(String newOwnerName) {
        LOGD(TAG, "updateOwnerNameView: ");
        if (mOwnerNameView != null) {
            mOwnerNameView.setText(newOwnerName);
        }
    }

    private void showBucket(AppConfig.LEAD_BUCKET_TYPE type) {
        if (mViewPager != null && type != null) {
            mViewPager.setCurrentItem(type.getValue());
        }
    }

    /**
     * Shows the bucket a lead moved to on the details page, so it is in view on return.
     */
    public static class BucketTracker {

        private final WeakReference<LeadsV3ContainerFragment> mFragment;

        BucketTracker(LeadsV3ContainerFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(StatusBucketTrackerEvent event) {
            LOGD(TAG, "onEventMainThread :: StatusBucketTrackerEvent");
            if (mFragment.get() != null && event != null) {
                mFragment.get().showBucket(event.getStatusType());
            }
        }
    }

    private class LeadsPagerAdapter extends FragmentPagerAdapter {

        LeadsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == AppConfig.LEAD_BUCKET_TYPE.COMPLETED.getValue()) {
                return CompletedLeadsFragment.newInstance(mShowBookmarked);
            }
            return InProgressLeadsFragment.newInstance(mShowBookmarked);
        }

        @Override
        public int getCount() {
            return AppConfig.LEAD_BUCKET_TYPE.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return AppConfig.LEAD_BUCKET_TYPE.values()[position].getDisplayValue();
        }
    }
}
