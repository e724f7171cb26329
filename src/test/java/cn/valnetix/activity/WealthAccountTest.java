/*
 * Checks the wealth account screen, QianFuBaoActivity, against the backend. The total shown must
 * match the stored balance, and a pull-to-refresh after a roll-out made through the API must show
 * the reduced total and its message. Each button must start its own screen, and the yield graph's
 * line must follow the seven rates it is given. An unverified member is sent to bank-card binding
 * first and goes on to roll-in once it returns OK. yuan parses displayed amounts, and card finds
 * the first card id for the direct API call.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.call;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The wealth account: its figures, pull-to-refresh, its entries and the real-name prompt. */
@RunWith(RobolectricTestRunner.class)
public class WealthAccountTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void accountShowsItsFiguresRefreshesAndOpensItsEntries() {
		signIn("13800138000", "123456");
		// opened as the wallet's entry opens it
		QianFuBaoActivity account = open(new Intent(RuntimeEnvironment.getApplication(), QianFuBaoActivity.class).putExtra("title", "理财钱包"));
		TextView total = account.findViewById(R.id.tv_total_money);
		// The total is filled in only when the account data arrives, so the test waits for any
		// text.
		await(() -> total.getText().length() > 0);
		float before = yuan(total);
		assertEquals(before, UserInfoStore.getInstance().getQfbMoney(), 0.001);
		// The graph container holds one child, the line view drawn in the graph test.
		assertEquals(1, ((ViewGroup) account.findViewById(R.id.graph)).getChildCount());
		// a roll-out made elsewhere leaves a message and a smaller balance; a pull shows both
		call("money/withdrawals", "type=2&money=10&bank_id=" + card() + "&zf_pwd=" + PAY);
		AppTestSupport.pull((PullToRefreshScrollView) account.findViewById(R.id.magic_scroll));
		// Half a cent of tolerance covers float parsing of the displayed total.
		await(() -> Math.abs(yuan(total) - (before - 10)) < 0.005);
		assertEquals(View.VISIBLE, account.findViewById(R.id.rl_message).getVisibility());
		assertEquals("转出申请已受理", ((TextView) account.findViewById(R.id.tv_message)).getText().toString());
		account.findViewById(R.id.rl_message).performClick();
		assertEquals(MessageNotifyDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
		account.findViewById(R.id.btn_in).performClick();
		assertEquals(RollInActivity.class.getName(), nextStarted().getComponent().getClassName());
		account.findViewById(R.id.btn_out).performClick();
		assertEquals(RollOutActivity.class.getName(), nextStarted().getComponent().getClassName());
		account.findViewById(R.id.iv_question).performClick();
		// The question icon sends question_type 1; the default of 0 makes a missing extra fail.
		assertEquals(1, nextStarted().getIntExtra("question_type", 0));
		account.findViewById(R.id.tv_title_right).performClick();
		assertEquals(FinancialTransactionsActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void yieldGraphDrawsTheSevenDaysGiven() {
		signIn("13800138000", "123456");
		QianFuBaoActivity account = open(QianFuBaoActivity.class);
		ViewGroup graph = account.findViewById(R.id.graph);
		await(() -> graph.getChildCount() > 0);
		View line = graph.getChildAt(0);
		// Measures and lays out at a fixed 480x300 so the view has a size to draw into without a
		// window.
		line.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		line.layout(0, 0, 480, 300);
		List<float[]> segments = new ArrayList<>();
		// A Canvas subclass keeps only drawLine calls painted rgb(234,81,51); lines of any other
		// colour are ignored.
		line.draw(new Canvas() {
			@Override
			public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
				if (paint.getColor() == Color.rgb(234, 81, 51)) {
					segments.add(new float[] {x1, y1, x2, y2});
				}
			}
		});
		// the stand-in's seven days of yield, oldest first: each point's height follows its rate
		double[] rates = {4.460, 4.490, 4.520, 4.470, 4.510, 4.480, 4.500};
		// Seven points joined in order give six segments.
		assertEquals(6, segments.size());
		// Pixels per rate unit, taken from the first segment's rise over its 0.030 rate change; a
		// rise of 30 px, for example, gives 1000.
		double perRate = (segments.get(0)[1] - segments.get(0)[3]) / (rates[1] - rates[0]);
		for (int n = 0; n < 6; n++) {
			float[] s = segments.get(n);
			// Each segment runs left to right, oldest day first.
			assertTrue(s[2] > s[0]);
			// Screen y grows downward, so y1 - y2 is the rise. At 1000 px per unit the third
			// segment, 4.520 to 4.470, must fall 50 px, within half a pixel.
			assertEquals(s[1] - s[3], perRate * (rates[n + 1] - rates[n]), 0.5);
		}
	}

	@Test
	public void unverifiedMemberIsSentToVerificationFirst() {
		signIn("13900139000", "123456");
		QianFuBaoActivity account = open(QianFuBaoActivity.class);
		account.findViewById(R.id.btn_in).performClick();
		// The unverified member's roll-in opens a dialog instead of starting RollInActivity; its
		// right button leads to verification.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_right).performClick();
		Intent verify = nextStarted();
		assertEquals(BindBankCardActivity.class.getName(), verify.getComponent().getClassName());
		// An OK result from binding goes straight on to roll-in.
		shadowOf(account).receiveResult(verify, Activity.RESULT_OK, null);
		assertEquals(RollInActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/**
	 * Sent as zf_pwd in the roll-out call.
	 */
	static final String PAY = "e10adc3949ba59abbe56e057f20f883e";

	static float yuan(TextView text) {
		// Removes thousands separators first, so "1,234.50" parses as 1234.5.
		return Float.parseFloat(text.getText().toString().replace(",", ""));
	}

	/** The first bound card's id. */
	static String card() {
		// Keeps the digits after the first "id": in the bank list response. (?s) lets . match line
		// breaks, and if no id matches the whole response comes back unchanged.
		return call("bank/list", "").replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
	}
}
