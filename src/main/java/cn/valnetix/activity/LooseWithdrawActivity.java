/*
 * Lets the user move balance out to a bound bank card. On creation it looks up views, attaches one
 * shared click listener and fires two requests under one tag: the bank-card list and a rate/switch
 * query. Their results arrive in doStuffWithResult, which fills the card row, the per-transaction
 * limit, the input hint and the tip texts, and keeps the selected card index and limit in fields.
 * A withdraw is sent through requestWithdraw once the password dialog is up. On success the local
 * balance is reduced and a result screen opens, and its OK result closes this screen with
 * RESULT_OK.
 */
package cn.valnetix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.bean.LooseWithdrawRequest;
import cn.d188.valnetix.bean.MyBankCardBean;
import cn.d188.valnetix.bean.MyBankCardDataBean;
import cn.d188.valnetix.bean.OrderData;
import cn.d188.valnetix.bean.RateData;
import cn.d188.valnetix.bean.RateRequest;
import cn.d188.valnetix.cache.CacheConfig;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.BankCardUtils;
import cn.d188.valnetix.util.BankIconProvider;
import cn.d188.valnetix.util.PasswordUtils;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.widget.ClearEditText;
import cn.d188.valnetix.widget.PasswordDialog2;

import com.google.gson.Gson;

import java.util.List;

public class LooseWithdrawActivity extends BaseActivity {
	/** 请求tag */
	private static String requestTag = "LooseWithDrawActivity";
	/** 银行卡Layout */
	private RelativeLayout bankLayout;
	/** 添加银行卡Layout */
	private RelativeLayout addBankLayout;
	/** 转出额度remind */
	private TextView limitView;
	/** 额度线 */
	private View lineView;
	/** 银行名 */
	private TextView bankNameView;
	/** 卡号 */
	private TextView bankNoView;
	/** 输入金额 */
	ClearEditText amountEdit;
	/** 银行icon */
	private ImageView bankIconView;
	/** 钱付宝提前赎回提示 */
	private TextView beforeTipsView;
	/** 钱付宝到账时间提示 */
	private TextView afterTipsView;
	/** 钱付宝费率提示 */
	private TextView rateTipsView;
	/** 钱付宝限定提示 */
	private TextView supportTipsView;
	/** 钱付宝提前赎回提示图片 */
	private ImageView beforeTipsIcon;
	/** 钱付宝到账时间提示图片 */
	private ImageView afterTipsIcon;
	/** 钱付宝费率提示图片 */
	private ImageView rateTipsIcon;
	/** 钱付宝限定提示图片 */
	private ImageView supportTipsIcon;
	/** 确认 */
	private Button rechargeButton;
	/** 转出金额 */
	float amount;
	/** 最多提取金额 */
	float limitEach;
	/** 开关 */
	boolean supported;
	/** 密码dialog */
	PasswordDialog2 passwordDialog;
	/** 银行相关数据 */
	private MyBankCardBean bankCardBean = new MyBankCardBean();
	/** 银行相关数据 */
	private List<MyBankCardDataBean> bankCards = null;
	/** 选中银行卡下标 */
	private int selectedIndex = 0;
	/** 银行卡数量 */
	int cardCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roll_out_card);
		initTitleBar();
		// Must follow initTitleBar, because rechargeButton and addBankLayout are looked up there
		// and would still be null before it.
		bindListeners();
		// Both requests are fired on every call, and a RESULT_OK for request code 2 calls this
		// again, so the card and rate views are rebuilt from fresh responses.
		loadData();
	}
	/** 初始化标题栏 */
	private void initTitleBar() {
		setLeftTitle(getString(R.string.loose_withdraw));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);
		setRightTitleTextButton(getString(R.string.loose_out_right));
		amountEdit = (ClearEditText) findViewById(R.id.et_account);
		amountEdit.setIsMoney(true);
		addBankLayout = (RelativeLayout) findViewById(R.id.lay_bank_add);
		bankLayout = (RelativeLayout) findViewById(R.id.lay_bank);
		lineView = findViewById(R.id.view_line);
		bankNameView = (TextView) findViewById(R.id.tv_bank_name);
		bankNoView = (TextView) findViewById(R.id.tv_bank_no);
		limitView = (TextView) findViewById(R.id.tv_roll_out_limit);
		bankIconView = (ImageView) findViewById(R.id.iv_bank_icon);
		beforeTipsView = (TextView) findViewById(R.id.tv_qfb_before_tips);
		afterTipsView = (TextView) findViewById(R.id.tv_qfb_after_tips);
		rateTipsView = (TextView) findViewById(R.id.tv_qfb_rate_tips);
		supportTipsView = (TextView) findViewById(R.id.tv_qfb_support_tips);
		beforeTipsIcon = (ImageView) findViewById(R.id.iv_qfb_before_tips);
		afterTipsIcon = (ImageView) findViewById(R.id.iv_qfb_after_tips);
		rateTipsIcon = (ImageView) findViewById(R.id.iv_qfb_rate_tips);
		supportTipsIcon = (ImageView) findViewById(R.id.iv_qfb_support_tips);
		rechargeButton = (Button) findViewById(R.id.btn_recharge);
		rechargeButton.setText(getString(R.string.loose_withdraw_sure));
	}
	/** 获取列表信息 */
	private void loadData() {
		// Both requests share requestTag, so their responses are told apart in doStuffWithResult
		// by request type, not by tag.
		ApiRequests.getInstance(LooseWithdrawActivity.this).getBankListRequestCon(LooseWithdrawActivity.this,requestTag);
		ApiRequests.getInstance(LooseWithdrawActivity.this).getRateRequest(LooseWithdrawActivity.this,1,requestTag);
	}
	/**
	 * One listener instance serves both the confirm button and the add-card row; it is created
	 * during field initialization, before onCreate, when none of the view fields are set yet.
	 */
	View.OnClickListener buttonClickListener = new LooseWithdrawClickListener(this);
	/** 设置监听 */
	private void bindListeners() {
		rechargeButton.setOnClickListener(buttonClickListener);
		addBankLayout.setOnClickListener(buttonClickListener);
	}
	/** 显示密码界面 */
	final  void showPasswordDialog() {
		// A new dialog is built on every call and kept in passwordDialog, which the withdraw
		// result and error handlers later cancel or clear, so a withdraw response is only expected
		// after this method has run.
		passwordDialog = new PasswordDialog2(LooseWithdrawActivity.this);
		passwordDialog.setCanceledOnTouchOutside(false);
		passwordDialog.getTvTitle().setText(getString(R.string.pay_tips_withdraw_card));
		// The money line formats the text typed in the edit box, not the amount field that
		// requestWithdraw sends.
		passwordDialog.getTvMoney().setText(getString(R.string.money,StringUtils.getStringTo2(amountEdit.getText().toString().trim())));
        passwordDialog.show();
        /** 清除状态 */
		passwordDialog.setPwdDialogListener(new LooseWithdrawCancelListener(this));
		/** 强制显示输入法 */
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard so the password can be typed at once; because it toggles, a
		// keyboard already showing would be hidden instead.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		getWindow().setSoftInputMode(2002);
		/** 监听密码输入 */
		passwordDialog.getPasswordView().setOnPasswordChangedListener(new LooseWithdrawPasswordListener(this));
	}
	/** 请求转出 */
	void requestWithdraw(String pwd) {
		// Nothing is sent until the bank list has arrived; the card id comes from the card at
		// selectedIndex, and the password goes out as its MD5 hash rather than as plain text.
		if(bankCards!=null){
			ApiRequests.getInstance(LooseWithdrawActivity.this).getLooseWithdrawCon(LooseWithdrawActivity.this, requestTag,
					String.valueOf(bankCards.get(selectedIndex).getId()), amount, AppUtils.Md5Utils.md5s(pwd),1);
		}
	}
	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response,String str) {
		super.doStuffWithResult(request, response, str);
		// Branch order matters: the last branch only tests ApiRequest, which every request here
		// passes, so the specific types must be checked first and any other response is treated as
		// the bank list.
		if (request instanceof LooseWithdrawRequest) {//转出
			// The dialog closes on any success callback, even one without order data; on the error
			// paths it stays open with the password cleared instead.
			passwordDialog.cancel();
			DataResponse<OrderData> dataResponse = (DataResponse<OrderData>) response;
			if(dataResponse!=null&&dataResponse.getData()!=null){
				// The stored balance drops by the withdrawn amount at once, e.g. 1000.00 with 200
				// withdrawn leaves 800.00, without waiting for a refresh.
				UserInfoStore.getInstance().setUserMoney(UserInfoStore.getInstance().getUserMoney()-amount);
		 	    Intent intent = new Intent(LooseWithdrawActivity.this,DetailResultActivity.class);
		 	    intent.putExtra("qfb_money", amount);
			    intent.putExtra("qfb_type", 3);
			    intent.putExtra("qfb_order_id", dataResponse.getData().getId());
			    // Request code 1: when the result screen returns RESULT_OK, onActivityResult
			    // finishes this screen with RESULT_OK as well.
			    startActivityForResult(intent, 1);
			}
		}else if (request instanceof RateRequest) {//引导界面开关信息查询
			DataResponse<RateData> dataResponse = (DataResponse<RateData>) response;
			if(dataResponse!=null&&dataResponse.getData()!=null){
				// The limit from the rate response is written to a static field on CacheConfig, so
				// the value outlives this screen.
				CacheConfig.scaleFactor=StringUtils.getStringToFloat2(dataResponse.getData().getLimit());
				supported=dataResponse.getData().isSupport();
				// Here supported only changes appearance: a blue button when true, a gray button
				// and red support-tip text when false.
				if (supported) {//是否支持在线支付
					rechargeButton.setBackgroundResource(R.drawable.btn_blue_selector);
				} else {
					rechargeButton.setBackgroundResource(R.drawable.btn_gray_selector);
					supportTipsView.setTextColor(getResources().getColor(R.color.wealth_text_red));
				}
				rechargeButton.setVisibility(View.VISIBLE);
				// Each tip icon is shown only when its text is non-empty, so an empty tip leaves
				// no icon without text.
				beforeTipsIcon.setVisibility(TextUtils.isEmpty(dataResponse.getData().getBefore_tips())?View.GONE:View.VISIBLE);
				afterTipsIcon.setVisibility(TextUtils.isEmpty(dataResponse.getData().getAfter_tips())?View.GONE:View.VISIBLE);
				rateTipsIcon.setVisibility(TextUtils.isEmpty(dataResponse.getData().getRate_tips())?View.GONE:View.VISIBLE);
				supportTipsIcon.setVisibility(TextUtils.isEmpty(dataResponse.getData().getSupport_tips())?View.GONE:View.VISIBLE);
				beforeTipsView.setText(dataResponse.getData().getBefore_tips());
				afterTipsView.setText(dataResponse.getData().getAfter_tips());
				rateTipsView.setText(dataResponse.getData().getRate_tips());
				supportTipsView.setText(dataResponse.getData().getSupport_tips());
				// Padding is set again to 10 dp on every side after the background change, because
				// setting a background resource can replace the view's padding with the
				// drawable's.
				rechargeButton.setPadding(AppUtils.dip2px(this, 10), AppUtils.dip2px(this, 10),
						AppUtils.dip2px(this, 10), AppUtils.dip2px(this, 10));
			}
		}else if (request instanceof ApiRequest) {
			 // The bank list is parsed from the raw string with Gson rather than taken from
			 // response; a null result or missing data leaves all views unchanged.
			 bankCardBean = new Gson().fromJson(str,MyBankCardBean.class);
			if(bankCardBean!=null&&bankCardBean.getData()!=null){
				bankCards= bankCardBean.getData();
				// A getCardid result of -1 counts as no usable card, and otherwise that result is
				// used as the list index, so one card drives selectedIndex, the limit and the card
				// row. An empty list or -1 shows the add-card row instead.
				if(bankCards.size()>0&&BankCardUtils.getCardid(bankCards)!=-1){
					cardCount = bankCards.size();
					selectedIndex=BankCardUtils.getCardid(bankCards);
					// The per-transaction limit is parsed from the card's limit_out_each string;
					// any non-positive result falls back to CacheConfig.maxAmount.
					limitEach=StringUtils.getStringToFloat2(bankCards.get(BankCardUtils.getCardid(bankCards)).getLimit_out_each());
					if(limitEach<=0){
						limitEach=CacheConfig.maxAmount;
					}
					bankLayout.setVisibility(View.VISIBLE);
					addBankLayout.setVisibility(View.GONE);
					limitView.setVisibility(View.VISIBLE);
					lineView.setVisibility(View.VISIBLE);
					// Must come after limitEach is set, because the hint is derived from it.
					updateHint(); 
					showBankCard(bankCards.get(selectedIndex));
				}else{
					bankLayout.setVisibility(View.GONE);
					addBankLayout.setVisibility(View.VISIBLE);
					limitView.setVisibility(View.GONE);
					lineView.setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * 更新提示
	 */
	private void updateHint() {
		// The hint shows the smaller of the card limit and the stored balance: a limit of 5000
		// with a balance of 1200.50 shows 1200.50, and a limit of 500 shows 500. When the two are
		// equal the balance branch runs and prints the same number.
		if(limitEach<UserInfoStore.getInstance().getUserMoney()){
			amountEdit.setHint(String.format(getString(R.string.out_money_enough),StringUtils.getPoint2String(limitEach)));
		}else{
			amountEdit.setHint(String.format(getString(R.string.out_money_enough),StringUtils.getPoint2String(UserInfoStore.getInstance().getUserMoney())));
		}
	}
	/**
	 * 加载银行数据
	 * @param bean
	 */
	private void showBankCard(MyBankCardDataBean bean){
		bankNameView.setText(bean.getName());
		// Only the last four characters of the card number are shown; the number must be at least
		// four characters long, or substring throws.
		bankNoView.setText(String.format(getString(R.string.pay_tips_bank_tail),bean.getNo().substring(bean.getNo().length()-4,bean.getNo().length())));
		bankIconView.setImageResource(new BankIconProvider(this).getBankIcon(bean.getBank_code()));
		// With no daily limit only the per-transaction text is shown; otherwise the
		// per-transaction text, a separator string and the daily text are joined together.
		String text = TextUtils.isEmpty(bean.getLimit_out_day())?getString(R.string.roll_out_bank_limit_each,bean.getLimit_out_each()):
			getString(R.string.roll_out_bank_limit_each,bean.getLimit_out_each())+getString(R.string.roll_bank_limit_point)+getString(R.string.roll_bank_limit_day,bean.getLimit_out_day());
		limitView.setText(PasswordUtils.ToDBC(text));
	}
	
	@Override
	public void doStuffWithResponseError(ApiRequest request, String str) {
		super.doStuffWithResponseError(request, str);
		// A failed withdraw clears the typed password but leaves the dialog open for another try;
		// other request types get only the base handling.
		if (request instanceof LooseWithdrawRequest) {
			passwordDialog.getPasswordView().clearPassword();
		}
	}
	@Override
	public void doStuffWithResponseErrorData(ApiRequest request,Throwable ex) {
		super.doStuffWithResponseErrorData(request, ex);
		// The same clearing applies when the failure is delivered as a Throwable.
		if (request instanceof LooseWithdrawRequest) {
			passwordDialog.getPasswordView().clearPassword();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than OK are ignored. Code 1 is the withdraw result screen started above;
		// code 2 fetches the bank list and rate data again.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				setResult(RESULT_OK);
				finish();
				break;
			case 2:
				loadData();
				break;
			default:
				break;
			}
		}
	}
	/** 打开转出说明 */
	@Override
	protected void onInitData() {
		// Opens the help screen with question_type 6, titled with the same string as the right
		// title button.
		super.onInitData();
		Intent intent = new Intent(this, QuestionActivity.class);
		intent.putExtra("question_type", 6);
		intent.putExtra("title", getString(R.string.loose_out_right));
		startActivity(intent);
	}
}
