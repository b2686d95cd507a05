/*
 * A TextView that swaps requested styles for Roboto typefaces from Utils: normal gives regular,
 * bold gives bold, and italic throws. The Typeface passed to setTypeface is ignored, and only the
 * style picks the font.
 */
package com.lannovel.service.business.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lannovel.service.business.utility.Utils;

public class TextViewCustom extends TextView
{

	public TextViewCustom(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Only this constructor applies the regular font at creation; the other two keep the
		// default face until a style is set.
		createFont(context);

	}

	public TextViewCustom(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TextViewCustom(Context context)
	{
		super(context);
	}

	public void createFont(Context context)
	{

		setTypeface(Utils.getRobotoRegularFont(context));
	}

	public void setTypeface(int style)
	{
		// Any other style, such as BOLD_ITALIC, matches no branch and leaves the current typeface
		// unchanged.
		if (style == Typeface.NORMAL)
		{
			super.setTypeface(Utils.getRobotoRegularFont(getContext()));
		}
		else if (style == Typeface.ITALIC)
		{
			// Thrown at runtime for any italic request, because no italic Roboto face is provided.
			throw new UnsupportedOperationException(
					"Italic for Roboto not supported. Please add italic ttf");
		}
		else if (style == Typeface.BOLD)
		{
			super.setTypeface(Utils.getRobotoBoldFont(getContext()));
		}
	}

	@Override
	public void setTypeface(Typeface tf, int style)
	{
		// Follows the same rules as setTypeface(int), including the throw on italic and no change
		// for other styles.
		if (style == Typeface.NORMAL)
		{
			super.setTypeface(Utils.getRobotoRegularFont(getContext()));
		}
		else if (style == Typeface.ITALIC)
		{
			throw new UnsupportedOperationException(
					"Italic for Roboto not supported. Please add italic ttf");
		}
		else if (style == Typeface.BOLD)
		{
			super.setTypeface(Utils.getRobotoBoldFont(getContext()));
		}
	}

}
