/*
 * Base for a dashboard tab that shows one bucket of leads stored in Realm, keeps that list live,
 * and submits sync tasks for newer or older leads. A subclass picks the bucket with setLeadType,
 * which queries Realm for either all leads or only bookmarked ones, based on the fragment
 * argument. It also attaches a change listener that refreshes the adapter and the empty-state view
 * whenever the results change. Pull-to-refresh and scrolling near the end call loadLeads. Its
 * completion returns as a LeadsSyncEventUpdate, which hides the progress indicators through the
 * handler and, for older-lead syncs, re-arms paging. onCreateView must run before setLeadType,
 * because setLeadType uses the adapter that initView creates.
 */
package com.lannovel.service.business.fragments.homeDashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.AppConfig.LEAD_BUCKET_TYPE;
import com.lannovel.service.business.AppConfig.LEAD_SYNC_ORDER;
import com.lannovel.service.business.BaseFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.IRecyclerAdapter;
import com.lannovel.service.business.adapter.RecyclerAdapterFactory;
import com.lannovel.service.business.events.HistoryEvent;
import com.lannovel.service.business.events.LeadsSyncEventUpdate;
import com.lannovel.service.business.events.ToggleBookmarkEvent;
import com.lannovel.service.business.factory.FactoryProvider;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.models.realm.Lead;
import com.lannovel.service.business.pagination.ViewManagerRecyclerView;
import com.lannovel.service.business.realm.database.RealmDbHelper;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.SMESnackBar;
import com.lannovel.service.business.utility.Utils;
import com.lannovel.service.business.widgets.ActionListener;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractLeadsV2Fragment extends BaseFragment {

    /**
     * Argument key read in setLeadType. True switches the tab to bookmarked leads only, which also
     * disables pull-to-refresh and paging.
     */
    public static final String PARAM_SHOW_BOOKMARKED = "param_show_bookmarked";

    private final String TAG = AbstractLeadsV2Fragment.class.getSimpleName();
    /**
     * Handler message codes: SYNC_OLD_EVENT_UPDATE re-arms the scroll manager after an older-lead
     * sync, and UI_DISMISS hides the refresh spinner and the footer.
     */
    private final int SYNC_OLD_EVENT_UPDATE = 1;
    private final int UI_DISMISS = 2;

    private AppConfig.LEAD_BUCKET_TYPE mLeadType;

    private IRecyclerAdapter mLeadsAdapter;

    @BindView(R.id.lvAllInsta)
    RecyclerView mLeadsListView;

    @BindView(R.id.no_result_container)
    LinearLayout mNoResultContainer;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mPullToRefresh;

    private View mFooterView;

    private ViewManagerRecyclerView mScrollManager;

    /**
     * Live Realm results for the current bucket. They are replaced on each setLeadType call, and
     * the change listener is attached to the new results.
     */
    private RealmResults<Lead> mLeadsList;

    // this flag set when bookmark leads are to be shown
    private boolean mShowBookmarkLeads =false;

    /**
     * live listener which used to listen for realm objects/table
     * which pumps the data to list to auto update thorough out UI
     */
    private final RealmChangeListener<RealmResults<Lead>> mDataChangeListener = new RealmChangeListener<RealmResults<Lead>>() {
        // Runs whenever the Realm results change, for example after a sync task writes leads. The
        // list and empty-state view therefore follow the database without an explicit reload.
        @Override
        public void onChange(RealmResults<Lead> element) {
            LogUtils.LOGD(TAG,"mDataChangeListener");
            updateView();
            if (mLeadsAdapter != null) {
                mLeadsAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Queues UI work onto the thread that created the fragment. Both the sync event and the
     * no-network path go through it.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SYNC_OLD_EVENT_UPDATE: {
                    mScrollManager.setLoaded();
                    break;
                }
                case UI_DISMISS: {
                    LogUtils.LOGD(TAG,"UI_DISMISS");
                    dismissProgress();
                    break;
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.LOGD(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.leads_tab_fragment_v2, container, false);
        // mUnbinder keeps the ButterKnife binding. The views bound here must exist before initView
        // uses them.
        mUnbinder = ButterKnife.bind(this, rootView);
        mFooterView = rootView.findViewById(R.id.bottom_progress_layout);
        initView();
        // Registered here and unregistered in onDestroyView, so the new-lead snackbar is offered
        // only while this view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(dashBoardUpdateReceiver, new IntentFilter("new_lead_received_event"));

        return rootView;
    }


    @Override
    public void onDestroyView() {
        // Detaching the listener stops later Realm changes from calling updateView on views being
        // torn down. isValid is false once the backing Realm is closed.
        if(mLeadsList.isValid()) {
            mLeadsList.removeChangeListener(mDataChangeListener);
        }
        mLeadsListView.removeOnScrollListener(mScrollManager);
        mLeadsListView.setAdapter(null);
        // Drops any pending SYNC_OLD_EVENT_UPDATE or UI_DISMISS messages so they cannot reach
        // views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dashBoardUpdateReceiver);
        super.onDestroyView();
    }

    /**
     * Redraws rows from the same results without re-querying Realm. HistoryEvent uses it.
     */
    public void updateInteractionSection(){
        if(mLeadsAdapter != null) mLeadsAdapter.notifyDataSetChanged();
    }

    private void initView(){
        mLeadsAdapter = RecyclerAdapterFactory.getRecyclerAdapter(getContext(),
                RecyclerAdapterFactory.ADAPTER_TYPE.OFFLINE);

        // Bookmark tap: the Realm flag is written only when the task manager accepts the bookmark
        // task, so a rejected request leaves the row unchanged. Realm requires the write to sit
        // inside a transaction, and the results listener then refreshes the list.
        mLeadsAdapter.setActionListener(new ActionListener() {
            @Override
            public void onFavClick(ILeads iLeads, boolean state) {
                LogUtils.LOGD(TAG," on status changed "+state);
                TaskExecutionManager.TASK_STATUS_REQUEST req = TaskExecutionManager.executeTask(getContext(),TaskCreator.createBookmarkTask(iLeads,state));
                if(Utils.isTaskAccepted(req)){
                    getRealm().beginTransaction();
                    iLeads.setBookmark(state);
                    getRealm().commitTransaction();
                }
            }
        });
        mLeadsListView.setAdapter((RecyclerView.Adapter) mLeadsAdapter);
        mLeadsListView.setHasFixedSize(true);

        final LinearLayoutManager _linearLayoutManager = new LinearLayoutManager(getActivity());
        _linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLeadsListView.setLayoutManager(_linearLayoutManager);
        // onLoadMore fires as scrolling nears the end of the list. The manager stays loading until
        // an OLD sync event calls setLoaded through the handler.
        mScrollManager = new ViewManagerRecyclerView(_linearLayoutManager) {

            @Override
            public void onLoadMore() {
                LogUtils.LOGD(TAG,"on Scroll update leads");
                // In bookmark mode, no footer is shown and no older-lead sync task is submitted.
                if(!mShowBookmarkLeads){
                    updateFooterView(View.VISIBLE);
                    AbstractLeadsV2Fragment.this.onScroll();
                    loadLeads(mLeadType,LEAD_SYNC_ORDER.OLD);
                }
            }
        };
        mLeadsListView.addOnScrollListener(mScrollManager);


        mPullToRefresh.setColorSchemeResources(R.color.ColorPrimary);
        mPullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!mShowBookmarkLeads){
                    LogUtils.LOGD(TAG,"swipe to refresh");
                    loadLeads(mLeadType, LEAD_SYNC_ORDER.NEW);
                }
            }
        });
    }

    protected abstract void onScroll();
    
    /**
     * setup data to list for a specific lead type
     *
     * @param type
     */
    protected void setLeadType(AppConfig.LEAD_BUCKET_TYPE type) {
        // Re-reads the bookmark argument on every call. This lets ToggleBookmarkEvent rewrite the
        // argument and call here again to switch between all leads and bookmarked ones.
        LogUtils.LOGD(TAG,"setLeadType type ="+type);
        this.mLeadType = type;
        if(getArguments() != null){
            mShowBookmarkLeads = getArguments().getBoolean(PARAM_SHOW_BOOKMARKED,false);
        }
        LogUtils.LOGD(TAG," show bookmarked = "+mShowBookmarkLeads);
        if(mShowBookmarkLeads){
            mLeadsList = RealmDbHelper.getBookmarkedLeadByType(getRealm(), this.mLeadType);
        }else{
            mLeadsList = RealmDbHelper.getLeadByType(getRealm(), this.mLeadType);
        }
        // Removing before adding keeps at most one registration of this listener on these results.
        mLeadsList.removeChangeListener(mDataChangeListener);
        mLeadsList.addChangeListener(mDataChangeListener);

        mLeadsAdapter.setData(mLeadsList);
        mLeadsAdapter.notifyDataSetChanged();
        updateView();
    }
    
    /**
     * Subclasses call this after setLeadType. It requests the newest leads unless the tab is in
     * bookmark mode.
     */
    protected void startLoadingList(){
        LogUtils.LOGD(TAG,"startLoadingList");
        if(!mShowBookmarkLeads) {
            loadLeads(mLeadType, LEAD_SYNC_ORDER.NEW);
        }
    }

    private void loadLeads(@NonNull final LEAD_BUCKET_TYPE type, @NonNull LEAD_SYNC_ORDER fetchType) {
        LogUtils.LOGD(TAG,"loadMoreLeads type ="+type);
        // Picks the sync starting id. It is -1 when the local list is empty; otherwise it is the
        // top id for NEW or the bottom id for OLD, taken from the data context for this bucket.
        // For example, an empty COMPLETED list with NEW sends -1, while a non-empty IN_PROGRESS
        // list scrolled to its end sends getInProgressBottom().
        long fromId = -1;
        if(mLeadsList.size() > 0) {
            if(fetchType == LEAD_SYNC_ORDER.NEW) {
                fromId = type == LEAD_BUCKET_TYPE.IN_PROGRESS ?FactoryProvider.getDataContext().
                        getInProgressTop() : FactoryProvider.getDataContext().getCompletedTop();
            }else{
                fromId = type == LEAD_BUCKET_TYPE.IN_PROGRESS ?FactoryProvider.getDataContext().
                        getInProgressBottom() : FactoryProvider.getDataContext().getCompletedBottom();
            }
        }
        updateFooterView(View.VISIBLE);
        TaskExecutionManager.TASK_STATUS_REQUEST request = TaskExecutionManager.executeTask(getActivity(),
                TaskCreator.createSyncLeadsTask(getActivity(),type,fetchType,fromId));
        // The request status goes to mIDialogUpdate. The footer stays visible until a sync event
        // or the no-network branch below hides it.
        mIDialogUpdate.handleTaskStatus(request);

        /**
         * if no network then dismiss right now
         */
        if(request == TaskExecutionManager.TASK_STATUS_REQUEST.REJECTED_NO_NETWORK) {
            // No task will run, so no sync event will arrive to clear the spinner and footer.
            // UI_DISMISS clears them here instead.
            mIDialogUpdate.showSnackBar(getString(R.string.no_internet), getString(R.string.snackbar_action_retry), Snackbar.LENGTH_LONG, null);
            mHandler.sendEmptyMessage(UI_DISMISS);
        }
    }

    private void updateView(){
        // Null checks cover calls that arrive before binding or after unbind. An empty result set
        // swaps the list for the no-result container.
        if (mLeadsListView != null && mNoResultContainer != null && mLeadsList != null) {
            if (!mLeadsList.isEmpty()) {
                mLeadsListView.setVisibility(View.VISIBLE);
                mNoResultContainer.setVisibility(View.GONE);
            } else {
                mLeadsListView.setVisibility(View.GONE);
                mNoResultContainer.setVisibility(View.VISIBLE);
            }
        }

        if (mPullToRefresh != null) {
            // Pull-to-refresh works only outside bookmark mode.
            mPullToRefresh.setEnabled(!mShowBookmarkLeads);
        }
    }

    private void dismissProgress(){
        if (mPullToRefresh != null && mFooterView != null){
            mPullToRefresh.setRefreshing(false);
            mFooterView.setVisibility(View.GONE);
        }

    }

    private void updateFooterView(int visibility){
        if(mFooterView != null){
            // Any value other than VISIBLE, including INVISIBLE, becomes GONE.
            mFooterView.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(LeadsSyncEventUpdate event){
        LogUtils.LOGD(TAG,"onEvent LeadsSyncEventUpdate");
        mHandler.sendEmptyMessage(UI_DISMISS);

        if(event.getStatusType().equals(mLeadType.getKey())){
            LogUtils.LOGD(TAG,"onEvent LeadsSyncEventUpdate lead type matched");
            if(event.getFetchType().equals(LEAD_SYNC_ORDER.NEW.getValue())){
                // A fromId of -1 is what loadLeads sends for an empty list, so this case is a
                // first load that found nothing. NEW results only log, because the Realm listener
                // already refreshes the list.
                if(event.getSyncFromNeedID() == -1 && event.getResult().equals(LeadsSyncEventUpdate.SYNC_LOAD_RESULT.NO_DATA)){
                    LogUtils.LOGD(TAG,"onEvent LeadsSyncEventUpdate EMPTY LEADS");
                }else{
                    LogUtils.LOGD(TAG,"onEvent LeadsSyncEventUpdate pull to refresh sync event received ");
                }
            }else if(event.getFetchType().equals(AppConfig.LEAD_SYNC_ORDER.OLD.getValue())){
                mHandler.sendEmptyMessage(SYNC_OLD_EVENT_UPDATE);
                LogUtils.LOGD(TAG,"onEvent LeadsSyncEventUpdate sync old event completed");
            }
        }
    }

    @Subscribe
    public void onEventMainThread(ToggleBookmarkEvent toggleBookmarkEvent){
        LogUtils.LOGD(TAG,"ToggleBookmarkEvent ToggleBookmarkEvent received isBookmark ="+toggleBookmarkEvent.isBookmark());
        // Rewriting the argument makes setLeadType pick up the new mode and re-query the same
        // bucket.
        getArguments().putBoolean(PARAM_SHOW_BOOKMARKED ,toggleBookmarkEvent.isBookmark());
        setLeadType(mLeadType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HistoryEvent event) {
        LogUtils.LOGD(TAG,"onEventMainThread :: HistoryEvent");
        updateInteractionSection();
    }

    /**
     * Each new-lead broadcast shows an indefinite snackbar. Its action smoothly scrolls the list
     * to position 0.
     */
    private final BroadcastReceiver dashBoardUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("new_lead_received_event".equals(action)) {
                LogUtils.LOGD(TAG, "onReceive :: ACTION_NEW_LEAD_RECEIVED");
                if (mIDialogUpdate != null)
                    mIDialogUpdate.showSnackBar("New Lead received", "Show", Snackbar.LENGTH_INDEFINITE, new SMESnackBar.Callback() {
                        @Override
                        public void onClick(View v) {
                            if(mLeadsListView != null) {
                                mLeadsListView.smoothScrollToPosition(0);
                            }
                        }
                    });
            }
        }
    };
}
