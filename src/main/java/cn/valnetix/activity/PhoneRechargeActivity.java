/*
 * Two-tab pager for phone top-ups: position 0 holds PhoneChargeFragment and position 1 holds
 * PhoneFlowFragment. The title comes from the "title" extra, or a default string if it is empty.
 * initTitleBar links the tab indicator and the underline indicator to the pager and to each other,
 * then makes the activity the pager's listener. The listener callbacks forward every page event to
 * both indicators. On selection they call initMobileData on the fragment for that position.
 * onDestroy clears the shared CacheConfig.rechargePhone.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.cache.CacheConfig;
import cn.d188.valnetix.fragment.PhoneChargeFragment;
import cn.d188.valnetix.fragment.PhoneFlowFragment;

import com.lance.tablinepagerindictor.widget.UnderlinePageIndicatorEx;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动话费充值流量界面
 */
public class PhoneRechargeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * viewpager
	 */
	private ViewPager viewPager;
	/**
	 * 下划线
	 */
	private UnderlinePageIndicatorEx underlineIndicator;
	/**
	 * 导航条
	 */
	TabPageIndicator tabIndicator;
	/***
	 * 记录fragment
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Adapter
	 */
	TabPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		if(TextUtils.isEmpty(title)){
			setLeftTitle(getResources().getString(R.string.mobile_phone_recharge));
		}else{
			setLeftTitle(title);
		}
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,R.drawable.bg_title_back_selector);
		initTitleBar();
		
	}

	/**
	 * 初始化
	 */
	private void initTitleBar() {
		viewPager = (ViewPager) findViewById(R.id.pager_p_orders);
		// The list must be filled before setAdapter, because getCount reads its size.
		fragments.add(new PhoneChargeFragment());
		fragments.add(new PhoneFlowFragment());
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// ViewPager raises any limit below 1 to 1, so with two pages both fragments stay loaded.
		viewPager.setOffscreenPageLimit(0);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator_p_orders);
		tabIndicator.setViewPager(viewPager);
		underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underline_indicator_p_orders);
		underlineIndicator.setViewPager(viewPager);
		underlineIndicator.setFades(false);
		underlineIndicator.setmTabLayout(tabIndicator.getmTabLayout());
		tabIndicator.setmUnderlinePageIndicator(underlineIndicator);
		tabIndicator.setOnPageChangeListener(underlineIndicator);
		// ViewPager keeps a single listener through setOnPageChangeListener, so this call replaces
		// any listener set earlier. That is why the callbacks below forward each event to both
		// indicators themselves.
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static value when the screen is destroyed.
		CacheConfig.rechargePhone = null;
	}

	class TabPagerAdapter extends FragmentStatePagerAdapter {
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The same stored instances are returned each time. This lets onPageSelected cast
			// fragments.get(position) and call into the live fragment.
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Any position other than 0 or 1 gets a null title.
			String charTitle = null;
			if (position == 0) {
				charTitle = getString(R.string.phone_recharge_title_left);
			} else if (position == 1) {
				charTitle = getString(R.string.phone_recharge_title_right);
			}
			return charTitle;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		/**
		 * Left empty so the pager never removes a page's fragment.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		underlineIndicator.setOnPageScrollStateChanged(position);
		tabIndicator.setOnPageScrollStateChanged(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		underlineIndicator.setOnPageScrolled(position, positionOffset, positionOffsetPixels);
		tabIndicator.setOnPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		underlineIndicator.setOnPageSelected(position);
		tabIndicator.setOnPageSelected(position);
		// Only positions 0 and 1 exist, so the else branch always targets the flow fragment.
		if (position == 0) {
			((PhoneChargeFragment)fragments.get(0)).initMobileData();
		} else {
			((PhoneFlowFragment)fragments.get(1)).initMobileData();
		}
	}
	
	
}
