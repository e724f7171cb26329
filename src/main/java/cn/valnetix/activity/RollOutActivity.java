/*
 * Screen for withdrawing money to a bound bank card. loadData requests the card list and the rate;
 * the card-list reply sets the per-transfer limit, the hint and the card display, or shows the
 * add-card row when there is no usable card, while the rate reply sets CacheConfig.scaleFactor,
 * isSupport and four tip rows, then reveals the submit button. One RollOutClickListener serves
 * both submit and add-card; the password dialog's listener leads to requestWithdraw. A successful
 * withdrawal lowers the stored balance and opens the result page with request code 1, whose
 * RESULT_OK finishes this screen, while code 2 reloads the data.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

public class RollOutActivity extends BaseActivity{

    private TextView limitText;
	 		
	private Button submitButton;
    
    private View divider;
    
    private RelativeLayout bankLayout,addBankLayout;
    
    private TextView bankNoText,bankNameText;
    
    /**
     * Each tip text pairs with the icon of the same prefix below; an icon is shown only when its
     * text is non-empty.
     */
    private TextView beforeTipsText,afterTipsText,rateTipsText,supportTipsText;
    
    private ImageView bankIcon;
    
    private ImageView beforeIcon,afterIcon,rateIcon,supportIcon;
    
    ClearEditText amountInput;
    
    //提现金额
    float amount;
    
    PasswordDialog2 payDialog;
    
    /**
     * False until a rate reply sets it; it decides only the submit button's background and the
     * colour of the support tip.
     */
    boolean isSupport;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_roll_out_card);
 		setLeftTitle(getResources().getString(R.string.transfer_out));
 		this.setLeftTitleImageButton(R.drawable.btn_title_back_selector,R.drawable.bg_title_back_selector);
 		this.setRightTitleTextButton(getString(R.string.transfer_out_right));
		// Despite its name this looks up all views, so it must run before bindEvents and before
		// any reply arrives.
		initTitleBar();
		bindEvents();
		loadData();
	}

	private void initTitleBar() {
 		amountInput = (ClearEditText) findViewById(R.id.et_account);
 		amountInput.setIsMoney(true);
 		addBankLayout = (RelativeLayout)findViewById(R.id.lay_bank_add);
 		bankLayout = (RelativeLayout)findViewById(R.id.lay_bank);
 		divider = findViewById(R.id.view_line);
 		bankNameText = (TextView)findViewById(R.id.tv_bank_name);
 		bankNoText = (TextView)findViewById(R.id.tv_bank_no);
 		limitText = (TextView) findViewById(R.id.tv_roll_out_limit);
 		bankIcon = (ImageView)findViewById(R.id.iv_bank_icon);
 		beforeTipsText = (TextView)findViewById(R.id.tv_qfb_before_tips);
 		afterTipsText = (TextView)findViewById(R.id.tv_qfb_after_tips);
 		rateTipsText = (TextView)findViewById(R.id.tv_qfb_rate_tips);
 		supportTipsText = (TextView)findViewById(R.id.tv_qfb_support_tips);
 		beforeIcon = (ImageView)findViewById(R.id.iv_qfb_before_tips);
 		afterIcon = (ImageView)findViewById(R.id.iv_qfb_after_tips);
 		rateIcon = (ImageView)findViewById(R.id.iv_qfb_rate_tips);
 		supportIcon = (ImageView)findViewById(R.id.iv_qfb_support_tips);
 		submitButton = (Button)findViewById(R.id.btn_recharge);
 		
 		//确认转出按钮
        submitButton.setText(getString(R.string.qfb_roll_out_sure));
	}

	private void bindEvents() {
		// Both views share one listener instance; bankLayout gets no listener here.
		submitButton.setOnClickListener(clickListener);
		addBankLayout.setOnClickListener(clickListener);
	}

    /**
     * Built as a field initializer, so the listener holds this activity from construction on,
     * before any views exist.
     */
    View.OnClickListener clickListener = new RollOutClickListener(this);
    
    void requestWithdraw(String pwd) {
    	// Needs the card list to have arrived; a null entry at cardIndex skips the request. The
    	// amount goes as a float and the password only as its MD5 hash.
    	if (cardList.get(cardIndex)!= null) {
			ApiRequests.getInstance(this).getLooseWithdrawCon(RollOutActivity.this,  "RollOutActivity", String.valueOf(cardList.get(cardIndex).getId()), amount , AppUtils.Md5Utils.md5s(pwd), 2);
    	}
	}
    
    final void showPayDialog() {
        payDialog = new PasswordDialog2(RollOutActivity.this);
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.getTvTitle().setText(getString(R.string.qfb_title_left));
        getWindow().setSoftInputMode(2002);
        // The amount shown is getStringTo2 applied to the float's string form.
        payDialog.getTvMoney().setText(String.format(getString(R.string.pay_style_order_money), StringUtils.getStringTo2(String.valueOf(amount))));
        payDialog.getPasswordView().setOnPasswordChangedListener(new RollOutPasswordListener(RollOutActivity.this));
        payDialog.show();
        payDialog.setPwdDialogListener(new RollOutCancelClickListener(RollOutActivity.this));
    }

    /**
     * Per-transfer limit of the chosen card, or CacheConfig.maxAmount when that parses to 0 or
     * less.
     */
    float limit;
    private void updateHint() {
		// The hint shows the smaller of limit and the stored balance: limit 5000 with balance 1200
		// shows 1200, and equal values show the balance.
		if ( limit < UserInfoStore.getInstance().getQfbMoney() ) {
			amountInput.setHint(String.format(getString(R.string.out_money_enough),StringUtils.getPoint2String(limit)));
		}else {
			amountInput.setHint(String.format(getString(R.string.out_money_enough),StringUtils.getPoint2String(UserInfoStore.getInstance().getQfbMoney())));
		}
	}
    
    private MyBankCardBean cardBean = new MyBankCardBean();
    private List<MyBankCardDataBean> cardList = null;
	private void loadData() {
		// Both requests carry the tag "OutBankCardFragment".
		ApiRequests.getInstance(this).getBankListRequestCon(this,"OutBankCardFragment");
		ApiRequests.getInstance(this).getRateRequest(this,2,"OutBankCardFragment");
	}
	
	private int cardIndex = 0;
	
	private void showBankCard(MyBankCardDataBean bean) {
		bankNameText.setText(bean.getName());
		// Only the last four digits are shown; a number shorter than four characters makes
		// substring throw.
		bankNoText.setText(String.format(getString(R.string.pay_tips_bank_tail),bean.getNo().substring(bean.getNo().length() - 4, bean.getNo().length())));
		bankIcon.setImageResource(new BankIconProvider(this).getBankIcon(bean.getBank_code()));
		// 单笔 单日
		String LIMIT = "";
		// Without a daily limit only the per-transfer limit is listed; otherwise per-transfer and
		// daily are joined by the separator string.
		if ( TextUtils.isEmpty(bean.getLimit_out_day()) ) {
			LIMIT = getString(R.string.roll_out_bank_limit_each, bean.getLimit_out_each());
		}else {
			LIMIT = getString(R.string.roll_out_bank_limit_each, bean.getLimit_out_each())+getString(R.string.roll_bank_limit_point)+
					getString(R.string.roll_bank_limit_day, bean.getLimit_out_day());
		}
		limitText.setText(PasswordUtils.ToDBC(LIMIT));
	}

	@Override
	public void doStuffWithResult(ApiRequest request,ApiResponse response, String jsonString) {
		super.doStuffWithResult(request, response, jsonString);
		// The instanceof order matters: the last branch matches every ApiRequest, so anything not
		// caught earlier is treated as the card list.
		if (request instanceof LooseWithdrawRequest) {
			DataResponse withdrawResponse = (DataResponse) response;
			// The password dialog closes on every withdrawal reply, before the data is checked.
			payDialog.cancel();
			if (withdrawResponse != null && withdrawResponse.getData() != null) {
				// The stored balance drops by amount, e.g. 3000 minus 500 leaves 2500.
				UserInfoStore.getInstance().setQfbMoney(UserInfoStore.getInstance().getQfbMoney() - amount);
				Intent intent = new Intent(this, DetailResultActivity.class);
				intent.putExtra("qfb_money", amount);
				intent.putExtra("qfb_type", 2);
				// The order id comes from the reply's OrderData; request code 1 is what
				// onActivityResult finishes on.
				intent.putExtra("qfb_order_id",((OrderData) withdrawResponse.getData()).getId());
				startActivityForResult(intent, 1);
			}
		}else if(request instanceof RateRequest) {
			DataResponse datarateResponse = (DataResponse) response;
			if ( datarateResponse != null && datarateResponse.getData() != null) {
				// scaleFactor is a static field in CacheConfig, so the value set here is seen by
				// any other code that reads it.
				CacheConfig.scaleFactor = StringUtils.getStringToFloat2(((RateData)datarateResponse.getData()).getLimit());
				isSupport = ((RateData)datarateResponse.getData()).isSupport();//提现功能是否支持
				if ( isSupport ) {
					submitButton.setBackgroundResource(R.drawable.btn_blue_selector);
				}else {
					submitButton.setBackgroundResource(R.drawable.btn_gray_selector);
					// When withdrawal is unsupported the button turns grey and the support tip is
					// drawn in red.
					supportTipsText.setTextColor(getResources().getColor(R.color.wealth_text_red));
				}
				// The submit button becomes visible only once a rate reply with data has arrived.
				submitButton.setVisibility(View.VISIBLE);
				
				beforeIcon.setVisibility(!TextUtils.isEmpty(((RateData)datarateResponse.getData()).getBefore_tips()) ? View.VISIBLE : View.GONE);
				afterIcon.setVisibility(!TextUtils.isEmpty(((RateData)datarateResponse.getData()).getAfter_tips()) ? View.VISIBLE : View.GONE);
				rateIcon.setVisibility(!TextUtils.isEmpty(((RateData)datarateResponse.getData()).getRate_tips()) ? View.VISIBLE : View.GONE);
				supportIcon.setVisibility(!TextUtils.isEmpty(((RateData)datarateResponse.getData()).getSupport_tips()) ? View.VISIBLE : View.GONE);
				beforeTipsText.setText(((RateData)datarateResponse.getData()).getBefore_tips());
				afterTipsText.setText(((RateData)datarateResponse.getData()).getAfter_tips());
				rateTipsText.setText(((RateData)datarateResponse.getData()).getRate_tips());
				supportTipsText.setText(((RateData)datarateResponse.getData()).getSupport_tips());
				// setBackgroundResource can replace the padding with the drawable's own, so 10dp
				// is set again on all four sides afterwards.
				submitButton.setPadding( AppUtils.dip2px(this, 10), AppUtils.dip2px(this, 10), AppUtils.dip2px(this, 10), AppUtils.dip2px(this, 10) );
			}
		} else if( request instanceof ApiRequest ) {//绑定银行卡列表
			// The list is parsed again from the raw JSON string rather than taken from response.
			cardBean = new Gson().fromJson(jsonString, MyBankCardBean.class);
    		if ( cardBean != null && cardBean.getData() != null ) {
    			cardList = cardBean.getData();
    			// A card is shown only when the list is non-empty and getCardid finds one;
    			// otherwise the add-card row replaces the bank row.
    			if ( cardList.size() > 0 && BankCardUtils.getCardid(cardList)!= -1) {
    				cardIndex = BankCardUtils.getCardid(cardList);
    				// limit is worked out before updateHint, which reads it.
    				limit = StringUtils.getStringToFloat2(cardList.get(BankCardUtils.getCardid(cardList)).getLimit_out_each());
					if ( limit <= 0 ) {
					     limit = CacheConfig.maxAmount;
					}
                	updateHint();
    				limitText.setVisibility(View.VISIBLE);
    				divider.setVisibility(View.VISIBLE);
            		showBankCard(cardList.get(BankCardUtils.getCardid(cardList)));
    			}else {
    				// No usable card: the bank row is hidden and the add-card row shown instead.
    				bankLayout.setVisibility(View.GONE);
    				addBankLayout.setVisibility(View.VISIBLE);
    				//选择:无可用银行卡
        			limitText.setVisibility(View.GONE);
        			divider.setVisibility(View.GONE);
    			}
    		}
		}
	}

	/* (non-Javadoc)
	 * @see cn.valnetix.activity.BaseActivity#doStuffWithResponseError(cn.d188.valnetix.net.ApiRequest, java.lang.String)
	 */
	@Override
	public void doStuffWithResponseError(ApiRequest request, String message) {
		super.doStuffWithResponseError(request, message);
		if (request instanceof LooseWithdrawRequest) {
			// A failed withdrawal clears the typed password so it can be entered again; this
			// assumes showPayDialog created payDialog.
			payDialog.getPasswordView().clearPassword();
		}
	}
	
	/* (non-Javadoc)
	 * @see cn.valnetix.activity.BaseActivity#doStuffWithResponseErrorWeb(cn.d188.valnetix.net.ApiRequest, java.lang.Throwable)
	 */
	@Override
	public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable error) {
		super.doStuffWithResponseErrorWeb(request, error);
		if (request instanceof LooseWithdrawRequest) {
			payDialog.getPasswordView().clearPassword();
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			// Code 1 comes from the withdrawal result page; code 2 is not started in this class,
			// and on it the card list and rate are requested again.
			switch (requestCode) {
			case 1://转出
				this.setResult(RESULT_OK);
				finish();
				break;
			case 2://绑定银行卡结果
				loadData();
				break;
			default:
				break;
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see cn.valnetix.activity.BaseActivity#onInitData()
	 */
	@Override
	protected void onInitData() {
		super.onInitData();
		//跳到常见问题
		Intent intent = new Intent(this,QuestionActivity.class);
		// Opens the FAQ screen with question_type 3 and the right-button text as its title.
		intent.putExtra("question_type", 3);
		intent.putExtra("title", this.getString(R.string.transfer_out_right));
		startActivity(intent);
	}
}
