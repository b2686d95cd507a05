/*
 * Benefits screen whose single call-to-action leaves the login flow for listing creation. After
 * the view is created, initializeView attaches a click handler to the bound TextView. On tap, the
 * handler reads the session bundle from the ILoginV2Controller host and clears the stored
 * create-listing session when LoginHelper reports the user is not new. It then starts
 * CreateListingActivity with that bundle as extras and finishes the host activity. The CTA field
 * is filled during onCreateView, so it must be bound before initializeView runs.
 */
package com.lannovel.service.business.fragments.loginv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovel.service.business.BaseFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.SmeApplication;
import com.lannovel.service.business.activity.CreateListingActivity;
import com.lannovel.service.business.activity.ILoginV2Controller;
import com.lannovel.service.business.helpers.LoginHelper;
import com.lannovel.service.business.utility.LogUtils;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public class LoginV2TutorialFragment extends BaseFragment {
    public static final String TAG = LogUtils.makeLogTag(LoginV2TutorialFragment.class.getSimpleName());

    /**
     * Host activity set in onAttach; checked for null before each use in the click handler.
     */
    private ILoginV2Controller mLoginV2Controller;

    /**
     * Filled from R.id.list_service by LoginV2TutorialFragment_ViewBinding; it is package-private
     * so that class can assign it directly.
     */
    @BindView(R.id.list_service)
    TextView mListYourServiceCTA;

    public LoginV2TutorialFragment() {
        // Empty constructor required for fragment subclasses
    }

    public static LoginV2TutorialFragment newInstance(Bundle bundle) {
        LoginV2TutorialFragment fragment = new LoginV2TutorialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    protected ILoginV2Controller getLoginController() {
        return mLoginV2Controller;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with IllegalArgumentException when the host does not implement the
        // controller.
        if (context instanceof ILoginV2Controller) {
            mLoginV2Controller = (ILoginV2Controller) context;
        } else {
            throw new IllegalArgumentException("Activity should implement ILoginV2Controller");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LOGD(TAG, "onCreateView: ");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.listing_benefits_frag, container, false);

        bindView(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LOGD(TAG, "onViewCreated: ");

        // onViewCreated runs after onCreateView has bound the views, so the CTA is non-null when
        // the listener is attached.
        initializeView();
    }

    /**
     * Opens listing creation when the CTA is tapped.
     **/
    private void initializeView() {
        LOGD(TAG, "initializeView: ");
        mListYourServiceCTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while no controller is held.
                if (null != getLoginController()) {
                    // Runs before the activity is started, so a returning user's create-listing
                    // session is already cleared when CreateListingActivity opens; a new user's
                    // session is kept.
                    clearListingSessionIfUserExist(getLoginController().getSessionBundle());
                    Intent intent = new Intent(getActivity(), CreateListingActivity.class);
                    intent.putExtras(getLoginController().getSessionBundle());
                    startActivity(intent);
                    // Finishing the host takes the login screens off the back stack, so pressing
                    // Back from listing creation does not return here.
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Acts only when LoginHelper.isNewUser returns false for the session bundle; for a new user it
     * does nothing.
     */
    private void clearListingSessionIfUserExist(Bundle data) {
        if (!LoginHelper.isNewUser(data)) {
            LOGD(TAG, "clearListingSessionIfUserExist: ");
            SmeApplication.getInstance().clearCreateListingSession();
        }
    }

    @Override
    public void onDestroyView() {
        LOGD(TAG, "onDestroyView: ");
        super.onDestroyView();
    }
}
