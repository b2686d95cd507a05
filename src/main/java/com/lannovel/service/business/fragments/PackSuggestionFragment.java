/*
 * Shows suggested packs in a vertical RecyclerView. The fragment owns mSuggestionsList, passes it
 * to the adapter and returns it from getSuggestions. updateView only asks the adapter to redraw.
 * The presenter is created in onCreate, attached in onViewCreated and detached in onDestroyView,
 * so it is linked only while views exist. Buy clicks go to the presenter with an analytics event,
 * and a HomeNavigateEvent finishes the host activity.
 */
package com.lannovel.service.business.fragments;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.lannovel.service.business.BaseFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.PackSuggestionAdapter;
import com.lannovel.service.business.events.HomeNavigateEvent;
import com.lannovel.service.business.models.PackWrapperModel;
import com.lannovel.service.business.mvpcontract.PackSuggestionContract;
import com.lannovel.service.business.presenterv2.PackSuggestionPresenter;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This displays pack suggestions to users.
 */
public class PackSuggestionFragment extends BaseFragment implements PackSuggestionContract.View, View.OnClickListener {
    public static final String TAG = LogUtils.makeLogTag(PackSuggestionFragment.class.getSimpleName());

    @BindView(R.id.pack_view)
    RecyclerView mRecyclerView;

    private PackSuggestionAdapter mAdapter;

    private PackSuggestionContract.Presenter mPresenter;

    /**
     * This list is created once and never reassigned, so getSuggestions never returns null and
     * every caller sees the same list object.
     */
    private List<PackWrapperModel> mSuggestionsList = new ArrayList<>();

    public static PackSuggestionFragment newInstance(final Bundle extras) {
        final PackSuggestionFragment fragment = new PackSuggestionFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGD(TAG, "onCreate: ");
        mPresenter = new PackSuggestionPresenter(getContext());
        // A page view is recorded in every onCreate, so each recreation of the fragment counts
        // again.
        GATracker.trackEventGA("SuggestedPacks", "PageView", "renewalSuggestedPacks_pageLoad");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container,
            final @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LOGD(TAG, "onCreateView: ");
        final View view = inflater.inflate(R.layout.pack_suggestion_frag, container, false);
        bindView(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LOGD(TAG, "onViewCreated: ");
        // The presenter is attached before the adapter and recycler are set up, and updateView
        // depends on mAdapter being assigned later in this method.
        mPresenter.attachView(this);
        mAdapter = new PackSuggestionAdapter(getContext(), getSuggestions());
        // Each item click comes back to this fragment's onClick.
        mAdapter.setOnCLickListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        LOGD(TAG, "onDestroyView: ");
        // Detaching before super.onDestroyView keeps the presenter from calling into views as they
        // are released.
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void updateView() {
        LOGD(TAG, "updateView: ");
        // Works only after onViewCreated has assigned mAdapter, and it redraws all rows rather
        // than the changed ones.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public List<PackWrapperModel> getSuggestions() {
        LOGD(TAG, "getSuggestions: ");
        return mSuggestionsList;
    }

    @Override
    public void onClick(final View v) {
        LOGD(TAG, "onClick: ");
        // The clicked view itself goes to the presenter, which decides what to buy from it.
        mPresenter.onBuyPackClicked(v);
        GATracker.trackEventGA("SuggestedPacks", "Button", "buyPack", GATracker.ACTION_TYPE.CLICK);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeNavigateEvent event) {
        LOGD(TAG, "onEventMainThread :: HomeNavigateEvent");
        // getActivity is null once the fragment is detached, so in that case the event is ignored.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
