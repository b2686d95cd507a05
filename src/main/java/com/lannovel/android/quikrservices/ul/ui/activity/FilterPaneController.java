package com.lannovel.android.quikrservices.ul.ui.activity;

import com.lannovel.android.quikrservices.ul.session.FilterSession;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.LeftPaneItem;
import com.lannovel.android.quikrservices.ul.ui.components.contract.filter.SelectionItem;

/**
 * Implemented by the activity holding the filter panes: passes the clicks of one pane to the other
 */
public interface FilterPaneController {

    FilterSession getFilterSession();

    void onLeftPaneItemClick(LeftPaneItem item);

    void onRightPaneItemClick(SelectionItem item);
}
