/*
 * Drives the collapsing header of a lead details screen. It fills the title, locality and
 * action-detail texts from the lead, shows the status spinner when the session has statuses, and
 * sets the toolbar items (reminder, bookmark, call, change status) from the lead's state.
 * Scrolling the app bar fades a toolbar title in once the header is half collapsed and hides the
 * reminder label at the same point. Reminder taps pass a calendar-permission check before reaching
 * a DateTimeController, whose chosen time goes to the callbacks passed in; bookmark taps go to the
 * IDetailsController.
 */
package com.lannovel.service.business.Contollers;

import android.Manifest;
import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.customview.StatusSpinner;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.sessions.IDetailsController;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.PermissionHelper;
import com.lannovel.service.business.utility.Utils;

public class DetailsHeaderController implements AppBarLayout.OnOffsetChangedListener {

    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    /**
     * Both thresholds are fractions of the app bar's total scroll range.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.5f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.5f;
    public static final String TAG = DetailsHeaderController.class.getSimpleName();

    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private ViewGroup mTitleContainer;
    private TextView mTitle;
    private TextView mDesc;
    private TextView mHeaderDesc, mHeaderTitle;
    private StatusSpinner mStatusSpinner;
    /**
     * True while the toolbar title container is faded out. It flips on each fade, so an animation
     * starts only when a threshold is crossed, not on every offset change.
     */
    private boolean mIsTheTitleContainerVisible = true;
    private ILeads mLeads;
    private Activity mActivity;
    private DateTimeController mDateTimeController;
    private LinearLayout mReminderItem;
    private TextView mHeaderActionDetail;
    private IDetailsController mDetailsController;
    private ImageView mBookMarkItem;

    public DetailsHeaderController(Activity activity, ILeads lead,
                                   IDetailsController detailsController, DateTimeController.IDateTimeControllerCallbacks datetimeCallbacks) {
        this.mActivity = activity;
        this.mLeads = lead;
        this.mDetailsController = detailsController;
        // Order matters. initViews finds mToolbar and inflates the menu, which setMenuItemListener
        // needs to reach the reminder action view. setMenuItemListener then sets mReminderItem and
        // mBookMarkItem, which updateMenu fills.
        initViews();
        mDateTimeController = new DateTimeController(mActivity, mLeads, datetimeCallbacks);
        setMenuItemListener();
        // Hides the toolbar title at once with zero duration, matching the initial true flag.
        DetailsHeaderController.startAlphaAnimation(mTitleContainer, 0, View.INVISIBLE);
        updateMenu();

    }

    private void initViews() {
        mToolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
        mTitleContainer = (ViewGroup) mToolbar.findViewById(R.id.action_bar_title_layout);
        mTitle = (TextView) mActivity.findViewById(R.id.title);
        mDesc = (TextView) mActivity.findViewById(R.id.desc);
        mStatusSpinner = (StatusSpinner) mActivity.findViewById(R.id.status_spinner);
        mStatusSpinner.setDetailsController(mDetailsController);
        mHeaderTitle = (TextView) mActivity.findViewById(R.id.header_title);
        mHeaderDesc = (TextView) mActivity.findViewById(R.id.header_desc);
        mAppBarLayout = (AppBarLayout) mActivity.findViewById(R.id.appbar);
        mHeaderActionDetail = (TextView) mActivity.findViewById(R.id.header_action_detail);
        // Registers this object so that onOffsetChanged runs on every scroll of the header.
        mAppBarLayout.addOnOffsetChangedListener(this);
        mToolbar.inflateMenu(R.menu.details_menu);
    }

    /**
     * A null lead is stored but leaves every view as it was.
     */
    public void updateViews(ILeads leads) {
        this.mLeads = leads;
        if (mLeads != null) {
            updateBookMark();
            updateStatus();
            mDateTimeController.updateDateTime(mLeads);
            updateMenu();
            updateToolbarTxt();
            updateActionDetail();
        }
    }

    private void updateToolbarTxt() {
        mHeaderTitle.setSelected(true);
        // An empty or null name shows the placeholder string in both the toolbar title and the
        // header title.
        if (TextUtils.isEmpty(mLeads.getConsumerName())) {
            mHeaderTitle.setText(mActivity.getString(R.string.consumer_empty));
            mTitle.setText(mActivity.getString(R.string.consumer_empty));
        } else {
            mHeaderTitle.setText(Utils.capitalize(mLeads.getConsumerName()));
            mTitle.setText(Utils.capitalize(mLeads.getConsumerName()));
        }
        // With locality "Sector 5" and city "Pune" both texts read "Sector 5, Pune"; with no
        // locality only the city shows.
        if (TextUtils.isEmpty(mLeads.getLocality())) {
            mHeaderDesc.setText(mLeads.getCity());
            mDesc.setText(mLeads.getCity());
        } else {
            String desc = mLeads.getLocality() + ", " + mLeads.getCity();
            mHeaderDesc.setText(desc);
            mDesc.setText(desc);
        }
    }

    public void showDatePicker(boolean directlyInvoked) {
        mDateTimeController.showDatePicker(directlyInvoked);
    }

    private void updateStatus() {
        // The spinner is visible only when the session holds a non-empty status list; a null
        // anywhere along the chain hides it.
        if (mDetailsController != null && mDetailsController.getSession() != null && mDetailsController.getSession().getInitialResponse() != null && mDetailsController.getSession().getInitialResponse().data != null
                && mDetailsController.getSession().getInitialResponse().data.getStatus() != null && mDetailsController.getSession().getInitialResponse().data.getStatus().size() > 0) {
            mStatusSpinner.setVisibility(View.VISIBLE);
            mStatusSpinner.updateView(mLeads);
        } else {
            mStatusSpinner.setVisibility(View.GONE);
        }
    }

    private void updateActionDetail() {
        if (mLeads != null && !TextUtils.isEmpty(mLeads.getActionDetails())) {
            mHeaderActionDetail.setText(mLeads.getActionDetails());
            mHeaderActionDetail.setVisibility(View.VISIBLE);
        } else {
            mHeaderActionDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        //This contains the total scroll range .i.e. toolbar height ..
        int scrollRange = appBarLayout.getTotalScrollRange();
        // The offset is 0 when the header is fully expanded and negative while it collapses. For
        // example, a range of 300 and an offset of -180 give 0.6, which passes both 0.5
        // thresholds, so the title fades in and the reminder label is hidden.
        float percentage = Math.abs(offset) / (float) scrollRange;
        handleAlphaOnTitle(percentage);
        handleReminderVisibility(percentage);

    }

    private void handleReminderVisibility(float percentage) {
        // Only the label text is hidden; the reminder action view itself stays on screen.
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            ((TextView) mToolbar.getMenu().findItem(R.id.action_add_reminder).getActionView().findViewById(R.id.add_reminder_text)).setVisibility(View.GONE);
        } else {
            ((TextView) mToolbar.getMenu().findItem(R.id.action_add_reminder).getActionView().findViewById(R.id.add_reminder_text)).setVisibility(View.VISIBLE);
        }
    }

    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = false;
            }
        } else {
            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }

    }

    /**
     * visibility only picks the fade direction; the view's own visibility property is never
     * changed. setFillAfter keeps the end alpha after the animation, so the view stays faded in or
     * out.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    private void updateMenu() {
        // Needs both the inflated menu and a lead. updateCallOptions runs before
        // updateChangeStatusOption, so the action-detail check has the final say on the
        // change-status item.
        if (mToolbar != null && mToolbar.getMenu() != null && mLeads != null) {
            updateReminderMenu();
            updateBookMark();
            updateCallOptions();
            updateChangeStatusOption();
        }
    }

    private void updateChangeStatusOption() {
        if (mLeads != null) {
            LogUtils.LOGD(TAG, "updateChangeStatusOption" + mLeads.getStatus());
            // The change-status item is hidden when the lead's action detail matches GENUINE or
            // COMPENSATED, ignoring case. A null action detail compares false and leaves the item
            // visible.
            if (AppConfig.ACTION_DETAIL_TYPE.GENUINE.getActionDetails().equalsIgnoreCase(mLeads.getActionDetails()) || AppConfig.ACTION_DETAIL_TYPE.COMPENSATED.getActionDetails().equalsIgnoreCase(mLeads.getActionDetails())) {
                mToolbar.getMenu().findItem(R.id.action_change_status).setVisible(false);
            } else {
                mToolbar.getMenu().findItem(R.id.action_change_status).setVisible(true);
            }
            mToolbar.invalidate();
        }
    }


    private void updateReminderMenu() {
        if (mLeads != null) {
            mToolbar.getMenu().findItem(R.id.action_add_reminder).setVisible(true);
            // mReminderItem is set by setMenuItemListener; until then only the item's visibility
            // changes here.
            if (mReminderItem != null) {
                TextView mReminderText = (TextView) mReminderItem.findViewById(R.id.add_reminder_text);
                LogUtils.LOGD(TAG, "updateReminderMenu" + mLeads.getFollowupTime());
                if (mLeads.getFollowupTime() != null) {
                    // Multiplying by 1000 turns the follow-up time from seconds into the
                    // milliseconds the formatter takes, e.g. 90 becomes 90000.
                    String s = Utils.convertToDayOrDateFormat(mLeads.getFollowupTime() * 1000, true);
                    mReminderText.setText(s + "");
                } else {
                    mReminderText.setText(mActivity.getResources().getString(R.string.menu_reminder));
                }
            }
        }
    }

    private void updateCallOptions() {
        if (mLeads != null) {
            LogUtils.LOGD(TAG, "updateCallOptions" + mLeads.getStatus());

            // An in-progress lead hides the call and change-status items and enables the spinner;
            // every other status does the reverse.
            if (AppConfig.LEAD_BUCKET_TYPE.IN_PROGRESS.getKey().equals(mLeads.getStatus())) {
                mToolbar.getMenu().findItem(R.id.action_call_customer).setVisible(false);
                mToolbar.getMenu().findItem(R.id.action_change_status).setVisible(false);
                mStatusSpinner.setEnabled(true);

            } else {
                mToolbar.getMenu().findItem(R.id.action_call_customer).setVisible(true);
                mToolbar.getMenu().findItem(R.id.action_change_status).setVisible(true);
                mStatusSpinner.setEnabled(false);
            }
            mToolbar.invalidate();
        }
    }

    private void setMenuItemListener() {
        if (mToolbar != null) {
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Returning true marks the click as handled; any other item id returns false.
                    switch (item.getItemId()) {
                        case R.id.action_call_customer:
                            GATracker.trackEventGA("DetailsPage", "Button", "details_callCustomer_overflow");
                            startDialer();
                            return true;

                        case R.id.action_change_status:
                            if (mStatusSpinner != null) {
                                mStatusSpinner.showPopup(mStatusSpinner);
                            }
                            return true;

                        default:
                            return false;
                    }
                }
            });
            // The reminder menu item uses a custom action view that holds both the reminder and
            // bookmark controls. Their clicks are therefore wired on that view instead of through
            // the menu listener.
            View v = mToolbar.getMenu().findItem(R.id.action_add_reminder).getActionView();

            mReminderItem = (LinearLayout) v.findViewById(R.id.action_reminder);
            mBookMarkItem = (ImageView) v.findViewById(R.id.action_bookmark);
            if (mReminderItem != null) {
                mReminderItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView mText = (TextView) v.findViewById(R.id.add_reminder_text);
                        // The label equals the default reminder string only while no follow-up
                        // time is set. That is how an add is told apart from an edit.
                        if (mText.getText().equals(mActivity.getResources().getString(R.string.menu_reminder))) {
                            GATracker.trackEventGA("DetailsPage", "Button", "details_addReminder", GATracker.ACTION_TYPE.INITIATE);
                        } else {
                            GATracker.trackEventGA("DetailsPage", "Button", "details_editReminder", GATracker.ACTION_TYPE.INITIATE);
                        }
                        boolean hasPermission = PermissionHelper.hasPermission(Manifest.permission.WRITE_CALENDAR);
                        if (!hasPermission) {
                            // The picker is not opened in this branch; the permission result is
                            // delivered to the activity with the GOOGLE_CALENDAR request code.
                            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_CALENDAR}, PermissionHelper.PERMISSION_RQC.GOOGLE_CALENDAR);
                        } else {
                            showDatePicker(true);
                        }
                    }
                });
            }

            if (mBookMarkItem != null) {
                mBookMarkItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLeads != null && mDetailsController != null) {
                            // Asks for the opposite of the current bookmark state. The star icon
                            // itself is changed only by updateBookMark.
                            mDetailsController.onBookMarkUpdate(!mLeads.isBookmarked());
                        }
                    }
                });
            }


        }
    }

    public void startDialer() {
        // Does nothing when there is no lead or no phone number.
        if (mLeads != null && mLeads.getPhoneNumber() != null)
            Utils.startDialer(mActivity, mLeads.getPhoneNumber());
    }


    /**
     * Depends on mBookMarkItem being set by setMenuItemListener; without it the icon is left
     * alone.
     */
    private void updateBookMark() {
        if (mToolbar != null && mLeads != null) {
            if (mBookMarkItem != null) {

                if (mLeads.isBookmarked()) {
                    mBookMarkItem.setImageResource(R.drawable.detail_filled_star);
                } else {
                    mBookMarkItem.setImageResource(R.drawable.details_white_star_outline);
                }
            }
        }
    }
}
