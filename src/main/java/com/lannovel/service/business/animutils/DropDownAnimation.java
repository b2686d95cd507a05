/*
 * Expands or collapses a view by animating its layout height; the direction is fixed in the
 * constructor. startAnimation measures the view's full height, sets its height to 1 pixel, derives
 * a duration and starts the animation. applyTransformation then resizes the view on each frame.
 * The animation is its own listener and passes start, end and repeat events, with the direction,
 * to an optional IAnimation.
 */
package com.lannovel.service.business.animutils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class DropDownAnimation extends Animation implements Animation.AnimationListener
{
	private final boolean mDown;
	private IAnimation iAnimation;
	private View mView;

	private int mTargetHeight;

	public void setAnimateListener(IAnimation animation)
	{
		iAnimation = animation;
	}

	public DropDownAnimation(boolean down)
	{
		mDown = down;
		// Registers itself so lifecycle events reach the forwarding methods below. A later
		// setAnimationListener call would replace it.
		this.setAnimationListener(this);
	}

	private void initViewSpecs()
	{
		mView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mTargetHeight = mView.getMeasuredHeight();
		mView.getLayoutParams().height = 1;
		if (mDown)
		{
			mView.setVisibility(View.VISIBLE);
		}
	}

	public void startAnimation(View v)
	{
		this.mView = v;
		if (mView != null)
		{
			initViewSpecs();
			// Duration in ms equals the height in dp: a 300 px view at density 2.0 runs 150 ms, so
			// taller views take longer at the same speed.
			setDuration((int) (mTargetHeight / mView.getContext().getResources().getDisplayMetrics().density));
			mView.startAnimation(this);
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		if (mDown)
		{
			// On the last frame WRAP_CONTENT replaces the fixed height, so the expanded view can
			// still resize with its content.
			mView.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (mTargetHeight * interpolatedTime);
			mView.requestLayout();
		}
		else
		{
			if (interpolatedTime == 1)
			{
				// At the end the collapsed view is hidden instead of being left at its last small
				// height.
				mView.setVisibility(View.GONE);
			}
			else
			{
				mView.getLayoutParams().height = mTargetHeight - (int) (mTargetHeight * interpolatedTime);
				mView.requestLayout();
			}
		}
	}

	@Override
	public boolean willChangeBounds()
	{
		return true;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		if (iAnimation != null)
		{
			iAnimation.onAnimation(mDown, AnimUtils.AnimateType.START);
		}

	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		if (iAnimation != null)
		{
			iAnimation.onAnimation(mDown, AnimUtils.AnimateType.END);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		if (iAnimation != null)
		{
			iAnimation.onAnimation(mDown, AnimUtils.AnimateType.REPEAT);
		}
	}

}
