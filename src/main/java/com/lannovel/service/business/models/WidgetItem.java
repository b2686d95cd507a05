/*
 * Exposes an id, a title and an icon id that can be changed.
 */
package com.lannovel.service.business.models;

public interface WidgetItem {
    long getId();

    String getTitle();

    int getIconId();

    void setIconId(int icon);
}
