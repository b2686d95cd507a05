/*
 * Builds Task objects for the task executor. Each static factory picks a TasksFactory.TaskType and
 * attaches a request body, usually the request model serialized to JSON by GsonHelper and
 * sometimes a hand-formatted string. When the action concerns one lead, it also sets a need id or
 * SME id on the builder. Methods that need the SME id read it from MyData through the given
 * Context. Nothing here runs a task; the built Task is only returned.
 */
package com.lannovel.service.business.helpers;

import android.content.Context;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.models.Quote;
import com.lannovel.service.business.models.request.AddNotes;
import com.lannovel.service.business.models.request.GetLeadsModelReq;
import com.lannovel.service.business.models.request.LeadsFilterReq;
import com.lannovel.service.business.models.request.NotiAckReq;
import com.lannovel.service.business.models.request.ProfileV2Request;
import com.lannovel.service.business.models.request.ReminderRequest;
import com.lannovel.service.business.models.request.StatusUpdateRequest;
import com.lannovel.service.business.taskexecutor.TaskBuilder;
import com.lannovel.service.business.taskexecutor.TasksFactory;
import com.lannovel.service.business.taskexecutor.model.Task;

public class TaskCreator
{

	/**
	 * Sets the bucket type, sync order and SME id on one GetLeadsModelReq. lastNeedId is passed
	 * through unchanged, so the server side decides how it bounds the page.
	 */
	public static Task createSyncLeadsTask(final Context context,
										   final AppConfig.LEAD_BUCKET_TYPE type,
										   final AppConfig.LEAD_SYNC_ORDER order,
										   final long lastNeedId)
	{
		GetLeadsModelReq req = new GetLeadsModelReq(type, order);
		req.setSmeId(MyData.getInstance(context).getSmeId());
		req.setLastNeedId(lastNeedId);

		String requestData = GsonHelper.toJson(req);

		// Only the JSON request is attached here; no need id is set on the builder.
		return new TaskBuilder()
				.taskType(TasksFactory.TaskType.GET_LEADS)
				.request(requestData)
				.build();
	}

	/**
	 * Carries no request body; the task type alone selects the work.
	 */
	public static Task createGenerateInitialConfigTask()
	{
		return new TaskBuilder()
				.taskType(TasksFactory.TaskType.GET_INITIAL_CONFIG_DATA)
				.build();
	}

	public static Task createGcmRegistrationTask()
	{
		return new TaskBuilder()
				.taskType(TasksFactory.TaskType.GCM_REGISTRATION)
				.build();
	}

	@Deprecated
	public static Task createProfileDetailsTask(long from, String to)
	{
		return new TaskBuilder()
				.taskType(TasksFactory.TaskType.PROFILE_DETAILS)
				.request(String.valueOf(from) + "-" + String.valueOf(to))
				.build();
	}

	/**
	 * Also dash-joined: smeId 7 and mobileNumber "555" give "7-555". A null mobileNumber is
	 * concatenated as the text "null".
	 */
	public static Task createSMEDetailsOnlineTask(long smeId, String mobileNumber)
	{
		return new TaskBuilder()
				.taskType(TasksFactory.TaskType.SME_DETAILS)
				.request(String.valueOf(smeId) + "-" + mobileNumber)
				.build();
	}

	public static Task createProfileDetailsV2Task(ProfileV2Request request)
	{
		return new TaskBuilder()
				.taskType(TasksFactory.TaskType.PROFILE_DETAILS_V2)
				.request(GsonHelper.toJson(request))
				.build();
	}

	public static Task createLeadsFilterTask(LeadsFilterReq req)
	{
		return new TaskBuilder()
				.taskType(TasksFactory.TaskType.LEADS_FILTER)
				.request(GsonHelper.toJson(req))
				.build();
	}

	public static Task createNotificationAckTask(NotiAckReq req)
	{
		return new TaskBuilder()
				.taskType(TasksFactory.TaskType.NOTI_ACK)
				.request(GsonHelper.toJson(req))
				.build();
	}

	public static Task createPendingNotificationsTask()
	{
		return new TaskBuilder()
				.taskType(TasksFactory.TaskType.GET_PENDING_NOTIFICATIONS)
				.build();
	}

	/**
	 * Unlike createSyncLeadsTask, only the OUT_OF_SYNC order is given. No bucket type or last need
	 * id is set, and the SME id again comes from MyData.
	 */
	public static Task createLeadsSyncTask(Context context)
	{
		GetLeadsModelReq req = new GetLeadsModelReq(AppConfig.LEAD_SYNC_ORDER.OUT_OF_SYNC);
		req.setSmeId(MyData.getInstance(context).getSmeId());

		String requestData = GsonHelper.toJson(req);

		return new TaskBuilder()
				.taskType(TasksFactory.TaskType.LEADS_SYNC_TASK)
				.request(requestData)
				.build();
	}

	/**
	 * The need id goes on the builder as its own field, while the notes go in the JSON body.
	 */
	public static Task createAddNotesTask(long needId, AddNotes addNotes)
	{
		return new TaskBuilder()
				.needId(needId)
				.taskType(TasksFactory.TaskType.ADD_NOTES)
				.request(GsonHelper.toJson(addNotes))
				.build();
	}

	public static Task createShareQuotesTask(long needId, Quote quote)
	{
		return new TaskBuilder()
				.needId(needId)
				.taskType(TasksFactory.TaskType.SHARE_QUOTE)
				.request(GsonHelper.toJson(quote))
				.build();
	}

	// Times come in milliseconds and are sent in seconds
	public static Task setReminderTask(long needId, long followTime, long followUpUpdateTime)
	{
		ReminderRequest request = new ReminderRequest();
		request.setFollowupTime(followTime / 1000L);
		// A zero or negative update time leaves the field unset on the request instead of sending
		// 0.
		if(followUpUpdateTime > 0)
		{
			request.setFollowupUpdateTime(followUpUpdateTime / 1000L);
		}

		return new TaskBuilder()
				.needId(needId)
				.taskType(TasksFactory.TaskType.ADD_REMINDER)
				.request(GsonHelper.toJson(request))
				.build();
	}

	public static Task createLogOutTask()
	{
		return new TaskBuilder()
				.taskType(TasksFactory.TaskType.LOGOUT_TASK)
				.build();
	}

	/**
	 * smeId is a String here, unlike the long taken by createSMEDetailsOnlineTask. No request body
	 * is attached.
	 */
	public static Task getLeadOnline(final long needId, final String smeId)
	{
		return new TaskBuilder()
				.needId(needId)
				.smeId(smeId)
				.taskType(TasksFactory.TaskType.GET_LEAD_BY_ID)
				.build();
	}

	public static Task updateStatusTask(long needId, StatusUpdateRequest statusUpdateRequest)
	{
		return new TaskBuilder()
				.needId(needId)
				.taskType(TasksFactory.TaskType.UPDATE_STATUS)
				.request(GsonHelper.toJson(statusUpdateRequest))
				.build();
	}

	/**
	 * Serializes the same StatusUpdateRequest type as updateStatusTask but is tagged
	 * HISTORY_RECORDER, so the executor routes it differently.
	 */
	public static Task createHistoryRecorderTask(long needId, StatusUpdateRequest request)
	{
		return new TaskBuilder()
				.needId(needId)
				.taskType(TasksFactory.TaskType.HISTORY_RECORDER)
				.request(GsonHelper.toJson(request))
				.build();
	}

	/**
	 * Reuses the UPDATE_STATUS task type and sets only the action on the request. isAdd=true sends
	 * the BOOKMARK value, and false sends UNBOOKMARK.
	 */
	public static Task createBookmarkTask(ILeads leads, final boolean isAdd)
	{		
		StatusUpdateRequest request = new StatusUpdateRequest();
		request.setAction(isAdd ? 
				AppConfig.LEAD_ACTION_TYPE.BOOKMARK.getValue()
				:AppConfig.LEAD_ACTION_TYPE.UNBOOKMARK.getValue());
				
		return new TaskBuilder()
					.needId(leads.getNeedId())
					.taskType(TasksFactory.TaskType.UPDATE_STATUS)
					.request(GsonHelper.toJson(request))
					.build();
	}
}
