/*
 * Role-choice screen in the login flow that sends a tapped service-provider tile to the
 * verification step and a tapped customer tile to the app download step. Both tiles are
 * RelativeLayouts bound from frag_login_user_redirect during onCreateView. initializeView attaches
 * their click listeners once onViewCreated runs. Each listener only asks the host
 * ILoginV2Controller, captured in onAttach, to navigate by the destination fragment's TAG, and the
 * fragment keeps no further state.
 */
package com.lannovel.service.business.fragments.loginv2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lannovel.service.business.BaseFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.ILoginV2Controller;
import com.lannovel.service.business.utility.LogUtils;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public class LoginV2UserRedirectFragment extends BaseFragment {
    public static final String TAG = LogUtils.makeLogTag(LoginV2UserRedirectFragment.class.getSimpleName());

    /**
     * Host activity set in onAttach; both click listeners read it through getLoginController.
     */
    private ILoginV2Controller mLoginV2Controller;

    /**
     * Both tiles are filled by LoginV2UserRedirectFragment_ViewBinding and are package-private so
     * that class can assign them.
     */
    @BindView(R.id.serviceprovider_container)
    RelativeLayout mServiceProvider;

    @BindView(R.id.customer_container)
    RelativeLayout mCustomer;

    public LoginV2UserRedirectFragment() {
        // Empty constructor required for fragment subclasses
    }

    public static LoginV2UserRedirectFragment newInstance(Bundle bundle) {
        LoginV2UserRedirectFragment fragment = new LoginV2UserRedirectFragment();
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
        View rootView = inflater.inflate(R.layout.frag_login_user_redirect, container, false);

        bindView(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LOGD(TAG, "onViewCreated: ");

        // Runs after binding, so both tiles are non-null when listeners are set.
        initializeView();
    }

    /**
     * Routes service providers to verification and customers to the app download screen.
     **/
    private void initializeView() {
        LOGD(TAG, "initializeView: ");
        mServiceProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no controller is held.
                if (null != getLoginController()) {
                    // The destination is identified only by its TAG string, so renaming that TAG
                    // changes what is passed here.
                    getLoginController().navigateToFragment(LoginV2VerificationFragment.TAG);
                }
            }
        });
        mCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getLoginController()) {
                    getLoginController().navigateToFragment(LoginV2DownloadAppFragment.TAG);
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        LOGD(TAG, "onDestroyView: ");

        super.onDestroyView();
    }
}
