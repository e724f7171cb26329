/*
 * Screen for sending an entered amount to a bank card. onCreate looks up the views, shows
 * tomorrow's date, watches the amount field, then binds one shared click listener.
 * showPasswordDialog opens a password dialog that shows the trimmed amount. checkPayPassword
 * stores the given callback and sends a pay-password check request. A response with code 200 then
 * makes doStuffWithResult call transfer on that stored callback.
 */
package cn.valnetix.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.util.DateUtils;
import cn.d188.valnetix.widget.ClearEditText;
import cn.d188.valnetix.widget.PasswordDialog2;

public class TransferCardActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_card);

		// initTitleBar also looks up every view, so it must run before bindClickListeners, which
		// uses commonLayout, fastLayout and rechargeButton.
		initTitleBar();
		initExtra();
		bindClickListeners();
	}

	/** 初始化标题 **/
	private void initTitleBar() {
		setLeftTitle(getResources().getString(R.string.transfer_to_card));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);

		rechargeButton = (Button) findViewById(R.id.btn_card_recharge);
		amountInput = (ClearEditText) findViewById(R.id.et_money);
		commonLayout = (RelativeLayout) findViewById(R.id.lay_cb_common);
		fastLayout = (RelativeLayout) findViewById(R.id.lay_cb_fast);
		dateView = (TextView) findViewById(R.id.tv_date);
		commonRolloutCheckBox = (CheckBox) findViewById(R.id.cb_qfb_common_rollout);
		fastRolloutCheckBox = (CheckBox) findViewById(R.id.cb_qfb_fast_rollout);
		dateView.setText(DateUtils.getTomorrow());
		amountInput.addTextChangedListener(new CardAmountWatcher(this));
	}

	private void initExtra() {
	}

	/**
	 * 绑定点击事件
	 */
	private void bindClickListeners() {
		commonLayout.setOnClickListener(clickListener);
		fastLayout.setOnClickListener(clickListener);
		rechargeButton.setOnClickListener(clickListener);
		rechargeButton.setOnClickListener(clickListener);
	}

	/**
	 * 弹出密码输入框
	 */
	final void showPasswordDialog() {
		PasswordDialog2 pwdDialog = new PasswordDialog2(this);
		pwdDialog.setCanceledOnTouchOutside(false);
		pwdDialog.getTvTitle().setText(
				getResources().getString(R.string.withdrawals_to_card));
		// The amount is trimmed and prefixed with a yuan sign, so an input of " 50 " is shown as
		// "￥50".
		pwdDialog.getTvMoney().setText(
				"￥" + amountInput.getText().toString().trim());
		pwdDialog.show();
		pwdDialog.setPwdDialogListener(new CardCancelListener(this, pwdDialog));
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
		pwdDialog.getPasswordView().setOnPasswordChangedListener(
				new CardPasswordCallback(this, pwdDialog));

	}

	void checkPayPassword(CardPasswordCallback callback, String payPassword) {
		// The callback is kept in a field because the check result arrives later, in
		// doStuffWithResult.
		passwordCallback = callback;
		ApiRequests.getInstance(this).CheckPayPwdRequestCon(this, TAG, payPassword);
	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response, String json) {
		super.doStuffWithResult(request, response, json);
		// Only a non-null response with code 200 starts the transfer; any other result leaves the
		// stored callback unused.
		if (response != null && response.getCode() == 200) {
			passwordCallback.transfer();
		}
	}

	/**
	 * One listener instance, built with this activity during field initialization, serves both
	 * layouts and the button.
	 */
	View.OnClickListener clickListener = new CardRechargeClickListener(this);

	private RelativeLayout commonLayout;
	private RelativeLayout fastLayout;
	ClearEditText amountInput;
	CheckBox commonRolloutCheckBox;
	CheckBox fastRolloutCheckBox;
	private Button rechargeButton;
	private CardPasswordCallback passwordCallback;
	private String TAG = "TransferCardActivity";

	private TextView dateView;
}
