/*
 * Shows a notification row for a single new lead: a title, a name, a service, an area, a date and
 * a time. The constructor inflates the layout, initHolder looks up the views once, and then
 * bindData or refreshView fills them from the model's mNewLeadModel. Both fill methods do nothing
 * until initHolder has run. refreshView blanks every field before filling, while bindData writes
 * over the existing text and leaves it unchanged when mNewLeadModel is null.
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

public class NotificationNewLeadWidget extends LinearLayout implements View.OnClickListener, INotificationWidget {

    private final String TAG = NotificationNewLeadWidget.class.getSimpleName();

    private View mView;

    private NotificationClickListener clickListener;
    private WeakReference<Activity> mContext;
    private ViewHolder mHolder;

    public NotificationNewLeadWidget(Activity context, ViewGroup parent) {
        super(context);
        mContext = new WeakReference<>(context);
        // The row is inflated without attaching it to parent; callers add the view from getView.
        mView = LayoutInflater.from(context).inflate(R.layout.notify_item_lead_recieve, parent, false);

    }

    public void onClick(View view) {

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
            mHolder.mName = (TextView) mView.findViewById(R.id.tvOwnerName);
            mHolder.mTvCompanyService = (TextView) mView.findViewById(R.id.tvCompanyService);
            mHolder.mTvCompanyArea = (TextView) mView.findViewById(R.id.tvCompanyArea);
            mHolder.mTvDate = (TextView) mView.findViewById(R.id.tvTimeStamp);
            mHolder.mTvTime= (TextView) mView.findViewById(R.id.tvTime);

            LogUtils.LOGD(TAG, "initHolder :: New Holder created :: " + mHolder);
        }
    }

    @Override
    public void bindData(NotificationModel notificationModel) {
        if (mHolder != null) {
            LogUtils.LOGD(TAG, "bindData :: binding data :: " + mHolder);

            // A null model or a missing mNewLeadModel leaves the current text as it is.
            if (notificationModel != null && notificationModel.mNewLeadModel != null) {
                mHolder.mTitle.setText(notificationModel.notificationTitle1);
                mHolder.mName.setText(notificationModel.mNewLeadModel.name);
                mHolder.mTvCompanyService.setText(notificationModel.mNewLeadModel.service);
                // The area is built as the city, then a comma and a space, then the locality.
                mHolder.mTvCompanyArea.setText(notificationModel.mNewLeadModel.city + ", " + notificationModel.mNewLeadModel.locality);
                // The same timestamp fills two views: the date here and the clock time on the next
                // line.
                mHolder.mTvDate.setText(Utils.convertTimeToDate(notificationModel.mNewLeadModel.timeStamp));
                mHolder.mTvTime.setText(Utils.convertToTime(notificationModel.mNewLeadModel.timeStamp));
            }
        }
    }

    public void refreshView(NotificationModel notificationModel) {
        // Returns before resetView when there is no holder, since resetView uses the holder
        // without checking it.
        if (mHolder == null || notificationModel == null) {
            LogUtils.LOGD(TAG, "refreshView :: viewHolder == null || leads == null");
            return;
        }

        // Blanking first means a model without mNewLeadModel leaves an empty row instead of the
        // previous lead.
        resetView();

        if (notificationModel != null && notificationModel.mNewLeadModel != null) {
            mHolder.mTitle.setText(notificationModel.notificationTitle1);
            mHolder.mName.setText(notificationModel.mNewLeadModel.name);
            mHolder.mTvCompanyService.setText(notificationModel.mNewLeadModel.service);
            mHolder.mTvCompanyArea.setText(notificationModel.mNewLeadModel.city + ", " + notificationModel.mNewLeadModel.locality);
            mHolder.mTvDate.setText(Utils.convertTimeToDate(notificationModel.mNewLeadModel.timeStamp));
            mHolder.mTvTime.setText(Utils.convertToTime(notificationModel.mNewLeadModel.timeStamp));
        }

        LogUtils.LOGD(TAG, "refreshView :: data refreshed");
    }

    /**
     * Clears all six text views that initHolder found.
     */
    private void resetView() {
        mHolder.mTitle.setText("");
        mHolder.mName.setText("");
        mHolder.mTvCompanyService.setText("");
        mHolder.mTvCompanyArea.setText("");
        mHolder.mTvDate.setText("");
        mHolder.mTvTime.setText("");
    }

    public View getView() {
        return mView;
    }

    /**
     * Plain view references filled by initHolder; the fields are package-private so the widget can
     * set them directly.
     */
    public static class ViewHolder extends NotificationViewHolder {
        TextView mTitle;
        TextView mName;
        TextView mTvCompanyService;
        TextView mTvCompanyArea;
        TextView mTvDate;
        TextView mTvTime;
    }
}
