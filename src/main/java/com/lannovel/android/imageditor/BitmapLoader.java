/*
 * Loader that decodes an image Uri off the main thread, downsampled toward the given side length
 * by BitmapUtils.decodeUri; an IOException yields a null result instead of an error.
 */
package com.lannovel.android.imageditor;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

class BitmapLoader extends AsyncTaskLoader<Bitmap> {

    private Uri mUri;
    private int mSideLength;

    public BitmapLoader(Context context, Uri uri, int sideLength) {
        super(context);
        mUri = uri;
        mSideLength = sideLength;
    }

    @Override public Bitmap loadInBackground() {
        try {
            return BitmapUtils.decodeUri(getContext(), mUri, mSideLength);
        } catch (IOException e) {
            return null;
        }
    }
}
