package com.lannovel.service.business.models;

/**
 * A grid tile opening a category page
 */
public class GridModel implements WidgetItem {

    private long id;
    private String title;
    private String url;
    private int iconId;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getIconId() {
        return iconId;
    }

    @Override
    public void setIconId(int icon) {
        this.iconId = icon;
    }
}
