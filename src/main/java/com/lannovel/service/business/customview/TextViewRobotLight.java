/*
 * A TextView held to the Roboto Light face from Utils: every constructor applies it, and both
 * setTypeface overloads shown replace any requested face or style with it, so bold or italic
 * requests through them have no visible effect.
 */
package com.lannovel.service.business.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lannovel.service.business.utility.Utils;

public class TextViewRobotLight extends TextView
{

	public TextViewRobotLight(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		createFont(context);
	}

	public TextViewRobotLight(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		createFont(context);
	}

	public TextViewRobotLight(Context context)
	{
		super(context);
		createFont(context);
	}

	public void createFont(Context context)
	{
		setTypeface(Utils.getRobotoLightFont(context));
	}

	public void setTypeface(int style)
	{
		// The style argument is ignored.
		super.setTypeface(Utils.getRobotoLightFont(getContext()));
	}

	@Override
	public void setTypeface(Typeface tf, int style)
	{
		// The typeface and style arguments are both ignored.
		super.setTypeface(Utils.getRobotoLightFont(getContext()));

	}

}
