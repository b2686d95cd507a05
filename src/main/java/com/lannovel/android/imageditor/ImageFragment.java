/*
 * Shows one image, named by a Uri in the fragment arguments, as a bitmap loaded at size 480
 * through a support loader, and applies editing filters that arrive as local broadcasts. The
 * receiver is registered only between onResume and onPause and acts only on broadcasts whose
 * "position" equals this fragment's position, so several fragments can listen to the same action.
 * Each filter runs through a FilterAction that reports back through onFilterApplied; the flag
 * mApplyingFilter blocks a second filter until then. Rotate and auto-enhancement results are
 * written back to the same Uri, and each success is passed on to the Callback along with the
 * position.
 */
package com.lannovel.android.imageditor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;

public class ImageFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<Bitmap>, FilterAction.Callback {
    private static final String TAG = "ImageFragment";

    private final IntentFilter mIntentFilter = new IntentFilter("com.lannovel.android.imageeditor.action.APPLY_FILTER");
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a position reads as -1 and is ignored; mPosition defaults to 0
            // when the arguments lack one.
            int position = intent.getIntExtra("position", -1);
            if (mPosition != position)
                return;

            Filters filter = (Filters) intent.getSerializableExtra("filter");
            applyFilter(filter);
        }
    };
    private Uri mUri;
    private ImageView mImageView;
    private ProgressBar mProgressBar;
    private Filters mCurrentFilter;
    private CropFilterAction mCropFilterAction;
    private AutoEnhancementFilterAction mAutoFilterAction;
    private boolean mAutoApplied;
    private boolean mApplyingFilter;
    private int mPosition;
    private Callback mCallback;

    /**
     * A context that does not implement Callback leaves mCallback as newInstance set it; a context
     * that does implement it replaces that value.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (Callback) context;
        } catch (ClassCastException e) {
            //ignored by design
        }
    }

    /**
     * Reads "_uri", "position" and "auto_applied"; without arguments mUri stays null and no image
     * is ever loaded.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mUri = args.getParcelable("_uri");
            mPosition = args.getInt("position");
            mAutoApplied = args.getBoolean("auto_applied");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editor_image, container, false);
        mImageView = (ImageView) view.findViewById(R.id.imageview);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress);
        mProgressBar.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * Loading waits until here because the loader is built with getActivity().
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startLoadingImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        //register local broadcast receiver
        LocalBroadcastManager
                .getInstance(getActivity())
                .registerReceiver(mReceiver, mIntentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregister local broadcast receiver
        LocalBroadcastManager
                .getInstance(getActivity())
                .unregisterReceiver(mReceiver);
    }

    /**
     * Only the crop action takes part in activity results; it is the most recently created crop
     * action, since getFilterAction makes a new one on each crop.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // called when returning from Crop Edit Image Activity
        if (mCropFilterAction != null) {
            mCropFilterAction.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // may eliminate memory leaks by settings preview to null
        mImageView.setImageBitmap(null);
    }

    private void startLoadingImage() {
        if (mUri == null) return;

        getLoaderManager().initLoader(0 /* no ids required */, null, this);
    }

    /**
     * mCurrentFilter must be set before apply, because onFilterApplied reads it. The toggle runs
     * after getBundle, so the bundle carries the previous state: on the first auto run
     * auto_reverse is false and the flag becomes true, and on the second run it is true.
     */
    private void applyFilter(Filters filter) {
        // next part can't be processed if another part is running
        if (mApplyingFilter) return;

        mApplyingFilter = true;
        mProgressBar.setVisibility(View.VISIBLE);
        mCurrentFilter = filter;

        getFilterAction(filter)
                .apply(mImageView, getBundle(filter), ImageFragment.this);

        if (filter == Filters.AUTO_ENHANCEMENT)
            mAutoApplied = !mAutoApplied;
    }

    /**
     * The auto-enhancement action is created once and reused for later runs, while crop, rotate
     * and delete get new instances on each call.
     */
    private FilterAction getFilterAction(Filters filters) {
        switch (filters) {
            case CROP:
                return (mCropFilterAction = new CropFilterAction(this));
            case AUTO_ENHANCEMENT:
                if (mAutoFilterAction == null)
                    mAutoFilterAction = new AutoEnhancementFilterAction();
                return mAutoFilterAction;
            case ROTATE:
                return new RotateFilterAction();
            case DELETE:
                return new DeleteFilterAction();
            default:
                throw new IllegalArgumentException("Unknown filter");
        }
    }

    private Bundle getBundle(Filters filters) {
        Bundle bundle = new Bundle();
        switch (filters) {
            case CROP: {
                // Crop reads from and saves to the same Uri, so the cropped result overwrites the
                // file shown here, with aspect 1 and at most 480 by 480.
                bundle.putParcelable("com.lannovel.android.imageditor.extras.data", mUri);
                bundle.putParcelable("com.lannovel.android.imageditor.extras.save_uri", mUri);
                bundle.putInt("com.lannovel.android.imageditor.extras.aspect_x", 1);
                bundle.putInt("com.lannovel.android.imageditor.extras.max_x", 480);
                bundle.putInt("com.lannovel.android.imageditor.extras.max_y", 480);
                break;
            }
            case AUTO_ENHANCEMENT: {
                bundle.putBoolean("com.lannovel.android.imageditor.extras.auto_reverse", mAutoApplied);
                break;
            }
            case DELETE:
                bundle.putParcelable("com.lannovel.android.imageditor.extras.data", mUri);
                break;
            case ROTATE:
                bundle.putBoolean("com.lannovel.android.imageditor.extras.animate", true);
                break;
            default:
                break;
        }

        return bundle;
    }

    @Override
    public Loader<Bitmap> onCreateLoader(int id, Bundle args) {
        return new SupportBitmapLoader(getActivity(), mUri, 480);
    }

    @Override
    public void onLoadFinished(Loader<Bitmap> loader, Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoaderReset(Loader<Bitmap> loader) {

    }

    @Override
    public void onFilterApplied(boolean success, Bundle data) {
        // Only rotate and auto-enhancement are saved here, by taking the bitmap now shown in the
        // view and writing it to mUri with the default config (JPEG, quality 100, max size 640,
        // exact); a failed save turns the result into a failure.
        if (success && (mCurrentFilter == Filters.ROTATE || mCurrentFilter == Filters.AUTO_ENHANCEMENT)) {
            // commit changes to file
            try {

                BitmapUtils.saveBitmap(getActivity(), mUri, BitmapUtils.getBitmap(mImageView), ImageConfig.getDefaultConfig());
            } catch (IOException e) {
                success = false;
                // TODO handle failures
            }
        }

        // Only notify listener if the execution was successful
        if (success && mCallback != null)
            mCallback.onFilterApplied(mCurrentFilter, mPosition);

        // These resets run on success and failure alike, so the progress bar hides and the next
        // broadcast can start a new filter.
        mProgressBar.setVisibility(View.INVISIBLE);
        mApplyingFilter = false;
        mCurrentFilter = null;
    }

    /**
     * Sets no arguments, so mUri stays null unless the caller adds arguments; onAttach may replace
     * this callback.
     */
    public static ImageFragment newInstance(Callback callback) {
        ImageFragment instance = new ImageFragment();
        instance.mCallback = callback;
        return instance;
    }

    public interface Callback {

        void onFilterApplied(Filters filter, int position);
    }
}
