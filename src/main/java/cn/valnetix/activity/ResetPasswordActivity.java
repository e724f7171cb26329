/*
 * Resets the login password using an SMS code. The launching intent supplies a code type that is
 * sent with the code request. When that type is 8, the intent also supplies a phone number that
 * pre-fills the field. The code button checks the number, requests a code and stores the returned
 * session id. Submit validates the code and both password fields, then sends the phone, the MD5 of
 * the new password and the code. A success reply shows a toast and closes the screen.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.bean.GetVercodeData;
import cn.d188.valnetix.bean.GetVercodeRequest;
import cn.d188.valnetix.bean.UpdatePasswordRequest;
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

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Tag sent with both the code request and the reset request.
	 */
	private String tag = "ResetPasswordActivity";
	private EditText phoneInput;
	private EditText codeInput;
	private CountDownButton phoneCodeButton;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private TextView newPasswordTag;
	private TextView confirmPasswordTag;

	private Button submitButton;

	private String phone;// 手机号码
	private String phoneCode;// 手机验证码
	private String newPassword;// 新密码
	private String confirmPassword;// 确认密码

	/**
	 * Holds the "getcodeType" extra. It is forwarded unchanged as the code type, and the value 8
	 * also pre-fills the phone field.
	 */
	private int codeType;//请求验证码的来源

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpassword);
		// The launching intent must carry extras or getExtras returns null here; if the key is
		// missing, getInt yields 0.
		codeType = getIntent().getExtras().getInt("getcodeType");
		initTitleBar();

		//保存忘记密码页面状态
		phoneCodeButton.onCreate(savedInstanceState);
	}

	private void initTitleBar() {
		setLeftTitle(getString(R.string.reset_login_pwd_title));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);

		phoneInput = (EditText) findViewById(R.id.et_register_no);
		if (codeType == 8) {
			// The "mobile" extra is read only when codeType is 8.
			String mobile = getIntent().getExtras().getString("mobile");
			phoneInput.setText(mobile);
		}
		codeInput = (EditText) findViewById(R.id.et_phone_code);
		newPasswordInput = (EditText) findViewById(R.id.et_input_newpwd);
		confirmPasswordInput = (EditText) findViewById(R.id.et_confirm_newpwd);
		newPasswordTag = (TextView) findViewById(R.id.tv_update_new_pwd_tag);
		confirmPasswordTag = (TextView) findViewById(R.id.tv_update_cofirm_pwd_tag);
		phoneCodeButton = (CountDownButton) findViewById(R.id.btn_phone_code);
		submitButton = (Button) findViewById(R.id.btn_resetpwd_newpwd_submit);

		InputTextWatcher watcher = new InputTextWatcher();
		watcher.setContext(this);
		newPasswordInput.addTextChangedListener(watcher);
		confirmPasswordInput.addTextChangedListener(watcher);
		phoneCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 获取验证码
		case R.id.btn_phone_code:
			// Only spaces are removed here, with no trim; the result is stored in the phone field,
			// which is later used by submit.
			phone = StringUtils.removeAllSpace(phoneInput.getText().toString());
			if (!AppUtils
					.checkPhoneNum(phone, ResetPasswordActivity.this)) {
				phoneCodeButton.setSatr(false);
			} else {
				//发送请求，获取验证码
				requestVercode(phone, codeType);
				phoneCodeButton.setSatr(true);
			}
			break;
		case R.id.btn_resetpwd_newpwd_submit:
			// phone is not re-read from the input on submit; it holds whatever the last
			// code-button click stored.
			phoneCode = codeInput.getText().toString().trim();
			newPassword = newPasswordInput.getText().toString().trim();
			confirmPassword = confirmPasswordInput.getText().toString().trim();
			// Both passwords are checked for empty and for format before they are compared, e.g.
			// "abc123" and "abc124" pass each check but fail the equality test.
			if (TextUtils.isEmpty(phoneCode)) {
				ToastHelper.showMiddleToast(this,
						getString(R.string.phonecode_error_input));
			} else if (TextUtils.isEmpty(newPassword)) {
				ToastHelper.showMiddleToast(ResetPasswordActivity.this,
						getString(R.string.login_toast_password));
			} else if (!PasswordUtils.checkPassword(newPassword)) {
				ToastHelper.showMiddleToast(ResetPasswordActivity.this,
						getString(R.string.password_error_input));
			} else if (TextUtils.isEmpty(confirmPassword)) {
				ToastHelper.showMiddleToast(ResetPasswordActivity.this,
						getString(R.string.login_toast_password));
			} else if (!PasswordUtils.checkPassword(confirmPassword)) {
				ToastHelper.showMiddleToast(ResetPasswordActivity.this,
						getString(R.string.password_error_input));
			} else if (!newPassword.equals(confirmPassword)) {
				ToastHelper.showMiddleToast(ResetPasswordActivity.this,
						getString(R.string.password_error_confirm));
			} else {
				//发送请求
				requestResetPassword(phone, newPassword, phoneCode);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 获取验证码
	 */
	private void requestVercode(String mobile, int code_type) {
		ApiRequests.getInstance(ResetPasswordActivity.this)
		           .getVercodeRequestCon(this, tag, mobile, code_type);
	}

	/**
	 * 重置密码
	 */
	private void requestResetPassword(String mobile, String newPwd, String phoneCode) {
		// The new password is hashed with md5s here, so callers pass the plain text.
		ApiRequests.getInstance(ResetPasswordActivity.this)
		           .ResetPassWordRequestCon(this, tag, mobile, AppUtils.Md5Utils.md5s(newPwd), phoneCode);
	}

	@Override
	public void doStuffWithResult(ApiRequest apiRequest,
			ApiResponse apiResponse, String json) {
		super.doStuffWithResult(apiRequest, apiResponse, json);
		//获取验证码
		if (apiRequest instanceof GetVercodeRequest) {
			DataResponse dataResponse = (DataResponse) apiResponse;
			// A null response or null data leaves the stored session id unchanged.
			if (dataResponse != null && dataResponse.getData() != null) {
				//保存验证码返回的session_id
				UserInfoStore
						.getInstance()
						.setSessionId(
								((GetVercodeData) dataResponse.getData())
										.getSession_id());
			}

		}
		// The reset reply body is not read; reaching this branch counts as success.
		if (apiRequest instanceof UpdatePasswordRequest) {
			// 重置密码成功
			ToastHelper.showMiddleToast(ResetPasswordActivity.this,
					getResources().getString(R.string.login_password_reset_success));
			finish();
		}
	}

}
