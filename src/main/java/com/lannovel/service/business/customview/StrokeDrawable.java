/*
 * Draws a bar of one color along the bottom edge of the canvas, mStrokeWidth pixels tall, above a
 * transparent area that fills the rest, giving an underline-style background. The size is taken
 * from the canvas on every draw, and alpha and ColorFilter-object changes are ignored.
 */
package com.lannovel.service.business.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;

public class StrokeDrawable extends StateListDrawable {
    private int mColor = Color.parseColor("#999999");
    private Context mContext;
    private int mHeight = 0;
    private int mWidth = 0;
    private float mStrokeWidth = 0;

    public StrokeDrawable(Context context, int color, float strokeWidth) {
        mColor = color;
        mContext = context;
        mStrokeWidth = strokeWidth;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        super.setColorFilter(color, mode);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public int getAlpha() {
        return super.getAlpha();
    }

    @Override
    public void draw(Canvas canvas) {
        getHeightAndWidth();

        mHeight = canvas.getHeight();
        mWidth = canvas.getWidth();
        Paint transPaint = new Paint();
        transPaint.setColor(Color.TRANSPARENT);

        Paint fillPaint = new Paint();
        fillPaint.setColor(mColor);

        // For a 100x40 canvas and a stroke of 2.5, the stroke is subtracted before the int cast,
        // giving a transparent rect of 0,0,100,37 and a filled rect of 0,37,100,40.
        Rect rectTrans = new Rect(0, 0, mWidth, (int) (mHeight - mStrokeWidth));
        Rect rectFill = new Rect(0, (int) (mHeight - mStrokeWidth), mWidth, mHeight);

        canvas.drawRect(rectTrans, transPaint);
        canvas.drawRect(rectFill, fillPaint);
    }

    private void getHeightAndWidth() {
        mHeight = getIntrinsicHeight();
        mWidth = getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        // Returns 0, the value of PixelFormat.UNKNOWN, rather than an opacity constant.
        return 0;
    }
}
