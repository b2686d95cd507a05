/*
 * Wraps the shared-contact notification row. The constructor inflates the row's layout, initHolder
 * looks up its five text views once, and then bindData or refreshView copies a NotificationModel's
 * share-contact fields into them. Callers must call initHolder before either bind method, because
 * both do nothing while the holder is null. The inflated row is not attached to the root passed
 * in, so the caller adds the view returned by getView to its parent; this LinearLayout itself
 * holds no children.
 */
package com.lannovel.service.business.widgets;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.service.business.R;
import com.lannovel.service.business.models.NotificationModel;
import com.lannovel.service.business.utility.Utils;

import java.lang.ref.WeakReference;

public class NotificationShareWidget extends LinearLayout implements View.OnClickListener, INotificationWidget {

    private final String TAG = NotificationNewLeadWidget.class.getSimpleName();

    /**
     * Held weakly so this widget does not keep the Activity alive after it is destroyed.
     */
    private WeakReference<Activity> mContext;
    private NotificationClickListener clickListener;

    /**
     * Row view inflated in the constructor; it is separate from this LinearLayout and is what
     * getView returns.
     */
    private View mView;
    private ViewHolder aHolder;

    public static class ViewHolder extends NotificationViewHolder {
        TextView mOwnerName;
        TextView mTvCompanyService;
        TextView mTvCompanyArea;
        TextView mTvDate;
        TextView mTvTime;
    }

    public NotificationShareWidget(Activity context, ViewGroup root) {
        super(context);
        mContext = new WeakReference<>(context);
        // attachToRoot is false, so root only supplies layout parameters and the row is not yet in
        // any parent.
        mView = LayoutInflater.from(context).inflate(R.layout.notif_item_shared_contact, root, false);
    }

    @Override
    public void setOnClickListener(NotificationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void bindData(NotificationModel model) {
        // Skipped silently until initHolder has run. Unlike refreshView, this does not clear the
        // fields first, so a model without share-contact data leaves the earlier text in place.
        if(aHolder != null) {
            LOGD(TAG, "bindData :: binding data :: " + aHolder);
            if(model != null && model.mShareContact != null) {
                aHolder.mOwnerName.setText(model.notificationTitle1);

                aHolder.mTvCompanyService.setText(model.mShareContact.service);
                // Joins city and locality with a comma; for example, city Pune and locality Baner
                // give "Pune, Baner".
                aHolder.mTvCompanyArea.setText(model.mShareContact.city + ", " + model.mShareContact.locality);
                aHolder.mTvDate.setText(Utils.convertTimeToDate(model.mShareContact.timeStamp));
                aHolder.mTvTime.setText(Utils.convertToTime(model.mShareContact.timeStamp));
            }
        }
    }

    @Override
    public void initHolder() {
        // Runs only once; later calls keep the existing holder, so the view lookups are not
        // repeated.
        if (aHolder == null) {
            aHolder = new ViewHolder();

            aHolder.mOwnerName = (TextView) mView.findViewById(R.id.tvShareDetails);
            aHolder.mTvCompanyService = (TextView) mView.findViewById(R.id.tvCompanyService);
            aHolder.mTvCompanyArea = (TextView) mView.findViewById(R.id.tvCompanyArea);
            aHolder.mTvDate = (TextView) mView.findViewById(R.id.tvTimeStamp);
            aHolder.mTvTime = (TextView) mView.findViewById(R.id.tvTime);

            LOGD(TAG, "initHolder :: New Holder created :: " + aHolder);
        }
    }

    @Override
    public void refreshView(NotificationModel model) {
        if(aHolder != null && model != null) {
            // Blanks every field first, so a model whose share contact is null ends with an empty
            // row instead of the previous notification's text.
            resetView();
            if(model != null && model.mShareContact != null) {
                aHolder.mOwnerName.setText(model.notificationTitle1);

                aHolder.mTvCompanyService.setText(model.mShareContact.service);
                aHolder.mTvCompanyArea.setText(model.mShareContact.city + ", " + model.mShareContact.locality);
                aHolder.mTvDate.setText(Utils.convertTimeToDate(model.mShareContact.timeStamp));
                aHolder.mTvTime.setText(Utils.convertToTime(model.mShareContact.timeStamp));
            }
            LOGD(TAG, "refreshView :: data refreshed");
        } else {
            LOGD(TAG, "refreshView :: viewHolder == null || leads == null");
        }
    }

    private void resetView() {
        aHolder.mOwnerName.setText("");

        aHolder.mTvCompanyService.setText("");
        aHolder.mTvCompanyArea.setText("");
        aHolder.mTvDate.setText("");
        aHolder.mTvTime.setText("");
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onClick(View v) {}
}
