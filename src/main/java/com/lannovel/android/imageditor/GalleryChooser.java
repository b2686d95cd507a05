/*
 * Lets the user pick one or more images with an ACTION_GET_CONTENT intent, copies each picked
 * image to a new save Uri on a background loader, applies the image config to each copy, and
 * reports the new Uris to the listener held by ImageChooser. Control runs from startChoosing
 * through checkStoragePermissions to startChooser, either at once or after a permission grant
 * arrives in onRequestPermissionsResult. The result comes back through onActivityResult, then
 * deliverData(Intent), saveUris, UriLoader and handleLoadFinish. The host must forward both result
 * callbacks to this object. A single progress dialog and the loader slot LOADER_ID are shared by
 * every pick.
 */
package com.lannovel.android.imageditor;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.AsyncTaskLoader;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class GalleryChooser extends ImageChooser implements LoaderManager.LoaderCallbacks<Uri[]> {
    private static final String GOOGLE_PHOTOS_PACKAGE_NAME = "com.google.android.apps.photos";
    /**
     * Held weakly, so the chooser does not keep the activity from being collected; each use
     * re-reads it, and several paths return silently once it is gone.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Holds either a platform or a support fragment, which is why it is typed as Object; it is
     * null when the chooser was built from an activity, and then results go to the activity.
     */
    private WeakReference<Object> mFragment;
    private ProgressDialog mProgressDialog;

    private static final int REQUEST_CODE = 100;
    private static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 80;
    private static final int LOADER_ID = 90;

    public GalleryChooser(Activity activity, String title) {
        super(title);
        this.mActivity = new WeakReference<>(activity);
    }

    public GalleryChooser(Activity activity) {
        this(activity, "Gallery");
    }

    /**
     * Delegates to the activity constructor first, so mActivity is the fragment's host activity; a
     * fragment not yet attached gives a null activity and later calls do nothing.
     */
    public GalleryChooser(android.app.Fragment fragment, String title) {
        this(fragment.getActivity(), title);
        mFragment = new WeakReference<Object>(fragment);
    }

    public GalleryChooser(android.app.Fragment fragment) {
        this(fragment, "Gallery");
    }

    public GalleryChooser(android.support.v4.app.Fragment fragment, String title) {
        this(fragment.getActivity(), title);
        mFragment = new WeakReference<Object>(fragment);
    }

    public GalleryChooser(android.support.v4.app.Fragment fragment) {
        this(fragment, "Gallery");
    }

    /**
     * Returns without any listener callback when the activity has already been collected.
     */
    @Override
    public void startChoosing() {
        Activity activity = mActivity.get();
        if (activity == null) return;
        checkStoragePermissions(activity);
    }

    /**
     * Multiple selection is only requested from Jelly Bean MR2 on; older devices return a single
     * Uri through getData instead of ClipData.
     */
    public Intent getChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    /**
     * The context must be an Activity whenever the read permission is missing and the photos
     * package is absent, because it is cast for the permission request; when the permission is
     * denied, nothing is delivered to the listener.
     */
    public void checkStoragePermissions(Context context) {

        Intent intent = getChooserIntent();
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            if (isGooglePhotosInstalled(context)) {
                // skip the permission request and launch Google Photos directly
                PackageManager packageManager = context.getPackageManager();
                // Lists every activity that can answer the intent; each entry from the photos
                // package gets the intent pinned to its component and is launched, and if none
                // matches, nothing starts.
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) == null) {
                        continue;
                    }
                    String packageName = list.get(i).activityInfo.packageName;
                    if (GOOGLE_PHOTOS_PACKAGE_NAME.equals(packageName)) {
                        intent.setComponent(new ComponentName(packageName, list.get(i).activityInfo.name));
                        startChooser(intent);
                    }
                }
            } else {
                // Should we show an explanation?
                Activity activity = ((Activity) context);
                // Both branches make the same request; the grant is handled in
                // onRequestPermissionsResult with the same request code.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {

                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

                } else {

                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
            }
        } else {
            startChooser(intent);
        }
    }

    /**
     * Any NameNotFoundException, meaning the package is not on the device, is reported as false.
     */
    public static boolean isGooglePhotosInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(GOOGLE_PHOTOS_PACKAGE_NAME,
                    PackageManager.GET_ACTIVITIES);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Resolution is checked on the plain intent, and the error callback fires when no app can
     * handle it. Fragments launch the plain intent so the result reaches their own
     * onActivityResult; an activity launches the chooser wrapper.
     */
    private void startChooser(Intent intent) {
        Intent chooser = Intent.createChooser(intent,
                "Choose file via");
        if (intent.resolveActivity(mActivity.get().getPackageManager()) == null) {
            deliverError();
        } else {
            if (mFragment != null && mFragment.get() != null) {
                Object fragment = mFragment.get();
                if (fragment instanceof android.app.Fragment) {
                    ((android.app.Fragment) fragment).startActivityForResult(intent, REQUEST_CODE);
                } else {
                    ((android.support.v4.app.Fragment) fragment).startActivityForResult(intent, REQUEST_CODE);
                }
            } else {
                mActivity.get().startActivityForResult(chooser, REQUEST_CODE);
            }
        }
    }

    @Override
    protected void onRequestPermissionsResult(int permissionRequestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(permissionRequestCode, permissions, grantResults);
        // Only the code 80 request sent above is handled; a denied or empty result leaves the
        // chooser unopened.
        if (permissionRequestCode == PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startChooser(getChooserIntent());
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored, so the host may forward every result here.
        // RESULT_OK starts copying, RESULT_CANCELED calls the listener's onCanceled, and any other
        // code is reported as an error.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                deliverData(data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                cancel();
            } else {
                deliverError();
            }
        }
    }

    /**
     * Overloads the base deliverData(Uri...); this one only unpacks the picker result and starts
     * copying rather than reporting to the listener.
     */
    @TargetApi(16)
    private void deliverData(Intent intent) {
        ClipData clipData = intent.getClipData();
        // A multi-select result arrives as ClipData, while a single pick arrives through getData;
        // picking three images gives a ClipData of three items and a Uri array of length 3.
        if (clipData != null) {
            deliverMultipleData(clipData);
            return;
        }
        saveUris(intent.getData());
    }

    private void deliverMultipleData(ClipData clipData) {
        Uri[] uris = new Uri[clipData.getItemCount()];
        for (int i = 0, len = clipData.getItemCount(); i < len; i++) {
            ClipData.Item item = clipData.getItemAt(i);
            uris[i] = item.getUri();
        }

        saveUris(uris);
    }

    /**
     * The dialog blocks interaction while copying runs; forceLoad is needed because an
     * AsyncTaskLoader does not begin loading merely by being started. If a loader with LOADER_ID
     * still exists, initLoader reuses it and ignores the new arguments.
     */
    private void saveUris(Uri... uris) {
        Activity activity = mActivity.get();
        if (activity == null) return;

        ProgressDialog dialog = getProgressDialog(activity);
        dialog.show();

        Bundle args = new Bundle();
        args.putParcelableArray("_uris", uris);

        LoaderManager loaderManager = activity.getLoaderManager();
        loaderManager.initLoader(LOADER_ID, args, this).forceLoad();
    }

    /**
     * Built lazily on the first call, bound to the activity of that call, and then reused; it
     * cannot be cancelled by the user, so it stays up until handleLoadFinish dismisses it.
     */
    private ProgressDialog getProgressDialog(Activity activity) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(activity.getResources().getString(R.string.dialog_message_processing_image));
        }
        return mProgressDialog;
    }

    @Override
    public Loader<Uri[]> onCreateLoader(int id, Bundle args) {
        // Returning null for other ids leaves loaders from other callers alone.
        if (id != LOADER_ID)
            return null;

        return new UriLoader(mActivity.get(), (Uri[]) args.getParcelableArray("_uris"), getImageConfig());
    }

    @Override
    public void onLoadFinished(Loader<Uri[]> loader, Uri[] data) {
        if (loader.getId() == LOADER_ID)
            handleLoadFinish(data);
    }

    @Override
    public void onLoaderReset(Loader<Uri[]> loader) {
    }

    /**
     * Destroying the loader frees LOADER_ID so that the next pick creates a fresh UriLoader with
     * its own Uris instead of reusing this one.
     */
    private void handleLoadFinish(Uri[] uris) {
        Activity activity = mActivity.get();
        if (activity == null) return;

        activity.getLoaderManager().destroyLoader(LOADER_ID);
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (uris != null) {
            deliverData(uris);
        } else {
            // TODO deliver error
            // TODO add support for error description
            deliverData((Uri) null);
        }
    }

    private static class UriLoader extends AsyncTaskLoader<Uri[]> {
        private Uri[] mUris;
        private ImageConfig mImageConfig;

        public UriLoader(Context context, Uri[] uris, ImageConfig imageConfig) {
            super(context);
            this.mUris = uris;
            this.mImageConfig = imageConfig;
        }

        @Override
        public Uri[] loadInBackground() {
            // Output index i holds the copy of input i; any IOException during a copy or during
            // config application discards the whole batch and yields null. A null config falls
            // back to the default, in which useExact is true.
            if (mUris == null) return null;
            try {
                ImageConfig config = mImageConfig == null ? ImageConfig.getDefaultConfig() : mImageConfig;
                Uri[] uris = new Uri[mUris.length];
                for (int i = 0; i < uris.length; i += 1) {
                    uris[i] = Utils.getDefaultSaveUri(getContext());
                    Utils.copy(getContext(), mUris[i], uris[i]);
                    BitmapUtils.applyConfig(getContext(), uris[i], config);
                }

                return uris;
            } catch (IOException e) {
                return null;
            }
        }
    }
}
