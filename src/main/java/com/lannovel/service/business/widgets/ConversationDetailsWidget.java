package com.lannovel.service.business.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.ConversationAdapter;
import com.lannovel.service.business.contactslog.model.Conversation;
import com.lannovel.service.business.customview.AttributesListVew;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.models.realm.History;
import com.lannovel.service.business.utility.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Conversation section of the details page: the actions taken on the lead (its history)
 * merged with the calls and SMS exchanged with the customer, newest first.
 */
public class ConversationDetailsWidget extends BaseDetailsWidget implements View.OnClickListener {

    public static final String TAG = "ConversationDetailsWidget";

    private static final int DEFAULT_SIZE = 3;

    private AttributesListVew mConversationList;
    private TextView mSeeAll;

    private ConversationAdapter mAdapter;
    private final List<Conversation> mShownList = new ArrayList<>();
    private final List<Conversation> mLeadConversations = new ArrayList<>();
    private final List<Conversation> mCallConversations = new ArrayList<>();
    private boolean mShowAll = false;

    public ConversationDetailsWidget(Context context) {
        super(context);
        initView();
    }

    public ConversationDetailsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ConversationDetailsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void initView() {
        super.initView(R.layout.details_conversation_widget);
        LogUtils.LOGD(TAG, "initView");
        mConversationList = (AttributesListVew) findViewById(R.id.conversation_list);
        mSeeAll = (TextView) findViewById(R.id.conversation_see_all);
        mConversationList.setExpanded(true);
        mAdapter = new ConversationAdapter(getContext(), mShownList);
        mConversationList.setAdapter(mAdapter);
        mSeeAll.setOnClickListener(this);
    }

    @Override
    public void updateView(ILeads lead) {
        LogUtils.LOGD(TAG, "updateView");
        mLeadConversations.clear();
        if (lead != null && lead.getHistory() instanceof List) {
            for (Object item : (List) lead.getHistory()) {
                if (item instanceof History) {
                    Conversation conversation = toConversation((History) item);
                    if (conversation != null) {
                        mLeadConversations.add(conversation);
                    }
                }
            }
        }
        refreshList();
    }

    /**
     * Calls and SMS with the customer read from the phone logs.
     */
    public void updateConversationList(List<Conversation> conversations) {
        LogUtils.LOGD(TAG, "updateConversationList");
        mCallConversations.clear();
        if (conversations != null) {
            mCallConversations.addAll(conversations);
        }
        refreshList();
    }

    private Conversation toConversation(History history) {
        for (AppConfig.Conversation type : AppConfig.Conversation.values()) {
            if (type.getAction().equals(history.getAction())) {
                Conversation conversation = new Conversation();
                conversation.setStatus(type.getValue());
                conversation.setTitle(type.getTitle());
                // history times are in seconds, phone log times in milliseconds
                conversation.setTimestamp(history.getClientActionTime() * 1000);
                return conversation;
            }
        }
        return null;
    }

    private void refreshList() {
        List<Conversation> all = new ArrayList<>(mLeadConversations);
        all.addAll(mCallConversations);
        Collections.sort(all, new Conversation());

        mShownList.clear();
        if (mShowAll || all.size() <= DEFAULT_SIZE) {
            mShownList.addAll(all);
        } else {
            mShownList.addAll(all.subList(0, DEFAULT_SIZE));
        }
        mAdapter.setFullHistory(mShownList.size() == all.size());
        mSeeAll.setVisibility(all.size() > DEFAULT_SIZE ? VISIBLE : GONE);
        mSeeAll.setText(mShowAll ? R.string.see_less : R.string.see_all);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.conversation_see_all) {
            mShowAll = !mShowAll;
            refreshList();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mShowAll = false;
    }
}
