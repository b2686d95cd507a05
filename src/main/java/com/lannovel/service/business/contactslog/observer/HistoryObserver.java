package com.lannovel.service.business.contactslog.observer;

import android.net.Uri;
import android.os.Handler;

import com.lannovel.service.business.contactslog.model.History;

import java.util.Set;

public class HistoryObserver extends BaseContentObserver {

    private static final String TAG = "HistoryObserver";
    private Set<History> mContactsLogList;

    public HistoryObserver(Handler handler) {

        super(handler);
    }

    @Override
    protected void queryLog(Uri uri) {

    }
}
