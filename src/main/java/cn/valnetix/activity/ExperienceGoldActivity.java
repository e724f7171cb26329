/*
 * Shows two pages of MyBouseFragment in a ViewPager, one created with true and one with false,
 * under tabs titled in_force and expired. initPager fills the shared fragments list, which the
 * inner adapter reads for its count and items. It then links the tab indicator and the underline
 * indicator to the pager and to each other, so the underline tracks page scrolling without fading.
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

/**
 * 体验金
 */
public class ExperienceGoldActivity extends BaseActivity {

	TabPageIndicator tabIndicator;
	TabPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private UnderlinePageIndicatorEx underlineIndicator;


    /**
     * List order fixes the tab order: index 0 is the true fragment ("in force") and index 1 is the
     * false one ("expired").
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experience_gold);
		initTitleBar();
		initPager();
	};

	private void initTitleBar() {

		setLeftTitle(getResources().getString(R.string.experience_gold));
        setLeftTitleImageButton(R.drawable.btn_title_back_selector,
                R.drawable.bg_title_back_selector);
	}

	private void initPager() {
		viewPager = (ViewPager) findViewById(R.id.pager_p_orders);

        fragments.add(MyBouseFragment.newInstance(true));
        fragments.add(MyBouseFragment.newInstance(false));

		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// With only two pages, a limit of 2 keeps both fragments attached while swiping.
		viewPager.setOffscreenPageLimit(2);

		
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator_p_orders);
		// 让tabIndicator关联ViewPager
		tabIndicator.setViewPager(viewPager);

		
        // 初始化下划线指示器并关联ViewPager
         underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underline_indicator_p_orders);
         underlineIndicator.setViewPager(viewPager);
         //设置下划线不渐变
         underlineIndicator.setFades(false);
         // The link runs both ways: the underline gets the tab layout, the tabs get the underline,
         // and the tabs forward page change events to it.
         underlineIndicator.setmTabLayout(tabIndicator.getmTabLayout());

 		tabIndicator.setmUnderlinePageIndicator(underlineIndicator);
         // 普通下滑线关联上viewpager的滚动事件。
         tabIndicator.setOnPageChangeListener(underlineIndicator);

	}

	class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public CharSequence getPageTitle(int position) {

			// Positions other than 0 and 1 get a null title; with the list sized 2, none occur.
			String title = null;
			if (position == 0) {
				title = getString(R.string.in_force);
			} else if (position == 1) {
				title = getString(R.string.expired);
			}

			return title;
		}

		@Override
		public int getCount() {
			// The count follows the list, so a page added in initPager also needs a title case in
			// getPageTitle.
			return fragments.size();
		}

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);

        }

 
	}

}
