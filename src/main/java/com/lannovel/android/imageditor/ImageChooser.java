package com.lannovel.android.imageditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Choose image via {@link android.content.Intent}
 * <p>
 * Usage
 * <pre>
 * {@code
 * class SampleActivity extends Activity implements ImageChooser.ChooserListener {
 *  public void startChoosing(){
 *      ImageChooser chooser;
 *      //initialize chooser with either a fragment or an activity
 *      chooser = new GalleryChooser(this);
 *      chooser.registerListener(this);
 *      chooser.startChoosing();
 *  }
 *
 *  public void onCanceled(){
 *      //chooser was cancelled
 *  }
 *  public void onComplete(Uri... uris){
 *      //uris of the chosen images
 *  }
 *  public void onError(){
 *      //An error occurred while choosing or saving the image
 *  }
 * }
 * }
 * </pre>
 */
public abstract class ImageChooser {
    /**
     * Only one listener is held; registering another replaces it.
     */
    private ChooserListener mListener;
    private String mTitle;
    private ImageConfig mImageConfig;

    public ImageChooser(String title) {
        this.mTitle = title;
    }

    /**
     * Retrieve the title of the chooser
     */
    public String getTitle() {
        return mTitle;
    }

    public ImageConfig getImageConfig() {
        return mImageConfig;
    }

    public void setImageConfig(ImageConfig config) {
        this.mImageConfig = config;
    }

    /**
     * Register {@link ImageChooser.ChooserListener} to monitor the results
     *
     * @param listener
     */
    public void registerListener(ChooserListener listener) {
        if (listener == null) throw new IllegalArgumentException("Listener cannot be null");
        mListener = listener;
    }

    public void unregisterListener(ChooserListener listener) {
        if (listener == null) throw new IllegalArgumentException("Listener is null");
        // Unregistering succeeds only with the very instance that was registered.
        if (mListener != listener)
            throw new IllegalArgumentException("Listener not registered");

        mListener = null;
    }

    /**
     * Choose image using most suitable approach
     */
    public abstract void startChoosing();

    /**
     * Called when the chooser action is cancelled
     */
    protected void cancel() {
        // With no listener registered, callbacks are dropped silently; the same holds for
        // deliverData and deliverError.
        if (mListener != null)
            mListener.onCanceled();
    }

    /**
     * Deliver the Uris to callbacks
     *
     * @param uris
     */
    protected void deliverData(Uri... uris) {
        if (mListener != null)
            mListener.onComplete(uris);
    }

    /**
     * Deliver error callback to listener
     * used when an error occurred
     */
    protected void deliverError() {
        if (mListener != null)
            mListener.onError();
    }

    /**
     * Restore saved data from {@link Bundle}
     *
     * @param savedInstanceState
     */
    protected void restoreSavedInstanceData(Bundle savedInstanceState) {

    }

    /**
     * a subclass should process relevant permission results
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * a subclass should process relevant results
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Save subclass data, such as request codes, that needs to be persisted
     */
    protected void onSaveInstanceState(Bundle outState) {

    }

    public interface ChooserListener {
        /**
         * Called when the chooser was cancelled
         */
        void onCanceled();

        /**
         * Called when image choosing & saving has been completed successfully
         *
         * @param uri the uri of the saved imageUri
         */
        void onComplete(Uri... uri);

        /**
         * Represent an error occurred while choosing or saving the imageUri
         */
        void onError();
    }

}
