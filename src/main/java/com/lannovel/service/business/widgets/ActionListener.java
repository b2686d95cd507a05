package com.lannovel.service.business.widgets;

import com.lannovel.service.business.models.ILeads;

/**
 * Actions taken on a lead row of the leads lists.
 */
public interface ActionListener {

    void onFavClick(ILeads lead, boolean isBookmarked);
}
