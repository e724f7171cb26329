/*
 * Stand-in for the tab-line page indicator (com.lance.tablinepagerindictor, not served by any registry):
 * a line under the tab of the pager's current page that follows the page while it is dragged. With
 * fades on, the line shows only while the pager moves.
 */
package com.lance.tablinepagerindictor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class UnderlinePageIndicatorEx extends View implements ViewPager.OnPageChangeListener {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private LinearLayout mTabLayout;
	private boolean fades = true;
	private int position, scrollState = ViewPager.SCROLL_STATE_IDLE;
	private float positionOffset;

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFFF5A623);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		position = pager.getCurrentItem();
		invalidate();
	}

	public void setmTabLayout(LinearLayout tabLayout) {
		mTabLayout = tabLayout;
		invalidate();
	}

	public void setFades(boolean fades) {
		this.fades = fades;
		invalidate();
	}

	public void setOnPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		this.position = position;
		this.positionOffset = positionOffset;
		invalidate();
	}

	public void setOnPageSelected(int position) {
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			this.position = position;
			positionOffset = 0;
			invalidate();
		}
	}

	public void setOnPageScrollStateChanged(int state) {
		scrollState = state;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		if (count == 0 || fades && scrollState == ViewPager.SCROLL_STATE_IDLE) {
			return;
		}
		View tab = mTabLayout == null ? null : mTabLayout.getChildAt(position);
		float width = tab != null ? tab.getWidth() : (float) getWidth() / count;
		float left = (tab != null ? tab.getLeft() : position * width) + positionOffset * width;
		canvas.drawRect(left, 0, left + width, getHeight(), paint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		setOnPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		setOnPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		setOnPageScrollStateChanged(state);
	}
}
