/*
 * Robolectric tests of moving change between members and to a card. The member transfer signs in
 * both members, sends 20 through TransferActivity with the pay password, then checks the payer's
 * stored balance, the newest bill in the bill list and the payee's balance after a fresh sign-in.
 * The other tests check the refusal toasts for bad accounts and amounts, and that a wrong pay
 * password leaves the balance unchanged until a correct retry succeeds.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.idleFor;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.payPassword;
import static cn.valnetix.AppTestSupport.returnTo;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.text;
import static cn.valnetix.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.widget.PasswordDialog2;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Transfer to a member, its refusals, the bills that list it, transfer to a card. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void transferMovesChangeToThePayeeAndIsBilled() {
		// The payee signs in first only to record a starting balance; the payer signs in second
		// and is the member who sends the transfer.
		float payee = signIn("13900139000", "123456").getMoney();
		float payer = signIn("13800138000", "123456").getMoney();
		TransferListActivity transfers = open(TransferListActivity.class);
		// The first list entry starts TransferActivity, and the test opens that same intent so any
		// extras it carries reach the screen.
		shadowOf((ListView) transfers.findViewById(R.id.lv_transfer_list)).performItemClick(0);
		Intent toTransfer = nextStarted();
		TransferActivity transfer = open(toTransfer);
		type(transfer, R.id.et_account, "13900139000");
		// mobileVerified turns true only after the typed account has been looked up, so the amount
		// and button wait for it.
		await(() -> transfer.mobileVerified);
		type(transfer, R.id.et_money, "20");
		transfer.findViewById(R.id.btn_transfer).performClick();
		payPassword("123456");
		await(transfer::isFinishing);
		assertEquals("转账成功", latestToast());
		// Floats are compared with a 0.001 tolerance to absorb rounding.
		assertEquals(payer - 20, UserInfoStore.getInstance().getUserMoney(), 0.001);
		// Brings the list screen back so its title button can open the bills.
		returnTo(transfers, transfer);
		transfers.findViewById(R.id.tv_title_right).performClick();
		ListAdapter bills = ((ListView) open(nextStarted()).findViewById(R.id.pinnedListView)).getAdapter();
		// More than one row means the month header plus at least one bill.
		await(() -> bills.getCount() > 1);
		// Row 0 is the header for the current month, and row 1 is the newest bill, with the
		// payee's number masked.
		assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(bills.getView(0, null, null), R.id.group));
		assertEquals("转账给 139****9000", text(bills.getView(1, null, null), R.id.tv_title));
		assertEquals("-20.00", text(bills.getView(1, null, null), R.id.tv_money));
		// Signing the payee in again reads the updated balance back from the backend.
		assertEquals(payee + 20, signIn("13900139000", "123456").getMoney(), 0.001);
	}

	@Test
	public void transferRefusesAnUnknownPayeeAndBadAmounts() {
		float balance = signIn("13800138000", "123456").getMoney();
		TransferActivity transfer = open(TransferActivity.class);
		type(transfer, R.id.et_account, "13700137999");
		// The unknown-account toast appears only after the asynchronous lookup, so the test waits
		// for it.
		await(() -> "该用户不存在".equals(latestToast()));
		type(transfer, R.id.et_money, "20");
		transfer.findViewById(R.id.btn_transfer).performClick();
		assertEquals("对方账户不存在", latestToast());
		type(transfer, R.id.et_account, "13900139000");
		await(() -> transfer.mobileVerified);
		// Each pair is an amount and its expected toast; balance plus 0.01 formatted to two
		// decimals, for example 100.00 giving "100.01", is one cent over the change.
		String[][] refused = {{"", "请输入转账金额"}, {"0", "转账金额须大于0"}, {String.format("%.2f", balance + 0.01), "零钱余额不足"}};
		for (String[] amount : refused) {
			type(transfer, R.id.et_money, amount[0]);
			transfer.findViewById(R.id.btn_transfer).performClick();
			// The amount serves as the assertion message, so a failure names the case.
			assertEquals(amount[0], amount[1], latestToast());
		}
		type(transfer, R.id.et_account, "13800138000");
		transfer.findViewById(R.id.btn_transfer).performClick();
		assertEquals("不能给自己转账", latestToast());
	}

	@Test
	public void transferToCardRefusesMoreThanTheChangeAndAWrongPassword() {
		float balance = signIn("13800138000", "123456").getMoney();
		TransferCardActivity card = open(TransferCardActivity.class);
		// One yuan over the change is refused before any password dialog opens.
		type(card, R.id.et_money, String.format("%.2f", balance + 1));
		card.findViewById(R.id.btn_card_recharge).performClick();
		assertEquals("充值金额超出限额", latestToast());
		type(card, R.id.et_money, "10");
		card.findViewById(R.id.btn_card_recharge).performClick();
		// The dialog is kept so the same dialog can be retried with the correct password.
		PasswordDialog2 dialog = payPassword("111111");
		await(() -> "支付密码错误".equals(latestToast()));
		// Idling lets any pending work finish, so the unchanged balance shows the wrong password
		// moved no money.
		idleFor(500);
		assertEquals(balance, UserInfoStore.getInstance().getUserMoney(), 0.001);
		dialog.getPasswordView().setPassword("123456");
		// Waits for the backend to answer the retried payment before the toast is checked.
		AppTestSupport.awaitAnswer();
		idleFor(500);
		assertEquals("交易成功", latestToast());
		// A successful card transfer starts DetailResultActivity and finishes the card screen.
		assertEquals(DetailResultActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(card.isFinishing());
	}
}
