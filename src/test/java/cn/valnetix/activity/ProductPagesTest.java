/*
 * Opens the product activities of the wallet grid directly by intent with a title extra, and no
 * member is signed in. It checks each screen's title, the tabbed lists of the bonus and experience
 * gold screens, and the field checks of the capital forms. assertTabs walks the first two pager
 * pages, idling the main looper after each switch so the page is laid out before its list is read.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The product pages of the wallet's grid: each opens with its content and does what its buttons do. */
@RunWith(RobolectricTestRunner.class)
public class ProductPagesTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void pagesOpenWithTheirTitleAndContent() {
		// The three pages share one title extra, and each must show it in tv_title_left.
		for (Class<? extends Activity> page : new Class[] {FundActivity.class, YinhuaFinancialActivity.class, YongBeiActivity.class}) {
			Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), page).putExtra("title", "基金"));
			assertEquals("基金", ((TextView) screen.findViewById(R.id.tv_title_left)).getText().toString());
		}
		BonusActivity bonus = open(new Intent(RuntimeEnvironment.getApplication(), BonusActivity.class).putExtra("title", "金融红包"));
		// The right title button opens the bonus list screen, which is opened here from the
		// launched intent.
		bonus.findViewById(R.id.tv_title_right).performClick();
		assertTabs(open(nextStarted()), "未使用", "来自张三", "已使用", "发给张三");
		assertTabs(open(ExperienceGoldActivity.class), "使用中", "来自张三", "已过期", "发给张三");
	}

	@Test
	public void capitalProductsOpenTheirFormsWhichCheckTheirFields() {
		WithCapitalActivity capital = open(new Intent(RuntimeEnvironment.getApplication(), WithCapitalActivity.class).putExtra("title", "配资"));
		ListView products = capital.findViewById(R.id.lv_creditpay_view);
		// The list has three products, and each row starts a form whose type extra equals the
		// row's position.
		assertEquals(3, products.getCount());
		Intent[] forms = new Intent[3];
		for (int n = 0; n < 3; n++) {
			products.performItemClick(null, n, n);
			forms[n] = nextStarted();
			assertEquals(n, forms[n].getIntExtra("type", -1));
		}
		// Type 0 opens MakeEveryDayActivity.
		MakeEveryDayActivity day = open(forms[0]);
		day.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入保证金金额", latestToast());
		EditText days = day.findViewById(R.id.et_limit_time);
		days.setText("31");
		// 31 days is rejected as it is typed: the field is cleared at once and a toast is shown.
		assertEquals("", days.getText().toString());
		assertEquals("请输入正确的天数", latestToast());
		((EditText) day.findViewById(R.id.et_amount)).setText("1000");
		day.findViewById(R.id.btn_next).performClick();
		// With the amount filled and the days empty, the next check asks for the days, so the
		// amount is checked before the days.
		assertEquals("请输入配资天数", latestToast());
		// Types 1 and 2 both open QuarterRedActivity, and the two differ in their title and in
		// whether rb_six is visible.
		QuarterRedActivity month = open(forms[1]);
		assertEquals("月月盈", ((TextView) month.findViewById(R.id.tv_title_left)).getText().toString());
		assertEquals(View.VISIBLE, month.findViewById(R.id.rb_six).getVisibility());
		((RadioButton) month.findViewById(R.id.rb_one)).setChecked(true);
		((RadioButton) month.findViewById(R.id.rb_five)).setChecked(true);
		// The term buttons act as one group, so checking rb_five unchecks rb_one.
		assertFalse(((RadioButton) month.findViewById(R.id.rb_one)).isChecked());
		month.findViewById(R.id.btn_next).performClick();
		// With a term chosen but no amount entered, next asks for the amount.
		assertEquals("请输入金额", latestToast());
		QuarterRedActivity quarter = open(forms[2]);
		assertEquals("季季红", ((TextView) quarter.findViewById(R.id.tv_title_left)).getText().toString());
		assertEquals(View.INVISIBLE, quarter.findViewById(R.id.rb_six).getVisibility());
	}

	/**
	 * tabs holds pairs: tabs[2n] is the title of page n, and tabs[2n + 1] is the source text of
	 * that page's first row. Each page's list has 7 rows.
	 */
	private static void assertTabs(Activity screen, String... tabs) {
		ViewPager pager = screen.findViewById(R.id.pager_p_orders);
		for (int n = 0; n < 2; n++) {
			pager.setCurrentItem(n);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(tabs[2 * n], pager.getAdapter().getPageTitle(n));
			ListView rows = pager.getChildAt(n).findViewById(R.id.lv_list);
			assertEquals(7, rows.getCount());
			assertEquals(tabs[2 * n + 1], ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_from)).getText().toString());
		}
	}
}
