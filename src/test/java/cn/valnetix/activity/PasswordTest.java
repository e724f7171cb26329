/*
 * Changes the login password and then the pay password of one member from the account screen,
 * changing each back again so the member ends with the passwords it began with. The login test
 * walks a list of passwords, signing in with the previous one and checking the refusals for a
 * missing code and a bad confirmation before committing. The pay password test covers two paths:
 * the remembered path, which first verifies the old password, and the forgotten path, which checks
 * the ID card number and a sent code. enter and setNew drive the grid password view on both paths.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.awaitAnswer;
import static cn.valnetix.AppTestSupport.awaitStarted;
import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.openFrom;
import static cn.valnetix.AppTestSupport.returnTo;
import static cn.valnetix.AppTestSupport.sendCode;
import static cn.valnetix.AppTestSupport.shown;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.text;
import static cn.valnetix.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.d188.valnetix.gridpasswordview.GridPasswordView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login and pay passwords changed from the account screen (the member's passwords end as they began). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	/**
	 * Every test signs in as this member, and the codes are requested for this number.
	 */
	private static final String MOBILE = "13700137000";

	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	/** Asks for a code on the screen and types the one the stand-in sent. */
	private static void typeSentCode(Activity screen) {
		// sendCode taps the code button and returns the code sent to MOBILE, and that code is
		// typed into et_phone_code.
		type(screen, R.id.et_phone_code, sendCode(screen.findViewById(R.id.btn_phone_code), MOBILE));
	}

	@Test
	public void changesLoginPasswordWithCode() {
		// This gives two rounds, 123456 to abc123 and then abc123 back to 123456. Each round signs
		// in with passwords[n - 1], so a change that did not take makes the next sign-in fail.
		String[] passwords = { "123456", "abc123", "123456" };
		for (int n = 1; n < passwords.length; n++) {
			signIn(MOBILE, passwords[n - 1]);
			UpdatePassWordActivity screen = openFrom(open(AccountBaseInfoActivity.class), R.id.tv_login_password);
			assertEquals(MOBILE, text(screen, R.id.default_mobile_no));
			screen.findViewById(R.id.btn_commit_passwordupdate).performClick();
			// Committing before any code is typed is refused first, with phonecode_error_input.
			assertEquals(shown(screen, R.string.phonecode_error_input), latestToast());
			typeSentCode(screen);
			type(screen, R.id.update_new_pwd, passwords[n]);
			// Appending 7 makes the confirmation differ from the new password, for example abc1237
			// against abc123.
			type(screen, R.id.update_cofirm_newpwd, passwords[n] + "7");
			screen.findViewById(R.id.btn_commit_passwordupdate).performClick();
			assertEquals(shown(screen, R.string.password_error_confirm), latestToast());
			type(screen, R.id.update_cofirm_newpwd, passwords[n]);
			screen.findViewById(R.id.btn_commit_passwordupdate).performClick();
			// The screen finishing is the only sign here that the change succeeded.
			await(screen::isFinishing);
		}
		// Signing in with the first password confirms that the member ends as it began.
		signIn(MOBILE, "123456");
	}

	/**
	 * The screen asks for one password per tap of btn_next, so the order of calls decides its
	 * meaning: old password, then new, then the repeat.
	 */
	private static void enter(UpdatePayPwdActivity screen, String pwd) {
		((GridPasswordView) screen.findViewById(R.id.view_paypwd)).setPassword(pwd);
		screen.findViewById(R.id.btn_next).performClick();
	}

	/** Enters the new pay password twice; the screen sets it and closes with RESULT_OK. */
	private static void setNew(UpdatePayPwdActivity screen, String pwd) {
		// The second entry repeats the first, and only a matching pair sets the new password.
		enter(screen, pwd);
		enter(screen, pwd);
		await(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void changesPayPasswordRememberedOrByIdAndCode() {
		signIn(MOBILE, "123456");
		UpdatePayPwdModelActivity model = openFrom(open(AccountBaseInfoActivity.class), R.id.tv_trade_password);
		UpdatePayPwdActivity remember = openFrom(model, R.id.rl_remember_password);
		enter(remember, "111111");
		// awaitAnswer waits for the server to answer the wrong old password, after which
		// oldPwdVerified must still be false.
		awaitAnswer();
		assertFalse(remember.oldPwdVerified);
		enter(remember, "123456");
		await(() -> remember.oldPwdVerified);
		setNew(remember, "654321");
		// returnTo passes the pay screen's result back to the model screen, which must then
		// finish.
		returnTo(model, remember);
		assertTrue(model.isFinishing());

		model = open(UpdatePayPwdModelActivity.class);
		CheckAccountActivity check = openFrom(model, R.id.rl_dont_remember_password);
		type(check, R.id.et_check_idcard, "110101198504044562"); // 13600136000's
		check.findViewById(R.id.btn_check_idcard_next).performClick();
		// A number that does not match the member's is refused with check_account_err, and the
		// first step stays on screen.
		assertEquals(shown(check, R.string.check_account_err), latestToast());
		type(check, R.id.et_check_idcard, "11010119880303345X");
		check.findViewById(R.id.btn_check_idcard_next).performClick();
		// The matching number reveals the second step, which asks for a phone code.
		assertTrue(check.findViewById(R.id.dont_remember_pwd_second).isShown());
		typeSentCode(check);
		check.findViewById(R.id.btn_check_phone_next).performClick();
		// awaitStarted waits for the pay password screen that is launched after the code is
		// accepted.
		UpdatePayPwdActivity forgot = open(awaitStarted());
		// Setting 123456 again restores the member's original pay password.
		setNew(forgot, "123456");
		returnTo(check, forgot);
		assertTrue(check.isFinishing());
	}
}
