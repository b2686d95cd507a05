/*
 * Compound view that inflates an edit box with an icon, a clear button and a character counter,
 * and sets them up from XML attributes. The attribute constructors run initAttrs before initView
 * because the view setup reads the values and drawables that initAttrs produces. Every text edit
 * passes through mTextValidater to updateEditable, which adjusts the hint and background,
 * refreshes the counter and clear button, and then forwards the event with this view's id to an
 * optional InputLayoutTextWatcher. Focus changes swap the editor background between a highlight
 * drawable and a default drawable. While the view is not editable, onInterceptTouchEvent keeps
 * every touch away from the children.
 */
package com.lannovel.service.business.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovel.service.business.R;

/**
 * Input layout
 */
public class InputView extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = InputView.class.getSimpleName();
    @BindView(R.id.char_counter)
    public TextView mCounterText;
    @BindView(R.id.editor_layout)
    public ViewGroup mEditorLayout;
    @BindView(R.id.input_view_content)
    public EditText mContent;
    @BindView(R.id.input_view_icon)
    public ImageView mIconView;
    @BindView(R.id.input_view_clear)
    public ImageView mClearBtn;

    private int mInputType;
    private String mHintText;
    private String mText;
    private boolean mIsEditable;
    private int mMaxLength;
    private int mImageResId;
    private InputLayoutTextWatcher mWatcherObj;
    private int mHintHighlightColor;
    private int mHintColor;
    private float mStrokeHighlightWidth;
    private float mStrokeWidth;
    private Drawable mHighlightDrawable;
    private Drawable mDefaultDrawable;
    private boolean mCounterEnable;
    private boolean mIsClearEnable;

    /**
     * The before and on callbacks only forward to mWatcherObj, tagged with this view's getId();
     * afterTextChanged goes through updateEditable, which forwards last, after the UI has been
     * updated.
     */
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
            updateEditable(s);
        }
    };

    /**
     * @param context context
     */
    public InputView(Context context) {
        super(context);
    }


    /**
     * @param attrs AttributeSet
     */
    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }

    /**
     * @param attrs        AttributeSet
     * @param defStyleAttr style sheets
     */
    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        initView();
    }


    /**
     * Indexes are positions in R.styleable.InputView. Absent attributes fall back to editable
     * true, clear button true, counter off, max length 20 and stroke widths of -1.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.InputView);
        mHintText = a.getString(8);
        mText = a.getString(4);
        mIsEditable = a.getBoolean(15, true);
        mIsClearEnable = a.getBoolean(3, true);
        mInputType = a.getInt(2, 0);
        mImageResId = a.getResourceId(1, 0);
        mHintColor = a.getColor(12, Color.parseColor("#FFDDDDDD"));
        mHintHighlightColor = a.getColor(13, Color.parseColor("#FFDDDDDD"));
        mStrokeWidth = a.getDimensionPixelOffset(17, -1);
        mStrokeHighlightWidth = a.getDimensionPixelOffset(16, -1);
        mCounterEnable = a.getBoolean(5, false);
        mMaxLength = a.getInt(6, 20);
        // Must follow the colour and width reads, because both drawables are built from those
        // fields.
        getDrawables();
    }

    private void initView() {
        // Inflation and binding must come before any use of the bound fields, since those stay
        // null until ButterKnife.bind fills them.
        inflate(getContext(), R.layout.input_view_layout, this);
        ButterKnife.bind(this);
        mClearBtn.setOnClickListener(this);
        mContent.setMaxEms(mMaxLength);
        // LengthFilter cuts any insertion down to what fits: with the default 20, pasting 25
        // characters into an empty box keeps only the first 20.
        mContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        initEditorView();
        updateClearView();
    }

    private void initEditorView() {
        addFocusListener();
        mContent.setInputType(mInputType);
        if (!TextUtils.isEmpty(mHintText)) {
            mContent.setHint(mHintText);
        }
        if (!TextUtils.isEmpty(mText)) {
            // A preset text clears the hint so the two are never shown together.
            mContent.setText(mText);
            mContent.setHint("");
        }
        mContent.setSingleLine(false);
        mContent.setHintTextColor(mHintColor);
        mIconView.setImageResource(mImageResId);
        // The listener is attached after the initial text is set, so that text never reaches
        // mWatcherObj; the updateCounter call below refreshes the counter instead.
        mContent.addTextChangedListener(mTextValidater);
        mContent.setBackgroundDrawable(null);
        mEditorLayout.setBackgroundDrawable(mDefaultDrawable);
        // Needs mCounterText to be bound already, because it changes the counter's visibility
        // directly.
        setCounterEnable(mCounterEnable);
        updateCounter();
    }

    /**
     * To set image resource
     *
     * @param imageResId Image resource Id
     */
    public void setImageResource(int imageResId) {
        mImageResId = imageResId;
        if (mIconView != null) {
            mIconView.setImageResource(mImageResId);
        }
    }

    /**
     * @param drawable drawable
     */
    public void setImageDrawable(Drawable drawable) {
        if (mIconView != null) {
            mIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mIconView.setAdjustViewBounds(true);
            mIconView.setImageDrawable(drawable);
        }
    }

    /**
     * @param text text
     */
    public void setText(String text) {
        mText = text;
        if (mContent != null) {
            mContent.setText(mText);
            if (!TextUtils.isEmpty(mText)) {
                // setText runs the length filter, so the text held by the view can be shorter than
                // mText. The cursor is therefore placed at the end, capped at mMaxLength: a
                // 25-character string with max 20 puts the cursor at 20.
                mContent.setSelection(mMaxLength < mText.length() ? mMaxLength : mText.length());
            }
            if (TextUtils.isEmpty(mText)) {
                mContent.setHint(mHintText);
            } else {
                mContent.setHint("");
            }
        }
    }

    /**
     * @param isEnable true if enable the counter text
     */
    public void setCounterEnable(boolean isEnable) {
        this.mCounterEnable = isEnable;
        if (mCounterEnable) {
            mCounterText.setVisibility(View.VISIBLE);
        } else {
            mCounterText.setVisibility(View.GONE);
        }
    }

    /**
     * @param hint hint text
     */
    public void setHintText(String hint) {
        mHintText = hint;
        if (mContent != null) {
            mContent.setHint(mHintText);
        }
    }

    /**
     * @return text of current edit text
     */
    public String getText() {
        // Returns an empty string rather than null when the box has no text.
        if (!TextUtils.isEmpty(mContent.getText())) {
            return mContent.getText().toString();
        }
        return "";
    }

    private void getDrawables() {
        // The highlight drawable pairs the highlight colour with the highlight width; the default
        // drawable pairs the hint colour with the normal width.
        mHighlightDrawable = new StrokeDrawable(getContext(), mHintHighlightColor, mStrokeHighlightWidth);
        mDefaultDrawable = new StrokeDrawable(getContext(), mHintColor, mStrokeWidth);
    }

    private void addFocusListener() {
        if (mContent != null) {
            // Only the editor background follows focus here; hint colour and hint text change in
            // updateEditable.
            mContent.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mEditorLayout.setBackgroundDrawable(mHighlightDrawable);
                    } else {
                        mEditorLayout.setBackgroundDrawable(mDefaultDrawable);
                    }
                }
            });
        }
    }

    private void updateEditable(Editable editable) {
        // Runs only while focused. Text is tested after trimming, so "   " counts as blank and
        // brings the hint back.
        if (mContent.isFocused()) {
            if (mContent.getText().toString().trim().length() > 0) {
                mEditorLayout.setBackgroundDrawable(mHighlightDrawable);
                mContent.setHintTextColor(mHintHighlightColor);
                mContent.setHint("");
            } else {
                mContent.setHint(mHintText);
            }
        }
        // Both branches end in updateClearView, because updateCounter calls it too.
        if (mCounterEnable) {
            updateCounter();
        } else {
            updateClearView();
        }
        if (mWatcherObj != null) {
            mWatcherObj.afterTextChanged(getId(), editable);
        }
    }

    /**
     * @param watcherObj text watcher
     */
    public void setTextWatcher(InputLayoutTextWatcher watcherObj) {
        mWatcherObj = watcherObj;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true when not editable sends every touch to this layout, so neither the editor
        // nor the clear button receives one.
        if (mIsEditable) {
            return super.onInterceptTouchEvent(ev);
        }
        return true;
    }

    /**
     * Shows "length/max", e.g. 7 characters with max 20 gives "7/20", then refreshes the clear
     * button.
     */
    private void updateCounter() {
        if (mCounterText == null) {
            return;
        }
        if (mContent.getText() != null) {
            int length = mContent.getText().toString().length();
            mCounterText.setText(String.valueOf(length + "/" + mMaxLength));
        } else {
            mCounterText.setText("0/" + mMaxLength);
        }
        updateClearView();
    }

    private void updateClearView() {
        // The clear button is hidden when it is disabled, when the editor is not bound, or when
        // the editor holds no text.
        if (!mIsClearEnable || mContent == null || TextUtils.isEmpty(mContent.getText())) {
            mClearBtn.setVisibility(View.GONE);
        } else {
            mClearBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the clear button has this view as its listener. setText("") also triggers the
        // watcher path, and updateCounter then sets the counter text even if the counter is
        // hidden.
        switch (v.getId()) {
            case R.id.input_view_clear:
                if (mContent != null) {
                    mContent.setText("");
                }
                updateCounter();
                break;
        }
    }

    /**
     * Input Watcher Object
     */
    public interface InputLayoutTextWatcher {

        /**
         * @param viewId id of the view
         * @param s      current string
         * @param start  start index
         * @param count  number of string
         * @param after  string length
         */
        void beforeTextChanged(int viewId, CharSequence s,
                               int start, int count, int after);

        /**
         * @param viewId id of the view
         * @param s      current string
         * @param start  start index
         * @param before before string
         * @param count  number of string
         */
        void onTextChanged(int viewId, CharSequence s,
                           int start, int before, int count);

        /**
         * @param viewId      id of the view
         * @param afterString editable
         */
        void afterTextChanged(int viewId, Editable afterString);
    }
}
