/*
 * Shows a swipeable, full-screen set of images whose URL list and starting index come from the
 * launch intent. Each page is an ImageFragment that receives its URL through arguments and loads
 * it with Volley's shared ImageLoader, showing a progress bar until a bitmap or an error arrives.
 */
package com.lannovel.android.quikrservices.ul.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.lannovel.android.quikrservices.base.LogUtils;
import com.lannovel.android.quikrservices.base.network.volleyhelper.VolleyManager;
import com.lannovel.android.quikrservices.ul.R;

import java.util.ArrayList;

public class ImageViewerActivity extends FragmentActivity {

    public static final String ARGS_URL_LIST = "args_url_list";
    public static final String ARGS_CURRENT_INDEX = "args_cur_index";

    private int mCurrentIndex;
    private ArrayList<String> mUrls;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_viewpager);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setBackgroundColor(Color.BLACK);
        Intent intent = getIntent();
        // If the extra is absent, mUrls is null and getCount reports zero pages.
        mUrls = intent.getStringArrayListExtra(ARGS_URL_LIST);
        mCurrentIndex = intent.getIntExtra(ARGS_CURRENT_INDEX, 0);

        ImageViewerAdapter adapter = new ImageViewerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Passing false jumps straight to the requested page without a scroll animation. The index
        // defaults to 0 when not supplied.
        mViewPager.setCurrentItem(mCurrentIndex, false);
    }

    /**
     * FragmentStatePagerAdapter destroys pages that leave the pager's range and keeps only their
     * saved state. Pages are rebuilt through getItem.
     */
    private class ImageViewerAdapter extends FragmentStatePagerAdapter {

        public ImageViewerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle arg = new Bundle();
            // The URL travels in the fragment's arguments, which survive recreation, rather than
            // through a field set on the instance.
            arg.putString(ImageFragment.KEY_URL, mUrls.get(position));
            Fragment fragment = new ImageFragment();
            fragment.setArguments(arg);
            return fragment;
        }

        @Override
        public int getCount() {
            return mUrls == null ? 0 : mUrls.size();
        }
    }


    public static class ImageFragment extends Fragment {

        private static final String TAG = LogUtils.makeLogTag(ImageFragment.class);

        private static final String KEY_URL = "_url";

        private String mUrl;
        private ImageView mImageView;
        private ProgressBar mProgressBar;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if(getArguments() != null) {
                mUrl = getArguments().getString(KEY_URL);
            }
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {
            final View view = inflater.inflate(R.layout.qe_image_layout, container, false);

            mImageView = (ImageView) view.findViewById(R.id.imgView);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progress);
            // Each page starts with the spinner visible and the image hidden until loadImage gets
            // a result.
            showProgressBar();

            return view;
        }

        @Override
        public void onDestroyView() {
            // Clears the bitmap and drops the view references so the image is not held after the
            // page's view is gone.
            mImageView.setImageBitmap(null);
            mImageView = null;
            mProgressBar = null;
            super.onDestroyView();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The load starts here, after onCreateView, so the listener already has mImageView and
            // mProgressBar.
            loadImage();
        }

        private void showProgressBar() {
            mProgressBar.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
        }

        private void showImageView() {
            mImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }

        private void loadImage() {
            VolleyManager.getInstance(getActivity()).getImageLoader().get(mUrl, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Ignores a result that arrives after the fragment has left its activity.
                    if (getActivity() == null)
                        return;

                    LogUtils.LOGD(TAG, "Response received successfully for url: " + mUrl);

                    // On a cache miss, Volley's ImageLoader first calls back immediately with no
                    // bitmap and later again with the loaded one. Returning here keeps the spinner
                    // until that second call.
                    if (isImmediate && response.getBitmap() == null)
                        return;

                    mImageView.setImageBitmap(response.getBitmap());
                    showImageView();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() == null)
                        return;

                    LogUtils.LOGD(TAG, "Error for url: " + mUrl);
                    // On failure the spinner is swapped for an empty image view.
                    mImageView.setImageDrawable(null);
                    showImageView();
                }
            });
        }
    }
}
