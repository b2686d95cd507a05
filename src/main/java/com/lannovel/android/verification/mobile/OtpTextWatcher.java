/*
 * Moves focus between neighbouring OTP digit fields as their text changes, and asks the
 * ViewManager to verify once the last field receives a digit.
 */
package com.lannovel.android.verification.mobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lannovel.android.verification.ViewManager;

/**
 * Each instance serves one field and holds references to the fields before and after it.
 */
public class OtpTextWatcher implements TextWatcher {
    boolean mIsLastDigit;
    EditText mCurrent;
    EditText mNext;
    EditText mPrevious;
    ViewManager mViewManager;

    public OtpTextWatcher(EditText mCurrent, EditText mPrevious, EditText mNext) {
        this.mCurrent = mCurrent;
        this.mPrevious = mPrevious;
        this.mNext = mNext;
    }

    public void setIsLast(boolean lastDigit) {
        mIsLastDigit = lastDigit;
    }

    public void setViewManager(ViewManager viewManager) {
        mViewManager = viewManager;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Move focus forward on input, backward on deletion; the last digit triggers verification.
        if(editable.toString().length() > 0) {
            if(mIsLastDigit) {
                mViewManager.onAutoVerify();
            } else {
                // Non-last watchers built by MobileViewManager always have a next field, so mNext
                // is set on this path.
                if (mCurrent.getText() != null && !mCurrent.getText().toString().isEmpty() && !mIsLastDigit) {
                    mCurrent.clearFocus();
                    mNext.requestFocus();
                }
            }
        } else {
            // Deleting in the first field leaves focus in place, because it has no previous field.
            if(mPrevious != null) {
                mCurrent.clearFocus();
                mPrevious.requestFocus();
            }
        }
    }

    /**
     * After cleanup the watcher must not receive text events, since its fields and manager are
     * null; MobileViewManager removes it from its field first.
     */
    public void cleanup() {
        mViewManager = null;
        mCurrent = null;
        mNext = null;
    }

}
