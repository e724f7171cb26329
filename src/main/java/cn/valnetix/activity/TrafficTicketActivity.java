/*
 * Shows two ticket pages, air first and train second, in a ViewPager with a tab indicator and an
 * underline indicator. initTitleBar fills the fragment list, builds the adapter over that list and
 * links both indicators to the pager and to each other.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.fragment.AirTicketsFragment;
import cn.d188.valnetix.fragment.TrainTicketsFragment;

import com.lance.tablinepagerindictor.widget.UnderlinePageIndicatorEx;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class TrafficTicketActivity extends BaseActivity {

	TabPageIndicator tabIndicator;
	private UnderlinePageIndicatorEx underlineIndicator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		setLeftTitle(getIntent().getStringExtra("title"));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
		initTitleBar();
	}

	private void initTitleBar() {
		pager = (ViewPager) findViewById(R.id.pager_p_orders);
		findViewById(R.id.gml_bg).setVisibility(View.VISIBLE);
		// The list is filled before the adapter is created and the adapter reads it directly. So
		// the order here is the page order, and getCount is the list's size.
		fragments.add(new AirTicketsFragment());
		fragments.add(new TrainTicketsFragment());
		pagerAdapter = new TicketPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		// With only two pages, a limit of 2 keeps both fragments alive when switching between
		// them.
		pager.setOffscreenPageLimit(2);
		
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator_p_orders);
		tabIndicator.setViewPager(pager);
		
		underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.underline_indicator_p_orders);
		underlineIndicator.setViewPager(pager);
		underlineIndicator.setFades(false);// 渐隐渐现
		// The underline indicator is given the tab layout. The tab indicator keeps a reference to
		// the underline indicator and forwards its page changes to it.
		underlineIndicator.setmTabLayout(tabIndicator.getmTabLayout());
	
		tabIndicator.setmUnderlinePageIndicator(underlineIndicator);
		tabIndicator.setOnPageChangeListener(underlineIndicator);
		
	}
	
	TicketPagerAdapter pagerAdapter;
	private ViewPager pager;
	/**
	 * The list is created with the activity, so it already exists when onCreate calls
	 * initTitleBar, even though it is declared below that method.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();

	class TicketPagerAdapter extends FragmentStatePagerAdapter {
		
		public TicketPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Only positions 0 and 1 have titles; any other position returns null.
			String title = null;
			if(position == 0){
				title = getString(R.string.ticket_title_left);
			}else if(position == 1){
				title = getString(R.string.ticket_title_right);
			}
			return title;
		}
		
		@Override
		public int getCount() {
			return fragments.size();
		}

	}
	
}
