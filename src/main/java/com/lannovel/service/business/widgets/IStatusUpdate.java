package com.lannovel.service.business.widgets;

/**
 * Told when the lead receive status of an {@link InstaConnectToggleWidget} has changed.
 */
public interface IStatusUpdate {

    void onStatusUpdate(boolean status);
}
