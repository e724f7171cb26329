/*
 * Stand-in for ViewPagerIndicator's TabPageIndicator (com.viewpagerindicator, not served by any registry):
 * one tab per page title of the pager's adapter; tapping a tab selects its page, and the selected page's
 * tab is marked. Page events it receives from the pager are passed on to its own listener.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lance.tablinepagerindictor.widget.UnderlinePageIndicatorEx;

public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private static final int SELECTED_COLOR = 0xFFF5A623;
	private static final int NORMAL_COLOR = 0xFF666666;

	private final LinearLayout mTabLayout;
	private ViewPager.OnPageChangeListener listener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * ViewPagerIndicator throws IllegalStateException when the pager has no adapter and returns
	 * early for the pager it already holds; this stub checks neither, so it fails on getCount and
	 * rebuilds the tabs on each call.
	 */
	public void setViewPager(final ViewPager pager) {
		pager.setOnPageChangeListener(this);
		mTabLayout.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(15);
			tab.setOnClickListener(v -> pager.setCurrentItem(page));
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		setOnPageSelected(pager.getCurrentItem());
	}

	public LinearLayout getmTabLayout() {
		return mTabLayout;
	}

	public void setmUnderlinePageIndicator(UnderlinePageIndicatorEx indicator) {
		indicator.setmTabLayout(mTabLayout);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setOnPageSelected(int position) {
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			TextView tab = (TextView) mTabLayout.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
		}
	}

	/** The tabs stay put while a page is dragged; only the underline follows. */
	public void setOnPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void setOnPageScrollStateChanged(int state) {
	}

	/**
	 * ViewPagerIndicator also scrolls the selected tab into view; this stub does not.
	 */
	@Override
	public void onPageSelected(int position) {
		setOnPageSelected(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
