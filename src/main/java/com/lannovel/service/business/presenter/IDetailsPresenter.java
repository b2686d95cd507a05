/*
 * Contract for the presenter of a details screen. It extends the start/destroy lifecycle with
 * handlers that the view calls for its user actions and for results from activities it launched,
 * and gives access to the page's DetailPageSession.
 */
package com.lannovel.service.business.presenter;

import android.content.Intent;

import com.lannovel.service.business.Contollers.DetailPageSession;
import com.lannovel.service.business.models.OptionModel;
import com.lannovel.service.business.models.StatusDetails;

public interface IDetailsPresenter<T> extends IBasePresenter {
    void onBookMarkUpdate(boolean bookmark);

    void onFabCallClick();

    void onQuoteClick();

    void onLeadNotRelevantItemSelected(OptionModel option);

    void onNoteClick();

    void onStatusItemClick(StatusDetails statusDetails);

    void onTimePickerClick(long time, boolean isEditNeeded);

    DetailPageSession getSession();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
