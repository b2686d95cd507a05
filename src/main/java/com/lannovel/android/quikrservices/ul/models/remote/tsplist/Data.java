/*
 * One list entry with a title, subtitle, banner and form id, shown through WidgetTitleSubItem. The
 * form id serves as the item id, and the keyword is always null.
 */
package com.lannovel.android.quikrservices.ul.models.remote.tsplist;

import android.text.TextUtils;

import com.lannovel.android.quikrservices.ul.ui.components.contract.WidgetTitleSubItem;
import com.lannovel.android.quikrservices.ul.utils.DataUtils;
import com.lannovel.android.quikrservices.ul.utils.Utils;

public class Data implements WidgetTitleSubItem {
    private String title;
    private String subTitle;
    private String banner;
    private long formId;

    public long getFormId() {
        return formId;
    }

    public String getBanner() {
        return banner;
    }

    @Override
    public long getId() {
        return getFormId();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String getImageUrl() {
        String imageUrl = null;
        // A non-empty banner starting with "http" is returned as is. Any other value is appended
        // to Utils.getBaseImageUrl() and then passed to DataUtils.getMediumImageUrl, so a path
        // such as "a/b.jpg" becomes the base URL followed by "a/b.jpg" before that call.
        if (!TextUtils.isEmpty(banner) && banner.startsWith("http")) {
            imageUrl = banner;
        } else {
            imageUrl = DataUtils.getMediumImageUrl(Utils.getBaseImageUrl() + banner);
        }
        return imageUrl;
    }

    @Override
    public String getKeyword() {
        return null;
    }

}
