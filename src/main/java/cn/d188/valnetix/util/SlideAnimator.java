/*
 * Toggles a view between its resting position and a position shifted by height pixels, and keeps
 * the current state in the view's tag as a Boolean. Below Honeycomb it jumps at once by setting
 * the top margin and calls the listener's start and end with null. On later versions it animates
 * translationY for 200 ms and wraps the listener in an animator listener.
 */
package cn.d188.valnetix.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideAnimator
{
	private static boolean expanded;

	public static void upAndDown(Context ctx, final View view, final int height)
	{
		upAndDown(ctx, view, height, null);
	}

	public static void upAndDown(Context ctx, final View view, final int height, Animator.AnimatorListener listener)
	{
		// A null tag counts as not shifted, so the first call moves the view; the tag must be a
		// Boolean or absent, or the cast throws.
		final Boolean overlay = (Boolean) view.getTag();
		if (overlay != null && overlay)
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			{
				if (listener != null)
					listener.onAnimationStart(null);
				// The layout params must be MarginLayoutParams, or the cast throws.
				ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
				mp.topMargin = -height;
				view.setLayoutParams(mp);
				if (listener != null)
					listener.onAnimationEnd(null);
			}
			else
			{
				ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationY", new float[] { 0.0F }).setDuration(200);
				oa.addListener(new RemoveOverlayAnimatorListener(listener, view));
				oa.start();
			}
		}
		else
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			{
				if (listener != null)
					listener.onAnimationStart(null);
				ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
				mp.topMargin = 0;
				view.setLayoutParams(mp);
				if (listener != null)
					listener.onAnimationEnd(null);
			}
			else
			{
				ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationY", new float[] { height }).setDuration(200);
				oa.addListener(new OverlayAnimatorListener(listener, ctx, view));
				oa.start();
			}
		}
		// Flips the tag: null or false becomes true and true becomes false, so three calls leave
		// true, then false, then true.
		view.setTag(overlay == null ? true : !overlay);
		expanded = overlay != null && overlay ? false : true;
	}
}
