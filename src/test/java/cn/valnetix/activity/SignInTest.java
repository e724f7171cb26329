/*
 * Exercises the login screen and the flows it leads to, against the backend that AppTestSupport
 * provides. A blank password is refused locally, a wrong one shows the server's message and leaves
 * no token, and a right one stores the mobile and token and starts the main screen. Registration,
 * password reset by SMS code and setting the pay password each start from the rule's fresh app.
 * The helpers register, signIn, sendCode and type do the setup and the typing.
 */
package cn.valnetix.activity;

import static cn.valnetix.AppTestSupport.await;
import static cn.valnetix.AppTestSupport.awaitStarted;
import static cn.valnetix.AppTestSupport.call;
import static cn.valnetix.AppTestSupport.latestToast;
import static cn.valnetix.AppTestSupport.open;
import static cn.valnetix.AppTestSupport.register;
import static cn.valnetix.AppTestSupport.sendCode;
import static cn.valnetix.AppTestSupport.signIn;
import static cn.valnetix.AppTestSupport.started;
import static cn.valnetix.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import cn.d188.valnetix.gridpasswordview.GridPasswordView;
import cn.d188.valnetix.util.AppUtils;
import cn.valnetix.AppTestSupport;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in, registration, the login password reset and the pay password, as the login screen leads to them. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@Rule
	public final TestRule app = AppTestSupport.freshApp();

	@Test
	public void loginRefusesAnEmptyPasswordShowsTheServersErrorAndSignsIn() {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_login_phone, "13800138000");
		// Only the phone is typed, so the screen has to refuse locally.
		click(login, R.id.btn_login);
		assertEquals(login.getString(R.string.login_toast_password), latestToast());
		// The test reads the absence of any dialog as the sign that no request was made.
		assertNull("nothing is sent", ShadowDialog.getLatestDialog());
		type(login, R.id.et_login_password, "654321");
		click(login, R.id.btn_login);
		await(() -> "登录密码错误".equals(latestToast()));
		// A failed login must leave the stored token empty.
		assertTrue(TextUtils.isEmpty(UserInfoStore.getInstance().getToken()));
		type(login, R.id.et_login_password, "123456");
		click(login, R.id.btn_login);
		// Waits until the main screen has been started, not just queued by a click.
		awaitStarted(MainActivity.class);
		assertEquals("13800138000", UserInfoStore.getInstance().getMobile());
		assertFalse(TextUtils.isEmpty(UserInfoStore.getInstance().getToken()));
	}

	@Test
	public void registerSendsACodeShowsTheAgreementAndSignsIn() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.tv_register);
		// The intent is kept so that the registration result can later be fed back to the login
		// screen that started it.
		Intent toRegister = started(RegisterActivity.class);
		RegisterActivity register = open(toRegister);
		type(register, R.id.et_register_phone, "13570000001");
		// sendCode taps the code button and returns the code that is typed below.
		String code = sendCode(register.findViewById(R.id.btn_phone_code), "13570000001");
		click(register, R.id.tv_direct_tips);
		WebViewActivity agreement = open(awaitStarted(WebViewActivity.class));
		// The agreement link opens a web view titled as the user registration agreement.
		assertEquals("用户注册协议", ((TextView) agreement.findViewById(R.id.tv_title_left)).getText().toString());
		type(register, R.id.et_phone_code, code);
		type(register, R.id.et_register_password, "abc123");
		click(register, R.id.btn_regsiter);
		// On success registration finishes with RESULT_OK and leaves the new mobile stored as the
		// signed-in member.
		await(register::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
		assertEquals("13570000001", UserInfoStore.getInstance().getMobile());
		// The login screen answers that result by starting pay-password setup.
		shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, null);
		started(SetPayPwdActivity.class);
	}

	@Test
	public void resetPasswordByCodeThenSignInWithIt() {
		// A member created by register signs in with "123456", as the last test shows; this test
		// changes that password.
		register("13570000002");
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_login_phone, "13570000002");
		click(login, R.id.tv_login_forget_password);
		ResetPasswordActivity reset = open(started(ResetPasswordActivity.class));
		type(reset, R.id.et_phone_code, sendCode(reset.findViewById(R.id.btn_phone_code), "13570000002"));
		type(reset, R.id.et_input_newpwd, "654321");
		// The confirmation differs in its last digit and is refused with the confirm error before
		// anything is sent.
		type(reset, R.id.et_confirm_newpwd, "654320");
		click(reset, R.id.btn_resetpwd_newpwd_submit);
		assertEquals(reset.getString(R.string.password_error_confirm), latestToast());
		type(reset, R.id.et_confirm_newpwd, "654321");
		click(reset, R.id.btn_resetpwd_newpwd_submit);
		// A successful reset finishes the screen and toasts success.
		await(reset::isFinishing);
		assertEquals(reset.getString(R.string.login_password_reset_success), latestToast());
		// Signing in with the new password proves that the server stored it.
		signIn("13570000002", "654321");
	}

	@Test
	public void setPayPasswordGoesToMainAndTheMemberCanPayWithIt() {
		register("13570000003");
		signIn("13570000003", "123456");
		SetPayPwdActivity set = open(SetPayPwdActivity.class);
		((GridPasswordView) set.findViewById(R.id.view_paypwd)).setPassword("1234");
		// Four digits are refused with the input error and no navigation; the six-digit password
		// below passes.
		click(set, R.id.btn_next);
		assertEquals(set.getString(R.string.zfpwd_error_input), latestToast());
		((GridPasswordView) set.findViewById(R.id.view_paypwd)).setPassword("246810");
		click(set, R.id.btn_next);
		awaitStarted(MainActivity.class);
		// The local flag that a pay password exists is set.
		assertTrue(UserInfoStore.getInstance().getIsZf());
		// Asks the server directly, sending the MD5 from AppUtils.Md5Utils, and expects a JSON
		// code of 200.
		assertTrue(call("member/verify_pwd", "password=" + AppUtils.Md5Utils.md5s("246810")).contains("\"code\":200"));
	}

	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}
}
