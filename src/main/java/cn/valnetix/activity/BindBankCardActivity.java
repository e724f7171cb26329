/*
 * Lets the user enter or pick a bank card, with phone, name and ID number, and sends it for
 * binding through ApiRequests and the Payeco helper. On create it wires the views, pre-fills
 * identity fields from UserInfoStore and registers the Payeco receiver and callback; verified
 * users also get their stored card list requested. Both network replies come back through
 * doStuffWithResult: the card list pre-fills the form, and a bind reply starts a delayed
 * BindBankPayTask. A valid submit opens a confirm dialog, and its listener and the card-picker
 * listener get this activity so they can reach the card fields set here.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.bean.BindBankCardRequest;
import cn.d188.valnetix.bean.MyBankCardBean;
import cn.d188.valnetix.bean.MyBankCardDataBean;
import cn.d188.valnetix.bean.YLOrderData;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.AppExitUtils;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.PayecoHelper;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.BankCardEditTextWithClear;
import cn.d188.valnetix.widget.BankCardSelectDialog;
import cn.d188.valnetix.widget.ClearEditText;
import cn.d188.valnetix.widget.ConfirmDialog;
import cn.d188.valnetix.widget.PhoneEditTextWithClear;

import com.google.gson.Gson;

import java.util.List;

/**
 * 填写还是展示银行卡信息
 */
public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * One tag is shared by the card-list request and the bind request, so both replies for this
	 * screen carry it.
	 */
	private String requestTag = "BindBankCardActivity";
	private ImageView authAnimView;
	LinearLayout authAnimLayout;
	private TextView supportLimitText;
	private Button submitButton;
	// 银行卡输入框
	BankCardEditTextWithClear bankCardEdit;
	// 手机号码输入框
	PhoneEditTextWithClear phoneEdit;
	// 持卡人姓名
	private ClearEditText accountNameEdit;
	// 身份证号
	private ClearEditText idCardEdit;
	private LinearLayout selectCardLayout;
	private ImageView selectCardView;

	/**
	 * Position of selectedCard within bankCardList, or -1 when no listed card matches the typed
	 * number.
	 */
	private int selectedIndex;

	/**
	 * Only assigned when the server returns more than one card and the first card has a non-empty
	 * number.
	 */
	private List<MyBankCardDataBean> bankCardList;
	/**
	 * The card last taken from the server list; set to the first card on load and cleared when the
	 * typed number no longer matches it.
	 */
	MyBankCardDataBean selectedCard;

	private Intent intent;
	MyBankCardBean bankCardBean; // 银行卡列表查询返回
	DataResponse<YLOrderData> orderResponse; // 绑卡请求返回
	BankCardSelectDialog listDialog;// 选择银行卡dialog
	ConfirmDialog confirmDialog;// 实名认证确认弹框

	// 传入易联的参数
	String cardNo;
	/**
	 * These bind values are fields rather than locals, so every submit tap overwrites them just
	 * before the confirm dialog opens and they outlive onClick.
	 */
	String phone;
	String realName;
	String idCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_bankcard);

		initTitleBar();
		fillUserInfo();
		initPayecoReceiver();

		// Only verified users have saved cards, so the list request is skipped otherwise and the
		// form starts empty.
		if (UserInfoStore.getInstance().getIsVerify()) {
			requestBankList();
		}
	}

	private void initTitleBar() {
		setTitle(getString(R.string.bind_bankcard_title));

		// 易联认证加载动画
		authAnimLayout = (LinearLayout) findViewById(R.id.ll_yilian_anim);
		authAnimView = (ImageView) findViewById(R.id.iv_yilian_auth_anim);
		// The Payeco wait animation starts now but stays hidden until a bind reply shows
		// authAnimLayout.
		AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(R.drawable.yilian_auth_anim);
		authAnimView.setBackgroundDrawable(anim);
		anim.start();

		submitButton = (Button) findViewById(R.id.btn_submit);
		supportLimitText = (TextView) findViewById(R.id.tv_bank_support_limit);
		bankCardEdit = (BankCardEditTextWithClear) findViewById(R.id.et_bankcard);
		phoneEdit = (PhoneEditTextWithClear) findViewById(R.id.et_bankcard_phone);
		accountNameEdit = (ClearEditText) findViewById(R.id.et_bankcard_accountname);
		idCardEdit = (ClearEditText) findViewById(R.id.et_bankcard_idcard);
		selectCardLayout = (LinearLayout) findViewById(R.id.ll_select_card);
		selectCardView = (ImageView) findViewById(R.id.iv_select_card);
		selectCardView.setOnClickListener(this);
	}

	/**
	 * 填充身份证号、姓名
	 */
	private void fillUserInfo() {
		// Pre-filling needs the verify flag plus a non-empty stored name and ID; otherwise both
		// fields stay editable and empty.
		if (UserInfoStore.getInstance().getIsVerify()
				&& !TextUtils.isEmpty(UserInfoStore.getInstance().getRealName())
				&& !TextUtils.isEmpty(UserInfoStore.getInstance().getIdCard())) {
			// After Payeco verification the ID is shown masked and both fields are locked, so the
			// real ID has to be read from the store at submit time.
			if (UserInfoStore.getInstance().getIsYLVerify()) {
				accountNameEdit.setText(UserInfoStore.getInstance().getRealName());
				idCardEdit.setText(StringUtils.hideIdCard_11(UserInfoStore.getInstance().getIdCard()));

				accountNameEdit.setFocusable(false);
				accountNameEdit.setFocusableInTouchMode(false);
				idCardEdit.setFocusable(false);
				idCardEdit.setFocusableInTouchMode(false);
			} else {
				accountNameEdit.setText(UserInfoStore.getInstance().getRealName());
				idCardEdit.setText(UserInfoStore.getInstance().getIdCard());
			}

			// The clear icons are hidden for pre-filled identity fields whether or not they are
			// locked.
			accountNameEdit.setClearIconVisible(false);
			idCardEdit.setClearIconVisible(false);
		}

		// 设置监听
		supportLimitText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * 请求银行卡列表
	 */
	private void requestBankList() {
		ApiRequests.getInstance(this).getBankListRequestCon(this, requestTag);
	}

	/**
	 * 请求绑卡
	 */
	final void requestBindBankCard(String cardNo, String phone, String realName, String idCard) {
		// The reply comes back to doStuffWithResult as a BindBankCardRequest.
		ApiRequests.getInstance(this).BindBankCardRequestCon(this, requestTag, cardNo, phone, realName, idCard);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 支持的银行
		case R.id.tv_bank_support_limit:
			intent = new Intent(this, BankSupportWhitLimitActivity.class);
			startActivity(intent);
			break;
		// 选择银行卡
		case R.id.iv_select_card:
			// An empty card field drops any selection, so the dialog opens with nothing
			// highlighted.
			if (TextUtils.isEmpty(bankCardEdit.getText().toString())) {
				selectedCard = null;
			} else {
				// 删除银行卡号中的空格
				String enteredCardNo = StringUtils.removeAllSpace(bankCardEdit.getText().toString());
				// Spaces are stripped before comparing. For example, "6222 0200 1234" typed over a
				// selected card "62220200" no longer matches, so the selection is dropped.
				if (selectedCard != null && !enteredCardNo.equals(selectedCard.getNo())) {
					selectedCard = null;
				}
			}

			if (selectedCard != null) {
				selectedIndex = bankCardList.indexOf(selectedCard);
			} else {
				selectedIndex = -1;
			}

			// Both branches end up passing selectedIndex, which is -1 when nothing matched.
			if (selectedIndex != -1) {
				showCardListDialog(bankCardList, selectedIndex);
			} else {
				showCardListDialog(bankCardList, -1);
			}
			break;
		// 提交
		case R.id.btn_submit:
			// Card and phone fields may hold display spaces, so the spaces are removed before
			// validation and sending.
			cardNo = StringUtils.removeAllSpace(bankCardEdit.getText().toString());
			phone = StringUtils.removeAllSpace(phoneEdit.getText().toString());
			realName = accountNameEdit.getText().toString();
			// The edit text holds the masked ID once Payeco-verified (see fillUserInfo), so the
			// unmasked store value is used instead.
			if (UserInfoStore.getInstance().getIsYLVerify()) {
				idCard = UserInfoStore.getInstance().getIdCard();
			} else {
				idCard = idCardEdit.getText().toString();
			}

			// Checks run in a fixed order and stop at the first failure: card empty, card format,
			// phone empty, phone format, name empty, name format, then ID. Only when all pass does
			// the confirm dialog appear.
			if (TextUtils.isEmpty(cardNo)) {
				ToastHelper.showMiddleToast(this, getString(R.string.bind_card_num_empty));
			} else if (AppUtils.checkBankCard(this, cardNo)) {
				if (TextUtils.isEmpty(phone)) {
					ToastHelper.showMiddleToast(this, getString(R.string.bind_phone_empty));
				} else if (!StringUtils.isMobileNO(phone)) {
					ToastHelper.showMiddleToast(this, getString(R.string.bind_phone_format_error));
				} else if (TextUtils.isEmpty(realName)) {
					ToastHelper.showMiddleToast(this, getString(R.string.bind_real_name_error_null));
				} else if (!StringUtils.isName(realName)) {
					ToastHelper.showMiddleToast(this, getString(R.string.bind_real_name_err));
				} else if (AppUtils.checkID_Card(idCard, this)) {
					showRealNameDialog();
				}
			}
			break;
		}
	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response, String json) {
		super.doStuffWithResult(request, response, json);
		// 绑卡
		if (request instanceof BindBankCardRequest) {
			// The cast assumes the bind reply is a DataResponse carrying YLOrderData; a null body
			// or null data leaves the screen unchanged.
			orderResponse = (DataResponse<YLOrderData>) response;
			if (orderResponse != null && orderResponse.getData() != null) {
				// 请求返回后显示易联动画
				authAnimLayout.setVisibility(View.VISIBLE);
				// 2秒后执行
				new Handler().postDelayed(new BindBankPayTask(this), 2000);
			}
		}
		// 获取银行卡列表
		else {
			// Every reply that is not a bind reply is treated as the card list and parsed again
			// from the raw JSON with Gson.
			bankCardBean = new Gson().fromJson(json, MyBankCardBean.class);
			// An empty or missing list leaves the form untouched.
			if (bankCardBean != null && bankCardBean.getData() != null && bankCardBean.getData().size() > 0) {
				// 默认选择第一张银行卡
				selectedCard = bankCardBean.getData().get(0);

				// 第一个银行卡显示在页面上
				bankCardEdit.setText(selectedCard.getNo() + "");
				phoneEdit.setText(selectedCard.getMobile() + "");

				// The drop-down arrow only appears when there is more than one card to choose
				// from; with one card the picker has nothing to offer.
				if (bankCardBean.getData().size() > 1) {
					// 显示下三角
					selectCardLayout.setVisibility(View.VISIBLE);

					// 银行卡列表
					if (!TextUtils.isEmpty(selectedCard.getNo())) {
						bankCardList = bankCardBean.getData();
					}
				} else {
					selectCardLayout.setVisibility(View.GONE);
				}
				// The phone is treated as coming from the saved card, so its clear icon is hidden.
				phoneEdit.setClearIconVisible(false);
			}
		}
	}

	/**
	 * 初始化易联绑定银行卡
	 */
	private void initPayecoReceiver() {
		// The receiver registered here is unregistered in onDestroy. The callback is set after
		// registration so bind results reach this activity.
		PayecoHelper.initPayecoPayBroadcastReceiver(this, 1);
		PayecoHelper.registerPayecoPayBroadcastReceiver(this);
		PayecoHelper.setCallback(new BindBankCardCallback(this));
	}

	/**
	 * 显示银行列表dialog
	 * 
	 * @param list
	 *            银行卡列表
	 * @param position
	 *            选中position
	 */
	private void showCardListDialog(List<MyBankCardDataBean> list, int position) {
		// Clicks outside the dialog don't close it. The selection listener is attached after
		// show(), with this activity passed in so it can update the card fields.
		listDialog = new BankCardSelectDialog(this, list, position);
		listDialog.setCanceledOnTouchOutside(false);
		listDialog.setAdd(false);
		listDialog.show();
		listDialog.setListViewDialogListener(new BankCardSelectListener(this));
	}

	/**
	 * 显示实名认证弹框
	 */
	private void showRealNameDialog() {
		// A confirmed choice is handled by BindConfirmListener, which is given this activity and
		// so can reach the bind values stored on submit.
		confirmDialog = new ConfirmDialog(this);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.setButtonText(getString(R.string.bind_real_name_dialog_cancle), getString(R.string.bind_real_name_dialog_sure));
		confirmDialog.setContent(getString(R.string.bind_real_name_dialog_warn));
		confirmDialog.show();
		confirmDialog.setLeaveMeetingDialogListener(new BindConfirmListener(this));
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, matching the registration in initPayecoReceiver.
		PayecoHelper.unRegisterPayecoPayBroadcastReceiver(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through AppExitUtils.ExitApp instead of only closing this screen. Returning
		// true stops the default back handling, and other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppExitUtils.ExitApp(this);
			return true;
		}
		return false;
	}
}
