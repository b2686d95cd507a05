/*
 * Draws a solid bar in the given color along the bottom edge of the canvas and fills the area
 * above it with a fully transparent color, giving an underline-style background. Both rects are
 * sized from the canvas on every draw call.
 */
package com.lannovel.android.quikrservices.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;

public class StrokeDrawable extends StateListDrawable{

    /**
     * Default gray, replaced by whatever color the constructor receives.
     */
    private int mColor = Color.parseColor("#999999");
    private int mHeight = 0;
    private int mWidth = 0;
    /**
     * Thickness in pixels of the bottom bar, used exactly as passed in.
     */
    private  int mStrokeWidth = 0;
    private Context mContext;

    public StrokeDrawable (Context context, int mColor, int mStrokeWidth) {
        this.mColor = mColor;
        this.mContext = context;
        this.mStrokeWidth = mStrokeWidth;
        invalidateSelf();

    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter( ColorFilter cf) {
    }

    @Override
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        super.setColorFilter(color, mode);
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public int getAlpha() {
        return super.getAlpha();
    }

    @Override
    public void draw( Canvas canvas) {
        getHeightAndWidth();
        // The sizes come from the canvas itself, so the bar spans the full canvas width.
        mHeight = canvas.getHeight();
        mWidth = canvas.getWidth();
        Paint transparentPaint = new Paint();
        transparentPaint.setColor(0);
        Paint nonFillPaint = new Paint();
        nonFillPaint.setColor(mColor);
        // Example: with a 200x48 canvas and stroke 4, the transparent rect is (0,0,200,44) and the
        // bar is (0,44,200,48). If the stroke is thicker than the canvas, the transparent rect is
        // empty and the bar starts above the canvas top.
        Rect transparentRect = new Rect(0,0, mWidth, mHeight - mStrokeWidth);
        Rect nonFillBottomRect = new Rect(0, mHeight - mStrokeWidth, mWidth, mHeight);
        canvas.drawRect(transparentRect,transparentPaint);
        canvas.drawRect(nonFillBottomRect,nonFillPaint);

    }

    private void getHeightAndWidth() {
        mHeight = getIntrinsicHeight();
        mWidth = getIntrinsicWidth();
    }
}
