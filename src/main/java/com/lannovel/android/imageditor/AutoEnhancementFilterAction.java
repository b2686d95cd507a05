/*
 * Enhances or restores an ImageView's bitmap on a daemon thread and shows the result on the UI
 * thread. The forward pass runs ContrastFilter with brightness 1.2 and contrast 0.7, builds a
 * bitmap, then raises saturation to 102 percent. A reverse rebuilds the image from the pixels
 * saved by this instance's last forward pass. If none were saved, it runs the same steps with
 * reciprocal factors. Either way, the old bitmap is recycled once the new one is shown and the
 * callback is told of success.
 */
package com.lannovel.android.imageditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Applies a fixed brightness, contrast and saturation enhancement;
 * the reverse extra undoes it
 */
public class AutoEnhancementFilterAction implements FilterAction {

    /**
     * Read as a boolean; missing extras or a missing key mean a forward pass.
     */
    public static final String EXTRA_AUTO_REVERSE = "com.lannovel.android.imageditor.extras.auto_reverse";

    /**
     * Contrast offset for default enhancement
     */
    private static final int DEFAULT_CONTRAST_OFFSET = -30;

    /**
     * Brightness offset for default enhancement
     */
    private static final int DEFAULT_BRIGHTNESS_OFFSET = 20;

    /**
     * Saturation for default enhancement
     */
    private static final int DEFAULT_SATURATION_OFFSET = 2;

    /**
     * Pixels from before the last forward pass; a reverse rebuilds them with the current bitmap's
     * width and height, so it assumes the size has not changed.
     */
    private int[] mOriginalColors;

    @Override
    public void apply(final ImageView imageView, Bundle extras, final Callback callback) {
        final Bitmap bitmap = BitmapUtils.getBitmap(imageView);
        // Without a BitmapDrawable nothing runs and the callback is never called.
        if (bitmap == null) {
            return;
        }
        final boolean reverse = extras != null && extras.getBoolean(EXTRA_AUTO_REVERSE);
        Thread t = new Thread() {

            @Override
            public void run() {
                Bitmap newBitmap;

                if (!reverse) {
                    int[] colorArray = BitmapUtils.bitmapToIntArray(bitmap);
                    mOriginalColors = colorArray;
                    ContrastFilter contrastFilter = new ContrastFilter();
                    contrastFilter.setBrightness(1.2f);
                    contrastFilter.setContrast(0.7f);

                    colorArray = contrastFilter
                        .filter(colorArray, bitmap.getWidth(), bitmap.getHeight());
                    Bitmap filteredBitmap = Bitmap.createBitmap(colorArray, 0, bitmap.getWidth(),
                        bitmap.getWidth(),
                        bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    // 102 becomes a ColorMatrix saturation of 1.02, and passing recycle as true
                    // frees the intermediate filteredBitmap.
                    newBitmap = BitmapUtils.setSaturation(filteredBitmap, 102, true);
                } else {
                    if (mOriginalColors != null) {
                        newBitmap = Bitmap.createBitmap(mOriginalColors, 0, bitmap.getWidth(),
                            bitmap.getWidth(),
                            bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    } else {
                        int[] colorArray = BitmapUtils.bitmapToIntArray(bitmap);
                        ContrastFilter contrastFilter = new ContrastFilter();
                        // These are reciprocals of the forward factors: 1 / 1.2 is about 0.8333333
                        // and 1 / 0.7 is about 1.4285713, and saturation 98 is close to 1 / 1.02.
                        contrastFilter.setBrightness(0.8333333f);
                        contrastFilter.setContrast(1.4285713f);
                        colorArray = contrastFilter.filter(colorArray, bitmap.getWidth(),
                            bitmap.getHeight());
                        Bitmap filteredBitmap = Bitmap.createBitmap(colorArray, 0, bitmap.getWidth(),
                            bitmap.getWidth(),
                            bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        newBitmap = BitmapUtils.setSaturation(filteredBitmap, 98, true);
                    }
                }
                Activity activity = Utils.getActivity(imageView);
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        imageView.setImageBitmap(newBitmap);
                        bitmap.recycle();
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
}
