/*
 * Shows a wealth plan's detail page and runs the flow to join it. The plan is loaded first; its
 * type sets the button text and clickability, and its URL loads into the WebView. Tapping a
 * joinable plan fetches bank cards, then opens a password dialog. The password callback places an
 * order, and the serialized order is handed to the Payeco plugin activity. A Payeco broadcast
 * callback then calls refreshAfterPay, which queries whether the plan opened; if so, it moves to
 * MyWealthPlanActivity. The fields planId, price, bankCards, orderId and payDialog carry state
 * between these steps.
 */
package cn.valnetix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.valnetix.R;
import cn.d188.valnetix.bean.DeletOrderRequest;
import cn.d188.valnetix.bean.MyBankCardBean;
import cn.d188.valnetix.bean.MyBankCardDataBean;
import cn.d188.valnetix.bean.ShareRequest;
import cn.d188.valnetix.bean.WealthPlanDataReponse;
import cn.d188.valnetix.bean.WealthPlanRequest;
import cn.d188.valnetix.bean.WealthQueryDataReponse;
import cn.d188.valnetix.bean.WealthQueryRequest;
import cn.d188.valnetix.bean.YLOrderData;
import cn.d188.valnetix.bean.YLOrderRequest;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.BankCardUtils;
import cn.d188.valnetix.util.BankIconProvider;
import cn.d188.valnetix.util.PayecoHelper;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.PasswordDialog;
import cn.d188.valnetix.widget.TipsLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import java.util.List;

/**
 * 计划详情
 */
@SuppressLint({"ResourceAsColor", "SetJavaScriptEnabled"})
public class WealthPlanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 日志Tag
     */
    private static final String tag = WealthPlanActivity.class.getSimpleName();

    // Read from the "id" extra, defaulting to 0, and sent with the plan, query and order requests.
    private int planId;

    /**
     * 立即参与按钮
     */
    private Button participateButton;
    /**
     * 计划详情web
     */
    WebView contentWebView;

    /**
     * 计划详情返回数据
     */
    private WealthPlanDataReponse planData;

    /**
     * 银行卡列表
     */
    private MyBankCardBean bankCardBean;

    /**
     * 点击参与后，回传参数(是否参与了计划)
     */
    private boolean isActive;

    /**
     * WebView进度条
     */
    ProgressBar progressBar;

    /**
     * 交易密码界面
     */
    PasswordDialog payDialog;

    TipsLayout tipsLayout;

    /**
     * 价格
     */
    private String price;

    /**
     * 购买时的文字
     */
    private String buyText;

    /**
     * 为true时，返回前回传参与状态
     */
    private boolean resultPending = false;

    // Filled by the bank-list response and later read by fillBankCard and payOrder.
    List<MyBankCardDataBean> bankCards = null;

    boolean firstLoad = true;

    // Stays -1 until an order response arrives; deleteOrder sends whatever value is held.
    int orderId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wealth_plan);
        initTitleBar();
        setListeners();
        loadPlan();
        initPayeco();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        planId = getIntent().getIntExtra("id", 0);
        // May be null when the extra is absent; showPayDialog and payOrder both handle null.
        price = getIntent().getStringExtra("price");
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        setLeftTitle(getString(R.string.wealth_plan_title));
        setRightShareImageView(R.drawable.icon_share_selector);
        participateButton = (Button)findViewById(R.id.btn_immediate_participation);
        contentWebView = (WebView)findViewById(R.id.wb_content);
        progressBar = (ProgressBar)findViewById(R.id.probar);
        tipsLayout = (TipsLayout)findViewById(R.id.tipslayout);

        // ***********************WebView的设置*****************************//
        contentWebView.setWillNotCacheDrawing(true);
        WebSettings ws = contentWebView.getSettings();
        ws.setAllowFileAccess(true);
        ws.setJavaScriptEnabled(true);
        rightShareImage.setTag(2);

        // Both clients receive this activity, and the view client also gets the settings object.
        contentWebView.setWebViewClient(new WealthWebViewClient(this, ws));
        contentWebView.setWebChromeClient(new WealthWebChromeClient(this));

    }

    /**
     * 监听
     */
    private void setListeners() {
        participateButton.setOnClickListener(this);
    }

    /******************************** 链接接口获取数据 ******************************************/
    // 1:获取计划详情
    private void loadPlan() {

        ApiRequests.getInstance(WealthPlanActivity.this).getWealthPlan(this, tag, planId);

    }

    // 3：删除没有成功的订单
    final void deleteOrder() {
        
        // Has package access so helper classes can call it. Its success response resets the button
        // to joinable.
        ApiRequests.getInstance(WealthPlanActivity.this).deletWealthPlanOrder(this,tag,orderId);
    }

    // 4：获取银行卡列表
    private void requestBankList() {
        ApiRequests.getInstance(WealthPlanActivity.this).getBankListRequestCon(this, tag);
    }

    // 5：查询计划开通状态
    private void queryPlanResult() {

        ApiRequests.getInstance(WealthPlanActivity.this).getWealthPlanQueryResult(this, tag, planId);

    }

    // =====================Onclick
    // Event=================================//
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_immediate_participation:
                if (planData != null) {

                    // Only type 1 (joinable) and type 3 (already joined) act. For other types the
                    // tap does nothing, which matches the non-clickable button set for types 2 and
                    // 4.
                    switch (planData.getType()) {
                        case 1:// 可参与
                            // 获取银行卡列表后输入密码
                            requestBankList();
                            break;
                        case 3:// 已参与
                            isActive = true;
                            Intent intent = new Intent();
                            intent.putExtra("isActive", isActive);
                            // The result is set before finish so the caller learns the plan is
                            // active.
                            setResult(RESULT_OK, intent);
                            Intent it = new Intent(this, MyWealthPlanActivity.class);
                            it.putExtra("id", planId);
                            it.putExtra("price", price);
                            startActivity(it);
                            finish();
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }

    }

    private void showPayDialog() {
        payDialog = new PasswordDialog(WealthPlanActivity.this);
        payDialog.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(price)) {
            // Every "X" in the template becomes the price, e.g. price "100" turns "X" into "100".
            // A null or empty price just removes the X.
            buyText = getString(R.string.wealth_plan_buystr).replaceAll("X", price);
        } else {
            buyText = getString(R.string.wealth_plan_buystr).replaceAll("X", "");
        }

        payDialog.buyTitleText.setText(buyText);
        payDialog.moneyText.setText(getString(R.string.money, StringUtils.getStringTo2(price)));
        // 填充银行卡

        fillBankCard();
        payDialog.show();
        // The listener is attached after show and receives this activity.
        payDialog.setPwdDialogListener(new WealthCancelListener(this));
        
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // 切换软键盘
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        getWindow().setSoftInputMode(2002);

        // payOrder has package access so this callback can call it with the entered password.
        payDialog.passwordView.setOnPasswordChangedListener(new WealthPasswordCallback(this));

    }

    final void payOrder(String pwd) {
        // A null price becomes "" so the order request never carries null.
        if (price == null) {
            price = "";
        }
        // The card is chosen by the index from BankCardUtils.getCardid. showPayDialog only runs
        // when that index is not -1, and the password is MD5-hashed before it is sent.
        ApiRequests.getInstance(WealthPlanActivity.this).getYLOrder(this, bankCards.get(BankCardUtils.getCardid(bankCards)).getId(), price, 3,
            AppUtils.Md5Utils.md5s(pwd), "Order", planId);
    }

    private void fillBankCard() {
        // Needs a non-empty list and a valid index. The label shows the card's last four digits,
        // e.g. number "6222000012345678" yields "5678".
        if (bankCards != null && bankCards.size() > 0 && BankCardUtils.getCardid(bankCards) != -1) {
            MyBankCardDataBean bankCardDataBean = bankCards.get(BankCardUtils.getCardid(bankCards));
            payDialog.bankCardTypeText.setText(bankCardDataBean.getName() + "("
                + String.format(getString(R.string.pay_tips_bank_tail), bankCardDataBean.getNo().substring(bankCardDataBean.getNo().length() - 4, bankCardDataBean.getNo().length())) + ")");
            payDialog.bankLogoView.setImageResource(new BankIconProvider(WealthPlanActivity.this).getBankIcon(bankCardDataBean.getBank_code()));
        }

    }

    @Override
    public void onBackPressed() {
        // Only when resultPending is true is isActive passed back; otherwise any earlier setResult
        // stands.
        if (resultPending) {
            Intent intent = new Intent();
            intent.putExtra("isActive", isActive);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse response, String data) {
        super.doStuffWithResult(request, response, data);

        // Share responses are ignored; all other handling is dispatched on the request class.
        if (!(request instanceof ShareRequest)){
                if (request instanceof WealthPlanRequest) {

                    DataResponse<WealthPlanDataReponse> wealthPlanResponse = (DataResponse<WealthPlanDataReponse>) response;
                    if (wealthPlanResponse != null && wealthPlanResponse.getData() != null) {
                        planData = wealthPlanResponse.getData();

                        if (!TextUtils.isEmpty(planData.getUrl())) {
                            /*活动页面在WebView中加载*/
                            contentWebView.loadUrl(planData.getUrl());
                        }
                        // Each branch that calls updateButton assigns a colour resource id,
                        // because updateButton passes it to setBackgroundResource.
                        int color = getResources().getColor(R.color.btn_wealth_unplan_bg);
                        boolean isClick;
                        String str;
                        // Type 1 is joinable, 2 is awaiting opening and 3 is opened; both 1 and 3
                        // are clickable. Type 4 is an ended event and is not clickable. Any other
                        // type gives an empty label, so the button is left unchanged.
                        switch (planData.getType()) {
                            case 1:
                                str = getResources().getString(R.string.btn_participation_plan_str);
                                color = R.color.btn_wealth_plan_bg;
                                isClick = true;
                                break;
                            case 2:
                                str = getResources().getString(R.string.btn_wealth_plan_to_open);
                                color = R.color.btn_wealth_plan_bg;
                                isClick = false;
                                break;
                            case 3:
                                str = getResources().getString(R.string.btn_wealth_plan_had_opened_click);
                                color = R.color.btn_wealth_plan_bg;
                                isClick = true;
                                break;
                            case 4:
                                str = getResources().getString(R.string.btn_event_is_over);
                                isClick = false;
                                color = R.color.btn_wealth_unplan_bg;
                                break;
                            default:
                                isClick = false;
                                str = "";
                                break;
                        }
                        if (!TextUtils.isEmpty(str)){
                            updateButton(str, isClick, color);
                        }
                    }
                } else if (request instanceof WealthQueryRequest) {
                    DataResponse<WealthQueryDataReponse> queryResponse = (DataResponse<WealthQueryDataReponse>) response;
                    if (queryResponse != null && queryResponse.getData() != null) {
                        // Opened: same result and navigation as tapping an already joined plan.
                        // Not yet opened: the button shows the disabled waiting state.
                        if (queryResponse.getData().isOpen()) {
                            isActive = true;
                            Intent intent = new Intent();
                            intent.putExtra("isActive", isActive);
                            setResult(RESULT_OK, intent);
                            Intent it = new Intent(this, MyWealthPlanActivity.class);
                            it.putExtra("id", planId);
                            it.putExtra("price", price);
                            startActivity(it);
                            finish();
                        } else {
                            // 未开通
                            updateButton(getResources().getString(R.string.btn_wealth_plan_to_open), false, R.color.btn_wealth_plan_bg);
                        }

                    }
                } else if (request instanceof YLOrderRequest) {
                    DataResponse<YLOrderData> orderData = (DataResponse<YLOrderData>) response;
                    if (orderData != null && orderData.getData() != null) {
                        String reqData = "";
                        try {
                            // Serializes only @Expose fields for the plugin; if that throws, the
                            // whole object is serialized instead.
                            reqData = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(orderData.getData());
                        } catch (Exception e) {
                            Gson gson = new Gson();
                            reqData = gson.toJson(orderData.getData());
                        }
                        // 启动Payeco插件
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.cancel();
                        }
                        // Kept so deleteOrder can remove this order if payment does not succeed.
                        orderId  = orderData.getData().getId();

                        // The button is disabled while payment is in progress; refreshAfterPay's
                        // query decides its next state.
                        updateButton(getResources().getString(R.string.btn_wealth_plan_to_open), false, R.color.btn_wealth_plan_bg);
                        Intent intent = new Intent(this, PayecoPluginLoadingActivity.class);
                        // The plugin receives the serialized order under "upPay.Req", plus the
                        // broadcast action and environment extras.
                        intent.putExtra("upPay.Req", reqData);
                        intent.putExtra("Broadcast", "com.merchant.demo.broadcast"); // 商户端广播
                        intent.putExtra("Environment", "01");
                        startActivity(intent);
                    }
                } else if (request instanceof DeletOrderRequest){
                    updateButton(getResources().getString(R.string.btn_participation_plan_str), true, R.color.btn_wealth_plan_bg);
                }else if (request instanceof ApiRequest) {

                    bankCardBean = new Gson().fromJson(data, MyBankCardBean.class);
                    if (bankCardBean != null && bankCardBean.getData() != null) {
                        bankCards = bankCardBean.getData();
                        // The pay dialog opens only when a usable card index exists; otherwise a
                        // no-card toast is shown.
                        if (bankCards != null && BankCardUtils.getCardid(bankCards) != -1) {
                            showPayDialog();
                        } else {
                            ToastHelper.showMiddleToast(this, getResources().getString(R.string.bank_card_data_not_found));
                        }
                    }
                }
        }
    }


    // id is a colour resource id, not a resolved colour value.
    private void updateButton(String text, boolean isClick, int id) {
        participateButton.setText(text);
        participateButton.setClickable(isClick);
        participateButton.setBackgroundResource(id);
    }

    @Override
    public void doStuffWithResponseError(ApiRequest request, String error) {
        super.doStuffWithResponseError(request, error);
        if (request instanceof YLOrderRequest) {
            // A failed order clears the entered password so the user can retype it. This assumes
            // the dialog was created, as it is before any order is placed.
            payDialog.passwordView.clearPassword();
        }
    }

    @Override
    public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable error) {
        super.doStuffWithResponseErrorWeb(request, error);
        // A network-level failure on the order is handled the same way as a server error.
        if (request instanceof YLOrderRequest) {
            payDialog.passwordView.clearPassword();
        }
    }

    @Override
    protected void onDestroy() {

        // The Payeco receiver registered in initPayeco is unregistered before the activity is torn
        // down.
        PayecoHelper.unRegisterPayecoPayBroadcastReceiver(this);
        super.onDestroy();
    }

    private void initPayeco() {
        // 注册广播
        PayecoHelper.initPayecoPayBroadcastReceiver(this, 2);
        // Registration happens in onCreate so the receiver is active before any payment starts.
        // The callback below receives this activity.
        PayecoHelper.registerPayecoPayBroadcastReceiver(this);
        PayecoHelper.setCallback(new WealthPayCallback(this));
    }

    // Has package access so the pay callback can call it. It closes any open dialog and then asks
    // the server whether the plan opened.
    final void refreshAfterPay() {
        if (payDialog != null) {
            payDialog.cancel();
        }
        // 查询计划开通状态
        queryPlanResult();
    }
}
