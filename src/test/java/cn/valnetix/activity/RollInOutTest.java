/*
 * Moves money between the wealth account in QianFuBaoActivity and change or a bank card. Roll-in
 * checks its amount limits, then pays either from change directly or from a card through the pay
 * password and the Payeco plug-in, whose answer is set with setTestResponse and cleared after each
 * test. The backend is then told the card order was paid, and the account total must show both
 * amounts. Roll-out checks its minimum, its maximum and the password before sending to the card.
 * assertRefused types an amount, taps the screen's button and expects a toast and no launch, and
 * yuan reads a TextView's amount as a float.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.awaitStarted;
import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.payPassword;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.activity.WealthAccountTest.yuan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.widget.PasswordDialog2;

import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Roll-in from change or a card and roll-out to a card, from the wealth account and back to it. */
@RunWith(RobolectricTestRunner.class)
public class RollInOutTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@After
	public void notPaid() {
		// Clearing the plug-in's answer keeps it from carrying into the next test.
		PayecoPluginLoadingActivity.setTestResponse(null);
	}

	@Test
	public void rollInChecksTheAmountAndTheAccountGrowsFromChangeOrCard() {
		signIn("13800138000", "123456");
		QianFuBaoActivity account = open(QianFuBaoActivity.class);
		TextView total = account.findViewById(R.id.tv_total_money);
		// The total loads asynchronously, so it is read only once it is non-empty.
		await(() -> total.getText().length() > 0);
		float before = yuan(total), change = UserInfoStore.getInstance().getUserMoney();
		account.findViewById(R.id.btn_in).performClick();
		Intent rollIn = nextStarted();
		RollInActivity in = open(rollIn);
		await(() -> in.findViewById(R.id.btn_roll_in).isShown());
		assertEquals("本次最多可转入50000.00元", ((EditText) in.findViewById(R.id.et_account)).getHint().toString());
		assertRefused(in, "", "请输入金额");
		// The hint gives a single limit of 50000.00, and 50000.01 goes over it by one cent.
		assertRefused(in, "50000.01", "金额超出单笔限额");
		// from change: no more than the change balance
		in.findViewById(R.id.lay_bank).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.lay_loose_pay).performClick();
		// change + 1 goes one yuan over the change balance, so the source is checked after the
		// limit.
		assertRefused(in, String.valueOf(change + 1), "零钱余额不足");
		((EditText) in.findViewById(R.id.et_account)).setText("12.5");
		in.findViewById(R.id.btn_roll_in).performClick();
		Intent result = awaitStarted();
		// qfb_type is 1 for a roll-in result and 2 for a roll-out result.
		assertEquals(1, result.getIntExtra("qfb_type", 0));
		// from the card: pay password, then the payment plug-in pays
		in.findViewById(R.id.lay_bank).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.lay_bank_pay).performClick();
		((EditText) in.findViewById(R.id.et_account)).setText("20");
		in.findViewById(R.id.btn_roll_in).performClick();
		// The answer is set before the password is typed, so the plug-in reports success for 20.00
		// when it opens.
		PayecoPluginLoadingActivity.setTestResponse("{\"respCode\":\"0000\",\"Amount\":\"20.00\"}");
		payPassword("123456");
		Intent plugin = awaitStarted();
		// The regex pulls MerchOrderId out of the JSON request in upPay.Req, so that this order
		// can be marked paid at the backend.
		String sn = plugin.getStringExtra("upPay.Req").replaceAll(".*\"MerchOrderId\":\"(\\w+)\".*", "$1");
		open(plugin);
		result = awaitStarted();
		assertEquals(1, result.getIntExtra("qfb_type", 0));
		// Change drops by 12.5 only, because the 20 came from the card.
		assertEquals(change - 12.5f, UserInfoStore.getInstance().getUserMoney(), 0.001);
		// Marking the order paid makes the backend count the card's 20 towards the account.
		AppTestSupport.backend().paid(sn);
		// the result page returns, roll-in returns, the account shows both amounts added
		shadowOf(in).receiveResult(result, Activity.RESULT_OK, new Intent());
		assertEquals(Activity.RESULT_OK, shadowOf(in).getResultCode());
		shadowOf(account).receiveResult(rollIn, Activity.RESULT_OK, shadowOf(in).getResultIntent());
		// The expected total is before plus 12.5 plus 20, that is before + 32.5, compared within
		// half a cent.
		await(() -> Math.abs(yuan(total) - (before + 32.5f)) < 0.005);
	}

	@Test
	public void rollOutChecksTheAmountAndPasswordThenSendsToTheCard() {
		signIn("13800138000", "123456");
		RollOutActivity out = open(RollOutActivity.class);
		await(() -> out.findViewById(R.id.btn_recharge).isShown() && ((TextView) out.findViewById(R.id.tv_bank_no)).length() > 0);
		float wealth = UserInfoStore.getInstance().getQfbMoney();
		assertRefused(out, "", "请输入金额");
		// 2 is below the roll-out minimum, and wealth + 1 goes over the available balance.
		assertRefused(out, "2", "转出金额低于最低限额");
		assertRefused(out, String.valueOf(wealth + 1), "转出金额超出可转出余额或单笔限额");
		((EditText) out.findViewById(R.id.et_account)).setText("30");
		out.findViewById(R.id.btn_recharge).performClick();
		PasswordDialog2 pay = payPassword("654321");
		// A wrong password clears the grid and starts nothing, and the same dialog stays open for
		// another try.
		await(() -> pay.getPasswordView().getPassWord().isEmpty());
		assertNull(nextStarted());
		// Typing the full correct password into the same dialog submits it, since nothing else is
		// tapped before the result starts.
		pay.getPasswordView().setPassword("123456");
		Intent result = awaitStarted();
		assertEquals(2, result.getIntExtra("qfb_type", 0));
		// The wealth balance drops by exactly the 30 rolled out.
		assertEquals(wealth - 30, UserInfoStore.getInstance().getQfbMoney(), 0.001);
		shadowOf(out).receiveResult(result, Activity.RESULT_OK, new Intent());
		assertEquals(Activity.RESULT_OK, shadowOf(out).getResultCode());
	}

	private static void assertRefused(Activity screen, String amount, String toast) {
		((EditText) screen.findViewById(R.id.et_account)).setText(amount);
		// Roll-in's submit button is btn_roll_in, and roll-out's is btn_recharge.
		screen.findViewById(screen instanceof RollInActivity ? R.id.btn_roll_in : R.id.btn_recharge).performClick();
		assertEquals(toast, latestToast());
		assertNull(nextStarted());
	}
}
