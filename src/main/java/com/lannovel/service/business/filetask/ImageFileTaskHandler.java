/*
 * Runs one FileTask off the main thread with Android's AsyncTask. doInBackground fills an
 * ImageFileData with only the results the task's flags ask for. onPostExecute then passes that
 * data, with the caller's request code, to the registered callback on the main thread. If no
 * callback is set by then, the result goes nowhere. Any exception during extraction is logged and
 * swallowed, so the callback still gets whatever fields were filled before the failure.
 */
package com.lannovel.service.business.filetask;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.lannovel.service.business.models.imageupload.ImageFileData;
import com.lannovel.service.business.utility.FileUtils;
import com.lannovel.service.business.utility.LogUtils;

import java.io.File;

import static com.lannovel.service.business.utility.LogUtils.LOGD;

public class ImageFileTaskHandler extends AsyncTask<Void, Void, ImageFileData> {

    private final static String TAG = LogUtils.makeLogTag(ImageFileTaskHandler.class.getSimpleName());
    private ImageHandlerCallback mImageHandlerCallback;
    private final Context mContext;
    private final FileTask mFileTask;
    /**
     * Passed back unchanged to the callback, so one listener can tell several requests apart.
     */
    private final int mRequestCode;

    public void setImageHandlerCallback(ImageHandlerCallback imageHandlerCallback) {
        this.mImageHandlerCallback = imageHandlerCallback;
    }

    public ImageFileTaskHandler(Context context, FileTask task, int requestCode) {
        this.mContext = context;
        this.mFileTask = task;
        this.mRequestCode = requestCode;
    }

    @Override
    protected ImageFileData doInBackground(Void... params) {
        ImageFileData imageFileData = new ImageFileData();
        // With a null task or a null Uri, nothing is extracted, but an empty ImageFileData is
        // still returned and delivered.
        if(mFileTask != null && mFileTask.getUri() != null){
            try {
                // The compressed bitmap comes first; if that step throws, the original-file step
                // is skipped entirely.
                extractCompressedBitmapIfEnabled(imageFileData);
                extractOriginalFileInfoIfEnabled(imageFileData);
            } catch (Exception exception) {
                LOGD(TAG, "doInBackground : Exception");
            }
        }
        return imageFileData;
    }

    @Override
    protected void onPostExecute(ImageFileData imageFileData) {
        LOGD(TAG, "onPostExecute :");
        if(null != mImageHandlerCallback){
            mImageHandlerCallback.onFileProcessed(imageFileData, mRequestCode);
        }
    }

    private void extractCompressedBitmapIfEnabled(ImageFileData imageFileData) {
        if (mFileTask.isExtractCompressedBitmap()) {
            Bitmap compressedBitmap = FileUtils.getBitmap(FileUtils.compressImageFile(mContext, mFileTask.getUri()));
            imageFileData.setCompressedBitmap(compressedBitmap);
        }
    }

    private void extractOriginalFileInfoIfEnabled(ImageFileData imageFileData) {
        // The Uri is decoded to a File only when at least one original-file result is wanted, and
        // that one File serves all three results below.
        if (mFileTask.isExtractOriginalFilePath() || mFileTask.isExtractOriginalImageWidth() ||
                mFileTask.isExtractOriginalSizeInMB()) {
            File file = FileUtils.decodeUriToFile(mContext, mFileTask.getUri());
            if (mFileTask.isExtractOriginalSizeInMB()) {
                imageFileData.setOriginalFileSize(FileUtils.getFileSizeInMB(file));
            }
            if (mFileTask.isExtractOriginalFilePath()) {
                imageFileData.setOriginalImageFilePath(file.getAbsolutePath());
            }
            if (mFileTask.isExtractOriginalImageWidth()) {
                Bitmap originalBitmap = FileUtils.getBitmap(file);
                // The width is left unset when the file cannot be decoded into a bitmap.
                if (originalBitmap != null) {
                    imageFileData.setOriginalImageWidth(originalBitmap.getWidth());
                }
            }
        }
    }

    /**
     * Called from onPostExecute, which AsyncTask runs on the main thread, so implementations may
     * touch views.
     */
    public interface ImageHandlerCallback {
        void onFileProcessed(ImageFileData imageFileData, int requestCode);
    }

}
