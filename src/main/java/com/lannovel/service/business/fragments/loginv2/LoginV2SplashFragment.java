/*
 * Splash step of the login flow that waits until config data is ready and then asks the host
 * activity, through ILoginV2Controller, to move to the next screen. It can move on at two points.
 * The first is right after its view is created, when MyData already holds a date for config data.
 * The second is when an InitialSyncResponse event reaches the main thread reporting success with
 * no update required. Both paths call proceedToNextScreen on the controller captured in onAttach,
 * and the fragment keeps no other state.
 */
package com.lannovel.service.business.fragments.loginv2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovel.service.business.BaseFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.activity.ILoginV2Controller;
import com.lannovel.service.business.helpers.MyData;
import com.lannovel.service.business.models.InitialSyncResponse;
import com.lannovel.service.business.utility.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public class LoginV2SplashFragment extends BaseFragment {
    public static final String TAG = LogUtils.makeLogTag(LoginV2SplashFragment.class.getSimpleName());

    /**
     * Host activity set in onAttach; it stays null until the fragment is attached.
     */
    private ILoginV2Controller mLoginV2Controller;

    public LoginV2SplashFragment() {
        // Empty constructor required for fragment subclasses
    }

    /**
     * Arguments go through setArguments rather than a constructor so Android can restore them when
     * it recreates the fragment with the empty constructor.
     */
    public static LoginV2SplashFragment newInstance(Bundle bundle) {
        LoginV2SplashFragment fragment = new LoginV2SplashFragment();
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
        // controller, instead of failing later when the controller is needed.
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.frag_splash_login, container, false);

        bindView(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LOGD(TAG, "onViewCreated: ");

        initializeView();
    }

    /**
     * Skips the splash when config data has already been synced.
     **/
    private void initializeView() {
        LOGD(TAG, "initializeView: ");
        // TextUtils.isEmpty counts both null and "" as no stored date, so only a non-empty date
        // skips waiting for the sync event.
        if (!TextUtils.isEmpty(MyData.getInstance(getContext()).getDateForConfigData())) {
            getLoginController().proceedToNextScreen();
        }
    }

    @Override
    public void onDestroyView() {
        LOGD(TAG, "onDestroyView: ");
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InitialSyncResponse response) {
        LOGD(TAG, "onEventMainThread InitialSyncResponse response");
        // All four checks must pass: a non-null response, non-null data, update false and success
        // true. For example, a successful response with data.update true leaves the splash on
        // screen.
        if (null != response && null != response.data && !response.data.update && response.success) {
            // A tap-free event can arrive at any time, so the controller is checked before use.
            if (null != getLoginController()) {
                getLoginController().proceedToNextScreen();
            }
        }
    }
}
