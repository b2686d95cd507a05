package com.lannovel.service.business.models;

/**
 * One selectable reason in the "lead not relevant" options list; an editable option takes free text.
 */
public class OptionModel {

    private String key;
    private String title;
    private String text;
    private boolean selected;
    private boolean editable;

    public OptionModel(String key, String title, boolean selected, boolean editable) {
        this.key = key;
        this.title = title;
        this.selected = selected;
        this.editable = editable;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEditable() {
        return editable;
    }

    @Override
    public String toString() {
        return "OptionModel{key=" + key + ", title=" + title + ", selected=" + selected + "}";
    }
}
