/*
 * Callbacks a detail page controller implements for bookmark results, status item clicks, lost
 * network and opening the note and quote pages, plus access to its DetailPageSession.
 */
package com.lannovel.service.business.sessions;

import com.lannovel.service.business.Contollers.DetailPageSession;
import com.lannovel.service.business.models.StatusDetails;

public interface IDetailsController {
    void onBookMarkUpdate(boolean isSuccessful);

    void onStatusItemClick(StatusDetails statusDetails);

    public DetailPageSession getSession();

    void onNoNetwork();

    void openCreateNotePage();

    void openQuotesPage();
}
