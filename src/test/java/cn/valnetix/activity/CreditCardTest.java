/*
 * Walks the credit-card application and the repayment add-card forms. After each field is filled,
 * nextRefused expects the refusal for the next field still missing or wrong. Every step therefore
 * proves one check in the form's order. Wheel pickers open as a fragment tagged ShareDialog, and
 * pickOnWheel confirms the wheel's current choice.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.nextRefused;
import static cn.valnetix.AppTestSupport.nextStarted;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.tapHomeGrid;
import static cn.valnetix.AppTestSupport.text;
import static cn.valnetix.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Credit cards: applying for one at a bank, and adding one to repay. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void applicationAtTheChosenBankChecksEachFieldInTurn() {
		signIn("13800138000", "123456");
		// Home grid tile 4 opens the bank list. Item 2 opens the form for the bank whose name is
		// asserted next.
		ApplyCardActivity banks = open(tapHomeGrid(4));
		((AdapterView<?>) banks.findViewById(R.id.lv_select_card)).performItemClick(null, 2, 2);
		Activity form = open(nextStarted());
		assertEquals("工商银行", text(form, R.id.tv_bank_name));
		// The age wheel is confirmed without scrolling, so its default choice lands in the field.
		form.findViewById(R.id.tv_age).performClick();
		pickOnWheel(form);
		assertEquals("5", text(form, R.id.tv_age));
		nextRefused(form, "请输入持卡人姓名");
		type(form, R.id.et_user_name, "张三");
		// Ten digits fail the length rule, which accepts 15 or 18.
		type(form, R.id.et_user_identity_card, "1101011990");
		nextRefused(form, "身份证号长度应为15位或18位");
		type(form, R.id.et_user_identity_card, "110101199001011237");
		type(form, R.id.et_user_email, "zhangsan@");
		nextRefused(form, "电子邮箱格式不正确");
		type(form, R.id.et_user_email, "zhangsan@example.com");
		type(form, R.id.et_phone_num, "12800138000");
		nextRefused(form, "手机号号段不正确");
		// With a refused phone number, tapping send-code must leave the button enabled.
		form.findViewById(R.id.btn_send_verification_code).performClick();
		assertTrue(form.findViewById(R.id.btn_send_verification_code).isEnabled());
		type(form, R.id.et_phone_num, "13800138000");
		nextRefused(form, "请输入短信验证码");
	}

	@Test
	public void repaymentListsCardsAndChecksTheCardAdded() {
		signIn("13800138000", "123456");
		CreditRepaymentActivity list = open(tapHomeGrid(5));
		assertEquals(3, ((AdapterView<?>) list.findViewById(R.id.lv_creditpay_view)).getAdapter().getCount());
		list.findViewById(R.id.btn_add).performClick();
		Intent add = nextStarted();
		assertEquals(RepaymentUserInformation.class.getName(), add.getComponent().getClassName());
		Activity form = open(add);
		// The add-card form first demands the card number, then refuses a nine-digit one.
		nextRefused(form, "请输入信用卡号");
		type(form, R.id.et_credit_card, "625330123");
		nextRefused(form, "信用卡号格式不正确");
		// Appending a seventeenth digit at the end is refused with a toast. The text is cut back
		// to its 16 digits and the cursor stays at 16.
		android.widget.EditText card = (android.widget.EditText) form.findViewById(R.id.et_credit_card);
		card.setText("6253301234567890");
		card.setSelection(16);
		card.getText().append('1');
		assertEquals("最多只能输入16位数字", latestToast());
		assertEquals("6253301234567890", text(form, R.id.et_credit_card));
		assertEquals(16, card.getSelectionStart());
		nextRefused(form, "请输入姓名");
		// The bank wheel's default choice fills the bank field.
		form.findViewById(R.id.rl_bank_card).performClick();
		pickOnWheel(form);
		assertEquals("招商银行", text(form, R.id.et_bankcard));
	}

	private static void pickOnWheel(Activity screen) {
		// Idling the main looper commits the DialogFragment transaction, so findFragmentByTag can
		// see it.
		shadowOf(Looper.getMainLooper()).idle();
		((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("ShareDialog").getView().findViewById(R.id.tv_sure).performClick();
	}
}
