package com.lannovel.service.business;

import com.lannovel.service.business.events.ConversationHistoryEvent;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.models.StatusDetails;

/**
 * View of the lead details page, driven by DetailsPresenter.
 */
public interface IDetailsView {

    void initializeView();

    void updateView(ILeads lead);

    void updateAllViews(ILeads lead);

    void updateHeaderView(ILeads lead);

    void updateQuoteView(ILeads lead);

    void updateNoteView(ILeads lead);

    void updateConversationView(ILeads lead);

    void updateConversationList(ConversationHistoryEvent event);

    void updateCallButton(boolean show);

    void openTimePicker(boolean isCall);

    void openLeadNotRelevantPopUP(StatusDetails statusDetails);

    void showToast(String msg, int duration);

    void showSnackBar(String msg, int duration);

    void destroyView();
}
