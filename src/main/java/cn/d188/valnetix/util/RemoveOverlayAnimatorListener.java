/*
 * Undoes OverlayAnimatorListener's overlay. It forwards start and end to the optional wrapped
 * listener, and on end it removes the parent's child just before the given view.
 */
package cn.d188.valnetix.util;

import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class RemoveOverlayAnimatorListener extends AnimatorListenerAdapter {
	private final View view;
	private final Animator.AnimatorListener listener;

	RemoveOverlayAnimatorListener(Animator.AnimatorListener listener, View view) {
		this.listener = listener;
		this.view = view;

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
		final RelativeLayout parent = (RelativeLayout) view.getParent();
		int index = parent.indexOfChild(view);
		// Example: if the view is at index 3, the child at index 2 is removed, the slot where the
		// overlay was inserted.
		parent.removeViewAt(index - 1);
		if (listener != null) {
			listener.onAnimationEnd(animation);
		}
	}
}
