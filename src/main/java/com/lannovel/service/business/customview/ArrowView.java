package com.lannovel.service.business.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lannovel.service.business.R;
import com.lannovel.service.business.utility.LogUtils;

public class ArrowView extends View {
    public static final String TAG = "ArrowView";
    public static final int UP_ARROW = 1;
    public static final int DOWN_ARROW = 2;
    private int bgColor = Color.parseColor("#333333");
    private Paint paint;
    private int mArrowType;


    public ArrowView(Context context) {
        super(context);
        init();
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null)
            throw new IllegalArgumentException("Attributes should be provided to this view,");


        // Index 0: background colour, index 1: arrow type
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArrowView);
        bgColor = a.getColor(0, getResources().getColor(R.color.white));
        mArrowType = a.getInt(1, UP_ARROW);

        init();
    }

    private void init() {
        LogUtils.LOGD(TAG, "init");

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        setWillNotDraw(false);
        invalidate();
    }

    public void updateView(int type, int color) {
        paint.setColor(color);
        mArrowType = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtils.LOGD(TAG, "onDraw");
        if (mArrowType == UP_ARROW) {
            drawUpArrow(canvas);
        } else {
            drawDownArrow(canvas);
        }
    }

    private void drawDownArrow(Canvas canvas) {
        LogUtils.LOGD(TAG, "drawDownArrow");

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        Path backgroundPath = new Path();
        backgroundPath.moveTo(0, 0);
        backgroundPath.lineTo(width, 0);
        backgroundPath.lineTo((width) / 2, height);
        backgroundPath.lineTo(0, 0);
        backgroundPath.close();

        canvas.drawPath(backgroundPath, paint);

    }

    private void drawUpArrow(Canvas canvas) {
        LogUtils.LOGD(TAG, "drawUpArrow");
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        Path backgroundPath = new Path();
        backgroundPath.moveTo(width / 2, 0);
        backgroundPath.lineTo(0, height);
        backgroundPath.lineTo(width, height);
        backgroundPath.lineTo((width) / 2, 0);
        backgroundPath.close();

        canvas.drawPath(backgroundPath, paint);

    }
}
