package com.lannovel.service.business.contactslog.observer;

import android.net.Uri;
import android.os.Handler;

import com.lannovel.service.business.contactslog.model.Conversation;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;

public class ConversationObserver extends BaseContentObserver {

    public static final String TAG = "ConversationObserver";

    private ArrayList<Conversation> mConversationList;
    private String mPhoneNo;


    public ConversationObserver(Handler handler, String phoneNo) {
        super(handler);
        mPhoneNo = phoneNo;
    }

    @Override
    protected void queryLog(Uri uri) {
        LogUtils.LOGD(TAG, "onChange :: current thread - " + Thread.currentThread().getName());

    }
}
