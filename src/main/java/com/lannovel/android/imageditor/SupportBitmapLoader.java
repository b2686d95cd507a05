/*
 * Loader that decodes an image Uri into a Bitmap on a background thread, limited by the side
 * length passed to BitmapUtils.decodeUri.
 */
package com.lannovel.android.imageditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

class SupportBitmapLoader extends SupportAsyncLoader<Bitmap> {
    private Uri mUri;
    private int mSideLength;

    public SupportBitmapLoader(Context context, Uri uri, int sideLength) {
        super(context);
        mUri = uri;
        mSideLength = sideLength;
    }

    @Override
    public Bitmap loadInBackground() {
        try {
            Bitmap bitmap = BitmapUtils.decodeUri(getContext(), mUri, mSideLength);
            return bitmap;
        } catch (IOException e) {
        }

        // An IOException is swallowed, so a failed decode reaches the loader's consumer as a null
        // result.
        return null;
    }

}
