/*
 * Connects WheelScroller events to WheelView state. It marks scrolling as started, applies each
 * distance through doScroll and clears the offset when scrolling finishes. On justify it scrolls
 * any leftover offset away.
 */
package cn.d188.valnetix.widget.wheelview;

class WheelScrollCallback implements WheelScroller.ScrollCallback {

	final WheelView wheelView;

	WheelScrollCallback(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public void onStarted() {
		wheelView.isScrollingPerformed = true;
		wheelView.notifyScrollingStarted();
	}

	@Override
	public void onScroll(int distance) {
		wheelView.doScroll(distance);
	
		// 滚动偏移量不超过控件高度
		int height = wheelView.getHeight();
		// Clamps the offset to plus or minus the view height and halts the scroller; with height
		// 200, an offset of 230 becomes 200.
		if (wheelView.scrollingOffset > height) {
			wheelView.scrollingOffset = height;
			wheelView.scroller.stopScrolling();
		} else if (wheelView.scrollingOffset < -height) {
			wheelView.scrollingOffset = -height;
			wheelView.scroller.stopScrolling();
		}	
	}

	@Override
	public void onFinished() {
		// The flag makes the finished notification fire only after a start and only once.
		if (wheelView.isScrollingPerformed) {
			wheelView.notifyScrollingFinished();
			wheelView.isScrollingPerformed = false;
		}
		wheelView.scrollingOffset = 0;
		wheelView.invalidate();
	}

	@Override
	public void onJustify() {
		// Offsets of 1 pixel or less are not scrolled; onFinished later sets the offset to 0.
		if (Math.abs(wheelView.scrollingOffset) > 1) {
			wheelView.scroller.scroll(wheelView.scrollingOffset, 0);
		}
	}

}
