/*
 * Text view fixed to the Roboto Medium typeface from UiUtils. Every constructor applies it. Both
 * style-taking setTypeface overloads discard their arguments and reapply the same font, so style
 * requests such as bold or italic never change the face.
 */
package com.lannovel.android.quikrservices.base.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lannovel.android.quikrservices.base.utils.UiUtils;

public class TextViewRobotMedium extends AppCompatTextView {

    public TextViewRobotMedium(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        createFont(context);
    }

    public TextViewRobotMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        createFont(context);
    }

    public TextViewRobotMedium(Context context) {
        super(context);
        createFont(context);
    }

    public void createFont(Context context) {
        Typeface mRobotoMedium = UiUtils.getRobotoMediumFont();
        setTypeface(mRobotoMedium);
    }

    public void setTypeface(int style) {
        Typeface mRobotoMedium = UiUtils.getRobotoMediumFont();
        super.setTypeface(mRobotoMedium);
    }

    /**
     * The Typeface argument is discarded as well, so any font passed here is replaced by Roboto
     * Medium.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        Typeface mRobotoMedium = UiUtils.getRobotoMediumFont();
        super.setTypeface(mRobotoMedium);
    }

}
