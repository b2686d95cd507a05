/*
 * Hosts a GetQuotesFlowFragment in the R.id.container frame and sizes that frame to the screen
 * height left after the status bar, toolbar, banner and logo. The context must be a
 * LandingPageActivity, whose support FragmentManager handles every fragment call. The first
 * notifyDataChanged adds the fragment. After that, while a fragment with the tag exists, the call
 * asks it to replace data at position 0. refreshFragment and notifyDataReplaced forward to an
 * existing fragment and do nothing when none is attached.
 */
package com.lannovel.android.quikrservices.ul.ui.components.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.utils.UiUtils;
import com.lannovel.android.quikrservices.ul.R;
import com.lannovel.android.quikrservices.ul.ui.activity.LandingPageActivity;
import com.lannovel.android.quikrservices.ul.ui.fragment.GetQuotesFlowFragment;

public class QuestionComponent extends LinearLayout {

    private static final String TAG = LogUtils.makeLogTag(QuestionComponent.class.getSimpleName());
    private OnClickListener mClickListener;

    public QuestionComponent(Context context) {
        super(context);
    }

    public QuestionComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public QuestionComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        //setting the height of questions widget

        int toolBarHeight = UiUtils.getToolBarHeight(getContext());
        int bannerHeight = (int) getResources().getDimension(R.dimen.lp_banner_image_height);
        int logoHeight = (int) getResources().getDimension(R.dimen.logo_height);
        int statusBarHeight = UiUtils.getStatusBarHeight(getContext());
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Example: a 1920 px screen with a 72 px status bar, a 168 px toolbar, a 600 px banner and
        // a 150 px logo gives 1920 - 72 - 168 - 600 - 150 = 930 px.
        int questionWidgetHeight = height - statusBarHeight - toolBarHeight - bannerHeight - logoHeight;
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Changes the container's existing LayoutParams object in place; the new height is read
        // when the container is next measured.
        layoutParams.height = questionWidgetHeight;
    }

    public void setNextButtonClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void notifyDataChanged() {
        // Builds a new fragment with index 0 on every call, but addFragment commits it only when
        // no fragment with the tag exists yet.
        addFragment(getFragmentByTag(GetQuotesFlowFragment.FRAG_TAG, 0), GetQuotesFlowFragment.FRAG_TAG);
    }

    public void refreshFragment() {
        // Returns null before the first commit has run, and the call is then skipped rather than
        // failing.
        GetQuotesFlowFragment getQuotesFlowFragment = (GetQuotesFlowFragment) getFragmentManager().findFragmentByTag(GetQuotesFlowFragment.FRAG_TAG);
        if(getQuotesFlowFragment != null) {
            getQuotesFlowFragment.notifyDataChanged();
        }
    }

    public void notifyDataReplaced(int position) {
        GetQuotesFlowFragment getQuotesFlowFragment = (GetQuotesFlowFragment) getFragmentManager().findFragmentByTag(GetQuotesFlowFragment.FRAG_TAG);
        if(getQuotesFlowFragment != null) {
            getQuotesFlowFragment.notifyDataReplaced(position);
        }
    }

    private FragmentManager getFragmentManager() {
        // Throws ClassCastException if the view was inflated with any other context, including a
        // wrapped one.
        return ((LandingPageActivity) getContext()).getSupportFragmentManager();
    }

    /**
     * adding fragment to the container, or refreshing it if already added
     *
     * @param fragment
     */
    private void addFragment(Fragment fragment, String fragTag) {
        if (fragment == null) {
            LogUtils.LOGD(TAG, "addFragment fragment == null RETURN");
            return;
        }
        FragmentManager fn = getFragmentManager();

        // Checking the tag first stops a second call from stacking another instance; the existing
        // fragment gets notifyDataReplaced(0) instead.
        Fragment fragAdded = fn.findFragmentByTag(fragTag);
        if (fragAdded != null) {
            LogUtils.LOGD(TAG, "addFragment fragment == already found");
            notifyDataReplaced(0);
            return;
        }
        FragmentTransaction fragmentTransaction = fn.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, fragTag);
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state; the change is lost if that saved state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private Fragment getFragmentByTag(String tag, int position) {
        LogUtils.LOGD(TAG, "getFragmentByTag tag = " + tag);
        Bundle bundle = new Bundle();
        // The position reaches the fragment under the "index" key of its arguments bundle.
        bundle.putInt("index", position);
        if (GetQuotesFlowFragment.FRAG_TAG.equals(tag)) {
            return GetQuotesFlowFragment.newInstance(bundle);
        }
        // Any other tag gives null, which addFragment logs and ignores.
        return null;
    }

}
