/*
 * Drives the bank-card screens under Robolectric through the AppTestSupport helpers. signIn picks
 * the member, open starts an activity, nextStarted and awaitStarted take the intents a screen
 * started, and await polls until the asynchronous replies arrive. One member starts with a single
 * bound card and the other with none. That is why the unbinding test uses the first member, and
 * the binding, limits and empty-list tests use the second.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.awaitStarted;
import static cn.valnetix.AppTestSupport.idleFor;
import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.payPassword;
import static cn.valnetix.AppTestSupport.sendCode;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.widget.ConfirmDialog;
import cn.d188.valnetix.widget.PasswordDialog2;

import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Bank cards: my cards, card details, unbinding, binding and the banks' limits. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
	/**
	 * CARD passes every binding check and is the one accepted. The malformed-card case below
	 * differs from it only in the last digit, so it fails the checksum. CMB is added through
	 * addCard to give the member a second card.
	 */
	private static final String CARD = "6227001234567890121", CMB = "6225880000111122224";

	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void myCardsListsTheBoundCardWithItsBankIcon() {
		signIn("13800138000", "123456");
		MyBankCardActivity cards = open(MyBankCardActivity.class);
		ListView list = (ListView) cards.findViewById(R.id.lv_bank_card);
		// The list holds one item besides the cards. One bound card gives a count above 1, adding
		// CMB makes 3 in the next test, and unbinding brings the count back to 2.
		await(() -> list.getAdapter() != null && list.getCount() > 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.tv_bank_name)).getText().toString());
		// The icon is checked through the resource id its drawable was created from.
		assertEquals(R.drawable.bank_icon_icbc, shadowOf(((ImageView) row.findViewById(R.id.iv_bank_icon)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void detailsAskThePayPasswordThenUnbindWithTheTextedCode() {
		signIn("13800138000", "123456");
		AppTestSupport.addCard(CMB);
		MyBankCardActivity cards = open(MyBankCardActivity.class);
		ListView list = (ListView) cards.findViewById(R.id.lv_bank_card);
		await(() -> list.getAdapter() != null && list.getCount() == 3);
		// Position 1 is the second row, the card added above. The intent it starts is kept so the
		// details screen's result can be delivered later.
		list.performItemClick(null, 1, 1);
		Intent toInfo = nextStarted();
		MyBankCardInfoActivity info = open(toInfo);
		assertEquals("招商银行", ((TextView) info.findViewById(R.id.tv_card_name)).getText().toString());
		info.findViewById(R.id.ib_title_right_image).performClick();
		// The remove entry lives in the popup window opened by the title's right button, so it is
		// found through the latest popup rather than the activity.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_remove).performClick();
		// A wrong pay password must leave the dialog open with its input cleared and start no
		// screen. The same dialog then takes the right password.
		PasswordDialog2 dialog = payPassword("654321");
		await(() -> dialog.getPasswordView().getPassWord().isEmpty());
		assertNull(nextStarted());
		dialog.getPasswordView().setPassword("123456");
		UpdateBankCardCheckActivity check = open(awaitStarted());
		// sendCode taps the button and returns the code sent to that phone, which is then typed
		// into the code field.
		type(check, R.id.et_phone_code, sendCode(check.findViewById(R.id.btn_phone_code), "13800138000"));
		check.findViewById(R.id.btn_bankcard_update).performClick();
		awaitStarted(BindBankCardActivity.class);
		// The details screen does not return here by itself, so its RESULT_OK is delivered to the
		// list by hand with the intent that started it. The list then reloads without the removed
		// card.
		shadowOf(cards).receiveResult(toInfo, Activity.RESULT_OK, null);
		await(() -> list.getCount() == 2);
	}

	@Test
	public void bindRefusesEachMalformedFieldWithItsMessage() {
		signIn("13900139000", "123456");
		BindBankCardActivity bind = open(BindBankCardActivity.class);
		// Each row holds card, phone, name and the expected toast. Only one field per row is
		// malformed and the earlier fields are valid, so the toast names the check that caught it.
		String[][] cases = {{"", "13900139000", "李四", "请输入银行卡号"}, {"6227001234567890120", "13900139000", "李四", "银行卡号校验失败,请核对卡号"},
				{CARD, "", "李四", "请输入银行预留手机号"}, {CARD, "12900139000", "李四", "手机号码格式不正确"},
				{CARD, "13900139000", "", "请输入持卡人姓名"}, {CARD, "13900139000", "Li Si", "请输入正确的持卡人姓名"}};
		for (String[] c : cases) {
			fill(bind, c[0], c[1], c[2]);
			assertEquals(c[3], latestToast());
		}
		((TextView) bind.findViewById(R.id.et_bankcard_idcard)).setText("110101199202022345");
		fill(bind, CARD, "13900139000", "李四");
		assertEquals("身份证号校验位不正确", latestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
	}

	@Test
	public void bindSendsTheCardAndTheUnpaidPayEcoStepFailsUntilPaid() {
		signIn("13900139000", "123456");
		BindBankCardActivity bind = open(BindBankCardActivity.class);
		fill(bind, CARD, "13900139000", "李四");
		payEcoStep(bind);
		assertEquals("实名认证失败", latestToast());
		assertFalse(bind.isFinishing());
		PayecoPluginLoadingActivity.setTestResponse("{\"respCode\":\"0000\"}");
		// The response is static plug-in state, so finally clears it even if the attempt throws,
		// keeping it out of later tests.
		try {
			fill(bind, CARD, "13900139000", "李四");
			payEcoStep(bind);
		} finally {
			PayecoPluginLoadingActivity.setTestResponse(null);
		}
		assertTrue(bind.isFinishing());
		assertTrue(UserInfoStore.getInstance().getIsYLVerify());
	}

	/**
	 * Only the card, phone and name fields are set, so an ID number typed before a call stays for
	 * every later call.
	 */
	private static void fill(BindBankCardActivity bind, String card, String phone, String name) {
		((TextView) bind.findViewById(R.id.et_bankcard)).setText(card);
		((TextView) bind.findViewById(R.id.et_bankcard_phone)).setText(phone);
		((TextView) bind.findViewById(R.id.et_bankcard_accountname)).setText(name);
		bind.findViewById(R.id.btn_submit).performClick();
	}

	/** Confirms the holder, lets bank/create answer and the PayEco plug-in answer the order. */
	private static void payEcoStep(BindBankCardActivity bind) {
		// Confirming the holder dialog that fill opened shows the auth animation. idleFor(2000)
		// then runs the delayed steps until the plug-in has been started.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		await(() -> bind.authAnimLayout.getVisibility() == View.VISIBLE);
		idleFor(2000);
		Intent pay = nextStarted();
		assertEquals(PayecoPluginLoadingActivity.class.getName(), pay.getComponent().getClassName());
		// Opening the plug-in lets it answer with the current test response; the animation is
		// hidden once that answer is handled.
		open(pay);
		await(() -> bind.authAnimLayout.getVisibility() == View.GONE);
	}

	@Test
	public void bankLimitsOpenFromBindingAndListTheBanksWithTheirIcons() {
		signIn("13900139000", "123456");
		open(BindBankCardActivity.class).findViewById(R.id.tv_bank_support_limit).performClick();
		// The limits list has a header and footer, so bank rows are read from the wrapped adapter.
		// Five banks must arrive, and the empty tip stays hidden because rows exist.
		BankSupportWhitLimitActivity limits = open(nextStarted());
		ListView list = (ListView) limits.findViewById(R.id.xlist_item);
		ListAdapter banks = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		await(() -> banks.getCount() == 5);
		View row = banks.getView(0, null, list);
		assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.tv_bank_name)).getText().toString());
		assertEquals("单笔50000.00元，单日200000.00元", ((TextView) row.findViewById(R.id.tv_bank_limit)).getText().toString());
		assertEquals(R.drawable.bank_icon_icbc, shadowOf(((ImageView) row.findViewById(R.id.iv_bank_icon)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, limits.findViewById(R.id.tipslayout).getVisibility());
	}

	@Test
	public void noCardShowsTheEmptyViewWhoseButtonBindsACard() {
		signIn("13900139000", "123456");
		MyBankCardActivity cards = open(MyBankCardActivity.class);
		// The member with no card gets the empty view, and its add button must start the binding
		// screen.
		await(() -> cards.findViewById(R.id.view_no_bankcrad).getVisibility() == View.VISIBLE);
		cards.findViewById(R.id.btn_add_card).performClick();
		assertEquals(BindBankCardActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
