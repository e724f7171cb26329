/*
 * Collects the applicant's details for the bank card chosen on the previous screen. The bank name
 * arrives as the "cardName" extra. The send-code button starts its countdown only for a valid
 * phone number. Next checks the fields in a fixed order and stops at the first one that fails.
 */
package cn.valnetix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.CountDownButton;

/**
 * 用户填写申请办卡页面
 * 
 * 两个单选按钮创建两个选择Listener
 */
public class ApplyCardUserInfoAcitivity extends BaseActivity implements
		View.OnClickListener {

	private EditText userNameEdit, identityEdit, emailEdit, phoneEdit,
			verifyCodeEdit;
	/**
	 * Each checkbox has its own change listener, built with this activity.
	 */
	CheckBox femaleCheckBox, maleCheckBox;
	private Button nextButton;
	private TextView bankNameView, tipView;
	private CountDownButton sendCodeButton;
	/**
	 * 年龄
	 */
	TextView ageView;
	/**
	 * Tapping the age text opens the picker through this listener, which is also built with this
	 * activity.
	 */
	private View.OnClickListener ageClickListener = new AmountPickerClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applycard_userinfo);
		findViews();
		bindListeners();
		initTitleBar();
		// The countdown button gets the saved state so it can restore a running countdown. It is
		// paired with onDestroy below.
		sendCodeButton.onCreate(savedInstanceState);

	}

	private void initTitleBar() {
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);

		// 发卡界面
		setLeftTitle(getString(R.string.make_card));

		String cardName = getIntent().getStringExtra("cardName");

		bankNameView.setText(cardName);

		SpannableStringBuilder style = new SpannableStringBuilder(getResources()
				.getString(R.string.applay_card_tip));
		// Colours the first four characters of the tip red. The string must be at least 4
		// characters long, or setSpan throws.
		style.setSpan(new ForegroundColorSpan(Color.RED), 0, 4,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		tipView.setText(style);
	}

	private void findViews() {

		bankNameView = (TextView) findViewById(R.id.tv_bank_name);
		tipView = (TextView) findViewById(R.id.tv_tip);

		ageView = (TextView) findViewById(R.id.tv_age);
		femaleCheckBox = (CheckBox) findViewById(R.id.sex_female);
		maleCheckBox = (CheckBox) findViewById(R.id.sex_male);

		userNameEdit = (EditText) findViewById(R.id.et_user_name);
		identityEdit = (EditText) findViewById(R.id.et_user_identity_card);
		emailEdit = (EditText) findViewById(R.id.et_user_email);
		phoneEdit = (EditText) findViewById(R.id.et_phone_num);
		verifyCodeEdit = (EditText) findViewById(R.id.et_verification);

		nextButton = (Button) findViewById(R.id.btn_next);
		sendCodeButton = (CountDownButton) findViewById(R.id.btn_send_verification_code);
	}

	private void bindListeners() {
		femaleCheckBox
				.setOnCheckedChangeListener(new ApplyCardFirstCheckListener(
						this));
		maleCheckBox
				.setOnCheckedChangeListener(new ApplyCardSecondCheckListener(
						this));
		ageView.setOnClickListener(ageClickListener);

		nextButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown before the activity goes away.
		sendCodeButton.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_verification_code:

			boolean isPhoneNum = AppUtils.checkPhoneNum(phoneEdit.getText()
					.toString(), this);
			// setSatr(true) starts the countdown only when the phone number passes the check. A
			// bad number leaves the button idle and returns.
			if (isPhoneNum) {
				sendCodeButton.setSatr(true);
			} else {
				sendCodeButton.setSatr(false);
				return;
			}
			break;
		case R.id.btn_next:

			boolean isCheckIDCard = false;


			String userName = userNameEdit.getText().toString();
			String idCard = identityEdit.getText().toString();

			// 性别
			int sex;

			// A checked male box gives 2. Anything else gives 1, including when neither box is
			// checked.
			if (maleCheckBox.isChecked()) {
				sex = 2;
			} else {
				sex = 1;
			}

			String age = ageView.getText().toString();
			String email = emailEdit.getText().toString();
			String phoneNum = phoneEdit.getText().toString();
			String vertify = verifyCodeEdit.getText().toString();

			// Order of checks: name, ID card, email (empty, then format), phone, then verification
			// code. Each empty field shows its own toast and returns. For the ID-card and phone
			// format checks, the activity is passed to the AppUtils helper and no toast is shown
			// here.
			if (TextUtils.isEmpty(userName)) {
				ToastHelper.showMiddleToast(this,
						getResources().getString(R.string.user_name_empty));
				return;
			}

			if (TextUtils.isEmpty(idCard)) {
				ToastHelper.showMiddleToast(this,
						getResources().getString(R.string.id_num_empty));
				return;
			} else {
				isCheckIDCard = AppUtils.checkID_Card(idCard, this);
				if (isCheckIDCard == false) {
					return;
				}
			}

			if (TextUtils.isEmpty(email)) {
				ToastHelper.showMiddleToast(this,
						getResources().getString(R.string.email_empty));
				return;
			} else {
				if (!AppUtils.isValidEmail(email)) {
					ToastHelper.showMiddleToast(this,
							getResources().getString(R.string.email_format_error));
					return;
				}

			}

			if (TextUtils.isEmpty(phoneNum)) {
				ToastHelper.showMiddleToast(this,
						getResources().getString(R.string.phone_empty));
				return;
			} else {
				boolean isPhone = AppUtils.checkPhoneNum(phoneNum,
						this);
				if (isPhone == false) {
					return;
				}
			}

			if (TextUtils.isEmpty(vertify)) {
				ToastHelper.showMiddleToast(this,
						getResources().getString(R.string.bankcard_edit_vcode_null));
				return;
			}

			// When every check passes, the case simply ends.
			break;

		default:
			break;
		}
	}
}
