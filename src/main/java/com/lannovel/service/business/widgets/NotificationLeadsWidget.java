/*
 * Shows a notification row that sums up lead counts: a title, a total, SMS and call counts, and a
 * date. The constructor inflates the layout, initHolder looks up the views once, and then bindData
 * or refreshView fills them from the model's mLeadModel. Both fill methods do nothing until
 * initHolder has run. refreshView clears the text first, while bindData writes over what is
 * already shown and leaves it unchanged when mLeadModel is null.
 */
package com.lannovel.service.business.widgets;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.NotificationModel;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

import java.lang.ref.WeakReference;

public class NotificationLeadsWidget extends LinearLayout implements View.OnClickListener, INotificationWidget {

    /**
     * The tag is taken from NotificationNewLeadWidget, so this class's log lines appear under that
     * class's name.
     */
    private final String TAG = NotificationNewLeadWidget.class.getSimpleName();

    private View mView;

    private NotificationClickListener clickListener;
    private WeakReference<Activity> mContext;
    private ViewHolder mHolder;

    public NotificationLeadsWidget(Activity context, ViewGroup parent) {
        super(context);
        mContext = new WeakReference<>(context);
        // The row is inflated without attaching it to parent; callers add the view from getView.
        mView = LayoutInflater.from(context).inflate(R.layout.notify_item_leads, parent, false);

    }

    @Override
    public void setOnClickListener(NotificationClickListener listener) {
        clickListener = listener;
    }

    public void initHolder() {
        // The views are looked up only on the first call; later calls keep the same holder.
        if (mHolder == null) {
            mHolder = new ViewHolder();
            mHolder.mTitle = (TextView) mView.findViewById(R.id.tvLeadReceive);
            mHolder.mTvTotalCount = (TextView) mView.findViewById(R.id.tvTotalLeadCount);
            mHolder.mTvSmsCount = (TextView) mView.findViewById(R.id.tvSmsCount);
            mHolder.mTvDate = (TextView) mView.findViewById(R.id.tvTimeStamp);

            mHolder.mTvCallCount = (TextView) mView.findViewById(R.id.tvCallCount);

            // These two containers are stored, but the only handling of their ids in this class is
            // the logging in onClick.
            mHolder.mSmsView = (ViewGroup) mView.findViewById(R.id.sms_leads_layout);
            mHolder.mCallView = (ViewGroup) mView.findViewById(R.id.call_leads_layout);

            LogUtils.LOGD(TAG, "initHolder :: New Holder created :: " + mHolder);
        }
    }

    @Override
    public void bindData(NotificationModel notificationModel) {
        if (mHolder != null) {
            LogUtils.LOGD(TAG, "bindData :: binding data :: " + mHolder);

            // A null model or a missing mLeadModel leaves the current text untouched.
            if (notificationModel != null && notificationModel.mLeadModel != null) {
                mHolder.mTitle.setText(notificationModel.notificationTitle1);
                // Appending an empty string turns each count into text, so a count of 12 shows as
                // "12".
                mHolder.mTvTotalCount.setText(notificationModel.mLeadModel.all + "");
                mHolder.mTvSmsCount.setText(notificationModel.mLeadModel.sms + "");
                mHolder.mTvDate.setText(Utils.convertTimeToDate(notificationModel.mLeadModel.timeStamp));
                mHolder.mTvCallCount.setText(notificationModel.mLeadModel.call + "");
            }
        }
    }

    public void refreshView(NotificationModel notificationModel) {
        if (mHolder == null || notificationModel == null) {
            LogUtils.LOGD(TAG, "refreshView :: viewHolder == null || leads == null");
            return;
        }

        // Clearing first means that a model without mLeadModel leaves the row blank instead of
        // showing stale counts.
        resetView();

        if (notificationModel != null && notificationModel.mLeadModel != null) {
            mHolder.mTitle.setText(notificationModel.notificationTitle1);
            mHolder.mTvTotalCount.setText(notificationModel.mLeadModel.all + "");
            mHolder.mTvSmsCount.setText(notificationModel.mLeadModel.sms + "");
            mHolder.mTvDate.setText(Utils.convertTimeToDate(notificationModel.mLeadModel.timeStamp));
            mHolder.mTvCallCount.setText(notificationModel.mLeadModel.call + "");
        }

        LogUtils.LOGD(TAG, "refreshView :: data refreshed");
    }

    /**
     * Clears the five text views; it needs a holder, which refreshView checks before calling it.
     */
    private void resetView() {
        mHolder.mTitle.setText("");
        mHolder.mTvTotalCount.setText("");
        mHolder.mTvSmsCount.setText("");
        mHolder.mTvDate.setText("");
        mHolder.mTvCallCount.setText("");
    }

    @Override
    public void onClick(View v) {
        // A tap on either container only writes a log line.
        switch (v.getId()) {
            case R.id.call_leads_layout:
                LogUtils.LOGD(TAG, "onClick :: R.id.call_leads_layout");
                break;
            case R.id.sms_leads_layout:
                LogUtils.LOGD(TAG, "onClick :: R.id.sms_leads_layout");
                break;
        }
    }

    public View getView() {
        return mView;
    }

    /**
     * Plain view references that initHolder fills; the fields are package-private so the widget
     * can set them directly.
     */
    public static class ViewHolder extends NotificationViewHolder {
        TextView mTitle;
        TextView mTvTotalCount;
        TextView mTvSmsCount;
        TextView mTvCallCount;
        TextView mTvDate;
        ViewGroup mSmsView;
        ViewGroup mCallView;
    }
}
