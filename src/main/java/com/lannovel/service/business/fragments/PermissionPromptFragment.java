/*
 * Shows a permission prompt with a continue button and passes the button press to a presenter. The
 * presenter is built in onCreate from the context and the hosting activity's launch intent.
 * getPresenter gives it to BaseMvpFragment. initializeView overrides the base class hook and
 * registers this fragment as the button's click listener. A click on the button calls
 * onContinueButtonClickEvent, which leaves the next step to the presenter.
 */
package com.lannovel.service.business.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovel.service.business.BaseMvpFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.mvpcontract.MVPPresenter;
import com.lannovel.service.business.mvpcontract.PermissionPromptContract;
import com.lannovel.service.business.presenterv2.PermissionPromptPresenter;
import com.lannovel.service.business.utility.LogUtils;

public class PermissionPromptFragment extends BaseMvpFragment<PermissionPromptContract.Presenter, PermissionPromptContract.View>
        implements PermissionPromptContract.View, View.OnClickListener{

    /**
     * FRAG_TAG is the plain class name, while TAG is the log tag built by LogUtils.
     */
    public static final String FRAG_TAG = "PermissionPromptFragment";
    public static final String TAG = LogUtils.makeLogTag(PermissionPromptFragment.class.getSimpleName());

    @BindView(R.id.continue_btn)
    TextView mContinueBtn;

    private PermissionPromptContract.Presenter mPresenter;

    public static PermissionPromptFragment newInstance(Bundle bundle) {
        PermissionPromptFragment fragment = new PermissionPromptFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, "onCreate: ");

        // getActivity() is dereferenced, so the fragment must already be attached here. The
        // presenter gets the activity's intent, not the fragment arguments.
        mPresenter = new PermissionPromptPresenter(getContext(), getActivity().getIntent());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.LOGD(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.permission_prompt_frag, container, false);
        bindView(this, view);
        return view;
    }

    @Override
    protected MVPPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initializeView(View view) {
        LogUtils.LOGD(TAG, "initializeView: ");
        // The fragment is the listener itself, and onClick picks out which view was pressed.
        mContinueBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Compares by reference with the bound button; clicks from any other view are ignored.
        if(view == mContinueBtn){
            mPresenter.onContinueButtonClickEvent();
        }
    }
}
