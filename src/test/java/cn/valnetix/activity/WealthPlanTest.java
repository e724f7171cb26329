/*
 * Covers joining a wealth plan. The pay-password dialog creates an order and the payment plug-in
 * activity settles it, answering with a static test response that the @After method clears. The
 * first order is left unpaid and the join button comes back. The second is marked paid on the
 * backend by its merchant order id, after which the plan opens MyWealthPlanActivity and reports
 * isActive. Other tests show that a member with only an added credit card is refused, and that an
 * ended plan of mine restarts, pages its records and lists the friends created by befriend.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.d188.valnetix.widget.PasswordDialog;

import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Wealth plans: joining by an order paid through the payment plug-in, my plan, its records and friends. */
@RunWith(RobolectricTestRunner.class)
public class WealthPlanTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@After
	public void notPaid() {
		// Cleared after each test so a success response set here cannot carry into a later test.
		PayecoPluginLoadingActivity.setTestResponse(null);
	}

	@Test
	public void anUnpaidOrderIsCancelledAndAPaidOneJoinsThePlan() {
		signIn("13700137000", "123456");
		// opened as the wallet's plan event opens it
		WealthPlanActivity plan = open(new Intent(RuntimeEnvironment.getApplication(), WealthPlanActivity.class).putExtra("id", 1).putExtra("price", "100.00"));
		Button join = plan.findViewById(R.id.btn_immediate_participation);
		await(() -> shadowOf((android.webkit.WebView) plan.findViewById(R.id.wb_content)).getLastLoadedUrl() != null); // the plan came
		Intent[] plugin = new Intent[1];
		for (boolean paid : new boolean[] {false, true}) {
			// In the second round this waits for the button to return to its join label and be
			// clickable after the unpaid order.
			await(() -> join.getText().toString().equals("立即参与") && join.isClickable());
			join.performClick();
			// The latest dialog must be a PasswordDialog and also be showing.
			await(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog && ShadowDialog.getLatestDialog().isShowing());
			PasswordDialog pay = (PasswordDialog) ShadowDialog.getLatestDialog();
			assertEquals("支付100.00元参与财富计划", pay.buyTitleText.getText().toString());
			// Filling all six digits is enough to go on: with no further click, the plug-in intent
			// is started.
			pay.passwordView.setPassword("123456");
			await(() -> (plugin[0] = nextStarted()) != null);
			// While the order is out with the plug-in, the button shows a different label.
			assertEquals("即将开放", join.getText().toString());
			if (paid) {
				PayecoPluginLoadingActivity.setTestResponse("{\"respCode\":\"0000\"}");
				// The merchant order id is cut out of the upPay.Req extra by regex and marked paid
				// on the backend; if the pattern fails, the whole extra is passed.
				AppTestSupport.backend().paid(plugin[0].getStringExtra("upPay.Req").replaceAll(".*\"MerchOrderId\":\"(\\w+)\".*", "$1"));
			}
			// Running the plug-in hands its response back to the plan screen; only the second
			// round has set a success response.
			open(plugin[0]);
		}
		Intent[] mine = new Intent[1];
		await(() -> (mine[0] = nextStarted()) != null);
		assertEquals(MyWealthPlanActivity.class.getName(), mine[0].getComponent().getClassName());
		assertEquals(1, mine[0].getIntExtra("id", 0));
		// The plan screen sets isActive in its result once the member has joined.
		assertTrue(shadowOf(plan).getResultIntent().getBooleanExtra("isActive", false));
	}

	@Test
	public void aMemberWithOnlyACreditCardIsToldNoCardIsFound() {
		signIn("13900139000", "123456");
		// This card is the only one added for this member; joining must stop with the no-card
		// toast before any password dialog.
		AppTestSupport.addCard("6253301234567890124");
		WealthPlanActivity plan = open(new Intent(RuntimeEnvironment.getApplication(), WealthPlanActivity.class).putExtra("id", 1).putExtra("price", "100.00"));
		Button join = plan.findViewById(R.id.btn_immediate_participation);
		await(() -> shadowOf((android.webkit.WebView) plan.findViewById(R.id.wb_content)).getLastLoadedUrl() != null);
		join.performClick();
		await(() -> "未找到银行卡信息".equals(AppTestSupport.latestToast()));
		assertFalse(ShadowDialog.getLatestDialog() instanceof PasswordDialog);
	}

	@Test
	public void myEndedPlanStartsAgainAndShowsItsRecordsAndFriends() {
		for (int n = 0; n < 20; n++) { // with the plan's start again, 21 records: a page of 20 and one more
			// Each call registers a new member referred by this one, so the friend count grows.
			befriend("13600136000");
		}
		signIn("13600136000", "123456");
		MyWealthPlanActivity mine = open(new Intent(RuntimeEnvironment.getApplication(), MyWealthPlanActivity.class).putExtra("id", 1).putExtra("price", "100.00"));
		TextView day = mine.findViewById(R.id.tv_day);
		ListView records = mine.findViewById(R.id.lv_wealth_records);
		// as a member sees the plan and its records before answering (a later first page would replace the new one)
		await(() -> day.length() > 0 && ShadowDialog.getLatestDialog() != null && records.getAdapter() != null);
		// Before answering the dialog, the ended plan shows 00 days and the active banner.
		assertEquals("00", day.getText().toString());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_active).getVisibility());
		Dialog again = ShadowDialog.getLatestDialog();
		assertEquals("您已参与本期计划，再次参与需支付100.00元，是否继续？", ((TextView) again.findViewById(R.id.message)).getText().toString());
		// The negative button restarts the plan: 30 days, the banner hidden, and a rejoin record
		// at the top.
		again.findViewById(R.id.negative).performClick();
		await(() -> day.getText().toString().equals("30"));
		assertEquals(View.GONE, mine.findViewById(R.id.rl_active).getVisibility());
		await(() -> "重新参加".equals(((TextView) item(records, 0).findViewById(R.id.tv_title)).getText().toString()));
		// Load more fetches the second page of records.
		mine.findViewById(R.id.ll_load_more).performClick();
		await(() -> records.getCount() == 22); // 21 records and the footer
		int friends = Integer.parseInt(((TextView) mine.findViewById(R.id.tv_recommend_num)).getText().toString());
		assertTrue(friends > 0);
		mine.findViewById(R.id.lay_recommend).performClick();
		Intent detail = nextStarted();
		RecommendedDetailActivity list = open(detail);
		ListView people = list.findViewById(R.id.lv_recommendedDetail);
		await(() -> people.getAdapter() != null);
		// The adapter holds one row more than the friend count.
		assertEquals(friends, people.getAdapter().getCount() - 1);
		assertEquals("已有" + friends + "位好友通过您的推荐加入", ((TextView) list.findViewById(R.id.tv_recommand_num)).getText().toString());
		list.onBackPressed();
		// Going back returns the friend count in "recommended_people".
		assertEquals(friends, shadowOf(list).getResultIntent().getIntExtra("recommended_people", 0));
	}

	private static View item(ListView list, int position) {
		// Builds the row straight from the adapter with the list as parent, so no layout pass is
		// needed.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Shared across every test in the JVM, so each befriend call gets a new mobile.
	 */
	private static final AtomicInteger friends = new AtomicInteger();

	/** A new member registers with this member as referrer, through the stand-in's own endpoints. */
	public static void befriend(String referrer) {
		// "1591111" plus the counter padded to four digits, 0001 on the first call. %04d only
		// pads, so the 10000th call gives a twelve-digit number.
		AppTestSupport.register("1591111" + String.format("%04d", friends.incrementAndGet()), referrer);
	}
}
