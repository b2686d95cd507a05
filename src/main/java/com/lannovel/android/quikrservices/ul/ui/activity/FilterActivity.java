package com.lannovel.android.quikrservices.ul.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.ui.BaseActivity;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.mvpcontract.FilterActivityContract;
import com.lannovel.android.quikrservices.ul.presenter.FilterActivityPresenter;
import com.lannovel.android.quikrservices.ul.session.FilterSession;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;
import com.lannovel.android.quikrservices.ul.ui.fragment.FilterLeftPaneFragment;
import com.lannovel.android.quikrservices.ul.ui.fragment.FilterRightPaneFragment;

/**
 * Filter screen: the questions on the left pane, the answers of the clicked question on the right pane.
 * "Show results" sends the matching results back to the landing page.
 */
public class FilterActivity extends BaseActivity implements FilterActivityContract.View, FilterPaneController,
        View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(FilterActivity.class.getSimpleName());

    private FilterActivityContract.Presenter mPresenter;
    private View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate");
        setContentView(R.layout.activity_filter);

        mPresenter = new FilterActivityPresenter(this);
        initializeView();
        mPresenter.attachView(this);

        if (savedInstanceState == null) {
            Bundle arguments = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            // the right pane is added first: the left pane passes its first click to it when attached
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.right_pane_container, FilterRightPaneFragment.newInstance(arguments), FilterRightPaneFragment.FRAG_TAG)
                    .add(R.id.left_pane_container, FilterLeftPaneFragment.newInstance(arguments), FilterLeftPaneFragment.FRAG_TAG)
                    .commit();
        }
    }

    private void initializeView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);

        mRootView = findViewById(R.id.root_view);
        findViewById(R.id.reset_all).setOnClickListener(this);
        findViewById(R.id.show_results).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    protected View getView() {
        return mRootView;
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reset_all) {
            mPresenter.resetAllClickAction();
        } else if (view.getId() == R.id.show_results) {
            mPresenter.showResultsClickAction();
        }
    }

    @Override
    public void refreshFragments() {
        LogUtils.LOGD(TAG, "refreshFragments");
        FilterLeftPaneFragment leftPane = getLeftPane();
        if (leftPane != null) {
            leftPane.refreshAdapter();
        }
        FilterRightPaneFragment rightPane = getRightPane();
        if (rightPane != null) {
            rightPane.refreshAdapter();
        }
    }

    @Override
    public FilterSession getFilterSession() {
        return mPresenter.getFilterSession();
    }

    @Override
    public void onLeftPaneItemClick(LeftPaneItem item) {
        LogUtils.LOGD(TAG, "onLeftPaneItemClick : " + item.getTitle());
        FilterRightPaneFragment rightPane = getRightPane();
        if (rightPane != null) {
            rightPane.onLeftPaneItemClick(item);
        }
    }

    @Override
    public void onRightPaneItemClick(SelectionItem item) {
        LogUtils.LOGD(TAG, "onRightPaneItemClick : " + item.getTitle());
        FilterLeftPaneFragment leftPane = getLeftPane();
        if (leftPane != null) {
            leftPane.onRightPaneItemClick(item);
        }
        FilterRightPaneFragment rightPane = getRightPane();
        if (rightPane != null) {
            rightPane.refreshAdapter();
        }
    }

    private FilterLeftPaneFragment getLeftPane() {
        return (FilterLeftPaneFragment) getSupportFragmentManager().findFragmentByTag(FilterLeftPaneFragment.FRAG_TAG);
    }

    private FilterRightPaneFragment getRightPane() {
        return (FilterRightPaneFragment) getSupportFragmentManager().findFragmentByTag(FilterRightPaneFragment.FRAG_TAG);
    }
}
