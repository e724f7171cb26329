/*
 * Turns a fling gesture into a fling on the shared WheelScroller's Scroller and starts its
 * animation messages. onScroll takes part in no scrolling and only returns true.
 */
package cn.d188.valnetix.widget.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

	final WheelScroller scroller;

	FlingGestureListener(WheelScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// 重置上次滚动位置
		scroller.lastScrollY = 0;
		// 开始滑动
		scroller.scroller.fling(0, scroller.lastScrollY, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
		// The fling starts at Y 0, matching the reset lastScrollY, so the first delta is measured
		// from 0. Velocity is negated before the fling starts. The bounds span almost the whole
		// int range, so only deceleration ends the fling. Message what 0 makes ScrollHandler
		// justify the wheel once the fling is done.
		scroller.setNextMessage(0);
		return true;
	}

}
