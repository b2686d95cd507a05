/*
 * Crops the image at a given Uri by launching CropImageActivity, then loads the cropped file back
 * into the ImageView. apply stores the activity, view and callback in fields, resolves the save
 * Uri and starts the crop screen. onActivityResult then starts a loader on the save Uri, and
 * onLoadFinished sets the bitmap and reports success with that Uri in extras. The calls must come
 * in that order, since each later step reads fields that apply sets.
 */
package com.lannovel.android.imageditor;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class CropFilterAction implements FilterAction, LoaderManager.LoaderCallbacks<Bitmap> {
    private static final String TAG = "CropFilterAction";
    /**
     * onActivityResult ignores results with any other request code.
     */
    private static final int REQUEST_CODE = 988;
    private static final int LOADER_ID = 255;

    /**
     * Optional; when absent, apply makes a default save Uri.
     */
    public static final String EXTRA_SAVE_URI = "com.lannovel.android.imageditor.extras.save_uri";
    /**
     * These are read with getInt, so a missing key passes 0 on.
     */
    public static final String EXTRA_ASPECT_X = "com.lannovel.android.imageditor.extras.aspect_x";
    public static final String EXTRA_ASPECT_Y = "com.lannovel.android.imageditor.extras.aspect_y";
    public static final String EXTRA_MAX_X = "com.lannovel.android.imageditor.extras.max_x";
    public static final String EXTRA_MAX_Y = "com.lannovel.android.imageditor.extras.max_y";

    /**
     * When set and still alive, this support fragment starts the crop screen and receives its
     * result.
     */
    private WeakReference<Fragment> mFragment;
    private WeakReference<Activity> mActivity;
    private Uri mSaveUri;
    /**
     * The callback and view are kept from apply for use once the loader finishes.
     */
    private FilterAction.Callback mCallback;
    private ImageView mImageView;

    public CropFilterAction() {
    }

    public CropFilterAction(Fragment fragment) {
        mFragment = new WeakReference<Fragment>(fragment);
    }

    @Override
    public void apply(ImageView imageView, Bundle extras, Callback callback) {
        Activity activity = Utils.getActivity(imageView);
        mActivity = new WeakReference<Activity>(activity);
        mImageView = imageView;
        mCallback = callback;

        // handle the intent. Start the CropImageActivity
        Uri data = extras.getParcelable("com.lannovel.android.imageditor.extras.data");
        // A missing source Uri reports failure at once and launches nothing.
        if (data == null) {
            if (mCallback != null) {
                mCallback.onFilterApplied(false, null);
            }
            return;
        }

        mSaveUri = extras.getParcelable(EXTRA_SAVE_URI);
        if (mSaveUri == null) {
            mSaveUri = Utils.getDefaultSaveUri(activity);
        }

        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.setData(data);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mSaveUri);
        // The values are passed on under short key names; missing extras give 0.
        intent.putExtra("aspect_x", extras.getInt(EXTRA_ASPECT_X));
        intent.putExtra("aspect_y", extras.getInt(EXTRA_ASPECT_Y));
        intent.putExtra("max_x", extras.getInt(EXTRA_MAX_X));
        intent.putExtra("max_y", extras.getInt(EXTRA_MAX_Y));

        if (mFragment != null && mFragment.get() != null) {
            mFragment.get().startActivityForResult(intent, REQUEST_CODE);
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }

        // Only cancellation is reported as failure; every other result code goes on to load the
        // save Uri.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (mCallback != null) {
                mCallback.onFilterApplied(false, null);
            }
            return;
        }

        // If the activity has been collected, no callback is made.
        if (mActivity.get() == null) {
            return;
        }

        // forceLoad is needed to start the AsyncTaskLoader's work; the loader is built from
        // mSaveUri in onCreateLoader.
        mActivity.get().getLoaderManager().initLoader(LOADER_ID, null, this).forceLoad();
    }

    @Override
    public Loader<Bitmap> onCreateLoader(int id, Bundle args) {
        // Ignores id and args and always reads mSaveUri, the file the crop screen wrote to.
        return new BitmapLoader(mActivity.get(), mSaveUri, 720);
    }

    @Override
    public void onLoadFinished(Loader<Bitmap> loader, Bitmap data) {
        if (mActivity.get() == null) {
            return;
        }

        // Destroying the loader makes a later crop create a new loader for its own save Uri
        // instead of reusing this one.
        mActivity.get().getLoaderManager().destroyLoader(LOADER_ID);

        Log.d(TAG, "Trying to set image");
        mImageView.setImageBitmap(data);

        if (mCallback != null) {
            Bundle extras = new Bundle();
            // The cropped file's Uri goes back under the same data key that apply reads, so it can
            // feed another action.
            extras.putParcelable("com.lannovel.android.imageditor.extras.data", mSaveUri);
            mCallback.onFilterApplied(true, extras);
        }
    }

    @Override
    public void onLoaderReset(Loader<Bitmap> loader) {
    }
}
