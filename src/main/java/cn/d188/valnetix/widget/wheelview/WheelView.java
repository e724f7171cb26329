/*
 * Renders adapter views as a vertical list, with the current item centred between two divider
 * lines and shifted by scrollingOffset while moving. Scrolling reports through a
 * WheelScrollCallback bound to this view. doScroll keeps the offset within about half an item by
 * moving currentItem. onDraw fetches, measures and draws each visible slot by hand into reused
 * views. setViewAdapter moves the data observer between adapters. A tap becomes an item click only
 * when no scroll is under way.
 */
package cn.d188.valnetix.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：当前项居中显示，上下各显示visibleItems/2项，拖动、惯性滑动后对齐到最近的一项，点击某项通知
 * WheelItemClickListener。
 */
public class WheelView extends View {

	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean cyclic = false;
	private WheelAdapter2 viewAdapter;
	/**
	 * Cached height from measuring item 0. 0 means not measured yet, and invalidateWheel resets
	 * it.
	 */
	private int measuredItemHeight = 0;

	final WheelScroller scroller;
	/**
	 * Read by onTouchEvent: while true, an ACTION_UP is not treated as a click.
	 */
	boolean isScrollingPerformed;
	/** 当前项相对中间位置的偏移（像素，正数表示内容向下移动） */
	int scrollingOffset;

	private final List<WheelItemClickListener> clickingListeners = new ArrayList<WheelItemClickListener>();
	private final WheelDataObserver dataObserver = new WheelDataObserver(this);
	private final LinearLayout itemsParent;
	/**
	 * Views reused per drawing slot. Real items and blanks are kept apart, so each convertView
	 * handed back matches what the adapter made for that kind.
	 */
	private View[] itemViews;
	private View[] emptyViews;
	private final Paint linePaint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new WheelScroller(context, new WheelScrollCallback(this));
		itemsParent = new LinearLayout(context);
		itemsParent.setOrientation(LinearLayout.VERTICAL);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		// Dropping itemViews makes onDraw allocate new slot arrays sized for the new count.
		itemViews = null;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidateWheel(false);
	}

	public void setViewAdapter(WheelAdapter2 adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		invalidateWheel(true);
	}

	public void addClickingListener(WheelItemClickListener listener) {
		clickingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * animated为true时滚动到该项，否则直接跳到该项。超出范围的index在循环模式下折回，否则忽略。
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps negative values too. With count 5, index -1 gives (-1 % 5 + 5) % 5 = 4.
			index = (index % count + count) % count;
		}
		if (index == currentItem) {
			return;
		}
		if (animated) {
			int itemsToScroll = index - currentItem;
			if (cyclic) {
				// 循环时走较短的一边
				int around = count + Math.min(index, currentItem) - Math.max(index, currentItem);
				if (around < Math.abs(itemsToScroll)) {
					itemsToScroll = itemsToScroll < 0 ? around : -around;
				}
			}
			// Adding scrollingOffset folds any partial move into the run. Passing time 0 picks the
			// scroller's default duration.
			scroller.scroll(itemsToScroll * getItemHeight() + scrollingOffset, 0);
		} else {
			scrollingOffset = 0;
			currentItem = index;
			invalidate();
		}
	}

	/**
	 * Reapplies adapter or mode changes. clearCaches also drops the cached item views and the
	 * partial offset. currentItem is pulled back into range: to 2 if the adapter shrinks to 3
	 * items, or to 0 when it is empty.
	 */
	void invalidateWheel(boolean clearCaches) {
		if (clearCaches) {
			itemViews = null;
			scrollingOffset = 0;
		}
		measuredItemHeight = 0;
		if (currentItem >= getItemsCount()) {
			currentItem = Math.max(0, getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	/**
	 * Cancelling the pending long press keeps a press that turned into a scroll from firing a long
	 * click.
	 */
	void notifyScrollingStarted() {
		// 滚动中不响应点击，见onTouchEvent
		cancelLongPress();
	}

	void notifyScrollingFinished() {
		invalidate();
	}

	/**
	 * 按delta移动，偏移超过半项时当前项随之改变；非循环时到头后偏移不再换项，留给对齐拉回。
	 */
	void doScroll(int delta) {
		scrollingOffset += delta;
		int itemHeight = getItemHeight();
		// Rounding moves currentItem once the offset passes half an item. With height 40 and
		// offset 25, count is 1, so the previous item becomes current and the offset drops to -15.
		int count = Math.round((float) scrollingOffset / itemHeight);
		int pos = currentItem - count;
		int itemsCount = getItemsCount();
		if (itemsCount == 0) {
			return;
		}
		if (cyclic) {
			pos = (pos % itemsCount + itemsCount) % itemsCount;
		} else if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= itemsCount) {
			count = currentItem - itemsCount + 1;
			pos = itemsCount - 1;
		}
		currentItem = pos;
		scrollingOffset -= count * itemHeight;
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/**
	 * Once laid out, the view's height is split evenly over visibleItems, never below 1, which
	 * keeps doScroll from dividing by zero. Before layout, the measured item height is used.
	 */
	private int getItemHeight() {
		if (getHeight() > 0) {
			return Math.max(1, getHeight() / visibleItems);
		}
		return measureItemHeight();
	}

	private int measureItemHeight() {
		if (measuredItemHeight == 0 && getItemsCount() > 0) {
			View item = viewAdapter.getItem(0, null, itemsParent);
			item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			measuredItemHeight = item.getMeasuredHeight();
		}
		if (measuredItemHeight <= 0) {
			// Falls back to 40dp when there are no items or the item reports no height.
			measuredItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		}
		return measuredItemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Asks for visibleItems rows, limited by the parent's spec. For example, 5 items of 48px
		// ask for 240px.
		int height = resolveSize(measureItemHeight() * visibleItems, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemsCount = getItemsCount();
		if (itemsCount == 0) {
			return;
		}
		// One extra row above and below, so items sliding in during a scroll are already drawn.
		// visibleItems 5 gives half 3 and seven slots.
		int half = visibleItems / 2 + 1;
		if (itemViews == null || itemViews.length != half * 2 + 1) {
			itemViews = new View[half * 2 + 1];
			emptyViews = new View[half * 2 + 1];
		}
		int itemHeight = getItemHeight();
		int centerTop = (getHeight() - itemHeight) / 2;
		for (int i = -half; i <= half; i++) {
			int slot = i + half;
			int index = currentItem + i;
			if (cyclic) {
				index = (index % itemsCount + itemsCount) % itemsCount;
			}
			View view;
			// Outside the range, which happens only in non-cyclic mode, a blank from getEmptyItem
			// fills the slot.
			if (index >= 0 && index < itemsCount) {
				view = itemViews[slot] = viewAdapter.getItem(index, itemViews[slot], itemsParent);
			} else {
				view = emptyViews[slot] = viewAdapter.getEmptyItem(emptyViews[slot], itemsParent);
			}
			// Items aren't attached to a parent, so each one is measured and laid out by hand
			// before drawing.
			view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			view.layout(0, 0, getWidth(), itemHeight);
			canvas.save();
			// Slot i is drawn i rows from the centre row, shifted by the running offset.
			canvas.translate(0, centerTop + scrollingOffset + i * itemHeight);
			view.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		// Stops a scrolling parent from taking over a vertical drag.
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (event.getAction() == MotionEvent.ACTION_UP && !isScrollingPerformed) {
			// 点击：按点到的位置相对中间项的行数算出被点的项
			int items = Math.round((event.getY() - getHeight() / 2f) / getItemHeight());
			int index = currentItem + items;
			int itemsCount = getItemsCount();
			if (cyclic) {
				index = (index % itemsCount + itemsCount) % itemsCount;
			}
			if (index >= 0 && index < itemsCount) {
				for (WheelItemClickListener listener : clickingListeners) {
					listener.onItemClicked(this, index);
				}
			}
		}
		// Every event, including a tap's up, still reaches the scroller so it can justify the
		// wheel.
		return scroller.onTouchEvent(event);
	}
}
