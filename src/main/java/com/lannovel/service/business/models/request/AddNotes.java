/*
 * Holds a note's text, an edit flag and a save time as plain mutable fields, which stay at Java
 * defaults (null, false, 0) until their setters run.
 */
package com.lannovel.service.business.models.request;

public class AddNotes {

    private String smeNote;
    private boolean isEditNote;
    private long saveTime;

    public String getSmeNote() {
        return smeNote;
    }

    public void setSmeNote(String smeNote) {
        this.smeNote = smeNote;
    }

    public boolean isEditNote() {
        return isEditNote;
    }

    public void setEditNote(boolean editNote) {
        isEditNote = editNote;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
