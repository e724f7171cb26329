/*
 * Collects a phone number and password, checks them locally, and sends a login request with the
 * password MD5-hashed; the result comes back through doStuffWithResult. On success the user info
 * is saved. The user then goes to pay-password setup if getIsZf is false, or to the main screen
 * otherwise. A registration started from here that returns RESULT_OK also leads to pay-password
 * setup, and Back exits through MyApp.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valnetix.MyApp;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.bean.LoginData;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.PhoneTextWatcher;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.ClearEditText;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private static String TAG = "LoginActivity";
	/**
	 * Request code that onActivityResult matches to recognise a finished registration.
	 */
	private static int REQUEST_REGISTER = 9900;
	private TextView registerView;// 注册按钮
	private TextView forgetPasswordView;// 忘记密码按钮
	private Button loginButton;// 登录按钮
	ClearEditText phoneEdit;// 电话号码输入框
	ClearEditText passwordEdit;// 用户密码输入框
	/**
	 * Shared by the register and forgot-password branches and reassigned on each click.
	 */
	private Intent intent;
	private String phone;// 电话号码
	private String password;// 密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		closeTitle();
		// 初始化界面
		initViews();
		// 若仍有旧token，提示登录已过期并清除token
		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getToken())) {
			ToastHelper.showMiddleToast(this,
					getString(R.string.access_token_overdue));
			UserInfoStore.getInstance().setToken("");
		}

	}

	// 初始化界面
	private void initViews() {
		registerView = (TextView) findViewById(R.id.tv_register);
		forgetPasswordView = (TextView) findViewById(R.id.tv_login_forget_password);
		passwordEdit = (ClearEditText) findViewById(R.id.et_login_password);
		phoneEdit = (ClearEditText) findViewById(R.id.et_login_phone);
		loginButton = (Button) findViewById(R.id.btn_login);

		// 添加号码监听
		PhoneTextWatcher phoneWatcher = new PhoneTextWatcher();
		phoneWatcher.init(phoneEdit, this);
		phoneEdit.addTextChangedListener(phoneWatcher);

		// 填写已保存的手机号
		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getMobile())) {
			phoneEdit.setText(UserInfoStore.getInstance().getMobile());
			phoneEdit.setSelection(phoneEdit.length());
		}

		LoginFocusWatcher passwordWatcher = new LoginFocusWatcher(this);
		passwordEdit.addTextChangedListener(passwordWatcher);
		loginButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		passwordEdit.setOnKeyListener(new LoginKeyListener(this));
	}

	/** 登录请求 */
	private void requestLogin(String phone, String pwd) {
		// TAG travels with the request; the reply arrives later through doStuffWithResult or
		// doStuffWithResponseError.
		ApiRequests.getInstance(this).getLoginRequestCon(this, TAG, phone, pwd);
	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response,
			String json) {
		super.doStuffWithResult(request, response, json);
		// The response is cast to DataResponse; a null response or null payload returns without
		// saving anything or leaving the screen.
		DataResponse data = (DataResponse) response;
		if (data == null || null == data.getData()) {
			return;
		}

		UserInfoStore.getInstance().saveUserInfo((LoginData) data.getData());
		// RESULT_OK is set before finishing, so a caller that started this screen for a result
		// sees success.
		setResult(RESULT_OK);
		// 登录成功
		if (!UserInfoStore.getInstance().getIsZf()) {
			goSetPayPwdAcitivty();
		} else {
			goMainAcitivty();
		}
	}

	@Override
	public void doStuffWithResponseError(ApiRequest request, String msg) {
		super.doStuffWithResponseError(request, msg);
		// After a failed request, focus moves to the password field, ready for another try.
		phoneEdit.clearFocus();
		passwordEdit.requestFocus();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a registration that ended with RESULT_OK goes on to pay-password setup; a cancelled
		// one leaves this screen open.
		if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
			goSetPayPwdAcitivty();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back is consumed and the exit is handed to MyApp with true; other keys return false
		// without reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyApp.getInstance().exitActivity(true);
			b = true;
		}
		return b;
	}

	/** 首页 */
	public void goMainAcitivty() {
		openActivity(MainActivity.class);
		finish();
	}

	/** 支付密码设置 */
	public void goSetPayPwdAcitivty() {
		openActivity(SetPayPwdActivity.class);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 注册
		case R.id.tv_register:
			intent = new Intent(this, RegisterActivity.class);
			startActivityForResult(intent, REQUEST_REGISTER);
			break;


		// 登录
		case R.id.btn_login:
			doLogin();
			break;

		// 忘记密码
		case R.id.tv_login_forget_password:
			intent = new Intent(this, ResetPasswordActivity.class);
			// The mobile extra is added only when the space-stripped text is a valid number, but
			// the value sent is the field text as typed, spaces included.
			if (StringUtils.isMobileNO(StringUtils.removeAllSpace(phoneEdit.getText().toString()))) {
				intent.putExtra("mobile", phoneEdit.getText().toString());
			}
			intent.putExtra("getcodeType", 8);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/** 点击登录进行的操作 */
	final void doLogin() {
		// Spaces anywhere in the phone text are removed, while the password loses only leading and
		// trailing whitespace.
		phone = StringUtils.removeAllSpace(phoneEdit.getText().toString());
		password = passwordEdit.getText().toString().trim();
		// 检测电话号码是否正确
		if (!AppUtils.checkPhoneNum(phone, this)) {
			return;
		}

		// 检测密码输入框是否为空
		if (TextUtils.isEmpty(password)) {
			// The empty check on the trimmed password comes first, so whitespace-only input gets
			// this toast rather than the length message.
			ToastHelper.showMiddleToast(this, R.string.login_toast_password);
			return;
		}
		// 检测密码长度是否为6-18位
		if (password.length() < 6 || password.length() > 18) {
			// Length is counted after trimming, so "  12345  " has length 5 and is rejected, while
			// 6 to 18 characters pass.
			ToastHelper.showMiddleToast(this,
					getString(R.string.password_error_input));
			return;
		}

		// 发起登录请求
		requestLogin(phone, AppUtils.Md5Utils.md5s(password));

	}

}
