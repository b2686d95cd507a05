/*
 * Shows the leads that match a filter request passed in the fragment arguments, in a vertical
 * RecyclerView with pull-to-refresh and loading of more rows at the end of the list.
 * onActivityCreated picks online or offline mode once, from connectivity at that moment. Offline
 * mode fills the shared mLeadsList from the local Realm database. Online mode starts a filter task
 * whose result arrives later as a FilterResponseEvent on the event bus. The response handler
 * merges the new leads into mLeadsList, sorts them by need id and refreshes the adapter. Other bus
 * events change a lead's status or bookmark in place and redraw the list.
 */
package com.lannovel.service.business.fragments.filter;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.BaseFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.IRecyclerAdapter;
import com.lannovel.service.business.adapter.RecyclerAdapterFactory;
import com.lannovel.service.business.events.FilterResponseEvent;
import com.lannovel.service.business.events.HistoryEvent;
import com.lannovel.service.business.events.UpdateFilterLeadEvent;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.models.LeadsResponseModel;
import com.lannovel.service.business.models.realm.Lead;
import com.lannovel.service.business.models.request.LeadsFilterReqOffline;
import com.lannovel.service.business.pagination.ViewManagerRecyclerView;
import com.lannovel.service.business.realm.database.RealmDbHelper;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.lannovel.service.business.widgets.ActionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterSearchResultFragment extends BaseFragment {

    public static final String TAG = "FilterSearchResultFragment";

    @BindView(R.id.rv_filter)
    RecyclerView mLeadsListView;

    @BindView(R.id.no_result_container)
    RelativeLayout mNoResultContainer;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mPullToRefresh;

    // view containing footer
    private View mFooterView;

    private ViewManagerRecyclerView mScrollManager;

    /**
     * Built in updateAdapter and handed mLeadsList through setData; the handlers below change
     * mLeadsList and then call notifyDataSetChanged on this adapter.
     */
    private IRecyclerAdapter mLeadsAdapter;
    // list containing leads. Initialize with 0 size to avoid null pointer exception.
    private List<ILeads> mLeadsList = new ArrayList<>();

    /**
     * Set once in onActivityCreated. It controls the first fetch and load-more, but
     * pull-to-refresh fetches in either mode.
     */
    private RecyclerAdapterFactory.ADAPTER_TYPE mAdapterType;

    /**
     * Read from the "filter_request" argument. loadList rewrites its fetch type and need id before
     * each task, so this one object carries the paging cursor.
     */
    private LeadsFilterReqOffline mFilterReq;

    /**
     * Callers must put a serializable LeadsFilterReqOffline under "filter_request" in args,
     * because onActivityCreated reads it from there.
     */
    public static FilterSearchResultFragment newInstance(Bundle args) {
        FilterSearchResultFragment filterSearchResultFragment = new FilterSearchResultFragment();
        filterSearchResultFragment.setArguments(args);
        return filterSearchResultFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.LOGD(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.filter_search_result_fragment, container, false);

        // The footer is looked up by hand rather than bound, so updateFooterView checks it for
        // null.
        mFooterView = view.findViewById(R.id.bottom_progress_layout);

        // Fills the four @BindView fields through FilterSearchResultFragment_ViewBinding and keeps
        // the returned Unbinder in mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);
        GATracker.trackEventGA("Filters", "PageView", "filters_resultsPage_pageLoad");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.LOGD(TAG, "onActivityCreated");
        // If the argument is absent this is null, and loadList then returns without fetching
        // anything.
        mFilterReq = (LeadsFilterReqOffline) getArguments().getSerializable("filter_request");


        mAdapterType = Utils.isInternetConnected(getContext())
                ? RecyclerAdapterFactory.ADAPTER_TYPE.ONLINE : RecyclerAdapterFactory.ADAPTER_TYPE.OFFLINE;
        LogUtils.LOGD(TAG, "mAdapterType :: " +mAdapterType);
        // This must run before any loadList call so that mLeadsAdapter exists when
        // FilterResponseEvent arrives; that handler uses it without a null check.
        updateAdapter();

        // pull to refresh
        mPullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.LOGD(TAG, "swipe to refresh");
                // A NEW fetch uses the first, highest need id in the list as its cursor.
                loadList(AppConfig.LEAD_SYNC_ORDER.NEW);
            }
        });

        // In offline mode updateAdapter has already loaded the rows from the database, so only
        // online mode needs a first fetch.
        if(mAdapterType == RecyclerAdapterFactory.ADAPTER_TYPE.ONLINE) {
            loadList(AppConfig.LEAD_SYNC_ORDER.NEW);
        }
    }

    @Override
    public void onDestroyView() {
        LogUtils.LOGD(TAG, "onDestroyView");
        if (mLeadsListView != null) {
            // Detaches the adapter from the RecyclerView before the view hierarchy is torn down.
            mLeadsListView.setAdapter(null);
        }
        super.onDestroyView();
    }

    /*
     * Updates the Leads list adapter
     */
    private void updateAdapter() {
        // The adapter is requested with the ONLINE type in both modes; only the source of the data
        // differs.
        mLeadsAdapter = RecyclerAdapterFactory.getRecyclerAdapter(getContext(), RecyclerAdapterFactory.ADAPTER_TYPE.ONLINE);

        if(mAdapterType == RecyclerAdapterFactory.ADAPTER_TYPE.OFFLINE) {
            // mLeadsList starts empty, so this adds the full set of stored leads that match
            // mFilterReq. The footer is hidden because offline mode never pages.
            mLeadsList.addAll(RealmDbHelper.getFilterLeads(getContext(), mFilterReq));
            updateView(!mLeadsList.isEmpty());
            updateFooterView(View.GONE);
            LogUtils.LOGD(TAG, "size :: " + mLeadsList.size());
        }

        mLeadsAdapter.setActionListener(new ActionListener() {
            @Override
            public void onFavClick(ILeads lead, boolean isBookmarked) {

                LogUtils.LOGD(TAG, " on status changed " + isBookmarked);
                // The bookmark is changed locally only if the task is accepted, and the Realm
                // object may only be changed inside a transaction.
                boolean success = Utils.isTaskAccepted(TaskExecutionManager.executeTask(getContext(), TaskCreator.createBookmarkTask(lead, isBookmarked)));
                if (success) {
                    getRealm().beginTransaction();
                    lead.setBookmark(isBookmarked);
                    getRealm().commitTransaction();
                }
            }
        });

        mLeadsAdapter.setData(mLeadsList);
        mLeadsListView.setAdapter((RecyclerView.Adapter) mLeadsAdapter);
        mLeadsListView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLeadsListView.setLayoutManager(linearLayoutManager);

        // Scroll managers to check if end of list is reached.
        mScrollManager = new ViewManagerRecyclerView(linearLayoutManager) {

            @Override
            public void onLoadMore() {

                LogUtils.LOGD(TAG, "on Scroll update leads");
                if(mAdapterType == RecyclerAdapterFactory.ADAPTER_TYPE.ONLINE) {
                    loadList(AppConfig.LEAD_SYNC_ORDER.OLD);
                }
            }
        };
        mLeadsListView.addOnScrollListener(mScrollManager);
    }

    /*
     * Starts a task to fetch the filtered leads. For NEW the need id of the first lead in the list is sent,
     * for OLD the need id of the last one; -1 when the list is empty.
     */
    private void loadList(AppConfig.LEAD_SYNC_ORDER order) {

        // Without a request nothing is fetched and the list is left as it is.
        if(mFilterReq == null) {
            return;
        }

        // The list is kept sorted by need id, highest first. For [905, 870, 812], a NEW fetch
        // sends 905 and an OLD fetch sends 812.
        if (order == AppConfig.LEAD_SYNC_ORDER.NEW) {
            mFilterReq.setFetchType(AppConfig.LEAD_SYNC_ORDER.NEW.getValue());

            if (mLeadsList.size() > 0) {
                mFilterReq.setNeedId(mLeadsList.get(0).getNeedId()); // need id of the first lead in the leads list.
            } else {
                mFilterReq.setNeedId(-1L); // no lead available.
            }
        } else {
            mFilterReq.setFetchType(AppConfig.LEAD_SYNC_ORDER.OLD.getValue());
            if (mLeadsList.size() > 0) {
                mFilterReq.setNeedId(
                        mLeadsList.get(mLeadsList.size() - 1).getNeedId());// need id of the last lead in the leads list.
            } else {
                mFilterReq.setNeedId(-1L); // no lead available.
            }
            // The footer spinner is shown only for load-more, and the FilterResponseEvent handler
            // hides it again.
            updateFooterView(View.VISIBLE);
        }
        LogUtils.LOGD(TAG, "order START");

        // The outcome is not returned here; it is delivered later as a FilterResponseEvent.
        TaskExecutionManager.executeTask(getActivity(), TaskCreator.createLeadsFilterTask(mFilterReq));
    }

    private void updateView(boolean fileterLeadExist) {
        // Shows either the list or the no-result container, and in both cases hides the progress
        // bar.
        mLeadsListView.setVisibility(fileterLeadExist ? View.VISIBLE : View.GONE);
        mNoResultContainer.setVisibility(fileterLeadExist ? View.GONE : View.VISIBLE );
        mProgressBar.setVisibility(View.GONE);
    }

    private void updateFooterView(int visible) {
        if (mFooterView != null) {
            // Any value other than VISIBLE, including INVISIBLE, hides the footer.
            mFooterView.setVisibility((visible == View.VISIBLE) ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Event bus event generated when filter request is fired
     *
     * @param result FilterResponseEvent
     */
    @Subscribe
    public void onEventMainThread(FilterResponseEvent result) {
        LogUtils.LOGD(TAG, "onEventMainThread :: FilterResponseEvent");
        LogUtils.LOGD(TAG, "order STOP");
        // The footer and the refresh spinner are stopped for every response, including a null or
        // NO_DATA one.
        updateFooterView(View.GONE);
        mPullToRefresh.setRefreshing(false);

        if (null != result) {
            if (FilterResponseEvent.FILTER_LOAD_STATUS.LOADED.equals(result.getStatus())) {
                ArrayList<LeadsResponseModel.Leads> leadsList = result.getResponse().getData().getLeadsList();
                // The new leads are appended and the whole list is re-sorted by need id, highest
                // first, so index 0 and the last index are the cursors loadList uses. For example,
                // [905, 870] plus [950, 930] becomes [950, 930, 905, 870]. Duplicate leads are not
                // removed.
                mLeadsList.addAll(leadsList);
                Collections.sort(mLeadsList, new Comparator<ILeads>() {
                    @Override
                    public int compare(ILeads leads, ILeads leads2) {
                        return leads2.getNeedId().compareTo(leads.getNeedId());
                    }
                });

                // find the leads from db and see if they are viewed and set them.
                for (LeadsResponseModel.Leads lead : leadsList) {
                    // These objects are already in mLeadsList, so copying the stored viewed flag
                    // here is reflected in the list. A lead missing from the database keeps its
                    // own flag.
                    Lead realmLead = RealmDbHelper.getLeadByNeedID(getContext(), lead.getNeedId());
                    if (realmLead != null) {
                        lead.setViewed(realmLead.isViewed());
                    }
                }

                mLeadsAdapter.notifyDataSetChanged();
                LogUtils.LOGD(TAG, "onEventMainThread :: FilterResponseEvent :: FILTER_LOAD_STATUS.LOADED");
            } else if (FilterResponseEvent.FILTER_LOAD_STATUS.NO_DATA.equals(result.getStatus())) {
                LogUtils.LOGD(TAG, "onEventMainThread :: FilterResponseEvent :: FILTER_LOAD_STATUS.NO_DATA");
            }
        }
        // This runs for NO_DATA and null events too, so a list that is still empty shows the
        // no-result container.
        updateView(!mLeadsList.isEmpty());
    }

    /**
     * Event bus event posted when any need's history/rate card is updated.
     *
     * @param event HistoryEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HistoryEvent event) {

        LogUtils.LOGD(TAG, "onEventMainThread :: HistoryEvent ::Filter Fragment " + Thread.currentThread().getName());
        // Update list
        if (mLeadsAdapter != null) {
            // Redraws every row, since any lead's history may have changed.
            mLeadsAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateFilterLeadEvent event) {

        LogUtils.LOGD(TAG, "onEventMainThread :: UpdateFilterLeadEvent ::Filter Fragment " + Thread.currentThread().getName());
        if (event == null || event.getStatus() == null) {
            return;
        }

        if(mLeadsAdapter != null) {
            boolean leadFound = false;
            // Update list
            for (ILeads ilead : mLeadsList) {
                // Unboxing the Long makes this a comparison by value rather than by reference.
                if(ilead.getNeedId().longValue() == event.getNeedid()) {
                    LogUtils.LOGD(TAG, "onEventMainThread :: UpdateFilterLeadEvent lead found to update");
                    ilead.setLatestStatus(event.getStatus());
                    ilead.setBookmark(event.isBookmarked());
                    leadFound = true;
                    // Only the first lead with a matching need id is updated.
                    break;
                }
            }
            // Refresh ui
            if(leadFound) {
                mLeadsAdapter.notifyDataSetChanged();
            }
        }
    }
}
