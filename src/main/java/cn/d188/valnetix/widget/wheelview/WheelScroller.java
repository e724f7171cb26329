/*
 * Turns touch and programmatic scrolls into pixel deltas for a ScrollCallback. Drags are forwarded
 * straight from onTouchEvent. scroll() and flings instead run a Scroller that ScrollHandler steps
 * through the messages queued by setNextMessage. justify asks the callback to align and queues the
 * finishing step. onStarted and onFinished bracket each scroll through the scrollingPerformed
 * flag.
 */
package cn.d188.valnetix.widget.wheelview;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * 滚轮的滚动控制：手指拖动、惯性滑动和对齐。
 * Scroll steps go to the callback as pixel deltas; ScrollHandler polls the Scroller with message 0
 * (fling, then justify) or 1 (justify, then finish).
 */
public class WheelScroller {

	public interface ScrollCallback {
		void onStarted();

		void onScroll(int distance);

		void onFinished();

		void onJustify();
	}

	private static final int SCROLLING_DURATION = 400;

	final ScrollCallback listener;
	final Scroller scroller;
	final Handler animationHandler = new ScrollHandler(this);
	/**
	 * Scroller Y already passed on. scroll() resets it to 0 because each startScroll there begins
	 * at Y 0.
	 */
	int lastScrollY;
	private final GestureDetector gestureDetector;
	private float lastTouchedY;
	private boolean scrollingPerformed;

	public WheelScroller(Context context, ScrollCallback listener) {
		this.listener = listener;
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
	}

	/**
	 * 滚动distance像素（正数向上），time为0时用默认时长；结束后对齐。
	 */
	public void scroll(int distance, int time) {
		// Stops any running animation first, so its remaining steps don't add to the new distance.
		scroller.forceFinished(true);
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
		// Message 1 rather than 0: a programmatic scroll goes straight to justify and finish, with
		// no fling phase.
		setNextMessage(1);
		startScrolling();
	}

	public void stopScrolling() {
		scroller.forceFinished(true);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchedY = event.getY();
				scroller.forceFinished(true);
				// A new touch cancels any pending handler step, so an old animation cannot move
				// the wheel under the finger.
				animationHandler.removeMessages(0);
				animationHandler.removeMessages(1);
				break;
			case MotionEvent.ACTION_MOVE:
				// Delta since the last reported position. lastTouchedY advances only when a
				// non-zero step is sent, so moves under one pixel accumulate instead of being
				// lost.
				int distance = (int) (event.getY() - lastTouchedY);
				if (distance != 0) {
					startScrolling();
					listener.onScroll(distance);
					lastTouchedY = event.getY();
				}
				break;
		}
		// When the detector reports the up event as unhandled, the wheel is justified at once. A
		// handled one is left to the detector's listener.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/**
	 * Only one step is ever pending: both message kinds are cleared before the new one is queued.
	 */
	void setNextMessage(int message) {
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
		animationHandler.sendEmptyMessage(message);
	}

	void justify() {
		listener.onJustify();
		setNextMessage(1);
	}

	private void startScrolling() {
		if (!scrollingPerformed) {
			scrollingPerformed = true;
			listener.onStarted();
		}
	}

	/**
	 * Guarded so that onFinished fires at most once per onStarted.
	 */
	void finishScrolling() {
		if (scrollingPerformed) {
			listener.onFinished();
			scrollingPerformed = false;
		}
	}
}
