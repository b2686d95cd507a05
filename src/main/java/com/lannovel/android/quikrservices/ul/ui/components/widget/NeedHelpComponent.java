/*
 * Offers a call-me action that passes the typed phone number to a listener set through
 * setCallButtonClickListener. The number travels in the clicked view's tag. setError toggles the
 * input's error state.
 */
package com.lannovel.android.quikrservices.ul.ui.components.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lannovel.android.quikrservices.base.widgets.CustomTextInputLayout;
import com.lannovel.android.quikrservices.ul.R;

public class NeedHelpComponent extends LinearLayout {

    private OnClickListener mClickListener;
    private CustomTextInputLayout mPhoneNumberEditText;

    public NeedHelpComponent(Context context) {
        super(context);
    }

    public NeedHelpComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NeedHelpComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NeedHelpComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mPhoneNumberEditText = (CustomTextInputLayout)findViewById(R.id.phoneNumerEditText);
        // The phone text is written into the clicked view's tag just before the listener runs, so
        // the listener reads it with view.getTag(). With no listener set, the tap does nothing.
        findViewById(R.id.callMeCTA).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mClickListener != null) {
                    view.setTag(mPhoneNumberEditText.getText().toString());
                    mClickListener.onClick(view);
                }
            }
        });
    }

    public void setError(boolean hasError) {
        // The null check makes a call before inflation a no-op rather than a crash.
        if(mPhoneNumberEditText != null) {
            mPhoneNumberEditText.setErrorEnabled(hasError);
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void setCallButtonClickListener(OnClickListener listener) {
        mClickListener = listener;
    }
}
