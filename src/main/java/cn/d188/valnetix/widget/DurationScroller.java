/*
 * A Scroller that stretches each scroll started through the five-argument startScroll by a
 * settable factor, three by default.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

	private double durationFactor = 3.0;

	public DurationScroller(Context context) {
		super(context);
	}

	public DurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setScrollDurationFactor(double factor) {
		this.durationFactor = factor;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The product is cast to int, dropping any fraction: 250 ms at factor 3 becomes 750 ms,
		// and 333 ms at 1.5 becomes 499 ms.
		super.startScroll(startX, startY, dx, dy, (int) (duration * this.durationFactor));
	}
}
