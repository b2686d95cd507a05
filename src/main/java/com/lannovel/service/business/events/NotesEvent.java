package com.lannovel.service.business.events;

import com.lannovel.service.business.models.GeneralResponse;

/**
 * Posted by AddNotesForLeadOfflineTask when a note for a lead is saved (or fails).
 */
public class NotesEvent {

    private GeneralResponse response;

    private String notes;

    public GeneralResponse getResponse() {
        return response;
    }

    public void setResponse(GeneralResponse response) {
        this.response = response;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
