package com.lannovel.service.business.widgets;

/**
 * Base of the view holders of the notification row widgets.
 */
public class NotificationViewHolder {
}
