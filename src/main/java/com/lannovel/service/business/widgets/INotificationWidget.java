package com.lannovel.service.business.widgets;

import android.view.View;

import com.lannovel.service.business.models.NotificationModel;

public interface INotificationWidget {

    View getView();

    void initHolder();

    void bindData(NotificationModel notificationModel);

    void refreshView(NotificationModel notificationModel);

    void setOnClickListener(NotificationClickListener listener);
}
