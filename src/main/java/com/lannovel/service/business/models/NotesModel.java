package com.lannovel.service.business.models;

public class NotesModel {

    private String notes;
    private String date;

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getDate() {
        return date;
    }
}
