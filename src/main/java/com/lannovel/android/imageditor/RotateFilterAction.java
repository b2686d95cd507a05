/*
 * Rotates the bitmap shown in an ImageView, either at once or after a 300 ms animation that turns
 * and rescales the view, then shows a rotated copy and recycles the old bitmap. apply reads the
 * angle and the animate flag from the extras and hands off to rotate. The callback is kept in a
 * field so both the immediate path and the animation end listener can report success through it.
 * mRotationPending is set when a rotation starts and cleared only when the animation ends.
 */
package com.lannovel.android.imageditor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

public class RotateFilterAction implements FilterAction {
    public static final String EXTRA_ANIMATE = "com.lannovel.android.imageditor.extras.animate";

    /**
     * Used by the no-argument constructor; a negative angle here means a quarter turn the other
     * way from a positive one.
     */
    private static final int DEFAULT_ROTATE_DEGREES = -90;
    private static final int ROTATE_ANIM_DURATION = 300;
    private float mDefaultDegrees;
    private boolean mRotationPending;
    private Callback mCallback;

    public RotateFilterAction() {
        this(DEFAULT_ROTATE_DEGREES);
    }

    public RotateFilterAction(float degrees) {
        mDefaultDegrees = degrees;
    }

    @Override
    public void apply(ImageView imageView, Bundle extras, Callback callback) {
        mCallback = callback;
        float degrees = mDefaultDegrees;
        boolean shouldAnimate = false;
        if (extras != null) {
            // The angle arrives as a string; a non-numeric value makes parseFloat throw
            // NumberFormatException.
            String value = extras.getString("com.lannovel.android.imageditor.extras.value");
            if (value != null) {
                degrees = Float.parseFloat(value);
            }

            shouldAnimate = extras.getBoolean(EXTRA_ANIMATE, false);
        }

        rotate(imageView, degrees, shouldAnimate);
    }

    public void rotate(final ImageView imageView, float degrees, boolean shouldAnimate) {
        Drawable drawable = imageView.getDrawable();
        // Only a BitmapDrawable can be rotated; anything else, or no drawable, returns without
        // calling the callback.
        if (drawable == null || !(drawable instanceof BitmapDrawable)) return;

        mRotationPending = true;
        final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        final Bitmap rotatedBitmap = BitmapUtils.rotateBitmap(bitmap, degrees, false);
        if (!shouldAnimate) {
            imageView.setImageBitmap(rotatedBitmap);
            // The original is recycled only after the view points at the rotated copy, so the view
            // never draws a recycled bitmap.
            bitmap.recycle();
            if (mCallback != null) {
                mCallback.onFilterApplied(true, null);
            }
            return;
        }

        // compute the scaling that keeps the rotated image fitted in the view
        int x = imageView.getWidth();
        int y = imageView.getHeight();

        int bx = bitmap.getWidth();
        int by = bitmap.getHeight();

        float ba = by / (float) bx;
        float va = x / (float) y;

        // size of the bitmap as currently displayed in the view
        int dx;
        int dy;
        // A bitmap relatively wider than the view fills the view's width; otherwise it fills the
        // height.
        if (bx / (float) by > va) {
            dy = (int) (getTargetElementSize(x, bitmap.getWidth(), bitmap.getHeight()));
            dx = x;
        } else {
            dx = (int) (getTargetElementSize(y, bitmap.getHeight(), bitmap.getWidth()));
            dy = y;
        }

        // Fits the turned image into the view by shrinking the other side in proportion.
        if (ba > va) {
            y = (int) (getTargetElementSize(x, dy, dx));
        } else {
            x = (int) (getTargetElementSize(y, dx, dy));
        }

        // After a quarter turn the displayed width lies vertically, so scaleX is the target height
        // over dx, and scaleY is the target width over dy.
        float sx = y / (float) dx;
        float sy = x / (float) dy;

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1, sx);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1, sy);
        // The animated turn is always -90 degrees, whatever angle was passed in.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(imageView, "rotation", 0, -90);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, rotate);
        set.setDuration(ROTATE_ANIM_DURATION);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Rotation and scale are reset before the rotated bitmap is set, so the new image
                // is shown upright at its normal size.
                imageView.setRotation(0);
                imageView.setScaleX(1);
                imageView.setScaleY(1);
                imageView.setImageBitmap(rotatedBitmap);
                bitmap.recycle();
                if (mCallback != null) {
                    mCallback.onFilterApplied(true, null);
                }

                mRotationPending = false;
            }
        });

        set.start();
    }

    /**
     * Scales newSize by the factor comSize / oldSize; for example 500 / 400 * 800 gives 1000.
     */
    private float getTargetElementSize(int comSize, float oldSize, float newSize) {
        return (comSize / oldSize * newSize);
    }

}
