/*
 * Returns a new LeadsV2Widget typed as ILeadsViewV2Widget, so callers depend only on the
 * interface.
 */
package com.lannovel.service.business.widgets;

import android.content.Context;
import android.view.ViewGroup;

public class LeadsViewWidgetV2Factory {
    public static ILeadsViewV2Widget getLeadsView(Context context, ViewGroup parent) {
        return new LeadsV2Widget(context, parent);
    }
}
