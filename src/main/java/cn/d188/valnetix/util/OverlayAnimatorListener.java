/*
 * Wraps an optional animator listener and forwards start and end to it. When the animation ends,
 * it inserts a full-size tinted overlay into the anchor's parent just before the anchor, then
 * forwards the end event. The parent must be a RelativeLayout or the cast fails.
 * RemoveOverlayAnimatorListener later removes the overlay by looking one slot before the same
 * view.
 */
package cn.d188.valnetix.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class OverlayAnimatorListener extends AnimatorListenerAdapter {
	private final Animator.AnimatorListener listener;
	private final Context context;
	private final View anchor;

	OverlayAnimatorListener(Animator.AnimatorListener listener, Context context, View anchor) {
		this.listener = listener;
		this.context = context;
		this.anchor = anchor;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		if (listener != null) {
			listener.onAnimationStart(animation);
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		View overlay = new View(context);
		overlay.setBackgroundColor(Color.parseColor("#7b000000"));
		final RelativeLayout parent = (RelativeLayout) anchor.getParent();
		int index = parent.indexOfChild(anchor);
		overlay.setOnClickListener(new OverlayClickListener(this));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Inserting at the anchor's own index pushes the anchor to index + 1, so the overlay draws
		// directly beneath it.
		parent.addView(overlay, index, layoutParams);
		if (listener != null) {
			listener.onAnimationEnd(animation);
		}
	}
}
