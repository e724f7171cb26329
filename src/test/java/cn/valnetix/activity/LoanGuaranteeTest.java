/*
 * Fills the small-loan and guarantee forms opened from their home-grid tiles. codeSent taps
 * send-code for the phone shown in the form and returns the code. nextRefused expects each missing
 * or bad field in turn, before the application is sent and the screen finishes with the success
 * toast.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.nextRefused;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.sendCode;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.tapHomeGrid;
import static cn.valnetix.AppTestSupport.text;
import static cn.valnetix.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Small loan and guarantee applications: a code texted to the member's phone, the fields checked, the application sent. */
@RunWith(RobolectricTestRunner.class)
public class LoanGuaranteeTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void smallLoanChecksItsFieldsAndTheCode() {
		signIn("13800138000", "123456");
		Activity loan = open(tapHomeGrid(3));
		// The phone field starts with the signed-in member's number.
		assertEquals("13800138000", text(loan, R.id.et_phone));
		String code = codeSent(loan);
		nextRefused(loan, "请输入验证码");
		type(loan, R.id.et_validation, code);
		nextRefused(loan, "请输入借款金额");
		type(loan, R.id.et_money_price, "0");
		// Zero is refused because the amount must be above 0.
		nextRefused(loan, "借款金额须大于0");
		type(loan, R.id.et_money_price, "5000");
		nextRefused(loan, "请输入借款用途");
		type(loan, R.id.et_project_detail, "周转");
		// This code always differs from the sent one: 111111 if the sent code is 000000, else
		// 000000. It is refused and the screen stays open.
		type(loan, R.id.et_validation, code.equals("000000") ? "111111" : "000000");
		loan.findViewById(R.id.btn_next).performClick();
		await(() -> "验证码错误".equals(latestToast()));
		assertFalse(loan.isFinishing());
		type(loan, R.id.et_validation, code);
		loan.findViewById(R.id.btn_next).performClick();
		// With the right code the send succeeds and the screen finishes.
		await(loan::isFinishing);
		assertEquals("提交成功,请等待审核", latestToast());
	}

	@Test
	public void guaranteeIsSentWithTheCode() {
		signIn("13800138000", "123456");
		Activity guarantee = open(tapHomeGrid(7));
		// The code and amount are filled first, so the refusal left is the missing project text.
		type(guarantee, R.id.et_validation, codeSent(guarantee));
		type(guarantee, R.id.et_money_price, "20000");
		nextRefused(guarantee, "请输入项目说明");
		type(guarantee, R.id.et_project_detail, "工程履约担保");
		guarantee.findViewById(R.id.btn_next).performClick();
		await(guarantee::isFinishing);
		assertEquals("提交成功,请等待审核", latestToast());
	}

	private static String codeSent(Activity screen) {
		return sendCode(screen.findViewById(R.id.btn_send_verification_code), text(screen, R.id.et_phone));
	}
}
