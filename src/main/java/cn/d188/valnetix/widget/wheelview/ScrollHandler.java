/*
 * Drives scroll animation by polling the WheelScroller's Scroller once per message and passing
 * each Y change to the scroll listener. It re-posts itself until the Scroller finishes. After
 * that, what 0 justifies the wheel and any other what ends scrolling.
 */
package cn.d188.valnetix.widget.wheelview;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {

	final WheelScroller scroller;

	ScrollHandler(WheelScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public void handleMessage(Message msg) {
		scroller.scroller.computeScrollOffset();
		int currY = scroller.scroller.getCurrY();
		// The delta is previous Y minus current Y, so with lastScrollY 0 and currY 40 the listener
		// gets -40.
		int delta = scroller.lastScrollY - currY;
		scroller.lastScrollY = currY;
		if (delta != 0) {
			scroller.listener.onScroll(delta);
		}

		// 是否完成滚动
		if (Math.abs(currY - scroller.scroller.getFinalY()) < 1) {
			// Within less than 1 pixel of the final Y the animation is forced finished, which
			// stops the re-posting below.
			currY = scroller.scroller.getFinalY();
			scroller.scroller.forceFinished(true);
		}
		if (!scroller.scroller.isFinished()) {
			// Re-posting the same what keeps the same end branch chosen when the animation stops.
			scroller.animationHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			scroller.justify();
		} else {
			scroller.finishScrolling();
		}
	}

}
