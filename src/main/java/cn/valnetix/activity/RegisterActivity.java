/*
 * Runs the registration screen, which collects a phone number, SMS code, password, optional invite
 * code and an agreement checkbox. Each click sends a request through the ApiRequests singleton
 * with this activity as the callback. Results come back to doStuffWithResult, which branches on
 * the request's type. A successful registration is followed at once by a login that reuses the
 * phone and password held in fields. The login result is saved to UserInfoStore, RESULT_OK is set
 * and the screen closes.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.bean.GetAgreementData;
import cn.d188.valnetix.bean.GetAgreementRequest;
import cn.d188.valnetix.bean.GetVercodeData;
import cn.d188.valnetix.bean.GetVercodeRequest;
import cn.d188.valnetix.bean.LoginData;
import cn.d188.valnetix.bean.LoginRequest;
import cn.d188.valnetix.bean.RegisterRequest;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.InputTextWatcher;
import cn.d188.valnetix.util.PasswordUtils;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.CountDownButton;
import cn.d188.valnetix.widget.VerificacodeEditText;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText phoneInput;// 手机号码输入框

	private CountDownButton phoneCodeButton;// 获取手机验证码按钮
	private VerificacodeEditText codeInput;// 手机验证码输入框

	private EditText passwordInput;// 密码输入框

	private EditText inviteCodeInput;// 邀请码输入框

	private CheckBox agreeCheck;// 同意注册协议
	private TextView tipsView;// 提示文字

	private Button registerButton;// 立即注册

	/**
	 * Tag attached to the code, agreement and register requests; the login request uses its own
	 * "Login" tag instead.
	 */
	private static String TAG = "RegisterActivity";
	private String phoneCode;// 手机验证码
	/**
	 * phone and password are shared with doStuffWithResult: the automatic login after registration
	 * reads them, so they must still hold the values from the last submit.
	 */
	private String password;// 密码
	private String inviteCode;// 邀请码
	private String phone;// 手机号码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// initTitleBar also looks up every view, so it must run before phoneCodeButton is used on
		// the next line, or that call would hit a null field.
		initTitleBar();
		//保存注册页面状态
		phoneCodeButton.onCreate(savedInstanceState);
	}

	private void initTitleBar() {
		setLeftTitle(getString(R.string.register));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);
		phoneInput = (EditText) findViewById(R.id.et_register_phone);
		passwordInput = (EditText) findViewById(R.id.et_register_password);

		phoneCodeButton = (CountDownButton) findViewById(R.id.btn_phone_code);
		codeInput = (VerificacodeEditText) findViewById(R.id.et_phone_code);

		inviteCodeInput = (EditText) findViewById(R.id.et_invitation_code);

		tipsView = (TextView) findViewById(R.id.tv_direct_tips);
		// Html.fromHtml renders markup in the tips string, and tapping this view requests the
		// agreement rather than toggling the checkbox.
		tipsView.setText(Html.fromHtml(getString(R.string.register_agreement_tips)));
		agreeCheck = (CheckBox) findViewById(R.id.cb_read);
		registerButton = (Button) findViewById(R.id.btn_regsiter);

		phoneCodeButton.setOnClickListener(this);
		tipsView.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		// Only the password field gets the watcher; the phone and code fields have none.
		InputTextWatcher watcher = new InputTextWatcher();
		watcher.setContext(this);
		passwordInput.addTextChangedListener(watcher);
	}


	@Override
	protected void goBack() {
		super.goBack();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_phone_code:// 获取手机验证码
			// The number is trimmed and its spaces removed before checking, e.g. " 138 0000 0000"
			// becomes "13800000000".
			phone = StringUtils.removeAllSpace(phoneInput.getText().toString()
					.trim());

			if (!AppUtils.checkPhoneNum(phone, RegisterActivity.this)) {
				// setSatr receives the validation result, and the code request is sent only when
				// the number passes.
				phoneCodeButton.setSatr(false);
			} else {
				phoneCodeButton.setSatr(true);
				// 请求获取验证码
				requestVercode(phone, 6);
			}
			break;
		case R.id.tv_direct_tips:// 注册协议
			requestAgreement(1);
			break;
		case R.id.btn_regsiter:// 立即注册
			submitRegister();
			break;
		default:
			break;
		}
	}

	/**
	 * 注册提交
	 */
	private void submitRegister() {
		// Checks run in order: phone, code not empty, password not empty, password format, then
		// agreement; the first failure shows a toast and stops the submit.
		password = passwordInput.getText().toString().trim();
		phone = StringUtils.removeAllSpace(phoneInput.getText().toString()
				.trim());
		if (!AppUtils.checkPhoneNum(phone, RegisterActivity.this)) {
			return;
		}
		phoneCode = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(phoneCode)) {
			ToastHelper.showMiddleToast(this,
					getString(R.string.register_phonecode_null));
		} else if (TextUtils.isEmpty(password)) {
			ToastHelper.showMiddleToast(RegisterActivity.this,
					getString(R.string.login_toast_password));
		} else if (!PasswordUtils.checkPassword(password)) {
			ToastHelper.showMiddleToast(RegisterActivity.this,
					getString(R.string.register_password_err_tips));
		} else {
			// The invite code is not validated and may be sent as an empty string.
			inviteCode = inviteCodeInput.getText().toString().trim();
			if (!agreeCheck.isChecked()) {
				ToastHelper.showMiddleToast(RegisterActivity.this,
						getString(R.string.register_nocheck_registeprotrol));
			} else {
				// 请求注册
				requestRegister(phone, AppUtils.Md5Utils.md5s(password),
						phoneCode, inviteCode);
			}
		}
	}

	/**
	 * 获取验证码
	 * 
	 * @param mobile
	 * @param code_type
	 */
	private void requestVercode(String mobile, int code_type) {
		// The request helpers only forward to ApiRequests; replies arrive asynchronously in
		// doStuffWithResult or doStuffWithResponseError.
		ApiRequests.getInstance(RegisterActivity.this)
				.getVercodeRequestCon(this, TAG, mobile, code_type);
	}

	/**
	 * 获取协议
	 * 
	 * @param agreement_type
	 */
	private void requestAgreement(int agreement_type) {
		ApiRequests.getInstance(RegisterActivity.this).getAgreementRequestCon(
				this, TAG, agreement_type);
	}

	/**
	 * 注册
	 * 
	 * @param mobile
	 * @param password
	 * @param phone_code
	 * @param invite_code
	 */
	private void requestRegister(String mobile, String password,
			String phone_code, String invite_code) {
		ApiRequests.getInstance(RegisterActivity.this).getRegisterRequestCon(
				this, TAG, mobile, password, phone_code, invite_code);
	}

	/**
	 * 登录
	 * 
	 * @param mobile
	 * @param pwd
	 */
	private void requestLogin(String mobile, String pwd) {
		ApiRequests.getInstance(RegisterActivity.this).getLoginRequestCon(this,
				"Login", mobile, pwd);
	}

	@Override
	public void doStuffWithResult(ApiRequest apiRequest,
			ApiResponse apiResponse, String json) {
		// The branches below are separate ifs rather than else-ifs, and each casts apiResponse to
		// DataResponse.
		super.doStuffWithResult(apiRequest, apiResponse, json);
		if (apiRequest instanceof GetVercodeRequest) {// 获取验证码
			DataResponse dataResponse = (DataResponse) apiResponse;
			// A null response or null data leaves any previously stored session id unchanged.
			if (dataResponse != null
					&& dataResponse.getData() != null) {
				//保存验证码返回的session_id
				UserInfoStore.getInstance().setSessionId(
						((GetVercodeData) dataResponse.getData())
								.getSession_id());
			}
		}
		if (apiRequest instanceof GetAgreementRequest) {// 返回协议
			DataResponse dataResponse = (DataResponse) apiResponse;
			// A non-empty URL opens WebViewActivity with the title and URL as extras; an empty one
			// only shows the failure toast.
			if (!TextUtils.isEmpty(((GetAgreementData) dataResponse.getData())
					.getUrl())) {
				Intent intent = new Intent(RegisterActivity.this,
						WebViewActivity.class);
				intent.putExtra("web_title",
						((GetAgreementData) dataResponse.getData()).getTitle());
				intent.putExtra("web_url",
						((GetAgreementData) dataResponse.getData()).getUrl());
				startActivity(intent);
			} else {
				ToastHelper.showMiddleToast(this, getResources().getString(R.string.agreement_fail));
			}
		}
		if (apiRequest instanceof RegisterRequest) {// 注册成功
			// The registration reply is not read; success just triggers a login with the phone and
			// password fields.
			requestLogin(phone, AppUtils.Md5Utils.md5s(password));
		}
		if (apiRequest instanceof LoginRequest) {// 登录成功
			DataResponse response = (DataResponse) apiResponse;
			final LoginData loginData = (LoginData) response.getData();
			UserInfoStore.getInstance().saveUserInfo(loginData);
			// RESULT_OK tells the launching screen that the user is now logged in.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void doStuffWithResponseError(ApiRequest apiRequest, String msg) {
		super.doStuffWithResponseError(apiRequest, msg);
		if (apiRequest instanceof GetVercodeRequest) {
			// Only a failed code request is handled here; other failures are left to the base
			// class.
			phoneCodeButton.setStop(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes the screen directly without calling goBack. Other keys return false
			// without calling super, so their default handling is skipped.
			finish();
			result = true;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
