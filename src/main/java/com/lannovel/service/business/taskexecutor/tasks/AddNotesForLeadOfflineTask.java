/*
 * Replays a queued note save for a lead. executeOffline reads the AddNotes request stored in the
 * task, sends the note to the server, and on a successful reply copies the note text and save time
 * into the local Lead with the same need id. Listeners learn the outcome through a NotesEvent on
 * the event bus. On failure, deleteObjectFromRealm posts a failed NotesEvent and queues the task
 * that TaskCreator.getLeadOnline builds for this lead. It also sends an analytics event in every
 * case, labelled add or edit from mIsEditNote, so executeOffline must have run first.
 */
package com.lannovel.service.business.taskexecutor.tasks;

import android.content.Context;

import com.lannovel.service.business.events.NotesEvent;
import com.lannovel.service.business.events.SMEEventBus;
import com.lannovel.service.business.helpers.ApiManager;
import com.lannovel.service.business.helpers.GsonHelper;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.helpers.TaskCreator;
import com.lannovel.service.business.models.GeneralResponse;
import com.lannovel.service.business.models.realm.Lead;
import com.lannovel.service.business.models.request.AddNotes;
import com.lannovel.service.business.realm.database.RealmDbHandler;
import com.lannovel.service.business.taskexecutor.BaseOfflineTask;
import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.taskexecutor.model.Task;
import com.lannovel.service.business.utility.LogUtils;
import com.quikrservices.android.network.LannovelNetworkRequest;

import io.realm.Realm;

import java.util.concurrent.CountDownLatch;

public class AddNotesForLeadOfflineTask extends BaseOfflineTask {
    private final String TAG = AddNotesForLeadOfflineTask.class.getSimpleName();
    /**
     * Set from the request in executeOffline and read later in deleteObjectFromRealm to choose the
     * analytics label; it stays false until executeOffline has run.
     */
    private boolean mIsEditNote;

    public AddNotesForLeadOfflineTask(Context context, String taskId) {
        super(context, taskId);
    }

    @Override
    public void executeOffline(final CountDownLatch countDownLatch) {
        final Long mmPartnerId = MyData.getInstance(context).getSmeId();
        final Task task = getTaskObject();
        // The task's request string is the JSON of an AddNotes object, which supplies the note
        // text, the save time and the edit flag.
        final AddNotes addNotes = GsonHelper.getGson(task.getRequest(), AddNotes.class);
        mIsEditNote = addNotes.isEditNote();
        final long needId = task.getNeedId();
        ApiManager.addNote(mmPartnerId, needId, addNotes.getSmeNote(), new LannovelNetworkRequest.Callback<GeneralResponse>() {
            @Override
            public void onSuccess(GeneralResponse generalResponse) {
                final Realm realm = getRealm();
                NotesEvent notesEvent = new NotesEvent();
                notesEvent.setResponse(generalResponse);
                // The event is posted even when the response is null or unsuccessful; it then
                // carries that response and no note text, so listeners must check the response
                // itself.
                if (generalResponse != null && generalResponse.success) {
                    LogUtils.LOGD(TAG, "sendNote :: onSuccess");
                    // Only the first Lead matching needId is written, inside a transaction; if
                    // none is stored locally, nothing is written but the event still carries the
                    // note.
                    final Lead lead = realm.where(Lead.class).equalTo("needId", needId).findFirst();
                    if (lead != null) {
                        realm.beginTransaction();
                        lead.setSmeNote(addNotes.getSmeNote());
                        lead.setSaveNoteTime(addNotes.getSaveTime());
                        realm.commitTransaction();
                    }
                    notesEvent.setNotes(addNotes.getSmeNote());
                }
                SMEEventBus.post(notesEvent);
                RealmDbHandler.closeRealm(realm);
                // Any reply that reaches onSuccess finishes the task as successful, even when
                // generalResponse.success is false.
                onTaskFinish(true, 0);
            }

            @Override
            public void onError(int statusCode, String exception) {
                LogUtils.LOGD(TAG, "sendNote :: onError");
                // A failure passes the status code on, while success always passes 0.
                onTaskFinish(false, statusCode);
            }
        }).execute();
    }

    @Override
    protected void deleteObjectFromRealm(boolean isSuccess) {
        // On failure the screen gets a NotesEvent whose response has success false and no note
        // text, and the lead is then fetched again online.
        if (!isSuccess) {
            LogUtils.LOGD(TAG, "deleteObjectFromRealm  Reset last object");
            GeneralResponse failureResponse = new GeneralResponse();
            failureResponse.success = false;
            NotesEvent notesEvent = new NotesEvent();
            notesEvent.setResponse(failureResponse);
            SMEEventBus.post(notesEvent);
            TaskExecutionManager.executeTask(context, TaskCreator.getLeadOnline(getNeedId(), getSmeId()));
        }
        updateTaskStatusEventGA("DetailsPage",
                "Event",
                mIsEditNote ? "notes_editNote" : "notes_addNote",
                isSuccess
        );
        // The base implementation runs last, after the events and the analytics call.
        super.deleteObjectFromRealm(isSuccess);
    }
}
