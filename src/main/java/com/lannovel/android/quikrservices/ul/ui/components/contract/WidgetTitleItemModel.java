package com.lannovel.android.quikrservices.ul.ui.components.contract;

/**
 * Model class for a title item of a widget, e.g. a top city of a service
 */
public class WidgetTitleItemModel implements WidgetTitleItem {

    private long id;

    private String title;

    private String keyWord;

    private String cityName;

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getKeyword() {
        return keyWord;
    }
}
