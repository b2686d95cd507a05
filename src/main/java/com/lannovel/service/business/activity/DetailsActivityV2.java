/*
 * Runs the detail screen for one lead as a passive view that hands every user action to a
 * DetailsPresenter and redraws its widgets when the presenter calls back through IDetailsView.
 * onCreate inflates the layout, binds the widget fields and only then creates and starts the
 * presenter, so its callbacks find the fields set. updateView creates the header controller that
 * updateHeaderView, openTimePicker and the permission result later depend on. The presenter is
 * released in onDestroy.
 */
package com.lannovel.service.business.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.BaseActivity;
import com.lannovel.service.business.Contollers.DateTimeController;
import com.lannovel.service.business.Contollers.DetailPageSession;
import com.lannovel.service.business.Contollers.DetailsHeaderController;
import com.lannovel.service.business.IDetailsView;
import com.lannovel.service.business.R;
import com.lannovel.service.business.events.ConversationHistoryEvent;
import com.lannovel.service.business.fragments.dialogs.LeadsNotRelevantDialog;
import com.lannovel.service.business.helpers.SMEAppToast;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.models.OptionModel;
import com.lannovel.service.business.models.StatusDetails;
import com.lannovel.service.business.presenter.DetailsPresenter;
import com.lannovel.service.business.presenter.IDetailsPresenter;
import com.lannovel.service.business.sessions.IDetailsController;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.PermissionHelper;
import com.lannovel.service.business.widgets.ConversationDetailsWidget;
import com.lannovel.service.business.widgets.ExclusiveLeadWidget;
import com.lannovel.service.business.widgets.QuotesNotesWidget;
import com.lannovel.service.business.widgets.TasksWidget;

import java.lang.ref.WeakReference;

/**
 * Acts as the view for the presenter and as the callback target for the header controller, the
 * notes widget and the call button, so every user action ends up as a presenter call.
 */
public class DetailsActivityV2 extends BaseActivity implements IDetailsController, View.OnClickListener, DateTimeController.IDateTimeControllerCallbacks, IDetailsView {

    /**
     * Request codes for the notes and quotes screens; results come back through onActivityResult,
     * which passes them on to the presenter.
     */
    public static final int NOTES_REQUEST_CODE = 201;
    public static final int QUOTES_REQUEST_CODE = 202;

    /**
     * Intent extra keys; this class never reads them itself but hands the whole launching Intent
     * to the presenter.
     */
    public static final String EXTRA_LEAD = "extra_lead";
    public static final String EXTRA_NEED_ID = "extra_lead_id";
    public static final String EXTRA_SME_ID = "extra_sme_id";
    public static final String EXTRA_TIMESTAMP = "extra_timestamp";
    public static final String EXTRA_ACTION_TYPE = "extra_action_type";
    public static final String TAG = "DetailsActivityV2";

    @BindView(R.id.exclusive_lead_view)
    public ExclusiveLeadWidget mExclusiveLeadView;

    @BindView(R.id.task_widget_view)
    public TasksWidget mTaskView;

    @BindView(R.id.quotes_notes_widget_view)
    public QuotesNotesWidget mQuotesNotesView;

    @BindView(R.id.conversation_widget)
    public ConversationDetailsWidget mConversationView;

    @BindView(R.id.call_fab)
    public FloatingActionButton mCallButton;

    @BindView(R.id.progressBar)
    public ProgressBar mCircleProgressBar;

    @BindView(R.id.coordinatorLayout)
    public CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.progress_layout)
    public RelativeLayout mProgressLayout;

    /**
     * Created in onCreate and kept for the activity's lifetime; every callback in this class
     * forwards to it.
     */
    private IDetailsPresenter mDetailsPresenter;
    /**
     * Null until the first updateView call, and replaced by a new instance on every later call.
     */
    private DetailsHeaderController mHeaderController;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LogUtils.LOGD(TAG, "onCreate");
        setContentView(R.layout.activity_sme_details);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before the presenter starts, because its view callbacks use the bound
        // fields.
        ButterKnife.bind(this);
        // The presenter holds this activity only through weak references, so it does not keep a
        // finished screen alive.
        mDetailsPresenter = new DetailsPresenter(new WeakReference<android.app.Activity>(this), getIntent(), new WeakReference<IDetailsView>(this));
        mDetailsPresenter.start();
    }

    @Override
    public DetailPageSession getSession() {
        return mDetailsPresenter.getSession();
    }


    @Override
    public void onTimePick(long timestamp, boolean isCall) {
        LogUtils.LOGD(TAG, "onTimePick : ");
        mDetailsPresenter.onTimePickerClick(timestamp, isCall);
    }

    @Override
    public void openCreateNotePage() {
        LogUtils.LOGD(TAG, "openCreateNotePage : ");
        mDetailsPresenter.onNoteClick();
    }

    @Override
    public void openQuotesPage() {
        LogUtils.LOGD(TAG, "openQuotesPage : ");
        mDetailsPresenter.onQuoteClick();
    }

    @Override
    public void onStatusItemClick(StatusDetails statusDetails) {
        LogUtils.LOGD(TAG, "onStatusItemClick " + statusDetails.getDisplayText());
        mDetailsPresenter.onStatusItemClick(statusDetails);
    }

    @Override
    public void onNoNetwork() {
        // Shown when a network action cannot run; the snackbar text is the no internet message and
        // the action label is retry.
        showSnackBar(getString(R.string.no_internet), getString(R.string.snackbar_action_retry), 0, null);
    }

    @Override
    public void onBookMarkUpdate(boolean selectFlag) {
        mDetailsPresenter.onBookMarkUpdate(selectFlag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LOGD(TAG, "onActivityResult Request code = " + requestCode);
        // The presenter sees the result before the base class handles it.
        mDetailsPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the call button is handled here; clicks from any other view with this listener are
        // ignored.
        switch (v.getId()) {
            case R.id.call_fab:
                mDetailsPresenter.onFabCallClick();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.LOGD(TAG, "onDestroy : ");
        // The presenter can be null if onCreate did not get as far as creating it.
        if (mDetailsPresenter != null) {
            mDetailsPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void initializeView() {
        // SRC_IN keeps the spinner's shape but draws it entirely in the primary color.
        mCircleProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.SRC_IN);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scalefab);
        mCallButton.startAnimation(animation);
        // Registering this activity lets the notes widget reach openCreateNotePage and
        // openQuotesPage.
        mQuotesNotesView.setDetailsController(this);
        mCallButton.setOnClickListener(this);
    }

    @Override
    public void updateView(ILeads lead) {
        // This activity is passed in three roles (context and two callback receivers), so the
        // header's date picker reports back through onTimePick.
        mHeaderController = new DetailsHeaderController(this, lead, this, this);
        updateAllViews(lead);
    }

    @Override
    public void updateHeaderView(ILeads lead) {
        // Relies on updateView having already created the header controller.
        mHeaderController.updateViews(lead);
    }

    @Override
    public void updateQuoteView(ILeads lead) {
// Not using this presently
    }

    @Override
    public void updateNoteView(ILeads lead) {
        mQuotesNotesView.updateView(lead);
    }

    @Override
    public void updateConversationView(ILeads lead) {
        mConversationView.updateView(lead);
    }

    @Override
    public void updateConversationList(ConversationHistoryEvent event) {
        mConversationView.updateConversationList(event.getCallList());
    }

    @Override
    public void showToast(String msg, int moveTop) {
        SMEAppToast.getInstance().showToast(msg, moveTop);
    }

    @Override
    public void updateCallButton(boolean show) {
        mCallButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openTimePicker(boolean isCall) {
        // Opens the header's picker; onTimePick then sends the chosen time to the presenter.
        mHeaderController.showDatePicker(isCall);
    }

    @Override
    public void openLeadNotRelevantPopUP(StatusDetails statusDetails) {
        LogUtils.LOGD(TAG, "showLeadNotRelevantOptions : ");
        // show pop up
        LeadsNotRelevantDialog notRelevantDialog = new LeadsNotRelevantDialog();
        notRelevantDialog.setStatusDetails(statusDetails);
        // Only the chosen option goes to the presenter; the status passed to the listener is not
        // used.
        notRelevantDialog.setClickListener(new LeadsNotRelevantDialog.SubStatusOptionCLickListener() {

            @Override
            public void onClick(AppConfig.LEAD_STATUS status, OptionModel model) {
                mDetailsPresenter.onLeadNotRelevantItemSelected(model);
            }
        });
        notRelevantDialog.show(getSupportFragmentManager(), LeadsNotRelevantDialog.TAG);
    }

    @Override
    public void destroyView() {
        // Lets the presenter close the screen by finishing the activity.
        finish();
    }

    @Override
    public void updateAllViews(ILeads lead) {
        // A null lead returns at once and leaves every widget showing its old data.
        if (lead == null) {
            LogUtils.LOGD(TAG, "updateAllViews : lead == null RETURN");
            return;
        }
        LogUtils.LOGD(TAG, "updateAllViews : ");
        updateHeaderView(lead);

        // The exclusive lead widget is shown only when the pack type name has text; a null or
        // empty name hides it.
        if (!TextUtils.isEmpty(lead.getPackTypeName())) {
            mExclusiveLeadView.updateView(lead);
            mExclusiveLeadView.setVisibility(View.VISIBLE);
        } else {
            mExclusiveLeadView.setVisibility(View.GONE);
        }

        mConversationView.updateView(lead);
        mConversationView.setEnabled(false);
        mTaskView.updateView(lead);
        mQuotesNotesView.updateView(lead);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtils.LOGD(TAG, "onRequestPermissionsResult : requestCode - " + requestCode);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reopen the date picker once the calendar permission request returns
        if (requestCode == PermissionHelper.PERMISSION_RQC.GOOGLE_CALENDAR) {
            if (mHeaderController != null) {
                // Passing true opens the picker in its call mode, and the null check covers a
                // result that arrives before updateView has built the header.
                mHeaderController.showDatePicker(true);
            }
        }

    }

}
