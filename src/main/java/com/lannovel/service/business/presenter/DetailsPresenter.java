/*
 * Backs a lead details screen. It loads the lead from intent extras or the local Realm database
 * and drives a weakly held IDetailsView from start() onward. Status, note, quote and bookmark
 * actions go through TaskExecutionManager. When a task is accepted, the presenter changes the
 * lead, prepends a History entry inside a Realm transaction, and refreshes the affected views.
 * Main-thread event bus subscribers reload the lead from the database when task results arrive. A
 * StatusUpdateEvent also schedules one delayed server refetch of the lead. The constructor must
 * fill mLeads and mNeedId before start() runs, because start() closes the page when either is
 * missing.
 */
package com.lannovel.service.business.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.CallLog;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.Contollers.DetailPageSession;
import com.lannovel.service.business.IDetailsView;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.CreateNoteActivity;
import com.lannovel.service.business.activity.SendQuotesActivity;
import com.lannovel.service.business.contactslog.observer.ConversationObserver;
import com.lannovel.service.business.events.ConversationHistoryEvent;
import com.lannovel.service.business.events.NotesEvent;
import com.lannovel.service.business.events.QuotesEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.events.StatusBucketTrackerEvent;
import com.lannovel.service.business.events.StatusUpdateEvent;
import com.lannovel.service.business.events.UpdateLeadEvent;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.models.LeadsResponseModel;
import com.lannovel.service.business.models.OptionModel;
import com.lannovel.service.business.models.Quote;
import com.lannovel.service.business.models.StatusDetails;
import com.lannovel.service.business.models.realm.History;
import com.lannovel.service.business.models.realm.HistoryMetaData;
import com.lannovel.service.business.models.realm.Lead;
import com.lannovel.service.business.models.request.AddNotes;
import com.lannovel.service.business.models.request.StatusUpdateRequest;
import com.lannovel.service.business.realm.database.RealmDbHelper;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.taskexecutor.tasks.LeadStatusUpdateTask;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.PermissionHelper;
import com.lannovel.service.business.utility.Utils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailsPresenter extends BasePresenter implements IDetailsPresenter {
  private static final String TAG = LogUtils.makeLogTag(DetailsPresenter.class.getSimpleName());
  /**
   * Activity and view are held weakly so the presenter does not keep a finished screen alive; most
   * callers check isViewValid() before dereferencing them.
   */
  private final WeakReference<Activity> mActivity;
  /**
   * Application context, so it can be used for database, task and content resolver calls after the
   * activity is gone.
   */
  private final Context mContext;
  private final WeakReference<IDetailsView> mDetailsView;
  /**
   * Matches the default passed to getLong for the lead id extra. The long field starts at 0, not
   * -1, so start() also relies on mLeads being null to reject a page that found no id.
   */
  private final int NO_NEED_ID = -1;
  private final DetailPageSession mSession = new DetailPageSession();
  private long mNeedId;
  private String mSmeId;
  private ILeads mLeads;
  private ConversationObserver mConversationObserver;
  private static final int syncOffsetMultiplier = 2;
  /**
   * Delay in milliseconds, 3000 being 3 s, that the StatusUpdateEvent handler waits before
   * refetching the lead from the server; onStatusChange resets it to this value.
   */
  private int initialDelayToSycStatus = 3000;
  /**
   * Holds the pending delayed refetch so a newer status event can cancel it before posting its
   * own.
   */
  private Handler leadSyncStatusHandler;

  @UiThread
  public DetailsPresenter(@NonNull WeakReference<Activity> activity, @NonNull Intent intent,
      @NonNull WeakReference<IDetailsView> detailsView) {
    // activity.get() must be non-null when the presenter is built, otherwise this throws before
    // any field is set.
    super(activity.get().getApplicationContext());
    mActivity = activity;
    mDetailsView = detailsView;
    mContext = activity.get().getApplicationContext();
    // Seeds the page session with the initial sync data stored by MyData.
    mSession.setInitialResponse(MyData.getInstance(mContext).getInitialSyncData());
    initializeData(intent);
  }

  @UiThread
  private void initializeData(@NonNull Intent intent) {
    LogUtils.LOGD(TAG, "initializeData : ");
    try {
      // Three entry routes are tried in order: a lead id looked up in the database, a whole lead
      // passed as a parcelable, or a custom app uri carrying the id as a query parameter.
      if(intent != null && intent.getExtras() != null) {
        if(intent.getExtras().containsKey("extra_lead_id")) {
          // If the extra is missing or not a long, the id becomes -1 and the database lookup finds
          // nothing, leaving mLeads null.
          mNeedId = intent.getExtras().getLong("extra_lead_id", -1);
          // The sme id is read only on this route; the other two leave mSmeId null, and null is
          // then sent with status and fetch tasks.
          mSmeId = intent.getExtras().getString("extra_sme_id");
          getLeadFromReam();
        } else if(intent.getExtras().containsKey("extra_lead")) {
          // The parcelled lead is used as is, without a database lookup.
          LeadsResponseModel.Leads leads = intent.getExtras().getParcelable("extra_lead");
          if(leads != null) {
            mLeads = leads;
            mNeedId = mLeads.getNeedId();
          }
        } else {
          // Opened through a custom app uri; the need id comes as a query parameter
          String customAppUri = intent.getStringExtra("customAppUri");
          if(customAppUri != null) {
            Uri uri = Uri.parse(customAppUri);
            String leadId = uri.getQueryParameter("needId");
            if(!TextUtils.isEmpty(leadId)) {
              // For needId=123 this gives 123. A non-numeric value throws NumberFormatException,
              // which the catch below swallows, skipping handlePageLoadGA too.
              mNeedId = Long.parseLong(leadId);
            }
            // Runs even when the parameter was empty, in which case it looks up id 0.
            getLeadFromReam();
            LogUtils.LOGD(TAG,
                " CalendarUri parse mLeadID :: " + mNeedId + "   " + leadId + "   ");
          }
        }
        LogUtils.LOGD(TAG,
            "initializeData :: mLeads - " + mLeads + "   mNeedId - " + mNeedId);
      }
      // Called after the lead is resolved because the event label depends on the lead's status.
      handlePageLoadGA(intent);
    } catch (Exception e) {
      // Any failure is only logged; start() then finds no lead and closes the page.
      LogUtils.LOGE(TAG, " exception thrown");
    }
  }

  @UiThread
  @Override public void start() {
    super.start();
    LogUtils.LOGD(TAG, "start: ");
    if (!isViewValid()) return;
    // A missing lead or sentinel id closes the screen with a toast instead of showing an empty
    // page.
    if (mNeedId == NO_NEED_ID || mLeads == null) {
      mDetailsView.get().showToast("Unable to load details. Please try again", Toast.LENGTH_SHORT);
      mDetailsView.get().destroyView();
    } else {
      mDetailsView.get().initializeView();
      mDetailsView.get().updateView(mLeads);
      // The call button state depends on whether the lead's status equals the in-progress bucket
      // key.
      mDetailsView.get().updateCallButton(
          AppConfig.LEAD_BUCKET_TYPE.IN_PROGRESS.getKey().equals(mLeads.getStatus()));
      // The SMS and call log observer is created only with call log permissions, so
      // mConversationObserver can stay null and cleanUp checks it.
      if (PermissionHelper.hasPermissions(PermissionHelper.CALL_LOG_PERMISSIONS)) {
        initConversation();
      }
      // Fetches the lead from the server on every start; when the task is accepted, the
      // fetch_details message is shown.
      syncLatestStateOfLead();
    }
  }

  @UiThread
  @Override public DetailPageSession getSession() {
    return mSession;
  }

  @Override public void onTimePickerClick(long time, boolean isTimeChange) {
    LogUtils.LOGD(TAG, "onTimePickerClick : ");
    if (!isViewValid()) return;
    // Zero or negative times are ignored, so cancelling the picker with no time sends nothing.
    if (time > 0) {
      StatusUpdateRequest.MetaDeta metaData = new StatusUpdateRequest.MetaDeta();
      metaData.setFollowupTime(time);
      StatusUpdateRequest updateRequest = new StatusUpdateRequest();
      updateRequest.setAction(AppConfig.LEAD_STATUS.SCHEDULED_CALL.getKey());
      updateRequest.setPreviousAction(mLeads.getStatus());
      // The picker's isTimeChange flag is sent as the implicit flag of the scheduled call request.
      updateRequest.setIsStatusImplicit(isTimeChange);
      updateRequest.setMetaData(metaData);
      TaskExecutionManager.TASK_STATUS_REQUEST result =
          executeStatusChangeTask(updateRequest);
      if (Utils.isTaskAccepted(result)) {
        LeadStatusUpdateTask.updateLeadForReminder(mContext, updateRequest, mLeads);
        Utils.addOrUpdateCalendarEvent(mContext, mLeads);
        // Realm objects may only be created or changed inside a write transaction; getMetaData and
        // updateConversationLocally both create objects, so they must stay between begin and
        // commit.
        getRealm().beginTransaction();
        final HistoryMetaData metaData2 = getMetaData();
        // The follow-up time is read back from the lead after updateLeadForReminder, so the
        // history entry records the stored value.
        metaData2.setFollowupTime(mLeads.getFollowupTime());
        updateConversationLocally(AppConfig.Conversation.FOLLOW_UP.getAction(),
            mLeads.getFollowupUpdateTime(), metaData2);
        getRealm().commitTransaction();
        mDetailsView.get().updateHeaderView(mLeads);
        mDetailsView.get().updateConversationView(mLeads);
      }
    }
  }

  @Override public void onNoteClick() {
    LogUtils.LOGD(TAG, "onNoteClick : ");
    if (!isViewValid()) return;
    Intent intent = new Intent(mActivity.get(), CreateNoteActivity.class);
    intent.putExtra("needId", mLeads.getNeedId());
    intent.putExtra("extra_notes", mLeads.getSmeNote());
    // Request code 201 is routed back to startAddNotesTask by onActivityResult.
    mActivity.get().startActivityForResult(intent, 201);

    // An empty existing note is tracked as an add, anything else as an edit.
    if (TextUtils.isEmpty(mLeads.getSmeNote())) {
      GATracker.trackEventGA("DetailsPage", "Event",
          "details_addNote", GATracker.ACTION_TYPE.INITIATE);
    } else {
      GATracker.trackEventGA("DetailsPage", "Event",
          "details_editNote", GATracker.ACTION_TYPE.INITIATE);
    }
  }

  @Override public void onQuoteClick() {
    LogUtils.LOGD(TAG, "onQuoteClick : ");
    if (!isViewValid()) return;
    Intent intent = new Intent(mActivity.get(), SendQuotesActivity.class);
    intent.putExtra("extra_needId", mLeads.getNeedId());
    Quote quote = new Quote();
    // Null amount or description leaves the Quote fields at their defaults rather than copying
    // nulls.
    if (mLeads.getQuoteAmount() != null) {
      quote.price = mLeads.getQuoteAmount();
    }
    if (mLeads.getQuoteDesc() != null) {
      quote.description = mLeads.getQuoteDesc();
    }
    intent.putExtra("extra_quotes", quote);
    intent.putExtra("extra_consumer_name", mLeads.getConsumerName());
    // Request code 202 is routed back to startShareQuotesTask by onActivityResult.
    mActivity.get().startActivityForResult(intent, 202);
    GATracker.trackEventGA("DetailsPage", "Event",
        "details_sendQuote", GATracker.ACTION_TYPE.INITIATE);
  }

  @Override public void onStatusItemClick(StatusDetails statusDetails) {
    LogUtils.LOGD(TAG, "onStatusItemClick : ");
    if (mLeads == null || !isViewValid()) {
      LogUtils.LOGE(TAG, "mLeads==null");
      return;
    }
    AppConfig.LEAD_STATUS status = Utils.getLeadStatus(statusDetails.getKey());
    // Not-relevant and scheduled-call need extra input, so they open a popup or time picker whose
    // callbacks send the update later; every other status is sent at once as a direct action.
    if (status == AppConfig.LEAD_STATUS.LEAD_NOT_RELEVANT) {
      mDetailsView.get().openLeadNotRelevantPopUP(statusDetails);
    } else if (status == AppConfig.LEAD_STATUS.SCHEDULED_CALL) {
      mDetailsView.get().openTimePicker(false);
    } else {
      onStatusChange(status, null, true);
    }
  }

  /**
   * Runs the status update task and, if accepted, applies the change to the local lead.
   *
   * @param statusUpdateRequest
   * @return reason of status of task. {@link TaskExecutionManager.TASK_STATUS_REQUEST}
   */
  private TaskExecutionManager.TASK_STATUS_REQUEST executeStatusChangeTask(
      StatusUpdateRequest statusUpdateRequest) {
    LogUtils.LOGD(TAG, "executeStatusChangeTask : isDirectly evoked = "
        + statusUpdateRequest.getIsStatusImplicit());
    statusUpdateRequest.setSmeidForLeads(mSmeId);
    TaskExecutionManager.TASK_STATUS_REQUEST result = TaskExecutionManager.executeTask(mContext,
        TaskCreator.updateStatusTask(mNeedId, statusUpdateRequest));
    if (Utils.isTaskAccepted(result)) {
      LeadStatusUpdateTask.updateLeadStatus(mContext, statusUpdateRequest, mLeads);
      // Only actions that Utils accepts for conversation get a local history entry.
      if (Utils.isStatusValidForConversation(statusUpdateRequest.getAction())) {
        getRealm().beginTransaction();
        updateConversationLocally(statusUpdateRequest.getAction(),
            statusUpdateRequest.getActionTimeStamp(), null);
        getRealm().commitTransaction();
      }
      mDetailsView.get().updateHeaderView(mLeads);
      mDetailsView.get().updateConversationView(mLeads);
    } else {
      // Passing 0 as the positive message means an accepted task shows no snackbar here.
      showRequestMessage(result, 0, R.string.no_network);
    }
    return result;
  }

  private void onStatusChange(final AppConfig.LEAD_STATUS status, String statusDetails,
      boolean isDirectlyEvoked) {
    LogUtils.LOGD(TAG, "onStatusChange : sub");
    // Puts the refetch delay back to 3 s before each new status change.
    initialDelayToSycStatus = 3000;
    StatusUpdateRequest updateRequest = new StatusUpdateRequest();
    updateRequest.setAction(status.getKey());
    updateRequest.setPreviousAction(mLeads.getStatus());
    // isDirectlyEvoked true marks the request explicit; false, as used when an unread lead is
    // opened, marks it implicit.
    updateRequest.setIsStatusImplicit(!isDirectlyEvoked);
    // Null or empty details are not set on the request, so none are sent.
    if (!TextUtils.isEmpty(statusDetails)) {
      updateRequest.setActionDetails(statusDetails);
    }
    executeStatusChangeTask(updateRequest);
  }

  private void handlePageLoadGA(Intent intent) {
    LogUtils.LOGD(TAG, "handlePageLoadGA");
    // A new-lead notification action gets its own label whatever the status; otherwise the label
    // follows the status, and a lead without status sends no event.
    if (intent.getAction() != null && intent.getAction()
        .equals(AppConfig.NOTIFICATION_TYPE.NEW_LEAD.getValue())) {
      GATracker.trackEventGA("DetailsPage", "PageView",
          "details_pageLoad_GCMnotification");
    } else if(mLeads == null || mLeads.getStatus() == null) {
      return;
    } else if (AppConfig.LEAD_BUCKET_TYPE.IN_PROGRESS.getKey().equals(mLeads.getStatus())) {
      GATracker.trackEventGA("DetailsPage", "PageView",
          "details_pageLoad_hp_ongoing");
    } else {
      GATracker.trackEventGA("DetailsPage", "PageView",
          "details_pageLoad_hp_completed");
    }
  }

  /**
   * Fetches the lead for the current need id from the local database
   * so the latest stored state of the lead is used
   */
  private void getLeadFromReam() {
    LogUtils.LOGD(TAG, "getLeadFromReam : ");
    // If the database has no row for the id, the previous mLeads is kept.
    Lead lead = RealmDbHelper.getLeadByNeedID(mContext, mNeedId);
    if (lead != null) {
      mLeads = lead;
    }
  }

  private void syncLatestStateOfLead() {
    LogUtils.LOGD(TAG, "syncLatestStateOfLead : ");
    TaskExecutionManager.TASK_STATUS_REQUEST request =
        TaskExecutionManager.executeTask(mContext, TaskCreator.getLeadOnline(mNeedId, mSmeId));
    // Accepted fetches show fetch_details; both no-network results show no_network.
    showRequestMessage(request, R.string.fetch_details, R.string.no_network);
  }

  /**
   * Initialize the conversation with the customer
   */
  private void initConversation() {
    LogUtils.LOGD(TAG, "initConversation : ");
    // A dedicated HandlerThread runs the observer's callbacks off the main thread while it reads
    // SMS and call log data.
    HandlerThread contentThread = new HandlerThread("CallContentThread");
    contentThread.start();
    mConversationObserver =
        new ConversationObserver(new Handler(contentThread.getLooper()), mLeads.getPhoneNumber());
    mContext.getContentResolver()
        .registerContentObserver(Uri.parse("content://sms"), true, mConversationObserver);
    mContext.getContentResolver()
        .registerContentObserver(CallLog.Calls.CONTENT_URI, true, mConversationObserver);
    // Triggers one read right away so the conversation appears without waiting for a new SMS or
    // call.
    mConversationObserver.onChange(true);
  }

  private void showRequestMessage(TaskExecutionManager.TASK_STATUS_REQUEST request,
      final int positiveMsg, final int failedMsg) {
    LogUtils.LOGD(TAG, "showRequestMessage : ");
    // Result codes other than the three handled below show nothing.
    if (!isViewValid()) return;
    if (request == TaskExecutionManager.TASK_STATUS_REQUEST.ADMIN_NOT_ALLOWED) {
      // new Handler() binds to the calling thread's looper, so this must run on a looper thread;
      // the 10 ms delay posts the snackbar after the current work finishes.
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          ((IDetailsView) mDetailsView.get()).showSnackBar(
              mContext.getString(R.string.admin_not_allowed), Toast.LENGTH_SHORT);
        }
      }, 10);
    } else if (request == TaskExecutionManager.TASK_STATUS_REQUEST.ACCEPTED) {
      if (positiveMsg != 0) {
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            ((IDetailsView) mDetailsView.get()).showSnackBar(mContext.getString(positiveMsg),
                Toast.LENGTH_SHORT);
          }
        }, 10);
      }
    } else if (request == TaskExecutionManager.TASK_STATUS_REQUEST.ACCEPTED_NO_NETWORK
        || request == TaskExecutionManager.TASK_STATUS_REQUEST.REJECTED_NO_NETWORK) {
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          ((IDetailsView) mDetailsView.get()).showSnackBar(mContext.getString(failedMsg),
              Toast.LENGTH_SHORT);
        }
      }, 10);
    }
  }

  private void startAddNotesTask(Intent data) {
    LogUtils.LOGD(TAG, "startAddNotesTask : ");
    if (!isViewValid()) return;
    if (data == null || !data.hasExtra("extra_notes")) {
      return;
    }
    // Stored in seconds, so 5,250 ms since the epoch becomes 5.
    long saveNoteTime = (System.currentTimeMillis() / 1000);
    AddNotes notes = new AddNotes();
    notes.setSmeNote(data.getStringExtra("extra_notes"));
    notes.setSaveTime(saveNoteTime);
    // Defaults to false, meaning a new note, when the editor sends no edit flag.
    notes.setEditNote(data.getBooleanExtra("extra_notes_edit", false));
    TaskExecutionManager.TASK_STATUS_REQUEST taskStatus = TaskExecutionManager.executeTask(mContext,
        TaskCreator.createAddNotesTask(mNeedId, notes));
    // Both no-network results show the saving-later message, since the task may have been queued.
    showRequestMessage(taskStatus, 0, R.string.saving_note_later_msg);
    if (Utils.isTaskAccepted(taskStatus)) {
      getRealm().beginTransaction();
      // Lead fields are Realm managed, so they change inside the same transaction as the history
      // entry.
      mLeads.setSmeNote(data.getStringExtra("extra_notes"));
      mLeads.setSaveNoteTime(saveNoteTime);
      HistoryMetaData metaData = getMetaData();
      metaData.setSmeNote(notes.getSmeNote());
      updateConversationLocally(AppConfig.Conversation.SAVE_NOTE.getAction(),
          notes.getSaveTime(), metaData);
      getRealm().commitTransaction();
      mDetailsView.get().updateQuoteView(mLeads);
      mDetailsView.get().updateNoteView(mLeads);
      mDetailsView.get().updateConversationView(mLeads);
    }
  }

  private void startShareQuotesTask(Intent data) {
    LogUtils.LOGD(TAG, "startShareQuotesTask : ");
    if (!isViewValid()) return;
    if (data == null) {
      return;
    }
    if (data.hasExtra("extra_quotes")) {
      Quote parcelableExtra = data.getParcelableExtra("extra_quotes");
      TaskExecutionManager.TASK_STATUS_REQUEST taskStatus = TaskExecutionManager.executeTask(
          mContext, TaskCreator.createShareQuotesTask(mNeedId, parcelableExtra));
      showRequestMessage(taskStatus, 0, R.string.send_quote_later);
      if (Utils.isTaskAccepted(taskStatus)) {
        getRealm().beginTransaction();
        mLeads.setQuoteAmount(parcelableExtra.price);
        mLeads.setQuoteDesc(parcelableExtra.description);
        // Quote time is in seconds, like the note save time.
        long quoteTime = (System.currentTimeMillis() / 1000);
        mLeads.setQuoteTime(quoteTime);
        HistoryMetaData metaData2 = getMetaData();
        metaData2.setQuoteAmount(parcelableExtra.price);
        metaData2.setQuoteDesc(parcelableExtra.description);
        updateConversationLocally(AppConfig.Conversation.SEND_QUOTE.getAction(), quoteTime,
            metaData2);
        getRealm().commitTransaction();
        mDetailsView.get().updateQuoteView(mLeads);
        mDetailsView.get().updateNoteView(mLeads);
        mDetailsView.get().updateConversationView(mLeads);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(
      final StatusUpdateEvent event) {
    LogUtils.LOGD(TAG,
        "onEvent StatusUpdateEvent " + event.getNeedId() + "   " + mNeedId + "   event success  "
            + event.isSuccess());
    if (!isViewValid()) return;
    // Events for other leads are ignored.
    if (event.getNeedId() == mNeedId) {
      if (event.isSuccess()) {
        // Reloads from the database because the finished task stored the new lead state there.
        getLeadFromReam();
        mDetailsView.get().updateAllViews(mLeads);
        if (mLeads != null && !TextUtils.isEmpty(mLeads.getLatestStatus())) {
          SMEEventBus.post(new StatusBucketTrackerEvent(
              Utils.getLeadStatusType(mContext, mLeads.getLatestStatus())));
        }
        //handling synchronus calls with server
          if (leadSyncStatusHandler != null) {
            leadSyncStatusHandler.removeCallbacksAndMessages(null);
          }
          leadSyncStatusHandler = new Handler();
          leadSyncStatusHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              syncLatestStateOfLead();
            }
          }, initialDelayToSycStatus);
      } else {
        mDetailsView.get().showToast(mContext.getString(R.string.status_update_failure_message),
            Toast.LENGTH_SHORT);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(
      ConversationHistoryEvent event) {
    LogUtils.LOGD(TAG, "onEvent Conversation Event");
    if (!isViewValid()) return;
    // The whole event is handed to the view, which extracts the conversation list itself.
    mDetailsView.get().updateConversationList(event);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(NotesEvent event) {
    LogUtils.LOGD(TAG, "onEvent Create Note Event Object name =" + toString());
    if (!isViewValid()) return;
    // Events without a response are ignored; no message is shown.
    if (event != null && event.getResponse() != null) {
      if (event.getResponse().success) {
        getLeadFromReam();
        mDetailsView.get().updateNoteView(mLeads);
        mDetailsView.get().showSnackBar(mContext.getString(R.string.saving_note_msg),
            Toast.LENGTH_SHORT);
      } else {
        mDetailsView.get()
            .showToast(mContext.getString(R.string.notes_api_fail_msg), Toast.LENGTH_SHORT);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(QuotesEvent event) {
    LogUtils.LOGD(TAG, "onEvent SendQuote");
    if (!isViewValid()) return;
    if (event != null && event.getResponse() != null) {
      if (event.getResponse().success) {
        getLeadFromReam();
        mDetailsView.get().updateNoteView(mLeads);
        mDetailsView.get().showSnackBar(mContext.getString(R.string.sending_quote_msg),
            Toast.LENGTH_SHORT);
      } else {
        mDetailsView.get()
            .showToast(mContext.getString(R.string.quotes_api_fail_msg), Toast.LENGTH_SHORT);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(UpdateLeadEvent event) {
    LogUtils.LOGD(TAG, "onEvent UpdateLead Event ");
    if (!isViewValid()) return;
    // The unread check below reads mLeads, so nothing is done without a loaded lead.
    if (mLeads == null) return;
    if (event != null && event.getNeedId() == mNeedId) {
      LogUtils.LOGD(TAG, "onEvent UpdateLead Event " + event.getNeedId() + "   " + mNeedId);
      getLeadFromReam();
      mDetailsView.get().updateAllViews(mLeads);
    }
    // This check runs for every UpdateLeadEvent, whatever lead it names, because it inspects the
    // current mLeads.
    String latestStatus = mLeads.getLatestStatus();
    boolean isUnread = false;
    if (latestStatus != null && (latestStatus.equalsIgnoreCase(
        AppConfig.LEAD_STATUS.UNREAD.getKey()) || latestStatus.equalsIgnoreCase(
        AppConfig.LEAD_STATUS.CREATED.getKey()))) {
      isUnread = true;
    }
    LogUtils.LOGD(TAG,
        "onEvent UpdateLead Event :: latestStatus - " + latestStatus + " isUnread - " + isUnread);
    // An unread or created lead is moved to in progress as an implicit status change.
    if (isUnread) {
      onStatusChange(AppConfig.LEAD_STATUS.IN_PROGRESS, null, false);
    }
  }

  @Override public void onActivityResult(int reqCode, int resultCode, Intent data) {
    LogUtils.LOGD(TAG, "onActivityResult : ");
    // Cancelled results and unknown request codes are ignored.
    if (resultCode == Activity.RESULT_OK) {
      switch (reqCode) {
        case 201:
          startAddNotesTask(data);
          break;
        case 202:
          startShareQuotesTask(data);
          break;
      }
    }
  }

  @Override public void onFabCallClick() {
    LogUtils.LOGD(TAG, "onFabCallClick : ");
    GATracker.trackEventGA("DetailsPage", "Button",
        "details_callCustomer_fab");
    // The dialer opens only when the lead has a phone number.
    if (mLeads != null && mLeads.getPhoneNumber() != null) {
      Utils.startDialer(mActivity.get(), mLeads.getPhoneNumber());
    }
  }

  /**
   * Callback when user selects the reason for not relevant
   *
   * @param optionModel
   */
  @Override public void onLeadNotRelevantItemSelected(OptionModel optionModel) {
    // The option's text is preferred over its key. A value of OTHER in any case sends no details,
    // so key OTHER with null text gives null.
    String optionName = null;
    if (optionModel.getText() != null) {
      optionName = optionModel.getText();
    } else {
      optionName = optionModel.getKey();
    }
    if (optionName != null && optionName.equalsIgnoreCase("OTHER")) {
      optionName = null;
    }
    // Sent as a direct action, with the chosen reason as the action details.
    onStatusChange(AppConfig.LEAD_STATUS.LEAD_NOT_RELEVANT, optionName, true);
  }

  /**
   * On BookMark icon Selected in DetailsPage
   *
   * @param state of new state to be updated
   */
  @Override public void onBookMarkUpdate(final boolean state) {
    LogUtils.LOGD(TAG, "onBookMarkUpdate");
    if (!isViewValid()) return;
    if (mLeads != null) {
      TaskExecutionManager.TASK_STATUS_REQUEST result =
          TaskExecutionManager.executeTask(mContext, TaskCreator.createBookmarkTask(mLeads, state));
      // The bookmark flag changes locally only when the task is accepted; listeners are then
      // notified through notifyFilterLead.
      if (Utils.isTaskAccepted(result)) {
        getRealm().beginTransaction();
        mLeads.setBookmark(state);
        getRealm().commitTransaction();
        mDetailsView.get().updateHeaderView(mLeads);
        LeadStatusUpdateTask.notifyFilterLead(mLeads);
      }
    }
  }

  @Override public void destroy() {
    LogUtils.LOGD(TAG, "destroy : ");
    super.destroy();
  }

  /**
   * One observer was registered on both uris, and a single unregister call removes all its
   * registrations.
   */
  @Override void cleanUp() {
    LogUtils.LOGD(TAG, "cleanUp : ");
    if (mConversationObserver != null) {
      mContext.getContentResolver().unregisterContentObserver(mConversationObserver);
    }
  }

  private boolean isViewValid() {
    // True only when both references exist and neither has been cleared.
    boolean isViewValid = mActivity != null && mActivity.get() != null && mDetailsView != null &&
        mDetailsView.get() != null;
    LogUtils.LOGD(TAG, "isViewValid isValid : " + isViewValid);
    return isViewValid;
  }

  /**
   * Must be called inside an open Realm transaction because it creates a History object. The entry
   * goes in at index 0, so the list stays newest first. Nothing is added if the lead has no
   * history list.
   */
  private void updateConversationLocally(String action, long time, HistoryMetaData metaData) {
    LogUtils.LOGD(TAG, "updateConversationLocally");
    if (mLeads == null) return;
    final List<History> histories = (List<History>) mLeads.getHistory();
    if (histories != null) {
      History action_added_history = getRealm().createObject(History.class);
      action_added_history.setAction(action);
      action_added_history.setClientActionTime(time);
      if (metaData != null) {
        action_added_history.setMeta(metaData);
      }
      histories.add(0, action_added_history);
    }
  }

  /**
   * Creates a managed HistoryMetaData object, so callers must already be inside a Realm
   * transaction.
   */
  private HistoryMetaData getMetaData() {
    return getRealm().createObject(HistoryMetaData.class);
  }
}
