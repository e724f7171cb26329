/*
 * Tops up the user's change balance by bank card or by Alipay. onCreate registers for the card
 * payment result and requests the card list. That result either picks a card or falls back to
 * Alipay mode. From there, helper listeners built with this activity drive the pay-mode dialog,
 * the password dialog and the orders, using the package-visible fields such as cards, amount and
 * the dialogs. A card order answer launches the Payeco plug-in activity, and an Alipay answer
 * starts a pay thread. onRechargeSuccess adds the amount to the stored balance and closes with
 * RESULT_OK.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.bean.MyBankCardBean;
import cn.d188.valnetix.bean.MyBankCardDataBean;
import cn.d188.valnetix.bean.RechargeRequest;
import cn.d188.valnetix.bean.YLOrderRequest;
import cn.d188.valnetix.cache.CacheConfig;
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
import cn.d188.valnetix.widget.ClearEditText;
import cn.d188.valnetix.widget.PasswordDialog2;
import cn.d188.valnetix.widget.PaySelectDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import org.json.JSONObject;

import java.util.List;

/**
 * 零钱充值界面：银行卡(易联)或支付宝
 */
public class LooseRechargeActivity extends BaseActivity {
    private static final String TAG = "LooseRechargeActivity";
    /** 金额输入框 */
    ClearEditText moneyInput;
    /** 银行图标,名称,卡号,限额,分隔线 */
    ImageView bankIcon;
    TextView bankNameText, cardNumberText, limitText;
    View divider;
    private RelativeLayout bankLayout;
    private Button rechargeButton;
    /** 充值金额,单笔限额 */
    float amount, eachLimit;
    /** 是否支付宝支付,默认银行卡 */
    boolean alipayMode = false;
    /** 支付方式选择Dialog */
    PaySelectDialog payModeDialog;
    /** 密码输入Dialog */
    PasswordDialog2 passwordDialog;
    /** 银行卡列表,可用卡数量 */
    List<MyBankCardDataBean> cards;
    /**
     * Set only when a usable card is found; it stays 0 in Alipay mode.
     */
    int cardCount = 0;
    /** 支付宝支付结果 */
    Handler handler = new LooseRechargePayHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loose_recharge);
        setLeftTitle(getString(R.string.loose_recharge));
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        initViews();
        // 易联支付结果回调,与 onDestroy 的注销成对
        PayecoHelper.initPayecoPayBroadcastReceiver(this, 2);
        PayecoHelper.registerPayecoPayBroadcastReceiver(this);
        PayecoHelper.setCallback(new LooseRechargeOrderCallback(this));
        ApiRequests.getInstance(this).getBankListRequestCon(this, TAG);
    }

    private void initViews() {
        bankLayout = (RelativeLayout) findViewById(R.id.lay_bank);
        bankIcon = (ImageView) findViewById(R.id.iv_bank_icon);
        bankNameText = (TextView) findViewById(R.id.tv_bank_name);
        cardNumberText = (TextView) findViewById(R.id.tv_card);
        limitText = (TextView) findViewById(R.id.tv_roll_in_limit);
        divider = findViewById(R.id.view_line);
        moneyInput = (ClearEditText) findViewById(R.id.et_money);
        moneyInput.setIsMoney(true);
        rechargeButton = (Button) findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(new LooseRechargeClickListener(this));
        // Taps on the card row and the recharge button both go to helper listeners that hold this
        // activity.
        bankLayout.setOnClickListener(new LooseRechargeCardClickListener(this));
    }

    /** 选择支付方式:银行卡或支付宝 */
    final void showPayModeDialog(MyBankCardDataBean bean) {
        // getNo must hold at least four characters or substring throws. A number ending in 1234
        // shows 1234 in the tail format.
        payModeDialog = new PaySelectDialog(this, bean.getName() + "(" + String.format(getString(R.string.pay_tips_bank_tail), bean.getNo().substring(bean.getNo().length() - 4)) + ")");
        payModeDialog.getLooseTextView().setText(getString(R.string.alipay_payment));
        // Only one of the two option views is visible, the one matching alipayMode.
        payModeDialog.getLooseView().setVisibility(alipayMode ? View.VISIBLE : View.GONE);
        payModeDialog.getBankView().setVisibility(alipayMode ? View.GONE : View.VISIBLE);
        payModeDialog.setCanceledOnTouchOutside(false);
        payModeDialog.show();
        payModeDialog.setDialogListener(new LooseRechargePayModeListener(this, bean));
    }

    /** 显示选定银行卡,单笔限额取 limit_in_each,为空时取 CacheConfig.maxAmount */
    final void showBankInfo(MyBankCardDataBean bean) {
        // Any value that parses to 0 or below, not just an empty one, falls back to the cached
        // maximum.
        eachLimit = StringUtils.getStringToFloat2(bean.getLimit_in_each());
        if (eachLimit <= 0) {
            eachLimit = CacheConfig.maxAmount;
        }
        bankNameText.setText(bean.getName());
        cardNumberText.setText(String.format(getString(R.string.pay_tips_bank_tail), bean.getNo().substring(bean.getNo().length() - 4)));
        bankIcon.setImageResource(new BankIconProvider(this).getBankIcon(bean.getBank_code()));
        limitText.setText(getString(R.string.roll_in_bank_limit_each, StringUtils.getPoint2String(eachLimit)));
    }

    final void showPasswordDialog() {
        passwordDialog = new PasswordDialog2(this);
        passwordDialog.setCanceledOnTouchOutside(false);
        passwordDialog.getTvTitle().setText(getString(R.string.loose_recharge));
        // The dialog shows amount, so amount must be set before it opens.
        passwordDialog.getTvMoney().setText(String.format(getString(R.string.pay_style_order_money), StringUtils.getPoint2String(amount)));
        getWindow().setSoftInputMode(2002);
        passwordDialog.getPasswordView().setOnPasswordChangedListener(new LooseRechargePasswordListener(this));
        passwordDialog.show();
        passwordDialog.setPwdDialogListener(new LooseRechargeCancelListener(this));
    }

    /** 银行卡充值:向所显示的卡下易联订单 */
    final void doRecharge(String psw) {
        // The card id comes from the same BankCardUtils.getCardid pick that showBankInfo
        // displayed. The password goes through Md5Utils.md5s before it is sent.
        ApiRequests.getInstance(this).getYLOrder(this, cards.get(BankCardUtils.getCardid(cards)).getId(), StringUtils.getPoint2String(amount), 2, AppUtils.Md5Utils.md5s(psw), TAG, -1);
    }

    /** 支付宝充值:type 1 零钱充值, pay_type 2 支付宝 */
    final void requestRecharge() {
        ApiRequests.getInstance(this).getRechargeRequestCon(this, TAG, amount, 1, 2);
    }

    final void onRechargeSuccess() {
        // Adds amount to the balance held in UserInfoStore, then reports RESULT_OK to the caller
        // and closes.
        UserInfoStore.getInstance().setUserMoney(UserInfoStore.getInstance().getUserMoney() + amount);
        ToastHelper.showMiddleToast(this, getString(R.string.loose_recharge_ok));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse response, String json) {
        super.doStuffWithResult(request, response, json);
        if (request instanceof YLOrderRequest) {
            // The password dialog closes on any order answer, even one without data.
            passwordDialog.cancel();
            DataResponse orderResponse = (DataResponse) response;
            if (orderResponse != null && orderResponse.getData() != null) {
                // Only @Expose fields of the order data go into the JSON passed to the plug-in.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                Intent intent = new Intent(this, PayecoPluginLoadingActivity.class);
                intent.putExtra("upPay.Req", gson.toJson(orderResponse.getData()));
                intent.putExtra("Broadcast", "com.merchant.demo.broadcast");
                intent.putExtra("Environment", "01");
                startActivity(intent);
            }
        } else if (request instanceof RechargeRequest) {
            try {
                // The answer's data field is handed to a separate thread for the Alipay call. If
                // the JSON fails to parse, the pay-fail toast is shown instead.
                new LooseRechargePayThread(this, new JSONObject(json).optString("data")).start();
            } catch (Exception e) {
                ToastHelper.showMiddleToast(this, getString(R.string.pay_fail));
            }
        } else if (request instanceof ApiRequest) {
            // Any answer other than the two order types is read here as the card list requested in
            // onCreate.
            MyBankCardBean cardBean = new Gson().fromJson(json, MyBankCardBean.class);
            if (cardBean != null && cardBean.getData() != null) {
                cards = cardBean.getData();
                // getCardid returning -1 means no card can be used, and that sends the screen into
                // Alipay mode.
                if (cards.size() > 0 && BankCardUtils.getCardid(cards) != -1) {
                    cardCount = cards.size();
                    showBankInfo(cards.get(BankCardUtils.getCardid(cards)));
                } else {
                    // 无可用银行卡时用支付宝充值
                    alipayMode = true;
                    bankNameText.setText(getString(R.string.alipay_payment));
                    bankIcon.setImageResource(R.drawable.icon_alipay);
                    // Card-only rows are hidden, so the row shows just the Alipay label and icon.
                    cardNumberText.setVisibility(View.GONE);
                    limitText.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void doStuffWithResponseError(ApiRequest request, String message) {
        super.doStuffWithResponseError(request, message);
        if (request instanceof YLOrderRequest) {
            // On a failed card order, the dialog stays open with the entry cleared so the password
            // can be typed again.
            passwordDialog.getPasswordView().clearPassword();
        }
    }

    @Override
    public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable error) {
        super.doStuffWithResponseErrorWeb(request, error);
        if (request instanceof YLOrderRequest) {
            passwordDialog.getPasswordView().clearPassword();
        }
    }

    @Override
    protected void onDestroy() {
        PayecoHelper.unRegisterPayecoPayBroadcastReceiver(this);
        super.onDestroy();
    }
}
