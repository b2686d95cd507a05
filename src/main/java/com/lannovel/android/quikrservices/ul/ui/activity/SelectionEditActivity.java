package com.lannovel.android.quikrservices.ul.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.mvp.MVPPresenter;
import com.lannovel.android.quikrservices.base.ui.BaseActivity;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.mvpcontract.SelectionEditActivityContract;
import com.lannovel.android.quikrservices.ul.presenter.SelectionEditActivityPresenter;
import com.lannovel.android.quikrservices.ul.ui.fragment.GetQuotesFlowFragment;

/**
 * Edits the answer of one question of the get quotes flow (bundle "index"), then of the child question
 * the new answer brings, if any.
 */
public class SelectionEditActivity extends BaseActivity implements SelectionEditActivityContract.View, View.OnClickListener {

    private static final String TAG = LogUtils.makeLogTag(SelectionEditActivity.class.getSimpleName());

    private SelectionEditActivityContract.Presenter mPresenter;
    private View mRootView;
    private TextView mToolbarTitle;
    private TextView mBackButton;
    private TextView mNextButton;

    private final FragmentManager.OnBackStackChangedListener mBackStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            if (mPresenter != null) {
                mPresenter.onBackStackChanged(getSupportFragmentManager().getBackStackEntryCount());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate");
        // same screen as the get quotes flow, without its progress steps
        setContentView(R.layout.activity_getquotes_flow);

        mPresenter = new SelectionEditActivityPresenter(this, getIntent().getExtras());
        initializeView();
        mPresenter.attachView(this);
    }

    private void initializeView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);

        mRootView = findViewById(R.id.root_view);
        mToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mBackButton = findViewById(R.id.back_button);
        mNextButton = findViewById(R.id.next_button);
        findViewById(R.id.circle_progress_view).setVisibility(View.GONE);
        findViewById(R.id.terms_conditions_text).setVisibility(View.GONE);

        mBackButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        getSupportFragmentManager().addOnBackStackChangedListener(mBackStackListener);
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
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
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBackButton) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            }
        } else if (v == mNextButton) {
            mPresenter.forwardButtonClick();
        }
    }

    @Override
    public void updateFlowNavButtonState(SelectionEditActivityPresenter.NAV_BUTTON_POS buttonPos) {
        LogUtils.LOGD(TAG, "updateFlowNavButtonState : " + buttonPos);
        mNextButton.setVisibility(View.VISIBLE);
        mNextButton.setText(R.string.next);
        if (buttonPos == SelectionEditActivityPresenter.NAV_BUTTON_POS.FIRST) {
            mBackButton.setVisibility(View.GONE);
        } else {
            mBackButton.setVisibility(View.VISIBLE);
            mBackButton.setText(R.string.back);
        }
    }

    @Override
    public void updateFragmentView(String fragmentTag, int index) {
        LogUtils.LOGD(TAG, "updateFragmentView : index - " + index);
        if (getSupportFragmentManager().findFragmentByTag(fragmentTag + index) != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("index", index);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, GetQuotesFlowFragment.newInstance(args), fragmentTag + index)
                .addToBackStack(fragmentTag + index)
                .commitAllowingStateLoss();
    }

    @Override
    public void setToolBarTitle(String title) {
        mToolbarTitle.setText(title);
    }

    @Override
    public void showSnackBar(String message) {
        showSnackBar(message, -1);
    }
}
