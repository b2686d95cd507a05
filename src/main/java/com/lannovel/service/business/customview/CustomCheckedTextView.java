/*
 * A vertical LinearLayout that inflates a title-plus-checkbox row and reads its title text,
 * colors, initial checked state and asset font path from styled attributes. Clicking the top row
 * flips a checked flag. updateCheckStatus then tints a rounded-rect background with the enable or
 * disable color and shows or clears a white tick. Two booleans hold the same state, and every path
 * that changes it writes both. A listener set from outside runs after the internal toggle.
 */
package com.lannovel.service.business.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannovel.service.business.R;

public class CustomCheckedTextView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private int enableTextColor;
    private int disableTextColor;
    private String titleText;
    private LinearLayout topLayout;
    private TextView titleTextView;
    private boolean checkBoxCheckedState;
    private ImageView mCheckBox;
    private boolean tempCheckBoxCheckedState = false;

    public CustomCheckedTextView(final Context context) {
        this(context, null);
    }

    public CustomCheckedTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomCheckedTextView);
        // Attributes are read by position in the styleable array, so indices 0 to 5 must match the
        // order of that array's entries.
        titleText = ta.getString(4);
        // All three colors fall back to the same datepicker_txt_disable color when their attribute
        // is absent.
        final int titleTextColor = ta.getColor(3, getResources().getColor(R.color.datepicker_txt_disable));
        enableTextColor = ta.getColor(2, getResources().getColor(R.color.datepicker_txt_disable));
        disableTextColor = ta.getColor(1, getResources().getColor(R.color.datepicker_txt_disable));
        checkBoxCheckedState = ta.getBoolean(0, false);
        final String font = ta.getString(5);
        ta.recycle();

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the inflated layout becomes this view's child, so getChildAt(0)
        // below is its root; the cast requires that root to be a LinearLayout.
        mInflater.inflate(R.layout.layout_check_textview, this, true);

        // The click toggle reads this flag, so it must start equal to the attribute value, or a
        // view declared checked would need two clicks to uncheck.
        tempCheckBoxCheckedState = checkBoxCheckedState;

        topLayout = (LinearLayout) this.getChildAt(0);
        RelativeLayout rlLayout = (RelativeLayout) topLayout.getChildAt(0);
        titleTextView = (TextView) rlLayout.findViewById(R.id.titleText);
        mCheckBox = (ImageView) rlLayout.findViewById(R.id.checkboxtick);
        // Clicks are taken on the inner row rather than on this layout; the setOnClickListener
        // override keeps it that way.
        topLayout.setOnClickListener(this);
        // A missing or empty title hides the text view; setTitleText with non-empty text shows it
        // again.
        if (TextUtils.isEmpty(titleText)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(titleText);
        }
        titleTextView.setTextColor(titleTextColor);
        if (!TextUtils.isEmpty(font)) {
            setTitleTextTypeface(font);
        }

        updateCheckStatus();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CustomCheckedTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        this(context, attrs);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomCheckedTextView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        this(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // Starting unchecked, one click sets both flags true and draws the tick; a second click
        // sets both false and clears it.
        if (tempCheckBoxCheckedState) {
            checkBoxCheckedState = false;
            tempCheckBoxCheckedState = false;
        } else {
            checkBoxCheckedState = true;
            tempCheckBoxCheckedState = true;
        }
        updateCheckStatus();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only syncs both flags; unlike setChecked, it does not redraw the checkbox.
        tempCheckBoxCheckedState = isChecked;
        checkBoxCheckedState = isChecked;
    }

    /**
     * The text view is revealed only for non-empty text; empty text leaves its visibility
     * unchanged.
     */
    public void setTitleText(final String messageText) {
        titleTextView.setText(messageText);
        if (!TextUtils.isEmpty(messageText)) {
            final int visibility =
                    titleTextView.getVisibility();
            if (visibility == View.INVISIBLE || visibility == View.GONE) {
                titleTextView.setVisibility(View.VISIBLE);

            }
        }
    }


    /**
     * The argument is applied directly as a color value, not resolved as a resource id.
     */
    public void setTitleTextColor(final int colorResource) {
        titleTextView.setTextColor(colorResource);
    }

    /**
     * Returns the value read from attributes at construction; setTitleText does not update it.
     */
    public String getTitleText() {
        return titleText;
    }


    @SuppressWarnings("UnusedDeclaration")
    public void setChecked(boolean isChecked) {
        tempCheckBoxCheckedState = isChecked;
        checkBoxCheckedState = isChecked;
        updateCheckStatus();
    }

    @SuppressWarnings("UnusedDeclaration")
    public boolean getChecked() {
        return checkBoxCheckedState;
    }


    public void setTitleTextTypeface(final String font) {
        // The font string is a path inside the app's assets; a path that cannot be loaded makes
        // this call fail.
        Typeface face =
                Typeface.createFromAsset(getContext().getAssets(), font);
        titleTextView.setTypeface(face);
    }

    public void setTitleTextTypeface(final int stringResourceId) {
        String font = getContext().getString(stringResourceId);
        setTitleTextTypeface(font);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        // Null restores the internal toggle. Otherwise the wrapper toggles first, so l sees the
        // updated getChecked value.
        topLayout.setOnClickListener(l == null ? this : new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomCheckedTextView.this.onClick(v);
                l.onClick(v);
            }
        });
    }

    private void updateCheckStatus() {
        // A drawable is fetched on each update before tinting; SRC_ATOP colors only the shape's
        // painted area.
        Drawable shape = getResources().getDrawable(R.drawable.checkbox_roundrect);
        if (checkBoxCheckedState) {

            shape.setColorFilter(enableTextColor, PorterDuff.Mode.SRC_ATOP);

            mCheckBox.setBackgroundDrawable(shape);
            mCheckBox.setImageResource(R.drawable.tick_white);
        } else {
            shape.setColorFilter(disableTextColor, PorterDuff.Mode.SRC_ATOP);
            mCheckBox.setBackgroundDrawable(shape);
            // Resource id 0 clears the tick image, leaving only the tinted background.
            mCheckBox.setImageResource(0);

        }
    }
}
