/*
 * Shows the task attributes of a lead in a details card. updateView sets the service icon and
 * title, keeps the lead's attribute list and rebuilds the adapter, which shows the first two tasks
 * while the card is collapsed. Tapping the see-all row flips mShowAll, refills the adapter's list
 * and animates the container from its old measured height to the new one. mShowAll is shared by
 * showFullList, updateSeeAll, the click handler and the animation listener, and it resets to
 * collapsed on detach.
 */
package com.lannovel.service.business.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovel.service.business.AppConfig;
import com.lannovel.service.business.R;
import com.lannovel.service.business.adapter.TaskAdapter;
import com.lannovel.service.business.customview.AttributesListVew;
import com.lannovel.service.business.customview.ConnectorViewGroup;
import com.lannovel.service.business.models.IAttributes;
import com.lannovel.service.business.models.ILeads;
import com.lannovel.service.business.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public class TasksWidget extends BaseDetailsWidget implements View.OnClickListener {

    public static final String TAG = "TasksWidget";

    @BindView(R.id.task_list)
    public AttributesListVew mTaskList;

    @BindView(R.id.task_title)
    public TextView mTitle;

    @BindView(R.id.task_see_all)
    public TextView mSeeAll;

    @BindView(R.id.icon_layout)
    public ConnectorViewGroup mIcon;

    @BindView(R.id.task_list_container)
    public LinearLayout mTaskListContainer;

    @BindView(R.id.see_all_layout)
    public LinearLayout mSeeAllLayout;

    /**
     * The number of tasks shown while collapsed; lists of this size or smaller are shown whole.
     */
    private final int TASK_LIST_DEFAULT_SIZE = 2;

    private List<IAttributes> mTaskArrayList;

    private TaskAdapter mAdapter;
    /**
     * The visible subset, handed to the adapter and refilled in place by showFullList.
     */
    private List<IAttributes> mList;

    private boolean mShowAll = false;

    public TasksWidget(Context context) {
        super(context);
        initView();
    }

    public TasksWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TasksWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    @Override
    protected void initView(Context context, AttributeSet attrs) {

    }

    @Override
    protected void initView() {
        // mTaskList and mSeeAllLayout are dereferenced right after this call, so they must already
        // be bound when it returns.
        super.initView(R.layout.details_tasks_widget);
        LOGD(TAG, "initView");
        mTaskList.setExpanded(true);
        mSeeAllLayout.setOnClickListener(this);
        initAdapter();
    }

    @Override
    public void updateView(ILeads detailModel) {
        LOGD(TAG, "updateView");
        if (detailModel != null) {
            // The icon lookup falls back from the service to the sub-category and then to the
            // default type. An unknown service with a known sub-category uses the sub-category's
            // icon.
            AppConfig.SERVICE_TYPES serviceTypes = Utils.getServiceTypes(detailModel.getService());
            if (serviceTypes == null) {
                serviceTypes = Utils.getServiceTypes(detailModel.getSubCat());
            }

            if (serviceTypes != null) {
                mIcon.setImageResourceId(serviceTypes.getDrawableResId());
            } else {
                mIcon.setImageResourceId(AppConfig.SERVICE_TYPES.DEFAULT_TYPE.getDrawableResId());
            }


            LOGD(TAG, "updateView" + " " + " Service Maping " + serviceTypes);

            mTitle.setText(detailModel.getService());
            // The model's list is stored as it is, and showFullList copies its elements into mList
            // on each refill.
            mTaskArrayList = (List) detailModel.getAttributes();
            initAdapter();
        }
    }

    private void initAdapter() {
        LOGD(TAG, "initAdapter");
        mList = new ArrayList<>();

        mAdapter = new TaskAdapter(getContext(), R.layout.details_task_list_item,
                mList);
        mTaskList.setAdapter(mAdapter);
        showFullList(mShowAll);
    }

    private void showFullList(final boolean showAll) {
        LOGD(TAG, "showFullList " + showAll);
        if (mAdapter != null) {

            // Before any lead arrives, mList stays empty, but the see-all visibility update and
            // the notify still run.
            if (this.mTaskArrayList != null) {
                mList.clear();
                // Collapsed, five tasks show tasks 0 and 1. Two or fewer tasks, or the expanded
                // state, show all of them.
                if (showAll || mTaskArrayList.size() <= TASK_LIST_DEFAULT_SIZE) {
                    mList.addAll(mTaskArrayList);
                } else {
                    mList.addAll(mTaskArrayList.subList(0, TASK_LIST_DEFAULT_SIZE));
                }
            }

            // Visibility follows the field rather than the showAll argument. Every caller passes
            // the field, so the two agree.
            updateSeeAll(mShowAll);
            mAdapter.notifyDataSetChanged();
        }

    }

    private void updateSeeAll(boolean isShowAll) {
        LOGD(TAG, "updateSeeAll");
        if (isShowAll) {
            // Once the list is expanded the see-all row is hidden, so it stays expanded until
            // mShowAll is reset on detach.
            mSeeAllLayout.setVisibility(GONE);
        } else {
            mSeeAllLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.see_all_layout:
                if (mShowAll) {
                    mShowAll = false;
                } else {
                    mShowAll = true;
                }

                // Height before the list changes, used as the animation start
                int initialHeight = mTaskListContainer.getMeasuredHeight();

                // The refill happens between the two height readings: the start height belongs to
                // the old content, and the target is measured afterwards.
                showFullList(mShowAll);
                startExpandAnimation(initialHeight);
                break;
            default:
                break;
        }
    }

    private void startExpandAnimation(final int initialHeight) {

        // An exact current width with an unspecified height makes the container report its natural
        // full height, which becomes the target.
        mTaskListContainer.measure(
                View.MeasureSpec.makeMeasureSpec(mTaskListContainer.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = mTaskListContainer.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                // Frames interpolate linearly between the two heights, so 200 to 500 px at 0.5
                // gives 350. The final frame at 1 sets nothing; when expanding, onAnimationEnd
                // then sets the last height.
                if (interpolatedTime != 1 && interpolatedTime >= 0.0) {
                    mTaskListContainer.getLayoutParams().height = initialHeight + (int) ((targetHeight - initialHeight) * interpolatedTime);
                    mTaskListContainer.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Pins the expanding container at its old height before the first frame, so it
                // does not jump straight to the size of the grown list.
                if (mShowAll)
                    mTaskListContainer.getLayoutParams().height = initialHeight;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mShowAll) {
                    // After expanding, the fixed pixel height gives way to WRAP_CONTENT so that
                    // later content changes resize the container. After collapsing, the height set
                    // by the last frame is kept.
                    mTaskListContainer.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    mTaskListContainer.requestLayout();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Set duration for animation
        animation.setDuration(500);
        mTaskListContainer.startAnimation(animation);
    }

    private void resetLayoutParamsOfContainer() {
        if (mTaskListContainer != null) {
            mTaskListContainer.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            );
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The next showFullList call then shows the collapsed list; the current views are not
        // refreshed here.
        mShowAll = false;
    }
}
