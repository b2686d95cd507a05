/*
 * Contract for fetching a TSP list and cancelling it; results come back through CallBack as either
 * a success with items or an error.
 */
package com.lannovel.android.quikrservices.ul.handlers;

import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleSubItem;

import java.util.List;

public interface TspHandler {
    void fetchTSPs();

    void onDestroy();

    interface CallBack {
        void onTspFetchSuccess(List<? extends WidgetTitleSubItem> tspList);
        void onTspFetchError();
    }
}
