/*
 * Hosts the business fragment in a bare FragmentActivity and checks that its nearby list holds ten
 * shops. It then taps the sixth category and opens the screen its intent names; that screen's
 * title and shop list follow the category.
 */
package cn.d188.valnetix.fragment;

import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.activity.ShopManageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The business page: its categories and nearby shops; a category opens the shops of that category. */
@RunWith(RobolectricTestRunner.class)
public class BusinessFragmentTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void categoryOpensItsShops() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		BusinessFragment business = new BusinessFragment();
		// commitNow attaches the fragment at once, so getView is ready on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, business).commitNow();
		GridView categories = (GridView) business.getView().findViewById(R.id.gv_nearby_sort);
		assertEquals(10, ((ListView) business.getView().findViewById(R.id.lv_nearby_shopp)).getAdapter().getCount());
		// Position 5 is the sixth grid cell; the child view at that index is passed as the clicked
		// view.
		categories.performItemClick(categories.getChildAt(5), 5, 5);
		Intent shops = nextStarted();
		assertEquals("电影", shops.getStringExtra("name"));
		// The started intent is opened as a real screen to check that it uses the category name as
		// its title.
		ShopManageActivity screen = open(shops);
		assertEquals("电影", ((TextView) screen.findViewById(R.id.tv_title_left)).getText().toString());
		assertEquals(10, ((ListView) screen.findViewById(R.id.lv_shoplist)).getAdapter().getCount());
	}
}
