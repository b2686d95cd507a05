package com.lannovel.service.business;

import android.support.v7.app.AppCompatActivity;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.fragments.dialogs.LeadsTurnOffDialogFragment;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.ProgressDialog;
import com.lannovel.service.business.utility.SMESnackBar;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base activity of the app: EventBus registration of @Subscribe subclasses while started,
 * snack bars, the progress dialog and the dialog to turn leads off (the IDialogUpdate calls).
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = LogUtils.makeLogTag(BaseActivity.class.getSimpleName());
    private ProgressDialog mProgressDialog;

    @Override
    protected void onStart() {
        super.onStart();
        if (isSubscriber(this)) {
            SMEEventBus.register(this);
        }
    }

    @Override
    protected void onStop() {
        if (isSubscriber(this)) {
            SMEEventBus.unregister(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }

    public void showSnackBar(String message, String actionText, int duration, SMESnackBar.Callback callback) {
        View view = findViewById(android.R.id.content);
        if (view == null) {
            LogUtils.LOGD(TAG, "showSnackBar :: view == null");
            return;
        }
        if (actionText != null) {
            SMESnackBar.showSnackBarAction(view, message, actionText, duration, callback);
        } else {
            SMESnackBar.showSnackBar(view, message, duration);
        }
    }

    public void showSnackBar(String message, int duration) {
        showSnackBar(message, null, duration, null);
    }

    public void showProgressDialog(String message) {
        LogUtils.LOGD(TAG, "showProgressDialog");
        hideProgressDialog();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.showDialog(message);
    }

    public void hideProgressDialog() {
        LogUtils.LOGD(TAG, "hideProgressDialog");
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /** A sync task queued while offline runs when the network is back: say so. */
    public void handleTaskStatus(TaskExecutionManager.TASK_STATUS_REQUEST taskStatus) {
        if (taskStatus == TaskExecutionManager.TASK_STATUS_REQUEST.ACCEPTED_NO_NETWORK) {
            showSnackBar(getString(R.string.no_internet), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Shows the dialog to turn off receiving leads (the activity has to implement IOnDismiss).
     */
    public void showTurnOffDialog() {
        LeadsTurnOffDialogFragment.newInstance().show(getSupportFragmentManager(), LeadsTurnOffDialogFragment.TAG);
    }

    /**
     * True when the target's class declares @Subscribe methods (EventBus refuses to register others).
     */
    static boolean isSubscriber(Object target) {
        for (Class<?> clazz = target.getClass(); clazz != null && !clazz.getName().startsWith("android."); clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
