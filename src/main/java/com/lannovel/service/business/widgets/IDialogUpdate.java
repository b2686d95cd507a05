package com.lannovel.service.business.widgets;

import com.lannovel.service.business.taskexecutor.TaskExecutionManager;
import com.lannovel.service.business.utility.SMESnackBar;

/**
 * Screen hosting an {@link InstaConnectToggleWidget} or the leads lists: progress while the lead receive status
 * changes, the dialog to turn leads off, snack bars and the answer to a sync task request.
 */
public interface IDialogUpdate {

    void showProgressDialog(String message);

    void hideProgressDialog();

    void showTurnOffDialog();

    void showSnackBar(String message, String actionText, int duration, SMESnackBar.Callback callback);

    void handleTaskStatus(TaskExecutionManager.TASK_STATUS_REQUEST taskStatus);
}
