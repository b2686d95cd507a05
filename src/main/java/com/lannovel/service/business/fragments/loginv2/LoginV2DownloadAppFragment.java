/*
 * Shows a screen whose single badge image sends the user to a companion app. onCreateView inflates
 * the layout and binds mPlayDownload, and only after that does onViewCreated attach the click
 * handler, so the field is set before it is used. On click the code launches the app by its
 * package id when it is installed, otherwise opens its store listing through a market URI, and in
 * both cases finishes the hosting activity.
 */
package com.lannovel.service.business.fragments.loginv2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.lannovel.service.business.BaseFragment;
import com.lannovel.service.business.R;
import com.lannovel.service.business.utility.LogUtils;
import com.lannovel.service.business.utility.Utils;

public class LoginV2DownloadAppFragment extends BaseFragment {

    public final static String TAG = LogUtils.makeLogTag(LoginV2DownloadAppFragment.class.getSimpleName());

    @BindView(R.id.google_play_badge)
    ImageView mPlayDownload;

    /**
     * Stores the given bundle as the fragment arguments; the code in this class does not read
     * them.
     */
    public static LoginV2DownloadAppFragment newInstance(final Bundle bundle) {
        final LoginV2DownloadAppFragment fragment = new LoginV2DownloadAppFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.LOGD(TAG, "onCreateView: ");
        final View view = inflater.inflate(R.layout.frag_login_downloadapp, container, false);
        bindView(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.LOGD(TAG, "onViewCreated: ");
        initializeView();
    }

    private void initializeView() {
        LogUtils.LOGD(TAG, "initializeView: ");
        mPlayDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The installed check picks between launching the app directly and opening its
                // store page. finish() below runs after either path, so this screen closes once
                // the user is sent away.
                if(Utils.isAppInstalled(getContext(), "com.lannovel.helpr")){
                    Intent intent = getContext().getPackageManager().
                            getLaunchIntentForPackage("com.lannovel.helpr");
                    startActivity(intent);
                }else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lannovel.helpr")));
                }
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        LogUtils.LOGD(TAG, "onDestroyView: ");
        super.onDestroyView();
    }


}
