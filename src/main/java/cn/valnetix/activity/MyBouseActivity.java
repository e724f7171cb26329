/*
 * Shows two tabs, each a MyBouseFragment, one created with true and one with false, inside a
 * ViewPager. A TabPageIndicator and an UnderlinePageIndicatorEx are bound to the pager and to each
 * other, so that tab selection and the underline move together.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.fragment.MyBouseFragment;

import com.lance.tablinepagerindictor.widget.UnderlinePageIndicatorEx;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyBouseActivity extends BaseActivity {

	TabPageIndicator tabIndicator;
	TabPageAdapter pagerAdapter;
	private ViewPager viewPager;
	private UnderlinePageIndicatorEx underlineIndicator;
	/**
	 * Filled once in initPager, before the adapter is created; getItem and getCount read from it.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybouse);
		initTitleBar();
		initPager();
	}

	private void initTitleBar() {
		setLeftTitle(getString(R.string.mybouse_title));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
	}

	private void initPager() {
		viewPager = (ViewPager) findViewById(R.id.pager_p_orders);
		fragments.add(MyBouseFragment.newInstance(true));
		fragments.add(MyBouseFragment.newInstance(false));
		pagerAdapter = new TabPageAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// With a limit of 2, the pager keeps both tab pages alive while the user swipes between
		// them.
		viewPager.setOffscreenPageLimit(2);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator_p_orders);
		tabIndicator.setViewPager(viewPager);
		underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underline_indicator_p_orders);
		underlineIndicator.setViewPager(viewPager);
		underlineIndicator.setFades(false);
		// The links run both ways: the underline knows the tab layout, and the tab indicator knows
		// the underline and forwards its page changes to it.
		underlineIndicator.setmTabLayout(tabIndicator.getmTabLayout());
		tabIndicator.setmUnderlinePageIndicator(underlineIndicator);
		tabIndicator.setOnPageChangeListener(underlineIndicator);
	}

	/**
	 * 左右两个标签页的适配器
	 */
	class TabPageAdapter extends FragmentStatePagerAdapter {

		public TabPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			// Returns the stored fragment instances instead of creating new ones.
			return fragments.get(pos);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Positions other than 0 and 1 get a null title.
			String title = null;
			if (position == 0) {
				title = getString(R.string.mybouse_title_left);
			} else if (position == 1) {
				title = getString(R.string.mybouse_title_title_right);
			}
			return title;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}
	}
}
