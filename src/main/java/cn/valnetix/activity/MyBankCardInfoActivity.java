/*
 * Shows one bank card's name and masked number using the intent extras sent by MyBankCardActivity,
 * and offers remove and repay actions in a popup. The popup's listeners, the password listener and
 * the close listener are classes in the same package that call back into this activity. Removing a
 * card goes through three steps: showPayPasswordDialog collects the password, checkPayPassword
 * sends it to the server, and a reply with code 200 opens UpdateBankCardCheckActivity. Whatever
 * that screen returns, this activity reports RESULT_OK, which makes the card list reload.
 */
package cn.valnetix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.widget.PasswordDialog2;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.util.StringUtils;

/**
 * 我的银行卡详情页
 * 
 */
public class MyBankCardInfoActivity extends BaseActivity {
	private static final String TAG = MyBankCardInfoActivity.class.getSimpleName();
	private TextView cardNoView;
	private TextView cardNameView;
	private String cardName;
	private String cardNum;
	/**
	 * The card id defaults to -1 when the "bankcard_id" extra is missing, and is forwarded to the
	 * verification screen.
	 */
	int cardId;
	/**
	 * Created by showPayPasswordDialog; the result and error callbacks read it without a null
	 * check.
	 */
	PasswordDialog2 payDialog;
	private LinearLayout cardLayout;
	private int cardType;
	/**
	 * Forwarded as "pay_pwd"; it is package-private, and nothing in this class assigns it.
	 */
	String payPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bank_card_info);
		initTitleBar();
		fillCardInfo();
	}

	/**
	 * setBackground needs API level 16, so the lint check is silenced here.
	 */
	@SuppressLint("NewApi")
	private void initTitleBar() {
		setLeftTitle(getString(R.string.bank_detail));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
		setRightTitleImageButton(R.drawable.icon_card_more, R.drawable.bg_title_back_selector);
		cardLayout = (LinearLayout) findViewById(R.id.lay_card);
		// A missing type extra defaults to 1, which shows the deposit-card background.
		cardType = getIntent().getIntExtra("bankcard_type", 1);
		if (cardType == 1) {
			cardLayout.setBackground(getResources().getDrawable(R.drawable.icon_deposit_card));
		} else {
			cardLayout.setBackground(getResources().getDrawable(R.drawable.icon_credit_card));
		}
		cardId = getIntent().getIntExtra("bankcard_id", -1);
		cardName = getIntent().getStringExtra("bankcard_name");
		cardNum = getIntent().getStringExtra("bankcard_num");
		cardNoView = (TextView) findViewById(R.id.tv_card_no);
		cardNameView = (TextView) findViewById(R.id.tv_card_name);
	}

	private void fillCardInfo() {
		cardNameView.setText(cardName);
		cardNoView.setText(StringUtils.hideBankCard4(cardNum));
	}

	@Override
	protected void onInitData() {
		super.onInitData();
		// onInitData comes from BaseActivity; here it opens the popup anchored below
		// rightImageButton.
		showMorePopup(rightImageButton);
	}

	/**
	 * 显示更多的弹框
	 */
	private void showMorePopup(View view) {
		View contentView = LayoutInflater.from(MyBankCardInfoActivity.this).inflate(
				R.layout.activity_add_card_popup, null);
		TextView removeTextView = (TextView) contentView.findViewById(R.id.tv_remove);
		TextView repayTextView = (TextView) contentView.findViewById(R.id.tv_repay);
		// The fourth argument makes the popup focusable. Touches outside it are not set to dismiss
		// it, and MyBankCardTouchListener receives its touch events.
		final PopupWindow mPop = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				true);
		mPop.setTouchable(true);
		mPop.setOutsideTouchable(false);
		mPop.setTouchInterceptor(new MyBankCardTouchListener(this));
		mPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_trans));
		mPop.showAsDropDown(view);
		removeTextView.setOnClickListener(new MyBankCardPopupClickListener(this, mPop));
		repayTextView.setOnClickListener(new MyBankCardOpenTipClickListener(this, mPop));
	}

	// 供同包的监听器校验交易密码
	static void requestCheckPayPassword(MyBankCardInfoActivity activity, String payPassword) {
		activity.checkPayPassword(payPassword);
	}

	void checkPayPassword(String payPassword) {
		ApiRequests.getInstance(this).CheckPayPwdRequestCon(this, TAG, payPassword);
	}

	@Override
	public void doStuffWithResult(ApiRequest apiRequest, ApiResponse response, String objResponse) {
		super.doStuffWithResult(apiRequest, response, objResponse);
		// Any reply with code 200 is taken as a passed password check: the dialog is closed and
		// the verification screen opens.
		if (response != null && response.getCode() == 200) {
			if (payDialog.isShowing()) {
				payDialog.cancel();
			}
			goCheckPhoneCodeAcitivty(cardId, payPassword);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 10003 finishes this screen with RESULT_OK whatever the result code is;
		// MyBankCardActivity then reloads its list.
		case 10003:
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void doStuffWithResponseError(ApiRequest apiRequest, String objResponse) {
		super.doStuffWithResponseError(apiRequest, objResponse);
		if (payDialog.isShowing()) {
			// Clears the password that was typed so the user can enter it again after a failed
			// check.
			payDialog.getPasswordView().setPassword("");
		}
	}

	/**
	 * 输入交易密码的弹出框
	 */
	final void showPayPasswordDialog() {
		payDialog = new PasswordDialog2(this);
		payDialog.setCanceledOnTouchOutside(false);
		payDialog.show();
		payDialog.getTvTitle().setText(getResources().getString(R.string.remove_card));
		getWindow().setSoftInputMode(2002);
		payDialog.getTvMoney().setVisibility(View.GONE);
		// MyBankCardPasswordListener reacts to password input, and MyBankCardCloseClickListener
		// handles closing the dialog.
		payDialog.getPasswordView().setOnPasswordChangedListener(new MyBankCardPasswordListener(this));
		payDialog.setPwdDialogListener(new MyBankCardCloseClickListener(this));
	}

	/**
	 * 进入验证码的Activity
	 */
	public void goCheckPhoneCodeAcitivty(int cardID, String pwd) {
		Intent intent = new Intent(this, UpdateBankCardCheckActivity.class);
		intent.putExtra("bankcard_id", cardID);
		intent.putExtra("pay_pwd", pwd);
		startActivityForResult(intent, 10003);
	}
}
