/*
 * Resets the payment password in two steps shown in one layout. First, the typed ID number must
 * pass the format check and match the stored one; only then is the first panel swapped for the
 * second. Second, an SMS code of type 13 is requested for the stored mobile and then checked. The
 * session id from the code reply is saved to UserInfoStore. A check reply opens
 * UpdatePayPwdActivity for a result, and this screen then finishes, passing RESULT_OK back only
 * when the password update reported it.
 */
package cn.valnetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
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
 * 找回提现密码 验证身份信息 修改支付密码
 */
public class CheckAccountActivity extends BaseActivity implements
		View.OnClickListener {
	private static String TAG = "CheckAccountActivity";
	private TextView warnText;
	private LinearLayout firstStepLayout;
	private EditText idCardEdit;
	private Button idCardNextButton;
	private LinearLayout secondStepLayout;
	private TextView vercodeTipsText;
	private VerificacodeEditText vercodeEdit;
	private CountDownButton countDownButton;
	private Button phoneNextButton;
	Intent intent;
	/**
	 * Request code used to recognise the UpdatePayPwdActivity result in onActivityResult.
	 */
	private int updatePayPwdRequest = 3723;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_accout);
		
		setLeftTitle(getString(R.string.check_account_title));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
		
		initFirstStepViews();
		
		initSecondStepViews();
		setupViews();
		// The countdown button gets the saved state only after the views and click listeners are
		// set up.
		countDownButton.onCreate(savedInstanceState);
	}
	
	private void initFirstStepViews() {
		warnText = (TextView) findViewById(R.id.tv_check_warn_tips);
		firstStepLayout = (LinearLayout) findViewById(R.id.dont_remember_pwd_first);
		idCardEdit = (EditText) findViewById(R.id.et_check_idcard);
		idCardNextButton = (Button) findViewById(R.id.btn_check_idcard_next);
	}
	
	private void initSecondStepViews() {
		secondStepLayout = (LinearLayout) findViewById(R.id.dont_remember_pwd_second);
		vercodeTipsText = (TextView)  findViewById(R.id.tv_getvercode_tips);
		vercodeEdit = (VerificacodeEditText) findViewById(R.id.et_phone_code);
		countDownButton = (CountDownButton) findViewById(R.id.btn_phone_code);
		phoneNextButton = (Button) findViewById(R.id.btn_check_phone_next);
	}
	
	private void setupViews() {
		warnText.setText(Html.fromHtml(getString(R.string.real_name_warn_tips)));
		// The tip shows the stored mobile number masked by StringUtils.hidePhone.
		vercodeTipsText.setText(String.format(getString(R.string.getvercode_tips), StringUtils.hidePhone(UserInfoStore.getInstance().getMobile())));
		
		idCardNextButton.setOnClickListener(this);
		phoneNextButton.setOnClickListener(this);
		countDownButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//发送验证码
		case R.id.btn_phone_code:
			// The countdown is started before the request goes out, so it runs even if the request
			// fails.
			countDownButton.setSatr(true);
			requestVercode(UserInfoStore.getInstance().getMobile(), 13);
			break;
		//验证身份
		case R.id.btn_check_idcard_next:
			String idcard = idCardEdit.getText().toString();
			if (AppUtils.checkID_Card(idcard, this)) {
				// Matched with equals, so the typed ID must equal the stored one character for
				// character, letter case included.
				if (idcard.equals(UserInfoStore.getInstance().getIdCard())) {
					firstStepLayout.setVisibility(View.GONE);
					secondStepLayout.setVisibility(View.VISIBLE);
				} else {
					ToastHelper.showMiddleToast(this, getString(R.string.check_account_err));
				}
			} 
			break;
		//下一步	
		case R.id.btn_check_phone_next:
			String vercode = vercodeEdit.getText().toString();
			if (TextUtils.isEmpty(vercode)) {
				ToastHelper.showMiddleToast(this, getString(R.string.phonecode_error_input));
			} else {
				// Only emptiness is checked on the device; whether the code is correct is left to
				// CheckVercodeRequest.
				checkVercode(UserInfoStore.getInstance().getMobile(), vercode, 13);
			}
			break;
		}
	}
	
	/**
	 * 提交请求短信验证码
	 */
	private void requestVercode(String mobile, int type) {
		ApiRequests.getInstance(this).getVercodeRequestCon(this, TAG, mobile, type);
	}
	
	/**
	 * 提交校验短信验证码
	 */
	private void checkVercode(String mobile, String vercode, int type) {
		ApiRequests.getInstance(this).CheckVercodeRequestCon(this, TAG, mobile, vercode, type);
	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response,
			String json) {
		super.doStuffWithResult(request, response, json);
		/**获取验证码*/
		if (request instanceof GetVercodeRequest) {
			DataResponse<GetVercodeData> rsp = (DataResponse<GetVercodeData>) response;
			if(rsp!=null && rsp.getData()!=null){
				// The returned session id replaces the one in UserInfoStore for later requests.
				UserInfoStore.getInstance().setSessionId(rsp.getData().getSession_id());
			}
		}
		
		/**校验短信验证码*/
		if (request instanceof CheckVercodeRequest) {
			// Every CheckVercodeRequest reply that reaches here opens the update screen; the
			// response body is not inspected. Type 2 is passed to UpdatePayPwdActivity.
			intent = new Intent(this,UpdatePayPwdActivity.class);
			intent.putExtra("type", 2);
			startActivityForResult(intent, updatePayPwdRequest);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This screen closes whatever the result, but only forwards RESULT_OK when the password
		// update reported success.
		if(requestCode==updatePayPwdRequest){
			if(resultCode==Activity.RESULT_OK){
				setResult(Activity.RESULT_OK);
				finish();
			}
			else{
				finish();
			}
		}
	}
}
