package com.lannovel.service.business.widgets;

/**
 * Listener a notification row widget keeps for clicks on its items.
 */
public interface NotificationClickListener {
}
