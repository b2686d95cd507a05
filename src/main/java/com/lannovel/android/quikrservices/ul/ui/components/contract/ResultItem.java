/*
 * Common contract for result list entries, using a type code to separate results from promos.
 */
package com.lannovel.android.quikrservices.ul.ui.components.contract;

public interface ResultItem {

    int RESULTS_VIEW_TYPE = 0, PROMO_VIEW_TYPE = 1;

    String getTitle();
    String getActionTitle();
    int getType();
}
