package com.lannovel.service.business.fragments.dialogs;

import com.lannovel.service.business.widgets.IDialogUpdate;

/**
 * An interface to get the closing event of any
 * Dialog
 */
public interface IOnDismiss extends IDialogUpdate{
    /**
     * Called when the dialog closes.
     */
    void onDismiss();
}
