/*
 * Changes or sets the pay password through a GridPasswordView and a single Next button, driven by
 * three flags. With type 1, the entry is first checked against the server, and Next only advances
 * after that reply sets oldPwdVerified. With type 2, Next goes straight to advanceStep.
 * advanceStep keeps the first new entry in firstPwd and switches the prompt to confirmation, then
 * submits only when confirmStep is set and the check passes. A SetPayPasswordRequest reply marks
 * the pay password as set and hands the entry back to the caller.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.bean.CheckPayPasswordRequest;
import cn.d188.valnetix.bean.SetPayPasswordRequest;
import cn.d188.valnetix.gridpasswordview.GridPasswordView;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.ToastHelper;

/**
 * 支付密码验证旧密码
 */
public class UpdatePayPwdActivity extends BaseActivity implements
		View.OnClickListener {

	private String TAG = "UpatePayPwdActivity";
	private TextView tipsView;
	private GridPasswordView pwdView;
	Button nextButton;

	private String pwd;
	String firstPwd;

	private int type;

	/**
	 * These flags carry the step across clicks and server replies; they are not private, so
	 * PayPwdPasswordCallback, which holds this activity, can reach them.
	 */
	boolean oldPwdVerified = false;
	boolean firstStepDone = false;
	boolean confirmStep = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pay_pwd);
		setLeftTitle(getString(R.string.account_base_trade_password));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);

		// Read without a null check, so the intent must have extras; 1 means verify the old
		// password first, and 2 means set a new one directly.
		type = getIntent().getExtras().getInt("type");

		initTitleBar();
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		tipsView = (TextView) findViewById(R.id.update_paypwd_tips);
		pwdView = (GridPasswordView) findViewById(R.id.view_paypwd);
		nextButton = (Button) findViewById(R.id.btn_next);

		if (type == 1) {
			tipsView.setText(getString(R.string.update_checkoldpwd_tips));
		} else {
			tipsView.setText(getString(R.string.update_newpaypwd_tips));
		}
		nextButton.setOnClickListener(this);
		pwdView.setOnPasswordChangedListener(new PayPwdPasswordCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			if (type == 1) {
				pwd = pwdView.getPassWord().toString().trim();
				// Before verification, each Next resends the check for a valid entry; after it,
				// the same button walks the new-password steps.
				if(oldPwdVerified)
					advanceStep();		// 验证成功
				else {
					// 请求旧支付密码
					if (isValidPayPwd(pwd))
						requestPayPwd(pwd, 1);
				}
			}
			if (type == 2) {
				pwd = pwdView.getPassWord().toString().trim();
				advanceStep();
			}
			break;
		}
	}

	/**
	 * 进入下一步
	 */
	private void advanceStep() {
		// First step: a valid entry is kept as firstPwd, the grid is cleared and the button
		// switches to its last-step label.
		if (!firstStepDone) {
			if (isValidPayPwd(pwd)) {
				firstPwd = pwd;
				firstStepDone = true;
				pwdView.clearPassword();
				tipsView.setText(getString(R.string.update_confirmpaypwd_tips));
				nextButton.setText(getString(R.string.set_pay_pwd_last));
			}
		} else {
			if (confirmStep) {
				if (isValidPayPwd(pwd)) {
					if (firstPwd.endsWith(pwd)) {
						requestPayPwd(pwd, 2);
					} else {
						ToastHelper.showMiddleToast(UpdatePayPwdActivity.this, getString(R.string.password_error_confirm) );
						nextButton.setText(getString(R.string.set_pay_pwd_last));
						// A failed check keeps firstPwd and firstStepDone, so the next confirmed
						// entry is compared with the same first password.
						confirmStep = false;
					}
				}
			} else {
				firstStepDone = false;
				confirmStep = false;

				pwdView.clearPassword();
				tipsView.setText(getString(R.string.update_newpaypwd_tips));
				nextButton.setText(getString(R.string.set_pay_pwd_next));
			}
		}
	}

	/**
	 * 校验支付密码
	 */
	private boolean isValidPayPwd(String pwd) {
		boolean isValid = false;
		// Rejects empty input and anything shorter than six characters, each with its own toast:
		// "12345" fails and "123456" passes.
		if (TextUtils.isEmpty(pwd)) {
			ToastHelper.showMiddleToast(this,
					getString(R.string.zfpassword_error_null));
		} else if (pwd.length() < 6) {
			ToastHelper.showMiddleToast(this,
					getString(R.string.zfpwd_error_input));
		}else{
			isValid = true;
		}
		return isValid;
	}

	/**
	 * 发起设置/验证支付密码的请求
	 * @param type 1：验证  2：设置
	 */
	private void requestPayPwd(String pwd, int type) {
		if (type == 1) //验证旧支付密码
			ApiRequests.getInstance(this).CheckPayPwdRequestCon(this, TAG, AppUtils.Md5Utils.md5s(pwd));
		else // 设置支付密码
			ApiRequests.getInstance(this).getSetPayPassWordRequestCon(this, TAG, AppUtils.Md5Utils.md5s(pwd));
	}

	/**
	 * 需要使用BaseActivity请求回调才能收到结果
	 */
	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response, String json) {
		super.doStuffWithResult(request, response, json);

		if (request instanceof CheckPayPasswordRequest) {
			// After this clear, the next entry typed is taken as the first new password; the
			// new-password step flags are left untouched.
			oldPwdVerified = true;
			pwdView.clearPassword();
			tipsView.setText(getString(R.string.update_newpaypwd_tips));
		}
		if (request instanceof SetPayPasswordRequest) {
			UserInfoStore.getInstance().setIsZf(true);
			Intent mintent = new Intent();
			// The caller receives the entered password under the "pwd" extra together with
			// RESULT_OK.
			mintent.putExtra("pwd", pwd);
			setResult(RESULT_OK, mintent);
			finish();
			ToastHelper.showMiddleToast(this,getString(R.string.zfpwd_reset_successful));
		}
	}
}
