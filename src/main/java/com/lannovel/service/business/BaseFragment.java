package com.lannovel.service.business;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannovel.android.quikrservices.base.ui.LannovelEasySnackBar;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.fragments.dialogs.LeadsTurnOffDialogFragment;
import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.utility.SMESnackBar;
import com.lannovel.service.business.widgets.IDialogUpdate;

import io.realm.Realm;

/**
 * Base fragment of the app on top of the base module's fragment (progress, launch and result helpers):
 * adds ButterKnife binding (unbound with the view), a Realm for the fragment's life, EventBus registration
 * while started and the host's IDialogUpdate.
 */
public class BaseFragment extends com.lannovel.android.quikrservices.base.ui.BaseFragment {

    protected Unbinder mUnbinder;
    protected IDialogUpdate mIDialogUpdate;
    private Realm mRealm;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IDialogUpdate) {
            mIDialogUpdate = (IDialogUpdate) context;
        }
    }

    @Override
    public void onDetach() {
        mIDialogUpdate = null;
        super.onDetach();
    }

    protected void bindView(Object target, View view) {
        mUnbinder = ButterKnife.bind(target, view);
    }

    protected Realm getRealm() {
        if (mRealm == null) {
            mRealm = RealmDbHandler.getRealmInstance(getContext());
        }
        return mRealm;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (BaseActivity.isSubscriber(this)) {
            SMEEventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        if (BaseActivity.isSubscriber(this)) {
            SMEEventBus.unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mRealm != null) {
            RealmDbHandler.closeRealm(mRealm);
            mRealm = null;
        }
        super.onDestroy();
    }

    /** A sync task queued while offline runs when the network is back: say so. */
    public void handleTaskStatus(TaskExecutionManager.TASK_STATUS_REQUEST taskStatus) {
        if (taskStatus == TaskExecutionManager.TASK_STATUS_REQUEST.ACCEPTED_NO_NETWORK) {
            showSnackBar(getString(R.string.no_internet), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Shows the dialog to turn off receiving leads (the host activity has to implement IOnDismiss).
     */
    public void showTurnOffDialog() {
        LeadsTurnOffDialogFragment.newInstance().show(getFragmentManager(), LeadsTurnOffDialogFragment.TAG);
    }

    public void showSnackBar(String message, String btnText, int duration, final SMESnackBar.Callback callback) {
        LannovelEasySnackBar.Callback snackBarCallback = null;
        if (callback != null) {
            snackBarCallback = new LannovelEasySnackBar.Callback() {
                @Override
                public void onClick(View view) {
                    callback.onClick(view);
                }
            };
        }
        showSnackBar(message, btnText, duration, snackBarCallback);
    }
}
