package com.lannovel.android.quikrservices.ul.ui.components.contract;

/**
 * Model class for a widget item with title, sub title and image
 */
public class WidgetTitleSubItemModel implements WidgetTitleSubItem {

    private String title;

    private String subTitle;

    private String imageUrl;

    public WidgetTitleSubItemModel(String title, String subTitle, String imageUrl) {
        this.title = title;
        this.subTitle = subTitle;
        this.imageUrl = imageUrl;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getKeyword() {
        return null;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }
}
