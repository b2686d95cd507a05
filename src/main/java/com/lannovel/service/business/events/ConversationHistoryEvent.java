/*
 * Wraps a list of Conversation objects for the event bus; getCallList returns the same list given
 * to the constructor.
 */
package com.lannovel.service.business.events;

import com.lannovel.service.business.contactslog.model.Conversation;

import java.util.List;

public class ConversationHistoryEvent {
    private List<Conversation> mConversations;


    public ConversationHistoryEvent(List<Conversation> mConversations) {
        this.mConversations = mConversations;
    }

    public List<Conversation> getCallList() {
        return mConversations;
    }
}
