/*
 * Signs a member in, switches MainActivity to the wealth tab and checks that the shown amounts
 * match that member's login data, with the total being the change balance plus the qfb balance. It
 * then waits for the guarantee image, pulls to refresh and waits until the refresh ends. Last, it
 * taps every entry in turn and checks which screen each one starts. The amounts and the image
 * arrive asynchronously, so each wait polls until they appear before the next step runs.
 */
package cn.d188.valnetix.fragment;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.started;
import static cn.valnetix.AppTestSupport.text;
import static cn.valnetix.AppTestSupport.yuan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.d188.valnetix.bean.LoginData;
import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.activity.AboutActivity;
import cn.valnetix.activity.BillActivity;
import cn.valnetix.activity.FeedbackActivity;
import cn.valnetix.activity.LooseChangeActivity;
import cn.valnetix.activity.MainActivity;
import cn.valnetix.activity.MessageNotificationActivity;
import cn.valnetix.activity.MyBankCardActivity;
import cn.valnetix.activity.QianFuBaoActivity;
import cn.valnetix.activity.QuestionActivity;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wealth tab: money/mymoney with its guarantee picture, pull-to-refresh and the entries. */
@RunWith(RobolectricTestRunner.class)
public class WealthFragmentTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void showsMyMoneyRefreshesAndOpensEachEntry() {
		LoginData member = signIn("13800138000", "123456");
		// The expected figures come from the login answer itself, so the test follows whatever
		// balances the server returns. qfb arrives as a string and is parsed: money 10.0 and qfb
		// "5.5" give an expected total of yuan(15.5).
		double change = member.getMoney(), qfb = Double.parseDouble(member.getQfb_money());
		MainActivity main = open(MainActivity.class);
		((RadioButton) main.findViewById(R.id.rb_wealth)).setChecked(true);
		View wealth = main.findViewById(R.id.fragment_wealth);
		// The fragment fills tv_price only after its request returns, so waiting for non-empty
		// text protects every comparison below.
		await(() -> text(wealth, R.id.tv_price).length() > 0);
		assertEquals(yuan(change + qfb), text(wealth, R.id.tv_price));
		assertEquals(yuan(qfb), text(wealth, R.id.tv_qian_fu_bao));
		assertEquals(yuan(change), text(wealth, R.id.tv_loose_change));
		assertEquals("1", text(wealth, R.id.tv_bank_card));
		assertEquals("4.50%", text(wealth, R.id.tv_yield_rate));
		ImageView guarantee = (ImageView) wealth.findViewById(R.id.iv_assure);
		await(() -> guarantee.getDrawable() != null);

		PullToRefreshScrollView scroll = (PullToRefreshScrollView) wealth.findViewById(R.id.magic_scroll);
		AppTestSupport.pull(scroll);
		// pull must put the view into the refreshing state at once, and the await after it needs
		// the reload to complete and clear that state.
		assertTrue(scroll.isRefreshing());
		await(() -> !scroll.isRefreshing());

		// entries and screens are parallel arrays: index n of one is the view to click and index n
		// of the other is the activity it must start. That is why both lay_qfb and lay_qian_fu_bao
		// map to QianFuBaoActivity. A new entry needs its activity at the same position.
		int[] entries = {R.id.tv_title_right, R.id.lay_bank_card, R.id.lay_qfb, R.id.lay_qian_fu_bao, R.id.lay_loose_change,
				R.id.lay_about_qfb, R.id.lay_message, R.id.lay_feedback, R.id.lay_question};
		Class<?>[] screens = {BillActivity.class, MyBankCardActivity.class, QianFuBaoActivity.class, QianFuBaoActivity.class,
				LooseChangeActivity.class, AboutActivity.class, MessageNotificationActivity.class, FeedbackActivity.class, QuestionActivity.class};
		for (int n = 0; n < entries.length; n++) {
			wealth.findViewById(entries[n]).performClick();
			started(screens[n]);
		}
	}
}
