/*
 * Drives the two pages of PhoneRechargeActivity, call credit in fragment 0 and data packs in
 * fragment 1. Each page picks a pay source from a dialog and pays through the pay password dialog.
 * A successful payment starts DetailResultActivity with a qfb_type extra and lowers the matching
 * balance in UserInfoStore, while refusals leave the balance unchanged and start nothing. The page
 * looks up the typed number's operator asynchronously, so the tests wait until the fee shows or
 * the recharge button becomes clickable before acting. The static CacheConfig.rechargePhone is
 * cleared before each test, so a number kept by one test does not carry into the next.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.awaitStarted;
import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.payPassword;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.tapHomeGrid;
import static cn.valnetix.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.d188.valnetix.cache.CacheConfig;
import cn.d188.valnetix.widget.PasswordDialog2;
import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Phone top-up: the phone's options, an amount or a data pack, paying with the pay password, the result. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Before
	public void noNumberTypedBefore() {
		CacheConfig.rechargePhone = null;
	}

	@Test
	public void callCreditFromTheHomeGridIsPaidFromChangeAndShown() {
		signIn("13800138000", "123456");
		// The change balance is read before paying, so the drop can be compared afterwards.
		float change = UserInfoStore.getInstance().getUserMoney();
		// Home grid cell 8 opens the recharge screen, and fragment 0's view is the call credit
		// page.
		View charge = ((PhoneRechargeActivity) open(tapHomeGrid(8))).fragments.get(0).getView();
		await(() -> charge.findViewById(R.id.tv_phone_fee).getVisibility() == View.VISIBLE);
		assertEquals("中国移动", text(charge, R.id.tv_phone_city));
		charge.findViewById(R.id.rl_phone_select).performClick();
		((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.lv_phone_list)).performItemClick(null, 1, 1);
		assertEquals("50元", text(charge, R.id.tv_phone_money));
		// 49.75 is what is charged for the 50 yuan of credit, and it is the amount the change
		// balance drops by below.
		assertEquals("49.75元", text(charge, R.id.tv_phone_fee));
		Intent result = pay(charge, "123456");
		// qfb_type is 4 for this call credit payment and 5 for the data pack in the next test.
		assertEquals(4, result.getIntExtra("qfb_type", 0));
		// Balances are floats, so they are compared within 0.001.
		assertEquals(change - 49.75, UserInfoStore.getInstance().getUserMoney(), 0.001);
		View shown = open(result).findViewById(R.id.lay_detail_phone);
		// The result text arrives asynchronously, and only its fixed prefix is checked because the
		// rest gives an estimated time.
		await(() -> text(shown, R.id.tv_result_ok).startsWith("充值成功，预计"));
		assertEquals("已为13800138000充值话费50.00元", text(shown, R.id.tv_result_tips));
	}

	@Test
	public void dataPackIsPaidFromTheWealthWallet() {
		signIn("13800138000", "123456");
		float wealth = UserInfoStore.getInstance().getQfbMoney();
		PhoneRechargeActivity screen = open(PhoneRechargeActivity.class);
		((android.support.v4.view.ViewPager) screen.findViewById(R.id.pager_p_orders)).setCurrentItem(1);
		View flow = screen.fragments.get(1).getView();
		await(() -> flow.findViewById(R.id.tv_phone_fee).getVisibility() == View.VISIBLE);
		assertEquals("100M", text(flow, R.id.tv_phone_money));
		flow.findViewById(R.id.tv_change_pay_style).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rb_pay_qfb).performClick();
		// The pay title changes as soon as the wealth account is chosen, before anything is paid.
		assertEquals("财富账户支付", text(flow, R.id.tv_pay_title));
		Intent result = pay(flow, "123456");
		assertEquals(5, result.getIntExtra("qfb_type", 0));
		// The 100M pack costs 9.90, taken from the wealth balance and not from change.
		assertEquals(wealth - 9.90, UserInfoStore.getInstance().getQfbMoney(), 0.001);
	}

	@Test
	public void malformedPhoneShortBalanceAndWrongPayPasswordAreRefused() {
		signIn("13900139000", "123456");
		float change = UserInfoStore.getInstance().getUserMoney();
		View charge = ((PhoneRechargeActivity) open(PhoneRechargeActivity.class)).fragments.get(0).getView();
		EditText phone = (EditText) charge.findViewById(R.id.et_phone);
		phone.setText("12345678901");
		// An 11-digit number that is not a valid mobile number is reported in the operator field,
		// and the recharge button stays unclickable.
		assertEquals("请输入正确的手机号码", text(charge, R.id.tv_phone_city));
		assertFalse(charge.findViewById(R.id.btn_recharge).isClickable());
		// A number grouped 3-4-4 with spaces is accepted once it has been looked up.
		phone.setText("139 0013 9000");
		await(() -> charge.findViewById(R.id.btn_recharge).isClickable());
		charge.findViewById(R.id.tv_change_pay_style).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rb_pay_qfb).performClick();
		Dialog before = ShadowDialog.getLatestDialog();
		charge.findViewById(R.id.btn_recharge).performClick();
		assertEquals("财富账户余额不足", latestToast());
		// A short wealth balance is refused locally with a toast, so no password dialog opens and
		// the latest dialog is still the pay-source one.
		assertSame(before, ShadowDialog.getLatestDialog());
		charge.findViewById(R.id.tv_change_pay_style).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rb_pay_loose).performClick();
		charge.findViewById(R.id.btn_recharge).performClick();
		PasswordDialog2 password = payPassword("654321");
		await(() -> "支付密码错误".equals(latestToast()));
		// After a wrong pay password the dialog is cleared for another try, nothing is started and
		// change is unchanged.
		assertEquals("", password.getPasswordView().getPassWord());
		assertNull(nextStarted());
		assertEquals(change, UserInfoStore.getInstance().getUserMoney(), 0.001);
	}

	@Test
	public void aNumberTypedWhileTheLastIsLookedUpIsLookedUpInTurn() {
		signIn("13800138000", "123456");
		View charge = ((PhoneRechargeActivity) open(PhoneRechargeActivity.class)).fragments.get(0).getView();
		EditText phone = (EditText) charge.findViewById(R.id.et_phone);
		phone.setText("130 0013 0000");
		// The second number is typed before the first lookup answers. The test passes only if the
		// second number is looked up in turn, ending with its operator shown and the button
		// enabled.
		phone.setText("133 0013 3000"); // before the first is answered
		await(() -> "中国电信".equals(text(charge, R.id.tv_phone_city)) && charge.findViewById(R.id.btn_recharge).isClickable());
	}

	/**
	 * Taps recharge, types the password into the dialog that opens, and waits for the result
	 * screen's intent.
	 */
	private static Intent pay(View page, String payPassword) {
		page.findViewById(R.id.btn_recharge).performClick();
		payPassword(payPassword);
		return awaitStarted(DetailResultActivity.class);
	}
}
