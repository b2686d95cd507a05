/*
 * Applies a contrast filter to the image shown in an ImageView, computing on a background thread
 * and swapping in the result on the UI thread. apply reads the level from extras and copies the
 * drawable's pixels. It then runs ContrastFilter on a daemon thread, and setModifyView builds a
 * new bitmap from the filtered pixels before the callback reports success.
 */
package com.lannovel.android.imageditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

public class ContrastFilterAction implements FilterAction {
    private final static int DEFAULT_OFFSET = 5;
    private final static int MAX_CONTRAST = 200;

    @Override
    public void apply(final ImageView imageView, Bundle extras, final Callback callback) {
        // The default level is 5 * 21 = 105, which becomes a factor of 1.05 below.
        int value = DEFAULT_OFFSET * 21;
        if (extras != null) {
            String contrast = extras.getString("com.lannovel.android.imageditor.extras.value");
            // The level arrives as a string; a non-numeric one makes parseInt throw
            // NumberFormatException on the caller's thread.
            value = contrast != null ? Integer.parseInt(contrast) : value;
        }
        // Only the upper bound is clamped: "350" becomes 200, a factor of 2.0.
        value = value > MAX_CONTRAST ? MAX_CONTRAST : value;

        Drawable d = imageView.getDrawable();
        // With no drawable, nothing is filtered and the callback is never called.
        if (d == null) return;

        int mWidth = d.getIntrinsicWidth();
        int mHeight = d.getIntrinsicHeight();

        int[] mPixels = BitmapUtils.drawableToIntArray(d);
        final float finalContrast = (float) value;
        final int finalW = mWidth, finalH = mHeight;
        Thread thread = new Thread() {

            public void run() {

                // The view may only be changed on the UI thread, so the result is posted back
                // through the view's context, which must be an Activity for the cast.
                ContrastFilter mContrastFilter = new ContrastFilter();
                // The level is a percentage, so 105 becomes 1.05.
                mContrastFilter.setContrast(finalContrast / 100f);
                final int[] filtered = mContrastFilter.filter(mPixels, finalW, finalH);

                ((Activity) imageView.getContext()).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        setModifyView(imageView, filtered, finalW, finalH);
                        if (callback != null) {
                            callback.onFilterApplied(true, null);
                        }
                    }
                });

            }

        };
        thread.setDaemon(true);
        thread.start();
    }

    private void setModifyView(ImageView view, int[] mPixels, int mWidth, int mHeight) {
        // Suspend layout updating before re-apply changes
        view.setWillNotDraw(true);
        // The old bitmap is recycled only after the view holds the new one, so the view never
        // draws a recycled bitmap.
        Bitmap oldBitmap = BitmapUtils.getBitmap(view);
        view.setImageBitmap(Bitmap.createBitmap(mPixels, 0, mWidth, mWidth, mHeight,
                Bitmap.Config.ARGB_8888));
        if(null != oldBitmap){
            oldBitmap.recycle();
        }
        view.setWillNotDraw(false);
        // Requests a redraw once drawing is enabled again.
        view.postInvalidate();
    }
}
