/*
 * Walks a signed-in member through the three add-card screens. The first shows the account name
 * and takes the number. The second names the card's bank and type and needs a validity date and a
 * phone. The third accepts only the texted code, after which the card appears in the bank/list
 * answer.
 */
package cn.d188.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.awaitStarted;
import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.sendCode;
import static cn.valnetix.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Adding a card in three steps: the number names the bank, then phone and date, then the texted code. */
@RunWith(RobolectricTestRunner.class)
public class AddBankCardTest {
	private static final String CREDIT = "6253301234567890124";

	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void aCreditCardIsNamedDatedAndCreatedWithTheTextedCode() {
		signIn("13900139000", "123456");
		AddBankCardActivity number = open(AddBankCardActivity.class);
		assertEquals("李四", ((TextView) number.findViewById(R.id.tv_account_name)).getText().toString());
		((TextView) number.findViewById(R.id.et_bankcard)).setText(CREDIT);
		number.findViewById(R.id.btn_next).performClick();
		AddBankCardInfoActivity info = open(awaitStarted());
		// The bank name and card type are joined by four spaces; the type comes from the number
		// alone, before any other input.
		assertEquals("中国工商银行    信用卡", ((TextView) info.findViewById(R.id.tv_card_show)).getText().toString());
		info.findViewById(R.id.btn_next).performClick();
		// Tapping next before a date is picked is refused with a toast.
		assertEquals("请选择信用卡有效期", latestToast());
		info.findViewById(R.id.ll_bankcard_date).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog date = ShadowDialog.getLatestDialog();
		date.findViewById(R.id.tv_year_add).performClick();
		// The expected text is the dialog's month, a slash, then the third and fourth characters
		// of its four-digit year, that is, the year's last two digits after one tap on the
		// year-add control.
		String validity = ((TextView) date.findViewById(R.id.tv_moth_data)).getText() + "/" + ((TextView) date.findViewById(R.id.tv_year_data)).getText().subSequence(2, 4);
		date.findViewById(R.id.positive).performClick();
		assertEquals(validity, ((TextView) info.findViewById(R.id.tv_bankcard_date)).getText().toString());
		((TextView) info.findViewById(R.id.et_phone)).setText("13900139000");
		info.findViewById(R.id.btn_next).performClick();
		Intent toFinish = nextStarted();
		// The chosen date travels to the last screen in the bankcard_date extra.
		assertEquals(validity, toFinish.getStringExtra("bankcard_date"));
		AddBankCardFinishActivity finish = open(toFinish);
		// A wrong code is built by raising the first digit by one with wrap-around, so 482913
		// becomes 582913 and 982913 becomes 082913; it differs from the real code in one place.
		String code = sendCode(finish.findViewById(R.id.btn_phone_code), "13900139000");
		((TextView) finish.findViewById(R.id.et_phone_code)).setText((code.charAt(0) - '0' + 1) % 10 + code.substring(1));
		finish.findViewById(R.id.btn_bankcard_submit).performClick();
		await(() -> "验证码错误".equals(latestToast()));
		((TextView) finish.findViewById(R.id.et_phone_code)).setText(code);
		finish.findViewById(R.id.btn_bankcard_submit).performClick();
		// Success is judged by the screen finishing and the card being listed, not by a toast.
		await(finish::isFinishing);
		assertTrue(AppTestSupport.call("bank/list", "").contains(CREDIT));
	}
}
