package com.lannovel.android.quikrservices.base.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lannovel.android.quikrservices.base.utils.UiUtils;

/**
 * Text view that renders in Roboto. Style codes map to the regular or bold Roboto typeface
 * supplied by UiUtils rather than to the platform's styling of the given typeface. The
 * three-argument constructor applies the regular face. Later calls to either style-taking
 * setTypeface overload switch between regular and bold. Style codes outside the handled ones leave
 * the current face as it is.
 */
public class TextViewCustom extends AppCompatTextView {

    public TextViewCustom(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        createFont(context);
    }

    public TextViewCustom(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewCustom(final Context context) {
        super(context);
    }

    /**
     * Uses the inherited single-argument setTypeface, so the regular face is applied with no style
     * code involved.
     */
    public void createFont(final Context context) {
        /*Setting default Roboto font for all cases*/
        Typeface mRobotoRegular = UiUtils.getRobotoRegularFont();
        setTypeface(mRobotoRegular);
    }

    /**
     * Overload that takes only a style code. 0 selects regular and 1 selects bold. 2 throws
     * UnsupportedOperationException. Any other value, such as 3, changes nothing.
     */
    public void setTypeface(int style) {
        /*Roboto regular or bold; italic has no Roboto font*/
        if (style == 0) {
            Typeface mRobotoRegular = UiUtils.getRobotoRegularFont();
            super.setTypeface(mRobotoRegular);
        } else if (style == 2) {
            throw new UnsupportedOperationException("Italic for Roboto not supported. Please add italic ttf");
        } else if (style == 1) {
            Typeface mRoboto = UiUtils.getRobotoBoldFont();
            super.setTypeface(mRoboto);
        }
    }

    /**
     * The Typeface argument is ignored and only the style code picks the font. Style 2 falls back
     * to regular instead of throwing, unlike the int-only overload. Values other than 0, 1 and 2
     * leave the current typeface in place.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        /*Roboto regular or bold; italic falls back to regular*/
        if (style == 0) {
            Typeface mRobotoRegular = UiUtils.getRobotoRegularFont();
            super.setTypeface(mRobotoRegular);
        } else if (style == 2) {
            Typeface mRobotoRegular = UiUtils.getRobotoRegularFont();
            super.setTypeface(mRobotoRegular);
        } else if (style == 1) {
            Typeface mRoboto = UiUtils.getRobotoBoldFont();
            super.setTypeface(mRoboto);
        }
    }
}
