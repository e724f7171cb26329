/*
 * Exercises the change balance, starting with withdrawal from the change screen through the pay
 * password to the result screen and back. The new balance must show on every screen and in the
 * detail list. The file also covers withdrawal refusals, binding a card from withdrawal, and
 * recharge by card through the PayEco plug-in or by Alipay. signIn returns the member's starting
 * balance, and every expected amount is derived from it with yuan. The plug-in and Alipay test
 * answers are static, so each test clears them in finally.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.awaitStarted;
import static cn.valnetix.AppTestSupport.backend;
import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.openFrom;
import static cn.valnetix.AppTestSupport.payPassword;
import static cn.valnetix.AppTestSupport.returnTo;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.text;
import static cn.valnetix.AppTestSupport.type;
import static cn.valnetix.AppTestSupport.yuan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.d188.valnetix.widget.PasswordDialog2;
import cn.d188.valnetix.widget.PaySelectDialog;

import com.alipay.sdk.app.PayTask;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The change balance: its screen and detail list, withdrawal with its result screen, recharge. */
@RunWith(RobolectricTestRunner.class)
public class LooseChangeTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void withdrawalLowersTheBalanceAndIsListedInTheDetail() {
		// Every expected amount below is derived from this starting balance.
		float before = signIn("13800138000", "123456").getMoney();
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.tv_loose_change).performClick();
		Intent toLoose = nextStarted();
		LooseChangeActivity loose = open(toLoose);
		// The change screen loads the balance again, so it is polled until it matches.
		await(() -> text(loose, R.id.tv_money).equals(yuan(before)));
		loose.findViewById(R.id.btn_withdraw).performClick();
		Intent toWithdraw = nextStarted();
		LooseWithdrawActivity withdraw = open(toWithdraw);
		await(() -> withdraw.findViewById(R.id.btn_recharge).isShown() && text(withdraw, R.id.tv_bank_name).length() > 0); // the rates and cards came
		assertEquals("中国工商银行", text(withdraw, R.id.tv_bank_name));
		type(withdraw, R.id.et_account, "100");
		withdraw.findViewById(R.id.btn_recharge).performClick();
		// The right pay password submits the withdrawal, which starts the result screen.
		payPassword("123456");
		Intent toResult = awaitStarted();
		DetailResultActivity result = open(toResult);
		await(() -> text(result, R.id.tv_poundage).length() > 0);
		// A withdrawal of 100 with a fee of 0.10 arrives as 100.00 - 0.10 = 99.90.
		assertEquals("手续费：0.10元", text(result, R.id.tv_poundage));
		assertEquals("实际到账：99.90元", text(result, R.id.tv_account));
		// Going back from the result and withdrawal screens lands on the change screen, which must
		// show before - 100. The main screen then shows the same amount.
		result.onBackPressed();
		returnTo(withdraw, result);
		returnTo(loose, withdraw);
		await(() -> text(loose, R.id.tv_money).equals(yuan(before - 100)));
		loose.onBackPressed();
		returnTo(main, loose);
		assertEquals(yuan(before - 100), text(main, R.id.tv_loose_money));
		// The change screen's title button opens the detail list. The withdrawal is the first row
		// after the header, titled with the card's bank and last four digits.
		loose.findViewById(R.id.tv_title_right).performClick();
		ListView list = (ListView) open(nextStarted()).findViewById(R.id.xlist_item);
		await(() -> list.getAdapter().getCount() > 2); // header, the row, footer
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("提现至 中国工商银行(3445)", text(row, R.id.tv_title));
		assertEquals("-100.00", text(row, R.id.tv_money));
	}

	@Test
	public void withdrawalRefusesBadAmountsAndAWrongPayPassword() {
		float balance = signIn("13800138000", "123456").getMoney();
		LooseWithdrawActivity withdraw = open(LooseWithdrawActivity.class);
		await(() -> withdraw.findViewById(R.id.btn_recharge).isShown() && text(withdraw, R.id.tv_bank_name).length() > 0);
		// Each pair is the typed amount and its expected toast: empty, zero, one cent over the
		// balance, and 2, which is under the minimum withdrawal.
		String[][] refused = {{"", "请输入金额"}, {"0", "金额须大于0"}, {yuan(balance + 0.01).substring(1), "提现金额超出可用余额或单笔限额"}, {"2", "金额低于最低转出金额"}};
		for (String[] amount : refused) {
			type(withdraw, R.id.et_account, amount[0]);
			withdraw.findViewById(R.id.btn_recharge).performClick();
			// The amount serves as the failure message, so a failing case shows which input it
			// was.
			assertEquals(amount[0], amount[1], latestToast());
		}
		type(withdraw, R.id.et_account, "100");
		withdraw.findViewById(R.id.btn_recharge).performClick();
		// A wrong pay password shows its toast, clears the dialog and starts no result screen.
		PasswordDialog2 dialog = payPassword("111111");
		await(() -> "支付密码错误".equals(latestToast()));
		assertEquals("", dialog.getPasswordView().getPassWord());
		assertTrue(nextStarted() == null);
	}

	@Test
	public void aCardBoundFromWithdrawalIsShownThere() {
		signIn("13900139000", "123456");
		LooseWithdrawActivity withdraw = open(LooseWithdrawActivity.class);
		// This member has no card, so the add-card row shows instead of a bank.
		await(() -> withdraw.findViewById(R.id.lay_bank_add).isShown());
		withdraw.findViewById(R.id.lay_bank_add).performClick();
		Intent binding = nextStarted();
		// The card is added as the binding screen would add it, and RESULT_OK is handed back. The
		// withdrawal screen then reloads its cards and shows the bank row instead of the add row.
		AppTestSupport.addCard("6225880000111122224");
		shadowOf(withdraw).receiveResult(binding, Activity.RESULT_OK, null);
		await(() -> "招商银行".equals(text(withdraw, R.id.tv_bank_name)));
		assertTrue(withdraw.findViewById(R.id.lay_bank).isShown());
		assertFalse(withdraw.findViewById(R.id.lay_bank_add).isShown());
	}

	@Test
	public void cardRechargeCreditsTheChangeOnceThePlugInPays() throws Exception {
		float before = signIn("13800138000", "123456").getMoney();
		LooseChangeActivity loose = open(LooseChangeActivity.class);
		loose.findViewById(R.id.btn_recharge).performClick();
		Intent toRecharge = nextStarted();
		LooseRechargeActivity recharge = open(toRecharge);
		await(() -> text(recharge, R.id.tv_card).equals("尾号3445"));
		// BankCardTest lists 50000.00 as the single limit for this card's bank, so 50000.01 is one
		// cent over and is refused.
		type(recharge, R.id.et_money, "50000.01");
		recharge.findViewById(R.id.btn_recharge).performClick();
		assertEquals("金额超出单笔限额", latestToast());
		type(recharge, R.id.et_money, "50");
		recharge.findViewById(R.id.btn_recharge).performClick();
		// The pay password places the order and starts the PayEco plug-in.
		payPassword("123456");
		Intent plugIn = awaitStarted();
		open(plugIn); // the plug-in answers "not paid"
		assertFalse(recharge.isFinishing());
		PayecoPluginLoadingActivity.setTestResponse("{\"respCode\":\"0000\"}");
		try {
			// Opening the same intent again with a success answer lets the plug-in pay.
			open(plugIn);
		} finally {
			PayecoPluginLoadingActivity.setTestResponse(null);
		}
		// The order id is read from the upPay.Req JSON the plug-in received and marked paid in the
		// backend. After that the change screen must show before + 50.
		backend().paid(new JSONObject(plugIn.getStringExtra("upPay.Req")).getString("MerchOrderId"));
		assertEquals("支付成功", latestToast());
		returnTo(loose, recharge);
		await(() -> text(loose, R.id.tv_money).equals(yuan(before + 50)));
	}

	@Test
	public void cardRechargeOrdersOnTheCardShown() {
		signIn("13900139000", "123456");
		AppTestSupport.addCard("6253301234567890124"); // a credit card, listed first; the stand-in orders on debit cards only
		AppTestSupport.addCard("6222080000111122226");
		LooseRechargeActivity recharge = openFrom(open(LooseChangeActivity.class), R.id.btn_recharge);
		// The card shown is the debit card, and ordering on it must reach the plug-in.
		await(() -> text(recharge, R.id.tv_card).equals("尾号2226"));
		type(recharge, R.id.et_money, "50");
		recharge.findViewById(R.id.btn_recharge).performClick();
		payPassword("123456");
		awaitStarted(PayecoPluginLoadingActivity.class);
	}

	@Test
	public void alipayRechargeFailsUntilAlipayPays() {
		signIn("13800138000", "123456");
		LooseRechargeActivity recharge = open(LooseRechargeActivity.class);
		await(() -> text(recharge, R.id.tv_card).length() > 0);
		// Choosing lay_loose_pay in the pay dialog switches the method to Alipay.
		recharge.findViewById(R.id.lay_bank).performClick();
		((PaySelectDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.lay_loose_pay).performClick();
		assertEquals("支付宝支付", text(recharge, R.id.tv_bank_name));
		type(recharge, R.id.et_money, "50");
		recharge.findViewById(R.id.btn_recharge).performClick();
		// With no Alipay test result set, the payment fails with a retry toast and the screen
		// stays.
		await(() -> "支付失败,请重试".equals(latestToast()));
		// With the test result set, the second tap pays and the screen finishes with RESULT_OK.
		PayTask.setTestResult("resultStatus={9000};memo={};result={}");
		try {
			recharge.findViewById(R.id.btn_recharge).performClick();
			await(recharge::isFinishing);
		} finally {
			PayTask.setTestResult(null);
		}
		assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
	}
}
