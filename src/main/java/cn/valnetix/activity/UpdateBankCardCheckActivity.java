/*
 * Confirms a bank card change by SMS code, then removes the current card and sends the user to
 * bind a new one. The card id and pay password come from the starting intent. The code button
 * requests a code for business type 14, and the submit button checks the entered code under the
 * same type. doStuffWithResult chains the steps by request type: a code reply stores its session
 * id, a verify reply triggers the delete, and a delete reply clears the stored card number and
 * opens BindBankCardActivity. Returning from that screen sets RESULT_OK and finishes.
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
import cn.d188.valnetix.bean.BankDeleteRequest;
import cn.d188.valnetix.bean.CheckVercodeRequest;
import cn.d188.valnetix.bean.GetVercodeData;
import cn.d188.valnetix.bean.GetVercodeRequest;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.CountDownButton;
import cn.d188.valnetix.widget.VerificacodeEditText;

/**
 * 更换卡
 */
public class UpdateBankCardCheckActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = UpdateBankCardCheckActivity.class
			.getSimpleName();
	private TextView tipsView;

	private CountDownButton codeButton;
	private VerificacodeEditText codeInput;
	private Button updateButton;

	private String mobile;

	/**
	 * Stays 0, and payPwd stays null, when the intent carries no extras.
	 */
	private int bankCardId;
	private String payPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_bankcard_check);
		if (getIntent() != null && getIntent().getExtras() != null) {
			bankCardId = getIntent().getExtras().getInt("bankcard_id");
			payPwd = getIntent().getExtras().getString("pay_pwd");
		}
		initTitleBar();
		// Must follow initTitleBar, which is where codeButton is assigned; before that call the
		// field is null.
		codeButton.onCreate(savedInstanceState);
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		setLeftTitle(getString(R.string.update_bankcard_code_title));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);

		tipsView = (TextView) findViewById(R.id.tv_getvercode_tips);
		// The tip shows the stored mobile masked by StringUtils.hidePhone; with no stored number,
		// the layout's own text stays.
		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getMobile())) {
			tipsView.setText(String.format(
					getString(R.string.getvercode_tips),
					StringUtils.hidePhone(UserInfoStore.getInstance()
							.getMobile())));
		}

		codeButton = (CountDownButton) findViewById(R.id.btn_phone_code);
		codeInput = (VerificacodeEditText) findViewById(R.id.et_phone_code);
		updateButton = (Button) findViewById(R.id.btn_bankcard_update);

		codeButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_phone_code:
			mobile = UserInfoStore.getInstance().getMobile();
			// An invalid number sets the button's start flag to false, and no code is requested.
			if (!AppUtils.checkPhoneNum(mobile, this)) {
				codeButton.setSatr(false);
				return;
			}
			codeButton.setSatr(true);
			// 获取验证码
			sendVerifyCode(mobile, 14);
			break;
		case R.id.btn_bankcard_update:
			String code = codeInput.getText().toString();
			
			if (TextUtils.isEmpty(code)) {
				ToastHelper.showMiddleToast(this,
						getString(R.string.phonecode_error_input));
				return;
			}
			// Reads the stored mobile directly, so this path does not depend on the code button
			// having been tapped first.
			checkVerifyCode(UserInfoStore.getInstance().getMobile(), code, 14);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response,
			String json) {
		super.doStuffWithResult(request, response, json);

		if (request instanceof GetVercodeRequest) {
			// The stored session id is replaced only when both the response and its data are
			// present.
			DataResponse<GetVercodeData> dataResponse = (DataResponse<GetVercodeData>) response;
			if (dataResponse != null && dataResponse.getData() != null)
				UserInfoStore.getInstance().setSessionId(
						dataResponse.getData().getSession_id());
		}

		if (request instanceof CheckVercodeRequest) {
			
			// The delete is only issued from a verify-code reply, so within this screen it always
			// follows a code check.
			deleteBankCard(bankCardId, payPwd);
		}

		if(request instanceof BankDeleteRequest){
			ToastHelper.showMiddleToast(this,getString(R.string.remove_bankcard_successful));
			// Zero is written as the stored card number before the user moves on to bind a new
			// card.
			UserInfoStore.getInstance().setCard_no(0);
			
			goBindBankCardAcitivty();
		}
		
	}

	/**
	 * 请求获取验证码
	 */
	private void sendVerifyCode(String mobile, int businessType) {
		ApiRequests.getInstance(this).getVercodeRequestCon(this, TAG, mobile,
				businessType);
	}

	/**
	 * 请求校验验证码
	 */
	private void checkVerifyCode(String mobile, String code, int businessType) {
		ApiRequests.getInstance(this).CheckVercodeRequestCon(this, TAG, mobile,
				code, businessType);
	}

	/**
	 *  删除银行卡
	 */
	private void deleteBankCard(int bankCardId, String payPwd) {
		ApiRequests.getInstance(this).getBankDeleteRequestCon(this, TAG,
				bankCardId, AppUtils.Md5Utils.md5s(payPwd));
	}
	
	private static final int REQUEST_CODE_BIND_CARD = 10004;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only REQUEST_CODE_BIND_CARD is handled and resultCode is ignored, so backing out of
		// binding still reports RESULT_OK to this screen's caller.
		switch (requestCode) {
		case REQUEST_CODE_BIND_CARD:
			setResult(RESULT_OK);
			finish();
			break;
			
		}
	}
	
	
	public void goBindBankCardAcitivty(){
		startActivityForResult(new Intent(UpdateBankCardCheckActivity.this, BindBankCardActivity.class),REQUEST_CODE_BIND_CARD);
	}
	
	
}
