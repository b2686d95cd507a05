/*
 * Changes the saturation of the ImageView's bitmap on a background daemon thread, then posts back
 * to the UI thread. There it swaps in the result, recycles the source and calls the callback. The
 * level comes from the extras value and defaults to 105.
 */
package com.lannovel.android.imageditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

public class SaturationFilterAction implements FilterAction {
    private static final int DEFAULT_OFFSET = 5;
    private static final int MAX_SATURATION = 200;

    @Override
    public void apply(final ImageView imageView, Bundle params, final Callback callback) {
        int progress = DEFAULT_OFFSET + 100;
        if (params != null) {
            String value = params.getString("com.lannovel.android.imageditor.extras.value");
            if (value != null) {
                progress = Integer.parseInt(value);
            }
        }

        // Capped at 200. There is no lower bound, so a negative value is passed through unchanged.
        final int saturation = progress > MAX_SATURATION ? MAX_SATURATION : progress;
        final Bitmap bitmap = BitmapUtils.getBitmap(imageView);
        // With no bitmap it returns without calling the callback.
        if (bitmap == null) return;

        Thread thread = new Thread() {
            @Override
            public void run() {
                final Bitmap resultBitmap = BitmapUtils.setSaturation(bitmap, saturation, false);
                // The view's context must itself be an Activity; any other context makes this cast
                // throw ClassCastException.
                Activity activity = (Activity)imageView.getContext();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(resultBitmap);
                        bitmap.recycle();
                        if (callback != null) {
                            callback.onFilterApplied(true, null);
                        }
                    }
                });
            }
        };
        // As a daemon, this thread does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }
}
