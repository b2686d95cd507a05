/*
 * Builds one list row for a lead: it inflates a layout, binds the row's views through ViewHolder,
 * fills them from an ILeads, and handles taps on the call and favourite icons. The calls must come
 * in order: the constructor inflates, initHolder binds the views once, then refreshView fills the
 * row for each lead. refreshView before initHolder fails, because resetHolder uses the holder
 * without checking it. The last-interaction line takes the newest of two histories: one from
 * AppSession's shared map, keyed by phone number, and one from Utils' cache. A favourite tap flips
 * the icon and reports the new state to the ActionListener; a call tap logs an analytics event and
 * opens the dialer.
 */
package com.lannovel.service.business.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.AppSession;
import com.lannovel.service.business.R;
import com.lannovel.service.business.contactslog.model.History;
import com.lannovel.service.business.customview.ConnectorViewGroup;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class LeadsV2Widget extends LinearLayout implements View.OnClickListener, ILeadsViewV2Widget {

    /**
     * Tag for every LogUtils call in this class.
     */
    private final String TAG = LeadsV2Widget.class.getSimpleName();
    private Context mContext;
    private View mView;
    private ViewHolder mHolder;
    private ILeads mLeads;
    private ActionListener mActionListener;

    public LeadsV2Widget(Context context, ViewGroup parent) {
        super(context);
        mContext = context;
        // With attachToRoot false, the parent only supplies layout params and the row is not added
        // to it; callers add the view from getView themselves.
        mView = LayoutInflater.from(mContext).inflate(R.layout.leadsv2_item, parent, false);
    }

    /**
     * Only the favourite and call icons have this listener, set in initHolder; any other id falls
     * through.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_call:
                startDialer();
                break;
            case R.id.iv_favorite:
                handleFavoriteClick();
                break;
        }
    }

    public void initHolder() {
        // Returns early when a holder already exists, so the listeners are set only once, and also
        // when there is no view to bind.
        if (null != mHolder || null == mView) {
            return;
        }

        mHolder = new ViewHolder(mView);
        mHolder.mIvFavorite.setOnClickListener(this);
        mHolder.mIvCall.setOnClickListener(this);
    }

    @Override
    public void refreshView(ILeads leads) {
        // The lead is kept so that later click handlers act on the lead last shown, not on one
        // passed in at click time.
        mLeads = leads;
        bindHolder();
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    private void bindHolder() {
        // Clears the text fields first, so a reused row never shows text from the previous lead
        // when the new one lacks a name, locality, time or interaction.
        resetHolder();

        if (mLeads == null) {
            return;
        }

        // A null or empty name shows the consumer_empty placeholder; otherwise the name goes
        // through Utils.capitalize.
        if (TextUtils.isEmpty(mLeads.getConsumerName())) {
            mHolder.mTvName.setText(mContext.getString(R.string.consumer_empty));
        } else {
            mHolder.mTvName.setText(Utils.capitalize(mLeads.getConsumerName()));
        }

        // An empty locality keeps the blank text left by resetHolder.
        if (!TextUtils.isEmpty(mLeads.getLocality())) {
            mHolder.mTvLocality.setText(mLeads.getLocality());
        }

        // The icon is looked up first by service, then by subcategory, and last falls back to
        // DEFAULT_TYPE. For example, an unknown service with a known subcategory gets the
        // subcategory's icon.
        AppConfig.SERVICE_TYPES serviceTypes = Utils.getServiceTypes(mLeads.getService());

        if (serviceTypes == null) {
            serviceTypes = Utils.getServiceTypes(mLeads.getSubCat());
        }

        if (serviceTypes != null) {
            mHolder.mIvTypeIcon.setImageResourceId(serviceTypes.getDrawableResId());
        } else {
            mHolder.mIvTypeIcon.setImageResourceId(AppConfig.SERVICE_TYPES.DEFAULT_TYPE.getDrawableResId());
        }

        mHolder.mTvLeadDeliveredTime.setText(Utils.convertLeadCreateTime(mLeads.getCtime()));

        updateLeadStatus();

        updateLastInteraction();

        mHolder.mIvFavorite.setSelected(mLeads.isBookmarked());

        // The action detail line and the tinted background both test whether getActionDetails is
        // empty, so the two always change together.
        updateLeadActionDetail(mLeads.getActionDetails());
        updateLeadItemBackground(mLeads);
    }

    private void updateLeadItemBackground(ILeads lead) {
        // White is used for a null lead or empty action details; any other text gives the
        // theme_primary_transparent background.
        if (lead == null || TextUtils.isEmpty(lead.getActionDetails())) {
            mHolder.mContainerLayout.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            mHolder.mContainerLayout.setBackgroundColor(getResources().getColor(R.color.theme_primary_transparent));
        }
    }

    private void updateLeadActionDetail(String actionDetails) {

        if (!TextUtils.isEmpty(actionDetails)) {
            mHolder.mTvLeadActionDetail.setVisibility(View.VISIBLE);
            mHolder.mTvLeadActionDetail.setText(actionDetails);
        } else {
            mHolder.mTvLeadActionDetail.setVisibility(View.GONE);
        }
    }

    private void resetHolder() {
        mHolder.mTvName.setText("");
        mHolder.mTvLocality.setText("");
        mHolder.mTvInteraction.setText("");
        // Zero resource ids remove the icon that updateLastInteraction may have put on this view
        // for an earlier lead.
        mHolder.mTvInteraction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mHolder.mTvLeadDeliveredTime.setText("");
    }

    private void updateLastInteraction() {
        LogUtils.LOGD(TAG, "updateLastInteraction ");
        // The shared map is keyed by phone number; if it is null, the interaction line keeps the
        // blank state from resetHolder.
        Map<String, History> historyMap = AppSession.INSTANCE.getHistoryMap();
        if (historyMap == null) {
            LogUtils.LOGD(TAG, "updateLastInteraction  historyMap == null");
            return;
        }
        LogUtils.LOGD(TAG, "updateLastInteraction mLeads.getPhoneNumber() :: " + mLeads.getPhoneNumber());
        if (mLeads.getPhoneNumber() != null) {
            History history = historyMap.get(mLeads.getPhoneNumber());
            History interaction = getLastInteraction(history);
            if (interaction != null && interaction.type != null) {
                // The label is joined straight onto the formatted time with no separator in
                // between.
                String interactionString = interaction.type.getLabel() + Utils.convertTimeStamp(interaction.date);
                if (TextUtils.isEmpty(interactionString)) {
                    LogUtils.LOGD(TAG, "updateLastInteraction  empty RETURN");
                    return;
                }
                mHolder.mTvInteraction.setText(interactionString);
                // Puts a dark-grey tinted copy of the type's drawable on the left, with a padding
                // of 5 pixels between icon and text.
                mHolder.mTvInteraction.setCompoundDrawablesWithIntrinsicBounds(Utils.getTintedDrawable(mContext, interaction.type.getDrawable(), R.color.dark_grey), null, null, null);
                mHolder.mTvInteraction.setCompoundDrawablePadding(5);
            }
        }
    }

    /**
     * Gathers at most two entries, the map entry and the latest cached history, sorts them newest
     * first by date and returns the first, or null if both are absent. When the map entry is older
     * than the cached one, the cached one wins.
     */
    private History getLastInteraction(History history) {

        List<History> interactions = new ArrayList<>();
        if (history != null) {
            interactions.add(history);
        }
        History cachedHistory = Utils.getLatestCachedHistory(mLeads);

        LogUtils.LOGD(TAG, "cachedHistory :: " + cachedHistory);
        if (cachedHistory != null) {
            LogUtils.LOGD(TAG, "cachedHistory :: " + cachedHistory.type.getAction());
            interactions.add(cachedHistory);
        }

        Collections.sort(interactions, new Comparator<History>() {
            public int compare(History object1, History object2) {
                // Comparing object2 to object1 reverses the natural order, which gives descending
                // dates.
                return object2.date.compareTo(object1.date);
            }
        });

        if (interactions.size() > 0) {
            return interactions.get(0);
        }

        return null;
    }

    private void updateLeadStatus() {
        // An unknown status maps to null, and then the new label and the status text are left as
        // they were.
        AppConfig.LEAD_STATUS status = Utils.getLeadStatus(mLeads.getLatestStatus());

        if (status == null) {
            LogUtils.LOGD(TAG, "updateLeadStatus :: status == null :: RETURN");
            return;
        }

        // The new label shows only for UNREAD and CREATED; resource 0 clears the image for every
        // other status.
        if (AppConfig.LEAD_STATUS.UNREAD == status || AppConfig.LEAD_STATUS.CREATED == status) {
            mHolder.mIvNewLabel.setImageResource(R.drawable.ic_homepage_label);
        } else {
            mHolder.mIvNewLabel.setImageResource(0);
        }

        mHolder.mTvLeadStatus.setText(status.getDisplayText());


        Drawable background;

        // Stroke-only statuses pass white and the status colour to getUpdatedDrawable and use the
        // status colour for the text. Other statuses pass the status colour and 0 and keep white
        // text.
        int textColor = R.color.white;
        if (status.isStrokeOnly()) {
            background = Utils.getUpdatedDrawable(this.getContext(), R.drawable.spinner_bg_drawable, R.color.white, status.getColor());
            textColor = status.getColor();
        } else {
            background = Utils.getUpdatedDrawable(this.getContext(), R.drawable.spinner_bg_drawable, status.getColor(), 0);
        }

        // textColor holds a colour resource id, so it is resolved through getResources before use.
        mHolder.mTvLeadStatus.setTextColor(getResources().getColor(textColor));
        mHolder.mTvLeadStatus.setBackgroundDrawable(background);

    }

    private void startDialer() {
        // Without a lead or a phone number, a tap does nothing: no analytics event and no dialer.
        if (mLeads == null || mLeads.getPhoneNumber() == null) {
            return;
        }

        // The event label depends on getStatus, not on the getLatestStatus used for the status
        // text. It is hp_ongoing_callCustomer for the IN_PROGRESS bucket key and
        // hp_completed_callCustomer for anything else.
        if (AppConfig.LEAD_BUCKET_TYPE.IN_PROGRESS.getKey().equals(mLeads.getStatus())) {
            GATracker.trackEventGA("HomePage", "Button",
                    "hp_ongoing_" + "callCustomer");

        } else {
            GATracker.trackEventGA("HomePage", "Button",
                    "hp_completed_" + "callCustomer");
        }

        Utils.startDialer(mContext, mLeads.getPhoneNumber());
    }

    private void handleFavoriteClick() {
        LogUtils.LOGD(TAG, "handleFavoriteClick");
        // The icon is flipped before the listener runs, so the listener receives the new state.
        // mLeads is not changed here, so the next refreshView sets the icon from isBookmarked
        // again.
        mHolder.mIvFavorite.setSelected(!mHolder.mIvFavorite.isSelected());
        if (mActionListener != null) {
            mActionListener.onFavClick(mLeads, mHolder.mIvFavorite.isSelected());
        }
    }

    /**
     * Its fields are package-private so that the binding class in this package can assign and
     * clear them.
     */
    public static class ViewHolder {
        @BindView(R.id.layout_lead_v2_container) ViewGroup mContainerLayout;
        @BindView(R.id.iv_new_label) ImageView mIvNewLabel;
        @BindView(R.id.iv_type_icon) ConnectorViewGroup mIvTypeIcon;
        @BindView(R.id.iv_favorite) ImageView mIvFavorite;
        @BindView(R.id.iv_call) ImageView mIvCall;
        @BindView(R.id.tv_name) TextView mTvName;
        @BindView(R.id.tv_locality) TextView mTvLocality;
        @BindView(R.id.tv_call_status) TextView mTvInteraction;
        @BindView(R.id.tv_relative_time) TextView mTvLeadDeliveredTime;
        @BindView(R.id.tv_lead_status) TextView mTvLeadStatus;
        @BindView(R.id.tv_lead_action_detail) TextView mTvLeadActionDetail;


        public ViewHolder(View contentView) {
            // Fills every annotated field from contentView, and throws if a required view is
            // missing.
            ButterKnife.bind(this, contentView);
        }
    }
}
