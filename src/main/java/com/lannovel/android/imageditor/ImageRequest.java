/*
 * Runs a pick, edit and upload sequence for images. The setters fill in choosers, uris, filters,
 * upload target and callbacks, and execute picks the first stage to run. A chosen ImageChooser
 * reports back through onComplete. When filters are set, the uris go to EditorActivity, whose
 * result comes back through onActivityResult; otherwise the request completes and can upload. mUri
 * is shared state that each stage overwrites. The host must forward onActivityResult,
 * onRequestPermissionsResult and the instance-state calls, and call destroy when finished.
 */
package com.lannovel.android.imageditor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lannovel.android.api.helper.ImageUploader;
import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageRequest implements ImageChooser.ChooserListener {
    private static final String TAG = "ImageRequest";
    /**
     * Marks the editor's result in onActivityResult. Any other request code is handed to every
     * chooser, so chooser request codes must not be 184.
     */
    private static final int EDITOR_REQUEST_CODE = 184;
    private List<ImageChooser> mChooser = new ArrayList<>();
    private Uri[] mUri;
    private WeakReference<Activity> mActivity;
    /**
     * Held as Object because it may be a framework fragment or a support-library fragment;
     * startEditing uses instanceof to tell which.
     */
    private WeakReference<Object> mFragment;
    private Filters[] mFilters;
    private String mUploadUrl;
    private ImageUploader mImageUploader;
    private ImageUploader.Callback mUploadCallback;
    private boolean mUpload;
    private ImageConfig mImageConfig;
    private ResponseBodyConverter mConverter;

    /**
     * Keeps the fragment so the editor is started from it, and Android then delivers the editor
     * result to the fragment's onActivityResult.
     */
    public ImageRequest(android.support.v4.app.Fragment fragment) {
        this(fragment.getActivity());
        mFragment = new WeakReference<Object>(fragment);
    }

    public ImageRequest(Fragment fragment) {
        this(fragment.getActivity());
        mFragment = new WeakReference<Object>(fragment);
    }

    public ImageRequest(Activity activity) {
        mActivity = new WeakReference<>(activity);
        mImageUploader = new ImageUploader();
    }

    /**
     * Replaces the chooser list; passing null leaves it empty. Registering this object lets each
     * chooser report to onComplete, onCanceled and onError here.
     */
    public ImageRequest setChooser(ImageChooser... choosers) {
        mChooser.clear();
        if (choosers != null) {
            Collections.addAll(mChooser, choosers);
        }
        for (ImageChooser chooser : mChooser) {
            chooser.registerListener(this);
        }
        return this;
    }

    public ImageRequest setUris(Uri... uri) {
        mUri = uri;
        return this;
    }

    public ImageRequest setFilters(Filters... filters) {
        // A null array is accepted and means no editing, but a single null element is rejected.
        if (filters != null && Arrays.asList(filters).contains(null)) {
            throw new IllegalArgumentException("Filter cannot be null");
        }
        this.mFilters = filters;
        return this;
    }

    public ImageRequest setUploadUrl(String url) {
        this.mUploadUrl = url;
        return this;
    }

    public ImageRequest setImageConfig(ImageConfig imageConfig) {
        this.mImageConfig = imageConfig;
        return this;
    }

    public ImageRequest upload(ImageUploader.Callback<String> callback) {
        this.mUpload = true;
        this.mUploadCallback = callback;
        return this;
    }

    public <T> ImageRequest upload(ImageUploader.Callback<T> callback, ResponseBodyConverter<T> converter) {
        this.mUpload = true;
        this.mUploadCallback = callback;
        this.mConverter = converter;
        return this;
    }

    public ImageRequest setCallback(ImageRequestCallback callback) {
        this.mImageRequestCallback = callback;
        return this;
    }

    public ImageRequest setFilterCallback(ImageRequestFilterCallback callback) {
        this.mImageRequestFilterCallback = callback;
        return this;
    }

    /**
     * Choosers take priority over uris. With uris alone, non-empty filters send them to the
     * editor; otherwise they are uploaded only if upload was requested. With neither filters nor
     * upload, nothing runs and no callback fires.
     */
    public void execute() {
        if (mChooser.size() > 0) {
            showChooserDialog();
        } else if (mUri == null) {
            throw new IllegalArgumentException("Either chooser or uri should be set");
        } else if (mFilters != null && !(mFilters.length <= 0)) {
            startEditing();
        } else if (mUpload) {
            startUploading();
        }
    }

    private void showChooserDialog() {
        // The activity is only weakly held, so it may already have been collected; in that case no
        // dialog is shown.
        if (mActivity.get() == null) {
            //maybe never happen, but just in case.
            return;
        }
        String[] choosers = new String[mChooser.size()];
        for (int i = 0; i < choosers.length; i++) {
            choosers[i] = mChooser.get(i).getTitle();
        }
        new AlertDialog.Builder(mActivity.get())
                .setTitle("Select Image From")
                .setItems(choosers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Guards against a tapped index with no matching chooser by showing an
                        // error toast instead of indexing out of range.
                        if (which >= mChooser.size()) {
                            Toast.makeText((Context) mActivity.get(), R.string.image_request_error, Toast.LENGTH_LONG).show();
                            return;
                        }
                        ImageChooser chooser = mChooser.get(which);
                        // The shared config only fills in for a chooser that has none of its own;
                        // a chooser's own config is kept.
                        if (mImageConfig != null && chooser.getImageConfig() == null) {
                            chooser.setImageConfig(mImageConfig);
                        }
                        chooser.startChoosing();
                    }
                })
                .create()
                .show();
    }

    /**
     * On a cancelled edit this returns without any callback and leaves mUri unchanged. On success,
     * mUri is replaced by the editor's uris and the completion callback runs, then the upload if
     * requested, then the filter callback with the filters applied to each uri.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EDITOR_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            mUri = getUri(data);
            onRequestComplete();
            if (mUpload) {
                startUploading();
            }
            if (mImageRequestFilterCallback != null) {
                mImageRequestFilterCallback.onFiltersApplied(mUri, getAppliedFilters(data));
            }
        } else {
            for (ImageChooser chooser : mChooser) {
                chooser.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (ImageChooser chooser : mChooser) {
            chooser.onSaveInstanceState(outState);
        }
    }

    public void restoreSavedInstanceData(Bundle savedInstanceState) {
        for (ImageChooser chooser : mChooser) {
            chooser.restoreSavedInstanceData(savedInstanceState);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ImageChooser chooser : mChooser) {
            chooser.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private Map<Uri, List<Filters>> getAppliedFilters(Intent data) {
        // Each key in this bundle is a uri string, parsed back into a Uri. Returns null when the
        // extra is absent, so onFiltersApplied can receive a null map.
        Bundle filtersBundle = data.getBundleExtra("com.lannovel.android.imageeditor.extra.applied_filters");
        if (filtersBundle == null) {
            return null;
        }
        Map<Uri, List<Filters>> filters = new HashMap<>();
        Set<String> keys = filtersBundle.keySet();
        for (String key : keys) {
            //noinspection unchecked
            ArrayList<Filters> bundle = (ArrayList<Filters>) filtersBundle.getSerializable(key);
            filters.put(Uri.parse(key), bundle);
        }
        return filters;
    }

    /**
     * Returns null when the extra is absent, and mUri then becomes null. Each element is cast to
     * Uri, so an element of another type would throw ClassCastException.
     */
    private Uri[] getUri(Intent data) {
        // copies the parcelable array into a uri array
        Parcelable[] p = data.getParcelableArrayExtra("com.lannovel.android.imageeditor.extra.uri");
        if (p == null) {
            return null;
        }
        Uri[] uris = new Uri[p.length];
        int i = 0;
        for (Parcelable parcelable : p) {
            uris[i] = (Uri) parcelable;
            i++;
        }
        return uris;
    }

    @Override
    public void onCanceled() {
        Log.d(TAG, "onCanceled: ");
    }

    @Override
    public void onComplete(Uri... uris) {
        mUri = uris;
        if (mFilters == null || mFilters.length <= 0) {
            onRequestComplete();
            if (mUpload) {
                startUploading();
            }
        } else {
            startEditing();
        }
    }

    private void startEditing() {
        Activity activity = mActivity.get();
        if (activity == null) {
            //maybe never happen, but just in case.
            return;
        }
        Intent intent = new Intent(activity, EditorActivity.class);
        intent.putExtra("com.lannovel.android.imageeditor.extra.uri", mUri);
        intent.putExtra("com.lannovel.android.imageeditor.extra.filters", mFilters);
        // Passes the resource id of the app's ImageEditorTheme style as the dialogTheme extra;
        // getIdentifier returns 0 when no such style exists, and then no extra is added.
        if (activity.getResources().getIdentifier("ImageEditorTheme", "style", activity.getPackageName()) != 0) {
            intent.putExtra("dialogTheme", activity.getResources().getIdentifier("ImageEditorTheme", "style", activity.getPackageName()));
        }
        // Starts the editor from the fragment while it is still alive so the result reaches it. If
        // the fragment has been collected, or none was given, the activity starts the editor
        // instead.
        if (mFragment != null) {
            Object fragment = mFragment.get();
            if (fragment != null) {
                if (fragment instanceof Fragment)
                    ((Fragment) fragment).startActivityForResult(intent, EDITOR_REQUEST_CODE);
                else
                    ((android.support.v4.app.Fragment) fragment).startActivityForResult(intent, EDITOR_REQUEST_CODE);
            } else {
                activity.startActivityForResult(intent, EDITOR_REQUEST_CODE);
            }
        } else {
            activity.startActivityForResult(intent, EDITOR_REQUEST_CODE);
        }

        // Called right after startActivityForResult, so the slide animations apply to this
        // transition.
        activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    /**
     * Chooses one of four uploader overloads. Without a converter, the callback receives the plain
     * String result. A null or empty upload url selects the overloads that take no url.
     */
    private void startUploading() {
        if (mConverter == null) {
            if (TextUtils.isEmpty(mUploadUrl)) {
                mImageUploader.uploadImages(mUri, mUploadCallback);
            } else {
                mImageUploader.uploadImages(mUploadUrl, mUri, mUploadCallback);
            }
        } else {
            if (TextUtils.isEmpty(mUploadUrl)) {
                mImageUploader.uploadImages(mUri, mUploadCallback, mConverter);
            } else {
                mImageUploader.uploadImages(mUploadUrl, mUri, mUploadCallback, mConverter);
            }
        }

    }

    private ImageRequestCallback mImageRequestCallback;

    private void onRequestComplete() {
        if (mImageRequestCallback != null) {
            mImageRequestCallback.onRequestComplete(mUri);
        }
    }

    private ImageRequestFilterCallback mImageRequestFilterCallback;

    public interface ImageRequestCallback {
        /**
         * Called once the chosen, and possibly edited, uris are available.
         *
         * @param uri the resulting uris.
         */
        void onRequestComplete(Uri[] uri);
    }

    public interface ImageRequestFilterCallback {
        void onFiltersApplied(Uri[] uris, Map<Uri, List<Filters>> appliedFilters);
    }

    @Override
    public void onError() {
        Log.d(TAG, "onError: ");
    }

    /**
     * Releases the uploader, drops the completion callback and detaches from every chooser, so
     * later chooser results no longer reach this object.
     */
    public void destroy() {
        mImageUploader.destroy();
        mImageRequestCallback = null;
        for (ImageChooser chooser : mChooser) {
            chooser.unregisterListener(this);
        }
        mChooser.clear();
    }
}
