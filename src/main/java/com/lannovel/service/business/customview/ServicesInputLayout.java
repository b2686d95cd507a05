/*
 * Vertical layout that inflates a TextInputLayout from a layout resource, which an attribute can
 * override, takes the EditText inside it, configures that EditText from attributes and adds the
 * inflated view as its only child. Three stroke drawables (error, highlight and default) are
 * swapped in as the EditText background: the focus listener prefers the error drawable, then
 * chooses by focus, and a non-blank edit made while focused leaves error mode. Text callbacks are
 * forwarded with this layout's id to an optional InputLayoutTextWatcher. While the layout is not
 * editable, it intercepts all touches.
 */
package com.lannovel.service.business.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lannovel.service.business.R;

/**
 * Custom input layout wrapping a TextInputLayout
 */
public class ServicesInputLayout extends LinearLayout {

    private TextInputLayout mInputLayout;
    private EditText mContent;
    private String mDescriptionHint = null;
    private String mContentText = null;

    private String mErrorText = null;
    private boolean mIsEditable = true;
    private boolean mIsSingleLine;
    private InputLayoutTextWatcher mWatcherObj;
    private int mMaxLength = 0;
    private Drawable mDrawableRes;
    private int mInputType;
    private int mResId;
    private int mErrorColor;
    private int mHintColor;
    private int mHintHighlightColor;
    private int mContentGravity;
    private int mStrokeWidth;
    private int mStrokeHighLightWidth;
    private Drawable mDefaultDrawable;
    private Drawable mHighlightDrawable;
    private Drawable mErrorDrawable;
    private boolean mErrorEnable;

    private TextWatcher mTextValidater = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (mWatcherObj != null) {
                mWatcherObj.beforeTextChanged(getId(), s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mWatcherObj != null) {
                mWatcherObj.onTextChanged(getId(), s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // When non-blank text is typed while focused, error mode is cleared.
            // setErrorEnabled(false) ends by setting the form-field resource as background, so the
            // next line applies the highlight drawable again.
            if (mContent.isFocused()) {
                if (mContent.getText().toString().trim().length() > 0) {
                    setErrorEnabled(false);
                    mContent.setBackgroundDrawable(mHighlightDrawable);
                    mContent.setHintTextColor(mHintHighlightColor);
                    mContent.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawableRes, null);
                }
            }
            if (mWatcherObj != null) {
                mWatcherObj.afterTextChanged(getId(), s);
            }
        }
    };

    /**
     * @param context context
     * @param attrs   AttributeSet
     */
    public ServicesInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }

    /**
     * @param context context of the view
     */
    public ServicesInputLayout(Context context) {
        super(context);
        // With a null attribute set, every read in initAttrs returns its default.
        initAttrs(null);
        initView();
    }

    /**
     * @param context      Context of the view
     * @param attrs        attr variables
     * @param defStyleAttr style attr
     */
    public ServicesInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    void initAttrs(AttributeSet attrs) {
        // maxLength 0 means no filter is applied, single-line defaults to true, and the layout
        // defaults to services_input_layout. If the normal stroke width is absent, both widths
        // take the service_input_stroke dimension, even when a highlight width was given.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ServicesInputLayout);
        mDescriptionHint = a.getString(9);
        mContentText = a.getString(7);
        mErrorText = a.getString(12);
        mIsEditable = a.getBoolean(16, true);
        mDrawableRes = a.getDrawable(3);
        mInputType = a.getInt(4, 0);
        mMaxLength = a.getInt(2, 0);
        mIsSingleLine = a.getBoolean(1, true);
        mResId = a.getResourceId(0, R.layout.services_input_layout);
        mErrorColor = a.getColor(11, Color.parseColor("#FFD0021B"));
        mHintColor = a.getColor(13, Color.parseColor("#FFDDDDDD"));
        mHintHighlightColor = a.getColor(14,
                getResources().getColor(R.color.theme_primary));
        mContentGravity = a.getInt(6, 0);
        mStrokeWidth = a.getDimensionPixelSize(18, -1);
        mStrokeHighLightWidth = a.getDimensionPixelSize(17, -1);
        if (mStrokeWidth == -1) {
            mStrokeWidth = mStrokeHighLightWidth = getResources().getDimensionPixelSize(R.dimen.service_input_stroke);
        }
        // The TypedArray is recycled only after every value has been copied into fields.
        a.recycle();
        getDrawables();
    }

    /**
     * init views and adding into parent view
     */
    void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The view is inflated without being attached, so it can be added at the end with explicit
        // params. Its root must be a TextInputLayout that contains an EditText, or the cast or the
        // following calls fail.
        View view = inflater.inflate(mResId, this, false);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mInputLayout = (TextInputLayout) view;
        mContent = mInputLayout.getEditText();
        mContent.setHintTextColor(getHintColors());
        addFocusListener();
        // The EditText id is offset by this layout's own id, so layouts with different ids give
        // their edit texts different ids.
        mContent.setId(getId() + R.id.input_layout_text);
        mContent.setClickable(mIsEditable);
        mContent.setFocusable(mIsEditable);
        mContent.setSingleLine(mIsSingleLine);
        mContent.setCursorVisible(true);
        mContent.addTextChangedListener(mTextValidater);
        // Zero values from attributes leave the EditText's own gravity and input type unchanged.
        if (mContentGravity != 0) {
            mContent.setGravity(mContentGravity);
        }
        if (mInputType != 0) {
            mContent.setInputType(mInputType);
        }
        if (mMaxLength > 0) {
            mContent.setMaxEms(mMaxLength);
            mContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        // The text watcher is already attached at this point. No watcher object is set yet and the
        // EditText is not focused, so setting the text has no side effects.
        setText(mContentText);
        setHint(mDescriptionHint);
        // TextInputLayout.setError with non-empty text turns error display on, so
        // setErrorEnabled(false) follows to start outside error mode.
        setErrorText(mErrorText);
        setErrorEnabled(false);
        // Runs after setErrorEnabled, so the starting background is the default drawable rather
        // than the form-field resource.
        setDrawableRight(mDrawableRes);
        setEditable(mIsEditable);
        addView(view, params);
    }

    /**
     * @param index index of selection
     */
    public void setSelection(int index) {
        mContent.setSelection(index);
    }

    /**
     * @param isEditable true if editable
     */
    public void setEditable(boolean isEditable) {
        mIsEditable = isEditable;
        if (!mIsEditable) {
            mContent.setAnimation(null);
        }
        mContent.setFocusable(mIsEditable);
        mContent.setCursorVisible(mIsEditable);
    }

    /**
     * @param drawable to set the right side drawable
     */
    public void setDrawableRight(Drawable drawable) {
        this.mDrawableRes = drawable;
        // Also resets the background to the default drawable, replacing any highlight or error
        // background until the next focus change.
        mContent.setBackgroundDrawable(mDefaultDrawable);
        mContent.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawableRes, null);
    }

    /**
     * @param text text to set
     */
    public void setText(String text) {
        mContentText = text;
        mContent.setText(mContentText);
    }

    /**
     * @return EditText
     */
    public EditText getEditText() {
        return mContent;
    }

    /**
     * @param text text to be display
     */
    public void setHint(String text) {
        mDescriptionHint = text;
        mInputLayout.setHint(mDescriptionHint);
        requestLayout();
    }

    /**
     * @param text error text
     */
    public void setErrorText(String text) {
        mErrorText = text;
        mInputLayout.setError(mErrorText);
    }

    /**
     * @param hintHighlightColor set color for this text
     */
    public void setHintHighlightColor(int hintHighlightColor) {
        this.mHintHighlightColor = hintHighlightColor;
        // Rebuilds all three drawables. The background already shown keeps the old drawable until
        // a focus or text change swaps it.
        getDrawables();
        requestLayout();
    }

    /**
     * @param enabled status of error UI
     */
    public void setErrorEnabled(boolean enabled) {
        this.mErrorEnable = enabled;
        mInputLayout.setErrorEnabled(mErrorEnable);
        // The right drawable is applied again in both branches. When disabled, the highlight
        // background is replaced at once by the form-field resource, so the resource is what
        // remains.
        if (mErrorEnable) {
            mInputLayout.setError(mErrorText);
            mContent.setBackgroundDrawable(mErrorDrawable);
            mContent.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawableRes, null);
        } else {
            mInputLayout.setError(null);
            mContent.setBackgroundDrawable(mHighlightDrawable);
            mContent.setBackgroundResource(R.drawable.services_form_field);
            mContent.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawableRes, null);
        }
    }

    /**
     * @return CharSequence of the EditText
     */
    public CharSequence getText() {
        // Returns the EditText's own text object, which keeps changing with later edits; call
        // toString for a fixed copy.
        return mContent.getText();
    }

    /**
     * @param watcherObj text watcher
     */
    public void setTextWatcher(InputLayoutTextWatcher watcherObj) {
        mWatcherObj = watcherObj;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true when not editable keeps every touch from reaching the EditText.
        if (mIsEditable) {
            return super.onInterceptTouchEvent(ev);
        }
        return true;
    }

    private void getDrawables() {
        // The error and highlight drawables both use the highlight stroke width.
        mErrorDrawable = new StrokeDrawable(getContext(), mErrorColor, mStrokeHighLightWidth);
        mHighlightDrawable = new StrokeDrawable(getContext(), mHintHighlightColor, mStrokeHighLightWidth);
        mDefaultDrawable = new StrokeDrawable(getContext(), mHintColor, mStrokeWidth);
    }

    private void addFocusListener() {
        if (mContent != null) {
            mContent.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Error mode takes priority, so the error border stays whether or not the
                    // field has focus.
                    if (mErrorEnable) {
                        mContent.setBackgroundDrawable(mErrorDrawable);
                    } else if (hasFocus) {
                        mContent.setBackgroundDrawable(mHighlightDrawable);
                    } else {
                        mContent.setBackgroundDrawable(mDefaultDrawable);
                    }
                }
            });
        }
    }

    private ColorStateList getHintColors() {
        // ColorStateList uses the first state set that matches: focused gives the highlight
        // colour; otherwise a view without state_empty (the minus sign means that state must be
        // absent) gives the hint colour.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_focused},
                new int[]{-android.R.attr.state_empty},
        };

        int[] colors = new int[]{
                mHintHighlightColor,
                mHintColor,
        };
        return new ColorStateList(states, colors);
    }

    /**
     * view input holder
     */
    public interface InputLayoutTextWatcher {

        /**
         * @param viewId id of the view
         * @param s      current string
         * @param start  start index
         * @param count  before string
         * @param after  number of strings
         */
        void beforeTextChanged(int viewId, CharSequence s,
                               int start, int count, int after);

        /**
         * @param viewId id of the view
         * @param s      current string
         * @param start  start index
         * @param before before count
         * @param count  number of string
         */
        void onTextChanged(int viewId, CharSequence s,
                           int start, int before, int count);

        /**
         * @param viewId      view id
         * @param afterString current string
         */
        void afterTextChanged(int viewId, Editable afterString);
    }
}
