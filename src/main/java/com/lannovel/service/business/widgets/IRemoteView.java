package com.lannovel.service.business.widgets;

import android.widget.RemoteViews;

/**
 * Expanded (big) content view of a push notification.
 */
public interface IRemoteView {

    RemoteViews getCustomView();
}
