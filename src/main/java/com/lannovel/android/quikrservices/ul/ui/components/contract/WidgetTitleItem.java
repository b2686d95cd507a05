package com.lannovel.android.quikrservices.ul.ui.components.contract;

/**
 * A contract for items that provide a title, id and keyword to a widget
 */

public interface WidgetTitleItem {
    /**
     * TitleVerticalListAdapter reads only getTitle from these items.
     */
    String getTitle();
    long getId();
    String getKeyword();
}
