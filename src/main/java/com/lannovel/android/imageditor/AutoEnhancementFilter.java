/*
 * Brightens an ImageView's picture one step per applyFilter call and shows the result. The first
 * call copies the drawable's pixels into mColors. Each call then raises mBrightness by 0.1, runs
 * ContrastFilter over mColors on a daemon thread and stores the output back in mColors. On the UI
 * thread it shows a toast and swaps in a bitmap built from that array, so the steps build on each
 * other.
 */
package com.lannovel.android.imageditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.Toast;

class AutoEnhancementFilter {

    private ImageView mImageView;
    private int[] mColors;
    private Bitmap mFilterBitmap;

    /**
     * Starts at 1 and grows by 0.1 per call, so successive steps pass 1.1, 1.2, 1.3 and so on.
     */
    private float mBrightness = 1f;
    private float mContrast = 1f;

    public AutoEnhancementFilter(ImageView imageView) {
        mImageView = imageView;
    }

    /**
     * Raises the brightness by one step and shows the result; the filter type is ignored
     *
     */
    public void applyFilter(int filterType) {
        Drawable drawable = mImageView.getDrawable();

        if (drawable == null)
            return;

        // The intrinsic size must match the array's layout, because drawableToIntArray renders at
        // this same size.
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();

        if (mColors == null)
            mColors = BitmapUtils.drawableToIntArray(drawable);

        Thread t = new Thread() {
            public void run() {

                ContrastFilter filter = new ContrastFilter();
                filter.setBrightness(mBrightness = mBrightness + 0.1f);
                filter.setContrast(mContrast);
                mColors = filter.filter(mColors, width, height);
                ((Activity) mImageView.getContext()).runOnUiThread(new Runnable() {

                    public void run() {
                        Toast.makeText(mImageView.getContext().getApplicationContext(),
                                "Brightness: " + mBrightness, Toast.LENGTH_SHORT).show();
                        setModifyView(mColors, width, height);
                    }
                });
            }
        };

        t.setDaemon(true);
        t.start();
    }

    /**
     * Updates the ImageView with the temporary bitmap
     *
     */
    protected void setModifyView(int[] colorArray, int width, int height) {
        mImageView.setWillNotDraw(true);

        if (mFilterBitmap != null) {
            mFilterBitmap.recycle();
            mFilterBitmap = null;
        }

        // Rows are read with a stride of width, so colorArray needs width times height entries.
        mFilterBitmap = Bitmap.createBitmap(colorArray, 0, width, width, height,
                Bitmap.Config.ARGB_8888);
        mImageView.setImageBitmap(mFilterBitmap);

        mImageView.setWillNotDraw(false);
        mImageView.postInvalidate();
    }
}
