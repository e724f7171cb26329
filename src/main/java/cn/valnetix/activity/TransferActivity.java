/*
 * Sends money from the user's balance to another account identified by a mobile number. A number
 * passed in the "scanning_loading" extra fills the account field. When that number is a valid
 * mobile number other than the user's own, it also triggers a name lookup. Clicks go to
 * TransferClickListener, built with this activity. The package-private fields and final methods
 * such as showPayPasswordDialog, requestTransfer and queryRecipientName are open to same-package
 * classes like it. doStuffWithResult handles the transfer and mobile-check replies, and
 * doStuffWithResponseError clears the typed password after a failed transfer.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.bean.CheckMobileRequest;
import cn.d188.valnetix.bean.TransferRequest;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.ClearEditText;
import cn.d188.valnetix.widget.PasswordDialog2;
import cn.d188.valnetix.widget.PayStyleDialog;

import org.json.JSONObject;

public class TransferActivity extends BaseActivity {
	private static final String tag = TransferActivity.class.getSimpleName();
	EditText accountEdit;
	ClearEditText moneyEdit;
	String payeeMobile, amountText;
	float transferAmount;
	private Button transferButton;
	PasswordDialog2 payPasswordDialog;
	PayStyleDialog payStyleDialog;
	/**
	 * 更改支付方式
	 */
	private TextView changePayStyleView;

	/**
	 * 扫码过来的号码(手机号)
	 */
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer);
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
		try {
			// 判断当前传过来的手机号是不是自己的手机号，不是就去后台查询对方的姓名
			mobile = getIntent().getExtras().get("scanning_loading").toString();
			if (StringUtils.isMobileNO(mobile)) {
				// The comparison ignores case, and the lookup is skipped when the scanned number
				// is the user's own.
				if (!mobile.equalsIgnoreCase(UserInfoStore.getInstance().getMobile())) {
					queryRecipientName(mobile);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setLeftTitle(getIntent().getStringExtra("title"));

		initViews();
		initHooks();
		bindListeners();

	}

	private void initHooks() {
	}

	private void initViews() {
		changePayStyleView = (TextView) findViewById(R.id.tv_change_pay_style);
		transferButton = (Button) findViewById(R.id.btn_transfer);
		accountEdit = (EditText) findViewById(R.id.et_account);
		moneyEdit = (ClearEditText) findViewById(R.id.et_money);
		if (!TextUtils.isEmpty(mobile)) {
			accountEdit.setText(mobile);
		}
		moneyEdit.setIsMoney(true);
		// The hint shows the stored balance as formatted by StringUtils.getPoint2String.
		moneyEdit.setHint(String.format(getString(R.string.current_balance_tips),
				StringUtils.getPoint2String(UserInfoStore.getInstance().getUserMoney())));
	}

	private void bindListeners() {
		transferButton.setOnClickListener(clickListener);
		changePayStyleView.setOnClickListener(clickListener);
		accountEdit.addTextChangedListener(new PhoneTextWatcher(this));
	}

	final void queryRecipientName(String recipientMobile) {
		ApiRequests.getInstance(this).getNameByPhoneRequestCon(this, tag, recipientMobile);
	}

	View.OnClickListener clickListener = new TransferClickListener(this);
	/**
	 * This flag is set to true only by a code 200 reply to a CheckMobileRequest, and nothing in
	 * this class resets it.
	 */
	boolean mobileVerified;

	final void showPayPasswordDialog() {

		payPasswordDialog = new PasswordDialog2(this);
		// Touches outside the dialog don't dismiss it. The amount line shows "￥" followed by the
		// entered amount as formatted by StringUtils.getStringTo2.
		payPasswordDialog.setCanceledOnTouchOutside(false);
		payPasswordDialog.getTvTitle().setText(getResources().getString(R.string.transfer_money));
		payPasswordDialog.getTvMoney().setText("￥" + StringUtils.getStringTo2(moneyEdit.getText().toString().trim()));
		getWindow().setSoftInputMode(2002);
		payPasswordDialog.show();

		// The listeners are attached after show(): password changes go to PasswordCallback, and
		// dialog events go to TransferDialogCancelListener.
		payPasswordDialog.getPasswordView().setOnPasswordChangedListener(new PasswordCallback(this));
		payPasswordDialog.setPwdDialogListener(new TransferDialogCancelListener(this));
	}

	// 弹出支付方式选择框
	protected void showPayStyleDialog() {
		payStyleDialog = new PayStyleDialog(this);
		payStyleDialog.setCanceledOnTouchOutside(false);// 只有按home键和返回键才能退出
		payStyleDialog.show();
		payStyleDialog.setDialogListener(new TransferCancelListener(this));
	}

	final void requestTransfer(String account, float amount, int type, String payPassword) {
		ApiRequests.getInstance(this).getTransferRequestCon(this, tag, account, amount, type, payPassword);
	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response, String responseBody) {
		super.doStuffWithResult(request, response, responseBody);
		if (request instanceof TransferRequest) {
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				if (jsonObject.optInt("code") == 200) {
					// The local balance is reduced by transferAmount as soon as code 200 arrives.
					// For example, a balance of 100 and a transferAmount of 30 leaves 70.
					UserInfoStore.getInstance().setUserMoney(UserInfoStore.getInstance().getUserMoney() - transferAmount);
					// The dialog is closed, RESULT_OK is set and the screen finishes only when the
					// reply also carries a non-empty msg. Otherwise the user stays here with the
					// balance already reduced.
					if (!TextUtils.isEmpty(jsonObject.optString("msg"))) {
						payPasswordDialog.cancel();
						ToastHelper.showMiddleToast(TransferActivity.this, jsonObject.optString("msg"));
						setResult(RESULT_OK);
						finish();
					}
				} else if (jsonObject.optInt("code") == 201) {
					ToastHelper.showMiddleToast(TransferActivity.this, jsonObject.optString("msg"));
				}
			} catch (Exception e) {
			}
		}
		if (request instanceof CheckMobileRequest) {
			try {
				JSONObject jsonObject = new JSONObject(responseBody);
				if (jsonObject.optInt("code") == 200) {
					mobileVerified = true;
				}
			} catch (Exception e) {
			}
		}
	}
	@Override
	public void doStuffWithResponseError(ApiRequest request,String responseBody){
		super.doStuffWithResponseError(request, responseBody);
		if (request instanceof TransferRequest) {
			// After a failed transfer, the password entry is emptied if the dialog is still
			// showing, so the next attempt starts from a blank entry.
			if (payPasswordDialog.isShowing()) {
				payPasswordDialog.getPasswordView().clearPassword();
			}
		}
	}

}
