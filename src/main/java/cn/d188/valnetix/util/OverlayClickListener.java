/*
 * Click handler for the overlay; its empty onClick keeps clicks from reaching views below.
 */
package cn.d188.valnetix.util;

import android.view.View;

class OverlayClickListener implements View.OnClickListener {
	final OverlayAnimatorListener animatorListener;
	
	OverlayClickListener(OverlayAnimatorListener animatorListener) {
		this.animatorListener = animatorListener;
	}
	
	@Override
	public void onClick(View v) {
	}
}
