package com.lannovel.service.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.mvpcontract.MvpView;
import com.lannovel.service.business.utility.LogUtils;

/**
 * Fragment of the app's MVP screens: attaches the presenter to the view once the view exists and
 * forwards results and permission answers to it.
 *
 * @param <P> presenter of the screen's contract
 * @param <V> view of the screen's contract (implemented by the fragment)
 */
public abstract class BaseMvpFragment<P extends MVPPresenter, V extends MvpView> extends BaseFragment {

    private static final String TAG = LogUtils.makeLogTag(BaseMvpFragment.class.getSimpleName());

    protected abstract MVPPresenter getPresenter();

    protected abstract void initializeView(View view);

    @Override
    @CallSuper
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtils.LOGD(TAG, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
        initializeView(view);
        if (getPresenter() != null) {
            getPresenter().attachView((MvpView) this);
        }
    }

    @Override
    public void onDestroyView() {
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getPresenter() != null) {
            getPresenter().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getPresenter() != null) {
            getPresenter().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
