/*
 * Screen for moving money into the account. On creation it builds the title and views, sends a
 * bank-card list request and a rate request, and registers the Payeco payment broadcast receiver,
 * which onDestroy later removes. Replies arrive in doStuffWithResult, which dispatches on the
 * request type: the card list picks and shows a card, the rate fills the cut-off time, a money
 * reply opens the result page, and an order reply launches the Payeco plugin. The click listeners,
 * dialogs and password listener are handed this activity, and the package-private fields and
 * methods are the state they can reach. Any RESULT_OK coming back from the result page closes this
 * screen and returns amount.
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
import cn.d188.valnetix.bean.MoneyData;
import cn.d188.valnetix.bean.MoneyRequest;
import cn.d188.valnetix.bean.MyBankCardBean;
import cn.d188.valnetix.bean.MyBankCardDataBean;
import cn.d188.valnetix.bean.RateData;
import cn.d188.valnetix.bean.RateRequest;
import cn.d188.valnetix.bean.YLOrderData;
import cn.d188.valnetix.bean.YLOrderRequest;
import cn.d188.valnetix.cache.CacheConfig;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.BankCardUtils;
import cn.d188.valnetix.util.BankIconProvider;
import cn.d188.valnetix.util.PasswordUtils;
import cn.d188.valnetix.util.PayecoHelper;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.widget.ClearEditText;
import cn.d188.valnetix.widget.PaySelectDialog;
import cn.d188.valnetix.widget.PasswordDialog2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import java.util.List;

/**
 * 转入界面
 */
public class RollInActivity extends BaseActivity{
    
    //输入框
    ClearEditText amountInput;
    //银行选择布局
    private RelativeLayout bankLayout;
    //银行图标,名称,卡号
    ImageView bankIcon;
    /**
     * cardNoText only ever shows the last four digits of the card number, formatted through
     * pay_tips_bank_tail.
     */
    TextView bankName,cardNoText;
    //限额文本
    TextView limitText;
    //银行信息和右方箭头分隔线
    View divider;
    //选择银行的箭头
    private ImageView arrowIcon;
    //转入按钮
    private Button rollInButton;
    //截止时间文本
    private TextView timeText;
    //单笔限额和转入金额
    float limit,amount;
    //是否应急模式,默认为否
    boolean isLooseMode = false;
    //转入银行选择Dialog
    PaySelectDialog bankDialog;
    //密码输入Dialog
    PasswordDialog2 payDialog;
    //订单Id
    private int orderId;
    
    /**
     * Views are looked up before the requests go out, because the response handlers write straight
     * into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_in);
        initTitle();
        initViews();
        loadData();
        initPayeco();
    }
    
    /**
     * 易联注册结果回调
     */
    private void initPayeco() {
        // 注册广播接收器
        PayecoHelper.initPayecoPayBroadcastReceiver(this,2);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity; the callback below is given this activity.
        PayecoHelper.registerPayecoPayBroadcastReceiver(this);
        PayecoHelper.setCallback(new RollInPayResultCallback(RollInActivity.this));
    }
    
    /**
     * @Title loadData
     * @Description 发送请求获取数据
     */
    private void loadData() {
        //银行卡列表
        ApiRequests.getInstance(this).getBankListRequestCon(this,"RollInActivity");
        //请求利率
        ApiRequests.getInstance(this).getRateRequest(this,3,"RollInActivity");
    }
    
    /**
     * @Title requestMoney
     * @Description 应急转入
     */
    void requestMoney(String smsCode) {
        // Only the SMS code is passed here; amount and the card are not arguments of this call.
        ApiRequests.getInstance(this).getMoneyRequest(RollInActivity.this, smsCode,"RollInActivity");
    }
    
    /**
     * @Title initViews
     * @Description 加载View并设置监听
     */
    private void initViews() {
        bankLayout = (RelativeLayout)findViewById(R.id.lay_bank);
        bankIcon = (ImageView)findViewById(R.id.iv_bank_icon);
        bankName = (TextView)findViewById(R.id.tv_bank_name);
        cardNoText = (TextView)findViewById(R.id.tv_card);
        limitText = (TextView)findViewById(R.id.tv_roll_in_limit);
        divider = findViewById(R.id.view_line);
        arrowIcon = (ImageView)findViewById(R.id.iv_right_bank);
        rollInButton = (Button)findViewById(R.id.btn_roll_in);
        timeText = (TextView)findViewById(R.id.tv_time_rollin);
        amountInput = (ClearEditText)findViewById(R.id.et_account);
        amountInput.setIsMoney(true);
        
        //监听确定按钮点击事件
        rollInButton.setOnClickListener(new RollInConfirmClickListener(this));
        //监听银行卡点击事件
        bankLayout.setOnClickListener(new RollInCardClickListener(this));
    }
    
    /**
     * @Title updateHint
     * @Description 因为银行卡转入有单笔限制,所以选择银行后,更改该金额输入框的提示语
     */
    final void updateHint() {
        // Both branches format the same string resource: loose mode shows the stored user money,
        // otherwise the single limit that showBankCard computed, so showBankCard must run first
        // for this hint to be meaningful.
        if(isLooseMode) {
            amountInput.setHint(String.format(getString(R.string.qfb_pay_hint_loose),StringUtils.getPoint2String(UserInfoStore.getInstance().getUserMoney())));
        }else {
            amountInput.setHint(String.format(getString(R.string.qfb_pay_hint_loose),StringUtils.getPoint2String(limit)));
        }
    }
    
    /**
     * @Title showBankDialog
     * @Description 展示转入银行选择Dialog
     * @param bean    银行卡对象
     */
    void showBankDialog(MyBankCardDataBean bean) {
        // The title joins the bank name, a fixed savings-card suffix and the last four card
        // digits; for "6222001234" the tail is "1234", and a number shorter than four characters
        // makes substring throw.
        bankDialog = new PaySelectDialog(RollInActivity.this,bean.getName() + "储蓄卡" + "(" + String.format(getString(R.string.pay_tips_bank_tail),bean.getNo().substring(bean.getNo().length() - 4, bean.getNo().length())) + ")");
        // isLooseMode decides which of the dialog's two views is visible; exactly one of them is
        // shown.
        if(isLooseMode) {
            bankDialog.getLooseView().setVisibility(View.VISIBLE);
            bankDialog.getBankView().setVisibility(View.GONE);
        }else {
            bankDialog.getLooseView().setVisibility(View. GONE);
            bankDialog.getBankView().setVisibility(View.VISIBLE);
        }
        //点击Dialog外的区域不取消弹出
        bankDialog.setCanceledOnTouchOutside(false);
        bankDialog.show();
        
        // The listener is attached after show and carries the same bean that built the title.
        bankDialog.setDialogListener(new RollInPayTypeClickListener(RollInActivity.this,bean));
    }
    
	/**
	 * @Title requestYLOrder
	 * @Description 易联支付
	 */
	void requestYLOrder(String payPassword) {
		// This needs a loaded, non-empty cardList and orders against the card shown. The
		// password is sent only as an MD5 hash, and the amount is formatted to two decimals.
		ApiRequests.getInstance(this).getYLOrder(RollInActivity.this,cardList.get(cardIndex).getId(),StringUtils.getPoint2String(amount) , 1, AppUtils.Md5Utils.md5s(payPassword), "Order", -1);
	}
    
    /**
     * 设置标题栏
     */
    private void initTitle() {
        setLeftTitle(getString(R.string.transfer_in));
        this.setLeftTitleImageButton(R.drawable.btn_title_back_selector,R.drawable.bg_title_back_selector);
        this.setRightTitleTextButton(getString(R.string.transfer_in_right));
    }
    
    /**
     * Opens the FAQ screen with question_type 2 and the right-button text as its title;
     * RollOutActivity uses type 3 for its own.
     */
    @Override
	protected void onInitData() {
		super.onInitData();
		//跳到常见问题
		Intent intent = new Intent(this,QuestionActivity.class);
		intent.putExtra("question_type", 2);
		intent.putExtra("title", this.getString(R.string.transfer_in_right));
		startActivity(intent);
	}
    
    /**
     * @Title openResultPage
     * @Description 打开转入成功页面
     */
    final void openResultPage() {
        //转入成功页面
        Intent intent = new Intent(this, DetailResultActivity.class);
        // Type 1 marks a transfer in (RollOutActivity sends 2); orderId is whatever was last
        // recorded, 0 if no reply ever carried data.
        intent.putExtra("qfb_money", amount);
        intent.putExtra("qfb_type", 1);
        intent.putExtra("qfb_order_id",orderId);
        // Request code 2; onActivityResult checks only the result code, not this code.
        startActivityForResult(intent, 2);
    }
    
    /**
     * @Title showBankCard
     * @Description 设置选定银行卡的显示
     * @param bean
     */
    void showBankCard(MyBankCardDataBean bean) {
		// The limit comes from the card's per-transfer out limit; a parsed value of 0 or less is
		// replaced by CacheConfig.maxAmount.
		limit = StringUtils.getStringToFloat2(bean.getLimit_out_each());
		if ( limit <= 0 ) {
		     limit = CacheConfig.maxAmount;
		}
		bankName.setText(bean.getName());
		cardNoText.setText(String.format(getString(R.string.pay_tips_bank_tail),bean.getNo().substring(bean.getNo().length() - 4, bean.getNo().length())));
		bankIcon.setImageResource(new BankIconProvider(this).getBankIcon(bean.getBank_code()));
		String LIMIT = "";
		// Three shapes result: with both in-limits present it lists each, day and month; with the
		// in-day limit empty it lists each and month; with in-each empty but in-day set LIMIT
		// stays empty. The values shown are the out limits and getLimit.
		if ( !TextUtils.isEmpty(bean.getLimit_in_each()) && !TextUtils.isEmpty(bean.getLimit_in_day()) ) {
		     LIMIT = getString(R.string.roll_in_bank_limit_each, bean.getLimit_out_each())+getString(R.string.roll_bank_limit_point)+
					 getString(R.string.roll_bank_limit_day, bean.getLimit_out_day())+getString(R.string.roll_bank_limit_point)+
					 getString(R.string.roll_bank_limit_month, bean.getLimit());
		}else {
			if ( TextUtils.isEmpty(bean.getLimit_in_day()) ) {
				LIMIT = getString(R.string.roll_in_bank_limit_each, bean.getLimit_out_each())+getString(R.string.roll_bank_limit_point)+
						getString(R.string.roll_bank_limit_month, bean.getLimit());
			}
		}
		// The text, empty or not, passes through PasswordUtils.ToDBC before display.
		limitText.setText(PasswordUtils.ToDBC(LIMIT));
	}
    
    /**
     * @Title showPayDialog
     * @Description 应急转入密码Dialog
     */
    final void showPayDialog() {
        // A new dialog is built on each call; the payDialog field is what the YLOrderRequest
        // handlers below cancel or clear, so this must have run before such a reply arrives.
        payDialog = new PasswordDialog2(RollInActivity.this);
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.getTvTitle().setText(getString(R.string.transfer_in));
        getWindow().setSoftInputMode(2002);
        // The amount shown is getStringTo2 applied to the float's string form.
        payDialog.getTvMoney().setText(String.format(getString(R.string.pay_style_order_money), StringUtils.getStringTo2(String.valueOf(amount))));
        payDialog.getPasswordView().setOnPasswordChangedListener(new RollInPasswordListener(RollInActivity.this));
        payDialog.show();
        payDialog.setPwdDialogListener(new RollInCancelClickListener(RollInActivity.this));
    }
    
    /* (non-Javadoc)
     * @see cn.valnetix.activity.BaseActivity#doStuffWithResult(cn.d188.valnetix.net.ApiRequest, cn.d188.valnetix.net.ApiResponse, java.lang.String)
     */
    @Override
    public void doStuffWithResult(ApiRequest request,ApiResponse response, String jsonStrng) {
        // The superclass handles the reply first; then the instanceof order matters, because the
        // last branch matches every ApiRequest and treats anything not caught earlier as the
        // bank-card list.
        super.doStuffWithResult(request, response, jsonStrng);
        if(request instanceof RateRequest) {
            DataResponse rateResponse =  (DataResponse)response;
            if(rateResponse != null && rateResponse.getData() != null) {
                // Only the rate's end time is used here; rate replies without data leave timeText
                // unchanged.
                timeText.setText(((RateData)rateResponse.getData()).getEnd_time());
            }
        }else if(request instanceof MoneyRequest) {
            DataResponse moneyResponse =  (DataResponse)response;
            if(moneyResponse != null && moneyResponse.getData() != null) {
                // The stored balance drops by amount once the server confirms, e.g. 1000 minus 200
                // leaves 800.
                UserInfoStore.getInstance().setUserMoney(UserInfoStore.getInstance().getUserMoney() - amount);
                //记录OrderId
                orderId = ((MoneyData)moneyResponse.getData()).getId();
            }
            // The result page opens even when the reply has no data; orderId then keeps its
            // earlier value.
            openResultPage();
        }else if(request instanceof  YLOrderRequest) {
        	DataResponse ylorderResponse = (DataResponse) response;
			// The password dialog closes on every order reply, before the data is checked.
			payDialog.cancel();
			if(ylorderResponse != null && ylorderResponse.getData() != null) {
				//记录订单Id
				orderId = ((YLOrderData)ylorderResponse.getData()).getId();
				//易联新版
		        String respStr = null;
		        // Gson first serialises only fields marked with @Expose; if building or
		        // serialising throws, the catch retries with a plain Gson that writes all fields.
		        try {
		            GsonBuilder gsonBuilder = new GsonBuilder();
		            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		            Gson gson = gsonBuilder.create();
		            //处理支付对象
		            respStr = gson.toJson(ylorderResponse.getData());
		        } catch (Exception e) {
		            Gson gson = new Gson();
		            //处理支付对象
		            respStr = gson.toJson(ylorderResponse.getData());
		        }
	
		        // The serialised order goes to the plugin under the "upPay.Req" key, together with
		        // the fixed broadcast and environment extras.
		        Intent intent = new Intent(RollInActivity.this, PayecoPluginLoadingActivity.class);
		        intent.putExtra("upPay.Req", respStr);
		        intent.putExtra("Broadcast", "com.merchant.demo.broadcast");
		        intent.putExtra("Environment", "01");
		        startActivity(intent);
			}
        }else if(request instanceof ApiRequest) {
        	// The card list is parsed again from the raw JSON string rather than taken from
        	// response.
        	cardBean = new Gson().fromJson(jsonStrng, MyBankCardBean.class);
    		if ( cardBean != null && cardBean.getData() != null ) {
    			cardList = cardBean.getData();
    			if ( cardList.size() > 0 ) {
    				// getCardid returns -1 when there is no card to use; the view is then left as
    				// it was, with arrow and button visibility untouched.
    				if ( BankCardUtils.getCardid(cardList)!= -1) {
    					// cardIndex is stored so that requestYLOrder orders against the card shown
    					// here.
    					cardIndex = BankCardUtils.getCardid(cardList);
                		showBankCard(cardList.get(BankCardUtils.getCardid(cardList)));
    	        		arrowIcon.setVisibility(View.VISIBLE);
    	        		rollInButton.setVisibility(View.VISIBLE);
    	        		
    	        		// Called after showBankCard because the hint reads the limit it just set.
    	        		updateHint();
    				}
    			}
    		}
        }
    }
    
    /**
     * Replaced on every card-list reply.
     */
    private MyBankCardBean cardBean = new MyBankCardBean();
    /**
     * Null until the first card-list reply arrives.
     */
    List<MyBankCardDataBean> cardList = null;
    
    /**
     * Defaults to 0 until a card-list reply sets it from getCardid.
     */
    private int cardIndex = 0;
    
	/* (non-Javadoc)
	 * @see cn.valnetix.activity.BaseActivity#doStuffWithResponseError(cn.d188.valnetix.net.ApiRequest, java.lang.String)
	 */
	@Override
	public void doStuffWithResponseError(ApiRequest request, String code){
		super.doStuffWithResponseError(request, code);
		if(request instanceof YLOrderRequest) {
			// A failed order clears the typed password so it can be entered again; this assumes
			// showPayDialog created payDialog.
			payDialog.getPasswordView().clearPassword();
		}
 	}
	
	
	/* (non-Javadoc)
	 * @see cn.valnetix.activity.BaseActivity#doStuffWithResponseErrorWeb(cn.d188.valnetix.net.ApiRequest, java.lang.Throwable)
	 */
	@Override
	public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable error) {
		super.doStuffWithResponseErrorWeb(request, error);
		if(request instanceof YLOrderRequest) {
			// Network failures of the order request clear the password the same way as server
			// errors.
			payDialog.getPasswordView().clearPassword();
		}
	}
    
	@Override
	protected void onDestroy() {
		//注销广播
		PayecoHelper.unRegisterPayecoPayBroadcastReceiver(this);
		// The receiver is unregistered before the superclass tears the activity down.
		super.onDestroy();
	}
    
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK, whatever the request code, finishes this screen and hands amount back to
		// the caller.
		if(resultCode == RESULT_OK) {
			//转入成功后退出界面
			Intent intent = new Intent();
			intent.putExtra("qfb_money", amount);
			this.setResult(RESULT_OK, intent);
			finish();
		}
	}
}
