/*
 * Draws a filled block of one colour with a triangular arrow on its top or bottom edge, behind a
 * RelativeLayout's children. The attribute constructor reads the colour, arrow size and direction.
 * init then builds bgPaint for the block and paint for the arrow. onDraw picks drawUpArrow or
 * drawDownArrow. setEnabled swaps only the arrow paint to a translucent grey, and setBgColor
 * rebuilds both paints.
 */
package com.lannovel.service.business.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lannovel.service.business.R;

/**
 * customized Relative layout to draw the Arrow from parent view
 * to the current widget
 */
public class HeaderBackground extends RelativeLayout {
    private Paint paint;
    private Paint bgPaint;
    /**
     * Serves as both the triangle's height and half its base width, in pixels.
     */
    private float arrowHeight = 20;
    private int bgColor;
    private int disableColor = Color.parseColor("#50a0a0a0");
    private boolean isDownArrow;


    /**
     * Reads no attributes: bgColor stays 0 and isDownArrow false, so an up arrow is drawn in
     * colour 0, which is fully transparent.
     */
    public HeaderBackground(Context context) {
        super(context);
        init();
    }

    public HeaderBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the other constructors, this one requires XML attributes.
        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }
        // Index 0 is the arrow size (default 20), 1 the colour (default green), 2 the direction,
        // where true draws a downward arrow.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeaderBackground);
        bgColor = ta.getColor(1, getResources().getColor(R.color.green));
        arrowHeight = ta.getDimension(0, 20.0f);
        isDownArrow = ta.getBoolean(2, true);
        init();
    }

    /**
     * Same defaults as the one-argument constructor.
     */
    public HeaderBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);
        // A ViewGroup skips onDraw by default; clearing this flag makes the block and arrow draw.
        setWillNotDraw(false);
    }

    public void setBgColor(int color){
        this.bgColor = color;
        // init resets the arrow paint to the new colour even while the view is disabled.
        init();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isDownArrow) {
            drawUpArrow(canvas);
        } else {
            drawDownArrow(canvas);
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            paint.setColor(this.bgColor);
        } else {
            paint.setColor(this.disableColor);
        }
        invalidate();
    }

    private void drawUpArrow(Canvas canvas) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // The block starts arrowHeight below the top, leaving room for the triangle pointing up at
        // the centre.
        canvas.drawRect(0, arrowHeight, width, height, bgPaint);
        Path path = new Path();
        path.moveTo(width / 2, 0);
        path.lineTo(width / 2 - arrowHeight, arrowHeight);
        path.lineTo(width / 2 + arrowHeight, arrowHeight);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawDownArrow(Canvas canvas) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        float heightF = height;
        // Example: width 200, height 100 and arrowHeight 20 give a block from y 0 to 80 and a
        // triangle with its tip at (100, 100) and its base from (80, 80) to (120, 80).
        canvas.drawRect(0, 0, width, heightF - arrowHeight, bgPaint);

        Path path = new Path();
        // width / 2 is integer division, so an odd width puts the tip half a pixel left of centre.
        path.moveTo(width / 2, heightF);
        path.lineTo(width / 2 - arrowHeight, heightF - arrowHeight);
        path.lineTo(width / 2 + arrowHeight, heightF - arrowHeight);
        path.close();
        canvas.drawPath(path, paint);
    }

}
