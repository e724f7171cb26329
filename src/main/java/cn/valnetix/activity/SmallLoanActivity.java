/*
 * Collects a small-loan application and submits it: the stored mobile number, an SMS verification
 * code, an amount and a project description. onClick drives both actions. The send-code button
 * requests a code of type 9, and the next button checks the fields in order before calling
 * submitSmallLoan. Results come back through doStuffWithResult, which stores the session id from a
 * code reply and closes the screen with a success toast after a loan submission. The countdown
 * button is handed the activity's onCreate and onDestroy calls.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.GetVercodeData;
import cn.d188.valnetix.bean.GetVercodeRequest;
import cn.d188.valnetix.bean.SmallLoanRequest;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.ClearEditText;
import cn.d188.valnetix.widget.CountDownButton;
import cn.d188.valnetix.widget.VerificacodeEditText;

public class SmallLoanActivity extends BaseActivity implements View.OnClickListener {
	private VerificacodeEditText codeEdit;
	private String tag = SmallLoanActivity.class.getSimpleName();
	private CountDownButton sendCodeButton;
	private ClearEditText moneyEdit;
	private EditText detailEdit ;
	private TextView phoneText;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smallloan);
		initViews();
		bindListeners();
		// This call must come after initViews, which is where sendCodeButton is assigned; the
		// button receives the saved-state bundle as given.
		sendCodeButton.onCreate(savedInstanceState);
	}

	private void bindListeners() {
		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	private void initViews() {
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
		String title = getIntent().getStringExtra("title");
		setLeftTitle(title);
	
		sendCodeButton = (CountDownButton) findViewById(R.id.btn_send_verification_code);
		phoneText = (TextView) findViewById(R.id.et_phone);
		// The phone field is filled only when a mobile number is already stored; otherwise it
		// keeps what the layout gives it.
		if(!TextUtils.isEmpty(UserInfoStore.getInstance().getMobile())){
			 phoneText.setText(UserInfoStore.getInstance().getMobile());
		}
		codeEdit = (VerificacodeEditText) findViewById(R.id.et_validation);
		moneyEdit = (ClearEditText) findViewById(R.id.et_money_price);
		moneyEdit.setIsMoney(true);
		detailEdit = (EditText) findViewById(R.id.et_project_detail);
		nextButton = (Button) findViewById(R.id.btn_next);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_verification_code:// 获取验证码
			sendCodeButton.setSatr(true);
			// The code request uses whatever number phoneText shows, and the type 9 is passed to
			// ApiRequests unchanged.
			requestVerificationCode(phoneText.getText().toString(), 9);
			break;
		case R.id.btn_next: {
			String phone = phoneText.getText().toString();
			String verificaCode = codeEdit.getText().toString();
			String money = moneyEdit.getText().toString();
			String detail = detailEdit.getText().toString();
			// The checks run in a fixed order and stop at the first failure: empty phone, phone
			// format via AppUtils.checkPhoneNum, empty code, empty amount, amount not above zero,
			// then empty detail.
			if (TextUtils.isEmpty(phone)) {
				ToastHelper.showMiddleToast(SmallLoanActivity.this, getString(R.string.phone_empty));
			} else {
				if (AppUtils.checkPhoneNum(phone, SmallLoanActivity.this)) {

					if (TextUtils.isEmpty(verificaCode)) {
						ToastHelper.showMiddleToast(SmallLoanActivity.this, getString(R.string.verification_code_error_null));
						// Each break here leaves the whole switch, so submitSmallLoan is reached
						// only when every check has passed.
						break;
					}else if(TextUtils.isEmpty(money)){
						ToastHelper.showMiddleToast(SmallLoanActivity.this, getString(R.string.smallLoan_money_null));
						break;
					}else if(Float.parseFloat(money)<=0.0){
						ToastHelper.showMiddleToast(SmallLoanActivity.this, getString(R.string.smallLoan_money_0));
						break;
					}else if(TextUtils.isEmpty(detail)){
						ToastHelper.showMiddleToast(SmallLoanActivity.this, getString(R.string.smallLoan_detail_null));
						break;
					}				
					submitSmallLoan(phone, Float.parseFloat(money), verificaCode, detail);

				}
			}

		}

			break;
		}
	}

	/**
	 * 获取验证码
	 * @param mobile
	 * @param type
	 */
	private void requestVerificationCode(String mobile, int type) {
		ApiRequests.getInstance(this).getVercodeRequestCon(this, "GetCode", mobile, type);

	}
	
	/**
	 * 小额贷款申请提交
	 */
	private void submitSmallLoan(String phone,Float money,String verifi,String detail){
		ApiRequests.getInstance(this).setSmallLoanCon(this, tag,phone, money, verifi, detail);
	}
	
	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response, String responseBody) {
		super.doStuffWithResult(request, response, responseBody);
		if (request instanceof GetVercodeRequest) {// 获取验证码
			DataResponse<GetVercodeData> _response = (DataResponse) response;
			if (_response != null && _response.getData() != null) {
				// The session id from the code reply is kept in UserInfoStore; a reply without
				// data leaves the stored value as it was.
				UserInfoStore.getInstance().setSessionId(_response.getData().getSession_id());
			}
		}
		if (request instanceof SmallLoanRequest) {// 提交小额贷款信息
			// Any result routed here for a SmallLoanRequest is treated as success: the toast is
			// shown and the activity finishes.
			ToastHelper.showMiddleToast(SmallLoanActivity.this, getString(R.string.smallLoan_submit_success));
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		// The button's onDestroy is called before the activity's own teardown runs.
		sendCodeButton.onDestroy();
		super.onDestroy();
	}

}
