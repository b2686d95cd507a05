/*
 * Spaces the items of a horizontal RecyclerView and draws a vertical divider to the right of each
 * visible child. getItemOffsets reserves a gap as wide as the paint's stroke, with an extra margin
 * before the first item and after the last. onDraw then draws a line centred in that gap. The
 * constructor chosen decides which margins are non-zero and whether a white underlay line is
 * drawn.
 */
package com.lannovel.android.quikrservices.ul.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalSeparatorDecoration extends RecyclerView.ItemDecoration
{
    /**
     * Divider paint; its stroke width is also the width of the gap that getItemOffsets reserves
     * between items.
     */
    private final Paint mPaint;
    /**
     * Set only by the constructor that takes top and bottom margins; when present, onDraw paints a
     * full-height white line beneath the coloured one.
     */
    private final Paint mWhitePaint;

    /**
     * Canvas pixels trimmed from the top and bottom of the coloured line; the other two
     * constructors leave both at 0.
     */
    private float marginTop;
    private float marginBottom;
    /**
     * Space before the first item and after the last; only the last constructor sets it, so it is
     * 0 otherwise, and the int cast in getItemOffsets drops any fraction (7.8 gives 7).
     */
    private float marginStartAndEnd;

    public HorizontalSeparatorDecoration(@NonNull final Context context,
                                         @ColorInt final int color,
                            @FloatRange(from = 0, fromInclusive = false) final float strokeWidth)
    {
        // Initialize the paint.
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(strokeWidth);
        mWhitePaint = null;
    }

    public HorizontalSeparatorDecoration(@NonNull final Context context,
                                         @ColorInt final int color,
                            @FloatRange(from = 0, fromInclusive = false) final float strokeWidth,
                            float marginTop, float marginBottom)
    {
        // Initialize the paint.
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(strokeWidth);
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        mWhitePaint = new Paint();
        mWhitePaint.setColor(Color.WHITE);
        mWhitePaint.setStrokeWidth(strokeWidth);
    }

    public HorizontalSeparatorDecoration(@NonNull final Context context,
                                         @ColorInt final int color,
                                         @FloatRange(from = 0, fromInclusive = false) final float strokeWidth,
                                         float marginStartAndEnd)
    {
        // Initialize the paint.
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(strokeWidth);
        this.marginStartAndEnd = marginStartAndEnd;
        mWhitePaint = null;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state)
    {
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int position = params.getViewAdapterPosition();
        // Add spacing after each item.
        if (position < state.getItemCount())
        {
            // The first item gets marginStartAndEnd on its left and a stroke-width gap on its
            // right, the last item gets marginStartAndEnd on its right, and every other item gets
            // only the stroke gap. With a single item the position 0 branch wins, so its right
            // side gets the stroke width rather than the margin.
            if (position == 0) {
                outRect.set((int)marginStartAndEnd, 0, (int)mPaint.getStrokeWidth(), 0);
            } else if (position == state.getItemCount() - 1) {
                outRect.set(0, 0, (int)marginStartAndEnd, 0);
            } else {
                outRect.set(0, 0, (int) mPaint.getStrokeWidth(), 0);
            }
        }
    }

    @Override
    public void onDraw(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state)
    {
        // Half the stroke width, because a line's stroke is centred on its x: strokeWidth 4 gives
        // offset 2, so the line at right+2 covers right to right+4, exactly the reserved gap.
        final int offset = (int)(mPaint.getStrokeWidth() / 2);
        // Iterate over all visible items and draw the divider for each.
        for (int i = 0; i < parent.getChildCount(); i++)
        {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int position = params.getViewAdapterPosition();
            if (position < state.getItemCount())
            {
                // The white line is drawn first and over the child's full height, so the coloured
                // line drawn after it covers all of it except the marginTop and marginBottom ends,
                // which stay white.
                if (mWhitePaint != null) {
                    canvas.drawLine(child.getRight() + offset, child.getTop(),
                            child.getRight() + offset, child.getBottom(),
                            mWhitePaint);
                }
                canvas.drawLine(child.getRight() + offset, child.getTop() + marginTop,
                        child.getRight() + offset, child.getBottom() - marginBottom, mPaint);
            }
        }
    }
}
