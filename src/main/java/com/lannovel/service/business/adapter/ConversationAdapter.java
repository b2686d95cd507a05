/*
 * Draws a conversation history as a vertical timeline, one row per Conversation with an icon, a
 * title and a day-or-date stamp. Each row's ConnectorViewGroup icon is drawn and coloured from the
 * conversation's status. The lines joining an icon to its neighbours depend on the row's place in
 * the list and on the mFullHistory flag. Call rows where the two sides talked get the talk time
 * added to their title.
 */
package com.lannovel.service.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.contactslog.model.Conversation;
import com.lannovel.service.business.customview.ConnectorViewGroup;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

import java.util.List;

public class ConversationAdapter extends BaseAdapter {
    private final static String TAG = "ConversationAdapter";
    private List<Conversation> mList;
    private Context mContext;
    /**
     * When false, the last row ends in a dashed line below its icon; when true, it has no line
     * below. It is read on each bind, so set it before the list is drawn or redraw afterwards.
     */
    private boolean mFullHistory;

    public ConversationAdapter(Context context, List<Conversation> list) {
        mContext = context;
        mList = list;
    }

    public void setFullHistory(boolean fullHistory) {
        this.mFullHistory = fullHistory;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(final int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Conversation conversation = (Conversation) getItem(position);

        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.details_conversation_item_view, null, false);

            viewHolder = new ViewHolder();

            viewHolder.mTitle = (TextView) view.findViewById(R.id.title);

            viewHolder.mTimeStamp = (TextView) view.findViewById(R.id.date);

            viewHolder.mIconView = (ConnectorViewGroup) view.findViewById(R.id.icon_layout);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        refreshView(viewHolder, conversation);
        return view;
    }

    private void refreshView(ViewHolder viewHolder, Conversation conversation) {
        // A null item leaves the row as it was.
        if (conversation != null) {
            AppConfig.Conversation conversationStatus = conversation.getConversationStatus();
            int color = mContext.getResources().getColor(conversationStatus.getColor());

            // The row's place comes from a linear indexOf search of the list; the first row has no
            // line above its icon.
            if(mList.indexOf(conversation) == 0) {
                viewHolder.mIconView.setTopConnector(false);
            } else {
                viewHolder.mIconView.setTopConnector(true);
            }

            // The last row keeps its lower connector with a dashed line when only part of the
            // history is shown, and drops both when the full history is shown; every other row
            // gets a solid line down to the next.
            if(mList.indexOf(conversation) == mList.size() - 1) {
                viewHolder.mIconView.setBottomConnector(true);
                if (!mFullHistory) {
                    viewHolder.mIconView.setBottomDashedLine(true);
                }else {
                    viewHolder.mIconView.setBottomDashedLine(false);
                    viewHolder.mIconView.setBottomConnector(false);
                }
            } else {
                viewHolder.mIconView.setBottomConnector(true);
                viewHolder.mIconView.setBottomDashedLine(false);
            }

            viewHolder.mIconView.setImageResourceId(conversationStatus.getIcon());
            viewHolder.mIconView.setBGColor(color);

            LogUtils.LOGD(TAG, "  Time Stamp  ; "+conversation.getTimestamp());
            // Only the two talked-call statuses show a duration; other statuses, and calls of zero
            // or negative length, show the plain status title.
            if (conversationStatus == AppConfig.Conversation.CALLED_AND_TALKED
                    || conversationStatus == AppConfig.Conversation.RECEIVED_CALL) {
                long totalDuration = conversation.getDuration();

                // Duration is taken as seconds: 125 gives 2 and 5, shown as "(Talked for 2 mins 5
                // secs)", while 75 gives "1 min 15 secs" and 45 gives "45 secs".
                long minutes = totalDuration / 60;
                long seconds = totalDuration % 60;

                if (totalDuration > 0) {
                    if (totalDuration < 60){
                        viewHolder.mTitle.setText(String.format(conversationStatus.getTitle()+ " (Talked for %d secs)",totalDuration));
                    }else {
                        if (minutes > 1) {
                            viewHolder.mTitle.setText(String.format(conversationStatus.getTitle()
                                    + " (Talked for %d mins %d secs)", minutes, seconds));
                        } else {
                            viewHolder.mTitle.setText(String.format(conversationStatus.getTitle()
                                    + " (Talked for %d min %d secs)", minutes, seconds));
                        }
                    }
                } else {
                    viewHolder.mTitle.setText(conversationStatus.getTitle());
                }
            } else {
                viewHolder.mTitle.setText(conversationStatus.getTitle());
            }

            viewHolder.mTimeStamp.setText(Utils.convertToDayOrDateFormat(conversation.getTimestamp(), true));
        }
    }

    private class ViewHolder {
        public TextView mTitle;
        public TextView mTimeStamp;
        public ConnectorViewGroup mIconView;
    }
}
