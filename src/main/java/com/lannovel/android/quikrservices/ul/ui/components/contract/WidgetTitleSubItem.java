package com.lannovel.android.quikrservices.ul.ui.components.contract;

/**
 * A contract to set title,subTitle and imageurl for a widget item
 */

public interface WidgetTitleSubItem extends WidgetTitleItem {

    /**
     * TSPHorizontalAdapter hides the logo when getImageUrl returns null or empty.
     */
    String getSubTitle();
    String getImageUrl();
}
