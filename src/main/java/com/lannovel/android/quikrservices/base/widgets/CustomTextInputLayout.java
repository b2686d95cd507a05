package com.lannovel.android.quikrservices.base.widgets;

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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lannovel.android.quikrservices.base.R;

/**
 * A UI Component that will be used for EditText field in various submit forms
 */
public class CustomTextInputLayout extends LinearLayout {

    //------------------------------
    // Data members
    //------------------------------
    public EditText mContent;
    private String mDescriptionHint = null;
    private String mContentText = null;
    private String mErrorText = null;
    private boolean mIsEditable = true;
    private Drawable mHighlightDrawable, mDefaultDrawable, mErrorDrawable, mErrorDrawableMedium;
    private TextInputLayout mInputLayout;
    private boolean mErrorEnable;
    private Drawable mDrawableRes;
    private int mInputType;
    private int mMaxLength = 0;
    private boolean mIsSingleLine;
    private int mResId;
    private int mErrorColor;
    private int mContentGravity;
    private int mHintHighlightColor;
    private int mHintColor;
    private InputLayoutTextWatcher mWatcherObj;
    private int mStrokeWidth;
    private int mStrokeHighLightWidthSmall;
    private int mStrokeHighLightWidthMedium;

    //------------------------------
    // Contructor and Initialization
    //------------------------------

    public CustomTextInputLayout(final Context context){
        super(context);
        // initAttrs must run first: initView inflates mResId and applies the colors, widths and
        // drawables that initAttrs reads and builds.
        initAttrs(null);
        initView();
    }

    public CustomTextInputLayout(final Context context, final AttributeSet attrs){
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }

    public CustomTextInputLayout(final Context context, final AttributeSet attrs, final int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }

    /**
     * Gets the attribute set and initialize accordingly
     * @param attrs - Attribute set passed to the constructor
     */
    void initAttrs(final AttributeSet attrs){
        /**
         * Obtain the styled attributes
         */
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextInputLayout);

        mDescriptionHint = attributes.getString(R.styleable.CustomTextInputLayout_qs_edit_hintText);
        mContentText = attributes.getString(R.styleable.CustomTextInputLayout_qs_content_text);
        mErrorText = attributes.getString(R.styleable.CustomTextInputLayout_qs_error_text);
        mIsEditable = attributes.getBoolean(R.styleable.CustomTextInputLayout_qs_isEditable, true);
        mDrawableRes = attributes.getDrawable(R.styleable.CustomTextInputLayout_android_drawableRight);
        mInputType = attributes.getInt(R.styleable.CustomTextInputLayout_android_inputType, 0);
        mMaxLength = attributes.getInt(R.styleable.CustomTextInputLayout_android_maxLength, 0);
        mIsSingleLine = attributes.getBoolean(R.styleable.CustomTextInputLayout_android_singleLine, true);
        mResId = attributes.getResourceId(R.styleable.CustomTextInputLayout_android_layout, R.layout.input_layout);
        mErrorColor = attributes.getColor(R.styleable.CustomTextInputLayout_qs_error_color,  Color.parseColor("#FFD50000"));
        mHintColor = attributes.getColor(R.styleable.CustomTextInputLayout_qs_hint_color, Color.parseColor("#FFDDDDDD"));
        mHintHighlightColor = attributes.getColor(R.styleable.CustomTextInputLayout_qs_hint_highlight_color, getResources().getColor(R.color.theme_primary));
        mContentGravity = attributes.getInt(R.styleable.CustomTextInputLayout_qs_content_gravity, 0);
        mStrokeWidth = attributes.getDimensionPixelSize(R.styleable.CustomTextInputLayout_qs_stroke_width, -1);
        // The small stroke reads qs_stroke_width, the same attribute as mStrokeWidth, so the
        // unfocused error stroke always matches the default stroke width.
        mStrokeHighLightWidthSmall = attributes.getDimensionPixelSize(R.styleable.CustomTextInputLayout_qs_stroke_width, -1);
        mStrokeHighLightWidthMedium = attributes.getDimensionPixelSize(R.styleable.CustomTextInputLayout_qs_stroke_highlight_width, -1);

        // When qs_stroke_width is absent, all three widths come from dimension resources. This
        // also replaces any qs_stroke_highlight_width that was set.
        if(mStrokeWidth == -1){
            mStrokeHighLightWidthSmall = mStrokeWidth = getResources().getDimensionPixelSize(R.dimen.cars_input_stroke);
            mStrokeHighLightWidthMedium = getResources().getDimensionPixelSize(R.dimen.cars_2dp);
        }

        /**
         * recycle the attributes
         */
        attributes.recycle();
        // Must run after the colors and widths above are read, because each StrokeDrawable is
        // built from them once.
        getDrawables();
    }

    /**
     * Initialize the views
     */
    void initView(){

        /**
         * Inflate the root view
         */
        final View rootView   = LayoutInflater.from(getContext()).inflate(mResId, this, false);
        final LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The inflated layout's root must be a TextInputLayout that holds an EditText. Otherwise
        // the cast throws, or mContent is null and the next line fails.
        mInputLayout          = (TextInputLayout)rootView;
        mContent = mInputLayout.getEditText();
        mContent.setHintTextColor(getHintColors());
        addFocusListener();
        // Without an explicit id, getId() is View.NO_ID (-1), so the EditText gets the resource id
        // minus one.
        mContent.setId(getId()+R.id.cars_content_id);
        mContent.setClickable(mIsEditable);
        mContent.setFocusable(mIsEditable);
        mContent.setSingleLine(mIsSingleLine);
        mContent.setCursorVisible(true);
        // Registered before setText below, so the initial text also passes through mTextValidater.
        // No outside watcher can be set yet, so nobody is notified.
        mContent.addTextChangedListener(mTextValidater);
        if(mContentGravity != 0) {
            mContent.setGravity(mContentGravity);
        }
        if(mInputType != 0) {
            mContent.setInputType(mInputType);
        }

        // A maxLength of 0 (the default) means no limit. setFilters replaces every filter already
        // on the EditText.
        if(mMaxLength > 0){
            /**
             * setting max input length
             */
            mContent.setMaxEms(mMaxLength);
            final InputFilter filterArray[] = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(mMaxLength);
            mContent.setFilters(filterArray);
        }

        /** Setting up data */
        setText(mContentText);
        setHint(mDescriptionHint);
        // The error text is shown here, cleared on the next line, and kept in mErrorText for a
        // later setErrorEnabled(true).
        setErrorText(mErrorText);
        setErrorEnabled(false);
        // Order matters: this call resets the background to the default stroke. It undoes the
        // cars_form_field background that setErrorEnabled(false) just set.
        setDrawableRight(mDrawableRes);
        setEditable(mIsEditable);

        addView(rootView, params);
    }

    public void setSelection(int index){
        mContent.setSelection(index);
    }
    //------------------------------
    // Public setters
    //------------------------------

    /**
     * This method enables or disables the EditText field for input.
     * @param isEditable - Pass true to make the field editable, false to make non-editable
     */
    public void setEditable(final boolean isEditable){
        mIsEditable = isEditable;
        if(!mIsEditable){
            // Dropping the animation when the field becomes read-only; touches are then also
            // intercepted in onInterceptTouchEvent.
            mContent.setAnimation(null);
        }
        mContent.setFocusable(mIsEditable);
        mContent.setCursorVisible(mIsEditable);
    }

    /**
     * To set the drawable at the right end of edit text
     * @param drawable - Drawable to be set at the end of Edit Text
     */
    public void setDrawableRight(final Drawable drawable){
        mDrawableRes = drawable;
        // Setting the drawable also resets the background to the unfocused default stroke,
        // whatever error or focus state was showing.
        mContent.setBackgroundDrawable(mDefaultDrawable);
        mContent.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawableRes, null);
    }

    /**
     * To set the Content text of EditField
     * @param text - Text to be set
     */
    public void setText(final String text){
        mContentText = text;
        mContent.setText(mContentText);
    }

    /**
     * To set the hint text or description text of EditField
     * @param hint - Text to be displayed as Description Text
     */
    public void setHint(final String hint){
        mDescriptionHint = hint;
        mInputLayout.setHint(mDescriptionHint);
        this.requestLayout();
    }

    /**
     * Convenience overload to accept CharSequence as hint
     * @param hint - Charrsequence to be set as text for Hint
     */
    public void setHint(final CharSequence hint){
        // hint must not be null; toString() is called on it.
        mDescriptionHint = hint.toString();
        mInputLayout.setHint(mDescriptionHint);
        this.requestLayout();
    }

    /**
     * This method is used to set the Error Text which will be visible when error occurs
     * @param error - Text that has to be visible as error
     */
    public void setErrorText(final String error){
        mErrorText = error;
        mInputLayout.setError(mErrorText);
    }

    /**
     * Rebuilds all four stroke drawables. The background and hint ColorStateList already applied
     * keep the old color until they are set again.
     */
    public void setHintHighlightColor(final int hintHighlightColor){
        mHintHighlightColor = hintHighlightColor;
        getDrawables();
        this.requestLayout();
    }

    /**
     * This method is used to enable or disable the Error state of Edit Field
     * @param enabled - Pass true to enable error state, Pass false to disable error state of edit field
     */
    public void setErrorEnabled(final boolean enabled){
        mErrorEnable = enabled;
        mInputLayout.setErrorEnabled(mErrorEnable);
        if(mErrorEnable){
            mInputLayout.setError(mErrorText);
            // A focused field in error gets the medium-width error stroke, otherwise the small
            // one; this matches the focus listener.
            if(mContent.isFocused()) {
                mContent.setBackgroundDrawable(mErrorDrawableMedium);
            }else{
                mContent.setBackgroundDrawable(mErrorDrawable);
            }
            mContent.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawableRes, null);
        }else{
            mInputLayout.setError(null);
            mContent.setBackgroundDrawable(mHighlightDrawable);
            // This resource replaces the highlight drawable set just above, so the cars_form_field
            // background is what stays until focus changes.
            mContent.setBackgroundResource(R.drawable.cars_form_field);
            mContent.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawableRes, null);
        }
    }

    //------------------------------
    // Public getters
    //------------------------------

    /**
     * Returns the boolean value of whether error state is enabled for the Edit Field or not
     * @return - true if error state is enabled for Edit Text, otherwise false
     */
    public boolean getErrorEnabled(){
        return mErrorEnable;
    }

    /**
     * Returns the CharSequence that is set in the Edit Text field
     * @return - Charsequence of text that is placed in EditText
     */
    public CharSequence getText(){
        return mContent.getText();
    }

    //------------------------------
    // Public methods
    //------------------------------

    /**
     * Setting the text watcher to get callbacks of EditText changes
     * @param watcher - Listener that receives the text change callbacks
     */
    public void setTextWatcher(final InputLayoutTextWatcher watcher){
        mWatcherObj = watcher;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A non-editable field intercepts every touch, so the EditText never receives taps and
        // cannot open the keyboard.
        if(mIsEditable){
            return super.onInterceptTouchEvent(ev);
        }else{
            return true;
        }
    }

    //------------------------------
    // Helpers and Utility methods
    //------------------------------

    private void getDrawables() {
        mErrorDrawable = new StrokeDrawable(getContext(), mErrorColor, mStrokeHighLightWidthSmall);
        mErrorDrawableMedium = new StrokeDrawable(getContext(), mErrorColor, mStrokeHighLightWidthMedium);
        mHighlightDrawable = new StrokeDrawable(getContext(), mHintHighlightColor, mStrokeHighLightWidthMedium);
        mDefaultDrawable = new StrokeDrawable(getContext(), mHintColor, mStrokeWidth);
    }

    private void addFocusListener(){
        if(mContent != null){
            mContent.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The background depends on two flags, error state and focus, giving four
                    // strokes: error medium or small, highlight or default.
                    if(mErrorEnable){
                        if(hasFocus) {
                            mContent.setBackgroundDrawable(mErrorDrawableMedium);
                        }else{
                            mContent.setBackgroundDrawable(mErrorDrawable);
                        }
                    }else {
                        if (hasFocus) {
                            mContent.setBackgroundDrawable(mHighlightDrawable);
                        } else {
                            mContent.setBackgroundDrawable(mDefaultDrawable);
                        }
                    }
                }
            });
        }
    }

    private TextWatcher mTextValidater = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mWatcherObj != null) {
                // The id passed on is this layout's id, not the EditText's, so one watcher can
                // tell several fields apart.
                mWatcherObj.onTextChanged(getId(), s, start, before, count);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (mWatcherObj != null) {
                mWatcherObj.beforeTextChanged(getId(), s, start, count, after);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing non-blank text while focused clears the error state; whitespace-only text
            // leaves it. The lines after override the background that setErrorEnabled(false) sets.
            if (mContent.isFocused() && mContent.getText().toString().trim().length() > 0) {
                setErrorEnabled(false);
                mContent.setBackgroundDrawable(mHighlightDrawable);
                // Replaces the focus-aware hint ColorStateList with a single color from now on.
                mContent.setHintTextColor(mHintHighlightColor);
                mContent.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawableRes, null);
            }

            if (mWatcherObj != null) {
                mWatcherObj.afterTextChanged(getId(), s);
            }
        }
    };

    private ColorStateList getHintColors() {
        // States are matched in order, so focused wins. The second entry matches any state set
        // without state_empty.
        final int states[][] = {
                {android.R.attr.state_focused},
                {-android.R.attr.state_empty}
        };

        final int colors[] = {mHintHighlightColor, mHintColor};
        final ColorStateList myColorStateList = new ColorStateList(states, colors);
        return myColorStateList;
    }

    //------------------------------
    // Helpers and Interface
    //------------------------------

    public interface InputLayoutTextWatcher{
        /**
         * id is the id of the CustomTextInputLayout that raised the callback.
         */
        void beforeTextChanged(int id, CharSequence s, int start, int count, int after);
        void onTextChanged(int id, CharSequence s, int start, int before, int count);
        void afterTextChanged(int id, Editable s);
    }
}
