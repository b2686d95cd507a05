/*
 * Brightens an ImageView's picture by a percentage taken from an optional string extra, with a
 * default of 120 and a cap of 200. A daemon thread reads the drawable's pixels and runs
 * ContrastFilter with brightness percentage / 100 and contrast 1. The UI thread then swaps in the
 * new bitmap and reports success to the callback.
 */
package com.lannovel.android.imageditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

public class BrightnessFilterAction implements FilterAction {

    private static final int DEFAULT_OFFSET = 20;
    private static final int MAX_BRIGHTNESS = 200;

    @Override
    public void apply(final ImageView imageView, Bundle extras, final Callback callback) {
        float v = 100 + DEFAULT_OFFSET;
        if (extras != null) {
            String val = extras.getString("com.lannovel.android.imageditor.extras.value");
            if (val != null) {
                // The value must parse as an integer or parseInt throws. There is no lower bound,
                // so 50 gives a factor of 0.5, while 250 is capped to 200 and gives 2.0.
                v = Integer.parseInt(val);
            }
        }
        float brightness = v > MAX_BRIGHTNESS ? MAX_BRIGHTNESS : v;

        final Drawable drawable = imageView.getDrawable();

        // With no drawable the method returns without calling the callback.
        if (drawable == null) {
            return;
        }

        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();

        Thread t = new Thread() {

            @Override
            public void run() {
                int[] colors = BitmapUtils.drawableToIntArray(drawable);

                ContrastFilter filter = new ContrastFilter();
                filter.setBrightness(brightness / 100);
                filter.setContrast(1f);
                final int[] filtered = filter.filter(colors, width, height);
                ((Activity) imageView.getContext()).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        setModifyView(imageView, filtered, width, height);
                        if (callback != null) {
                            callback.onFilterApplied(true, null);
                        }
                    }
                });
            }
        };

        t.setDaemon(true);
        t.start();
    }

    private void setModifyView(ImageView imageView, int[] colorArray, int width, int height) {
        // The old bitmap is fetched before the swap and recycled only after the view holds the new
        // one, so the view never points at a recycled bitmap.
        imageView.setWillNotDraw(true);
        Bitmap bitmap = BitmapUtils.getBitmap(imageView);
        imageView.setImageBitmap(Bitmap.createBitmap(colorArray, 0, width, width, height,
            Bitmap.Config.ARGB_8888));

        if (bitmap != null) {
            bitmap.recycle();
        }
        imageView.setWillNotDraw(false);
        imageView.postInvalidate();
    }
}
