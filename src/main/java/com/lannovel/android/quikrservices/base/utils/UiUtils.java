package com.lannovel.android.quikrservices.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lannovel.android.quikrservices.base.manager.QsBaseModuleManager;

/**
 * Ui helpers of the base module: fonts of the host app, keyboard, bar heights and tinting
 */
public class UiUtils {

    public static Typeface getRobotoRegularFont() {
        return QsBaseModuleManager.getLannovelEasyContext().getFontContext().getRobotoRegularFont();
    }

    public static Typeface getRobotoMediumFont() {
        return QsBaseModuleManager.getLannovelEasyContext().getFontContext().getRobotoMediumFont();
    }

    public static Typeface getRobotoBoldFont() {
        return QsBaseModuleManager.getLannovelEasyContext().getFontContext().getRobotoBoldFont();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getToolBarHeight(Context context) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int toolBarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return toolBarHeight;
    }

    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableResId, @ColorRes int colorResId) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableResId).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorResId));
        return drawable;
    }
}
