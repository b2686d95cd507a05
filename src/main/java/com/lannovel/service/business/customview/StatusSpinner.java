/*
 * Shows a lead's latest status as a colored label and, when tapped, opens a drop-down list of
 * status choices that passes the picked entry to a details controller. updateView stores the lead
 * and restyles both the inline label and the popup's copy of it. setDetailsController builds the
 * popup from the controller's session, so it has to be called before showPopup or dismissPopup
 * run, because both read mPopup. setEnabled turns the tap handler and the arrow on or off
 * together.
 */
package com.lannovel.service.business.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.models.StatusDetails;
import com.lannovel.service.business.sessions.IDetailsController;
import com.lannovel.service.business.utility.GATracker;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;
import com.lannovel.service.business.widgets.BaseDetailsWidget;

public class StatusSpinner extends BaseDetailsWidget implements View.OnClickListener {

    public static final String TAG = "StatusSpinner";

    @BindView(R.id.status_view)
    public TextView mStatusView;

    @BindView(R.id.status_indicator)
    public ArrowView mStatusIndicator;

    /**
     * Created only in initPopup and left null until setDetailsController runs.
     */
    private PopupWindow mPopup;

    private IDetailsController mController;

    /**
     * The last lead given to updateView; it is read when restyling labels and when choosing which
     * analytics event to send.
     */
    private ILeads mLead;

    public StatusSpinner(Context context) {
        super(context);
        initView();
    }

    public StatusSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StatusSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
    }

    @Override
    protected void initView() {
        // The layout is inflated first so that the indicator used below exists; the widget then
        // starts out enabled, with the arrow shown and taps handled.
        super.initView(R.layout.details_status_spinner_view);
        LogUtils.LOGD(TAG, "initView");
        mStatusIndicator.setVisibility(VISIBLE);
        setOnClickListener(this);
    }

    @Override
    public void updateView(ILeads lead) {
        LogUtils.LOGD(TAG, "updateView");
        mLead = lead;
        updateStatus(mStatusView);
        updatePopup();
    }

    @Override
    public void setDetailsController(IDetailsController controller) {
        // Each call builds a new popup and replaces any earlier one; the controller is stored
        // first because initPopup reads its session.
        mController = controller;
        initPopup();
    }

    private void updateStatus(TextView statusView) {
        // Maps the lead's latest status to a display entry; if that entry or the label is null,
        // the label is left unchanged.
        AppConfig.LEAD_STATUS status = Utils.getLeadStatus(mLead.getLatestStatus());
        if (statusView != null && status != null) {
            statusView.setText(status.getDisplayText());
            Drawable background;
            // This is a color resource id, and so is status.getColor(), because both go through
            // getResources().getColor below.
            int textColor = R.color.white;
            // Stroke-only statuses pass white plus the status color to the drawable helper and use
            // the status color for the text; other statuses pass the status color with 0 and keep
            // white text.
            if (status.isStrokeOnly()) {
                background = Utils.getUpdatedDrawable(getContext(), R.drawable.spinner_bg_drawable, R.color.white, status.getColor());
                textColor = status.getColor();
            } else {
                background = Utils.getUpdatedDrawable(getContext(), R.drawable.spinner_bg_drawable, status.getColor(), 0);
            }
            statusView.setTextColor(getResources().getColor(textColor));
            statusView.setBackgroundDrawable(background);
        }
    }

    private void initPopup() {
        LogUtils.LOGD(TAG, "initPopup");
        mPopup = new PopupWindow(getContext());
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.details_status_popup_view, null);
        ArrowView arrowView = (ArrowView) popupView.findViewById(R.id.status_indicator);
        arrowView.updateView(1, Color.BLACK);
        mPopup.setContentView(popupView);
        mPopup.setBackgroundDrawable(new BitmapDrawable());

        AttributesListVew attributesListVew = (AttributesListVew) popupView.findViewById(R.id.status_list);
        // ArrayAdapter shows each entry's toString() in the R.id.status text view of the item
        // layout.
        attributesListVew.setAdapter(new ArrayAdapter<StatusDetails>(getContext(), R.layout.details_status_popup_item, R.id.status, mController.getSession().getStatusDetails()));
        attributesListVew.setSelector(R.drawable.list_item_selector);
        attributesListVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the choice is forwarded, so the controller handles the
                // choice with the popup already gone.
                dismissPopup();
                StatusDetails statusDetails = (StatusDetails) parent.getItemAtPosition(position);
                mController.onStatusItemClick(statusDetails);
            }
        });
        mPopup.setFocusable(true);
        // Converts 200 dp to pixels, so a density of 2.0 gives 400 px; showPopup later replaces
        // this with the anchor's width.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        mPopup.setWidth(width);
        mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Safe to repeat, because dismissPopup acts only while the popup is still showing.
                dismissPopup();
            }
        });
    }

    private void updatePopup() {
        // Does nothing until both a lead and the popup exist; if the popup layout has no
        // status_view, the lookup yields null and updateStatus does nothing.
        if (mLead != null && mPopup != null && mPopup.getContentView() != null) {
            updateStatus((TextView) mPopup.getContentView().findViewById(R.id.status_view));
        }
    }


    @Override
    public void setEnabled(boolean enable) {
        // Only the arrow and the click listener change; super.setEnabled is not called, so the
        // view's own enabled state stays as it was.
        if (enable) {
            mStatusIndicator.setVisibility(VISIBLE);
            setOnClickListener(this);
        } else {
            mStatusIndicator.setVisibility(GONE);
            setOnClickListener(null);
        }
    }

    public void showPopup(View view) {
        LogUtils.LOGD(TAG, "showPopup");
        // A second call while the popup is already open does nothing.
        if (!mPopup.isShowing()) {
            if (mLead != null && mLead.getStatus() != null) {
                //track event for GA
                if (AppConfig.LEAD_BUCKET_TYPE.IN_PROGRESS.getKey().equals(mLead.getStatus())) {
                    GATracker.trackEventGA("DetailsPage", "Button", "details_ongoing_updateStatus",
                            GATracker.ACTION_TYPE.INITIATE);
                } else {
                    GATracker.trackEventGA("DetailsPage", "MenuButton", "details_completed_updateStatus",
                            GATracker.ACTION_TYPE.INITIATE);
                }
            }
            // The popup is sized to the anchor and restyled before it is shown, so it reflects the
            // current lead.
            mPopup.setWidth(view.getWidth());
            updatePopup();
            // A y offset of minus the anchor height moves the popup up over the anchor; for a 48
            // px anchor, the popup's top lines up with the anchor's top instead of its bottom.
            mPopup.showAsDropDown(view, 0, -view.getHeight());
        }
    }

    private void dismissPopup() {
        LogUtils.LOGD(TAG, "dismissPopup");
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only taps on this view itself open the popup, and only when the controller, its session
        // and the status details all exist; otherwise the tap is just logged.
        if (v.getId() == getId()) {
            if (mController != null && mController.getSession() != null && mController.getSession().getStatusDetails() != null) {
                showPopup(this);
            } else {
                LogUtils.LOGD(TAG, "initPopup There is no status details in initial Sync ");
            }
        }
    }
}
