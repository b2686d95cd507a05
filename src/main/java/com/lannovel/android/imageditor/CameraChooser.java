/*
 * Takes a photo with the system camera app, then processes it off the main thread before handing
 * the result on. startChoosing launches an image-capture intent that writes to a fresh save Uri.
 * On success, onActivityResult shows a progress dialog and starts a loader whose background task
 * applies the image config to that Uri. When the loader finishes, it is destroyed, the dialog is
 * dismissed and the Uri, or null on failure, is delivered. The result intent is never read, so
 * mUri is also kept in saved state to survive activity recreation during the camera round trip.
 */
package com.lannovel.android.imageditor;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.lang.ref.WeakReference;

/**
 * A simple camera chooser
 */
public class CameraChooser extends ImageChooser implements LoaderManager.LoaderCallbacks<Uri> {
    /**
     * onActivityResult matches this code to pick this chooser's capture result out from other
     * results.
     */
    private static final int REQUEST_CODE = 200;
    /**
     * The same id is used to init, create, match and destroy the loader.
     */
    private static final int LOADER_ID = 91;

    private static final String SAVE_URI_KEY = "com.lannovel.android.imageeditor.chooser.CAMERA_CHOOSER_URI";

    /**
     * Holds either a framework or a support fragment, hence Object; startChoosing tells them apart
     * with instanceof.
     */
    private WeakReference<Object> mFragment;
    private WeakReference<Activity> mActivity;
    /**
     * Created lazily by getProgressDialog and reused on later runs.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Where the camera writes the photo; set in startChoosing and restored after recreation.
     */
    private Uri mUri;

    public CameraChooser(Activity activity) {
        this(activity, "Camera");
    }

    public CameraChooser(Activity activity, String title) {
        super(title);
        mActivity = new WeakReference<Activity>(activity);
    }

    public CameraChooser(Fragment fragment) {
        this(fragment, "Camera");
    }

    public CameraChooser(Fragment fragment, String title) {
        // The fragment's activity serves loaders and dialogs, while the fragment itself starts the
        // camera so the result is delivered to it.
        this(fragment.getActivity(), title);
        mFragment = new WeakReference<Object>(fragment);
    }

    public CameraChooser(android.support.v4.app.Fragment fragment) {
        this(fragment, "Camera");
    }

    public CameraChooser(android.support.v4.app.Fragment fragment, String title) {
        this(fragment.getActivity(), title);
        mFragment = new WeakReference<Object>(fragment);
    }

    @Override
    public void startChoosing() {
        // If the activity has been collected, nothing starts and no result is ever delivered.
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A new save Uri is made on every call and passed as EXTRA_OUTPUT, so the camera writes
        // the full image there.
        mUri = Utils.getDefaultSaveUri(activity);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        // Falls back to the activity when no fragment was given or the fragment has been
        // collected.
        if (mFragment == null || mFragment.get() == null) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            Object obj = mFragment.get();
            if (obj instanceof Fragment) {
                ((Fragment) obj).startActivityForResult(intent, REQUEST_CODE);
            } else {
                ((android.support.v4.app.Fragment) obj).startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with other request codes are ignored; any code other than OK or CANCELED counts
        // as an error.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                processImage();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                cancel();
            } else {
                deliverError();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may cause this activity to be recreated before the result arrives, so the
        // pending Uri must be stored here.
        outState.putParcelable(SAVE_URI_KEY, mUri);
    }

    @Override
    protected void restoreSavedInstanceData(Bundle savedState) {
        super.restoreSavedInstanceData(savedState);
        if (savedState != null) {
            mUri = savedState.getParcelable(SAVE_URI_KEY);
        }
    }

    private void processImage() {
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        // The non-cancelable dialog stays up until handleLoadFinish dismisses it.
        getProgressDialog(activity).show();

        Bundle bundle = new Bundle();
        bundle.putParcelable("_uri", mUri);
        // initLoader alone does not make an AsyncTaskLoader load unless onStartLoading does so,
        // hence forceLoad.
        activity.getLoaderManager().initLoader(LOADER_ID, bundle, this).forceLoad();
    }

    private void handleLoadFinish(Uri uri) {
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }

        // initLoader reuses an existing loader with the same id, so destroying it lets the next
        // photo get a new loader with its own Uri.
        activity.getLoaderManager().destroyLoader(LOADER_ID);
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // uri is null when there was no saved Uri or processing threw.
        deliverData(uri);
    }

    private ProgressDialog getProgressDialog(Activity activity) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(activity.getResources().getString(R.string.dialog_message_processing_image));
        }
        return mProgressDialog;
    }

    @Override
    public Loader<Uri> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_ID:
                // args carries the Uri under "_uri", exactly as processImage puts it.
                return new UriLoader(mActivity.get(), (Uri) args.getParcelable("_uri"), getImageConfig());

            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<Uri> loader, Uri data) {
        switch (loader.getId()) {
            case LOADER_ID:
                handleLoadFinish(data);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Uri> loader) {
    }

    private static class UriLoader extends AsyncTaskLoader<Uri> {
        private Uri mUri;
        private ImageConfig mImageConfig;

        public UriLoader(Context context, Uri uri, ImageConfig imageConfig) {
            super(context);
            mUri = uri;
            mImageConfig = imageConfig;
        }

        @Override
        public Uri loadInBackground() {
            // With no Uri, for example after lost state, the result is null rather than an
            // exception.
            if (mUri == null) {
                return null;
            }

            try {
                ImageConfig config = mImageConfig;
                if (config == null) {
                    config = ImageConfig.getDefaultConfig();
                }
                // Works on the image at mUri in place; the same Uri is returned on success, and
                // any exception yields null.
                BitmapUtils.applyConfig(getContext(), mUri, config);
                return mUri;
            } catch (Exception ex) {
                return null;
            }
        }
    }
}
