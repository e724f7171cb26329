/*
 * Resets either the login password (type 1) or the trade password (type 2) with an SMS code. The
 * type extra picks the title, the input rules and the business type of the code request. The
 * mobile number comes from UserInfoStore and is shown in a label that the code button reads back.
 * Submit checks the code, validates both password fields by the rules for the type, requires them
 * to match, and sends the hashed new password with the code. A reply to UpdatePasswordRequest
 * shows a success toast and closes the screen.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.text.InputFilter;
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
import cn.d188.valnetix.widget.VerificacodeEditText;

/**
 * 重置密码
 */
public class UpdatePassWordActivity extends BaseActivity implements
		View.OnClickListener {

	private static String TAG = UpdatePassWordActivity.class.getSimpleName();

	private TextView mobileView;

	private TextView confirmPwdTagView;

	private EditText confirmPwdInput;
	private EditText newPwdInput;

	private Button commitButton;

	private String confirmPwd;
	private String newPwd;

	private CountDownButton codeButton;
	private VerificacodeEditText codeInput;
	private TextView newPwdTagView;

	private int pageCode = 3612;
	private int type;
	/**
	 * Filled only when the code button is tapped and the number passes the phone check;
	 * submitPassword sends this value.
	 */
	private String mobile;
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_update_password);
		// Read without a null check, so the starting intent must carry extras. Any value other
		// than 1 gets the trade-password title, and any value other than 2 gets the login-password
		// rules.
		type = getIntent().getExtras().getInt("type");
		initTitleBar();
		// Must follow initTitleBar, which assigns codeButton.
		codeButton.onCreate(savedInstanceState);
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		mobileView = (TextView) findViewById(R.id.default_mobile_no);
		// Without a stored mobile, the label keeps its layout text, and the code button then
		// validates that text.
		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getMobile())) {
			mobileView.setText(UserInfoStore.getInstance()
					.getMobile());
		}

		codeButton = (CountDownButton) findViewById(R.id.btn_phone_code);
		codeInput = (VerificacodeEditText) findViewById(R.id.et_phone_code);

		setLeftTitle(type == 1 ? getString(R.string.account_base_login_password) : getString(R.string.account_base_trade_password));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);

		newPwdTagView = (TextView) findViewById(R.id.tv_update_new_pwd_tag);
		confirmPwdTagView = (TextView) findViewById(R.id.tv_update_cofirm_pwd_tag);
		newPwdInput = (EditText) findViewById(R.id.update_new_pwd);
		confirmPwdInput = (EditText) findViewById(R.id.update_cofirm_newpwd);
		commitButton = (Button) findViewById(R.id.btn_commit_passwordupdate);
		// One watcher instance serves both password fields.
		InputTextWatcher watcher = new InputTextWatcher();
		watcher.setContext(this);
		if (type == 2) {
			newPwdTagView.setText(R.string.tv_new_pwd_trade_tag);
			// Both trade-password fields are capped at six characters; this method sets no cap on
			// the login fields.
			newPwdInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			confirmPwdInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		}
			
		newPwdInput.addTextChangedListener(watcher);
		confirmPwdInput.addTextChangedListener(watcher);
		codeButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_phone_code:
			// The number is read back from the label, trimmed, and not from the store.
			mobile = mobileView.getText().toString().trim();
			if (!AppUtils.checkPhoneNum(mobile, this)) {
				codeButton.setSatr(false);
				return;
			}
			// 获取验证码
			sendVerifyCode(mobile, type);
			codeButton.setSatr(true);
			break;

		case R.id.btn_commit_passwordupdate:
			code = codeInput.getText().toString();
			newPwd = newPwdInput.getText().toString();
			confirmPwd = confirmPwdInput.getText().toString();

			if (TextUtils.isEmpty(code)) {
				ToastHelper.showMiddleToast(this,
						getString(R.string.phonecode_error_input));
				return;
			}
			
			// Each field is validated on its own before the equality check, so a badly formed
			// first field stops with the format toast even when both fields are equal.
			if (type == 2) {
				if (!StringUtils.isPassWord(newPwd)) {
					ToastHelper.showMiddleToast(this,
							getString(R.string.zfpwd_error_input));
					return;
				}
				if (!StringUtils.isPassWord(confirmPwd)) {
					ToastHelper.showMiddleToast(this,
							getString(R.string.zfpwd_error_input));
					return;
				}
			} else {
				if (!PasswordUtils.checkPassword(newPwd)) {
					ToastHelper.showMiddleToast(this,
							getString(R.string.password_error_input));
					return;
				}
				
				if (!PasswordUtils.checkPassword(confirmPwd)) {
					ToastHelper.showMiddleToast(this,
							getString(R.string.password_error_input));
					return;
				}
			}
			
			if (!newPwd.equals(confirmPwd)) {
				ToastHelper.showMiddleToast(this,
						getString(R.string.password_error_confirm));
				return;
			}

			submitPassword(type, mobile, newPwd, code);
			break;
		}
	}

	/**
	 * 请求获取验证码
	 */
	private void sendVerifyCode(String mobile, int businessType) {
		ApiRequests.getInstance(this).getVercodeRequestCon(this, TAG, mobile,
				businessType);
	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response,
			String json) {
		super.doStuffWithResult(request, response, json);

		if (request instanceof GetVercodeRequest) {
			// The returned session id replaces the stored one when both the response and its data
			// are present.
			DataResponse<GetVercodeData> dataResponse = (DataResponse<GetVercodeData>) response;
			if (dataResponse != null && dataResponse.getData() != null)
				UserInfoStore.getInstance().setSessionId(
						dataResponse.getData().getSession_id());
		}
		
		if (request instanceof UpdatePasswordRequest) {
			// The toast follows type: 1 gives the login message, and any other value gives the
			// pay-password message.
			ToastHelper.showMiddleToast(this, type == 1? getString(R.string.login_psw_modify_success) : getString(R.string.pay_password_modify_success));
			finish();
		}
	}
	
	
	/**
	 * 修改登录密码 OR 修改支付密码
	 */
	private void submitPassword(int type, String mobile, String newPwd, String code) {
		
		// The new password is hashed by Md5Utils.md5s, while the code is sent as typed.
		ApiRequests.getInstance(this).getUpdatPassWordRequestCon(this,TAG,type, mobile, AppUtils.Md5Utils.md5s(newPwd), code);
	}
}
