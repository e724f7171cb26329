/*
 * Withdraws part of the amount held in UserInfoStore.getQfbMoney() to a bank card. Startup binds
 * views, sets a provisional hint, attaches listeners and fires two requests: the card list, and
 * the rate data that carries the limit, tips and which of the common and fast modes are enabled.
 * doStuffWithResult dispatches on the request type and fills the shared fields these depend on.
 * Submitting checks the amount, the chosen mode and the stored amount, then opens a password
 * dialog. Six entered characters send the withdrawal, and a successful result page finishes the
 * host activity.
 */
package cn.d188.valnetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.valnetix.activity.CheckAccountActivity;
import cn.valnetix.activity.DetailResultActivity;
import cn.valnetix.activity.MyBankCardActivity;
import cn.d188.valnetix.activity.AddBankCardActivity;
import cn.d188.valnetix.bean.LooseWithdrawRequest;
import cn.d188.valnetix.bean.MyBankCardBean;
import cn.d188.valnetix.bean.MyBankCardDataBean;
import cn.d188.valnetix.bean.OrderData;
import cn.d188.valnetix.bean.RateData;
import cn.d188.valnetix.bean.RateRequest;
import cn.d188.valnetix.config.RateCache;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.BankIconProvider;
import cn.d188.valnetix.util.BankCardUtils;
import cn.d188.valnetix.util.DataUtils;
import cn.d188.valnetix.util.DateUtils;
import cn.d188.valnetix.util.DialogHelper;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.widget.ClearEditText;
import cn.d188.valnetix.widget.ConfirmDialog;
import cn.d188.valnetix.widget.PayPasswordView;
import cn.d188.valnetix.widget.PwdDialog;

import com.google.gson.Gson;

import java.util.List;

/**
 * 功 能：支出零钱
 */
public class OutBankCardFragment extends BaseFragment {

    private RelativeLayout commonLayout;
    private RelativeLayout fastLayout;

    private TextView dateText;
    CheckBox commonRolloutCheckBox;
    ClearEditText moneyEditText;

    private ImageView bankIconView;
    private TextView bankNameText;
    private TextView bankNoText;

    private TextView fastTipsText;
    private TextView commonTipsText;
    private TextView fastRolloutTipsText;
    private TextView fastRolloutText;
    private RelativeLayout bankAddLayout;//添加银行卡
    private RelativeLayout bankLayout;//已添加银行卡
    private Button rechargeButton;//转出

    CheckBox fastRolloutCheckBox;
    PwdDialog payDialog;

    /**
     * Captured when a mode row is tapped and read again at submit. The submitted value is sent in
     * the request and subtracted locally on success.
     */
    float amount;
    MyBankCardBean bankCardBean = new MyBankCardBean();
    /**
     * Stays null until the card-list response arrives, and requestWithdraw sends nothing while it
     * is null.
     */
    List<MyBankCardDataBean> bankCards = null;

    /**
     * Index into bankCards. It comes from BankCardUtils.getCardid on load or from the
     * MyBankCardActivity result.
     */
    private int selectedCardPosition = 0;//选中哪张卡

    int bankCardCount = 0;
    /**
     * Stays 0 until a mode row is tapped, then holds DataUtils.ROLL_OUT_COMMON or ROLL_OUT_FAST.
     * It is sent as the last withdrawal argument.
     */
    int withdrawType = 0;

    /**
     * Both flags stay false until the rate response arrives, so tapping a mode row earlier only
     * shows the "disabled" toast.
     */
    boolean fastEnabled = false;
    boolean commonEnabled = false;

    /**
     * Stays 0 until the rate response arrives, and isLegalMoney rejects every amount while it is
     * 0.
     */
    private float limitMoney;
    /**
     * Null until the rate response arrives. It is forwarded unchanged to MyBankCardActivity as
     * "limit_money".
     */
    String commonLimit;

    /**
     * Handed to DialogHelper.showPayStylePwdNotSet when no trade password exists yet.
     */
    ConfirmDialog.ConfirmDialogListener payPwdSetListener = new PayPwdSetListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_roll_out_card, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        // limitMoney is still 0 at this point, so a positive stored amount gives a hint based on
        // the zero limit. The rate response calls updateHint again with the real limit.
        updateHint();
        setClickListeners();
        requestData();
    }

    private void updateHint(){
        //提示语
        if(limitMoney<UserInfoStore.getInstance().getQfbMoney()) {
            moneyEditText.setHint(String.format(getString(R.string.out_money_enough), StringUtils.getPoint2String(limitMoney)));
        }else{
            moneyEditText.setHint(String.format(getString(R.string.out_money_enough), StringUtils.getPoint2String(UserInfoStore.getInstance().getQfbMoney())));
        }
    }

    /**
     * Both responses come back through doStuffWithResult in whatever order they arrive. This
     * method also runs again after a card is added (request code 2).
     */
    private void requestData(){
        ApiRequests.getInstance(getActivity()).getBankListRequestCon(this, "OutBankCardFragment");
        ApiRequests.getInstance(getActivity()).getRateRequest(this, 2, "OutBankCardFragment");
    }

    private void bindViews() {
        commonLayout = (RelativeLayout) getView().findViewById(R.id.lay_cb_common);
        fastLayout = (RelativeLayout) getView().findViewById(R.id.lay_cb_fast);
        dateText = (TextView) getView().findViewById(R.id.tv_date);
        commonRolloutCheckBox = (CheckBox) getView().findViewById(R.id.cb_qfb_common_rollout);
        fastRolloutCheckBox = (CheckBox) getView().findViewById(R.id.cb_qfb_fast_rollout);
        moneyEditText = (ClearEditText) getView().findViewById(R.id.et_account);
        moneyEditText.setIsMoney(true);
        fastTipsText = (TextView) getView().findViewById(R.id.tv_isfast_tips);
        commonTipsText = (TextView) getView().findViewById(R.id.tv_common_tips);
        bankAddLayout= (RelativeLayout)getView().findViewById(R.id.lay_bank_add);
        bankLayout= (RelativeLayout)getView().findViewById(R.id.lay_bank);
        bankNameText = (TextView) getView().findViewById(R.id.tv_bank_name);
        bankNoText = (TextView) getView().findViewById(R.id.tv_bank_no);
        fastRolloutTipsText = (TextView) getView().findViewById(R.id.tv_fast_rollout_tips);
        fastRolloutText = (TextView) getView().findViewById(R.id.tv_fast_rollout);
        bankIconView = (ImageView) getView().findViewById(R.id.iv_bank_icon);
        rechargeButton = (Button) getView().findViewById(R.id.btn_card_recharge);
    }

    private void setClickListeners() {
        commonLayout.setOnClickListener(clickListener);
        fastLayout.setOnClickListener(clickListener);
        rechargeButton.setOnClickListener(clickListener);
        bankLayout.setOnClickListener(clickListener);
        bankAddLayout.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lay_cb_common:
                    // Checking one box unchecks the other, so at most one mode is selected, and a
                    // disabled mode can never become selected.
                    if(commonEnabled) {
                        withdrawType = DataUtils.ROLL_OUT_COMMON;
                        commonRolloutCheckBox.setChecked(true);
                        fastRolloutCheckBox.setChecked(false);
                        amount = (float) StringUtils.getPoint2Double(moneyEditText.getText().toString().trim());
                    }else{
                        ToastHelper.showMiddleToast(getActivity(), getString(R.string.roll_out_common_disable));
                    }
                    break;
                case R.id.lay_cb_fast:
                    if(fastEnabled) {
                        withdrawType = DataUtils.ROLL_OUT_FAST;
                        fastRolloutCheckBox.setChecked(true);
                        commonRolloutCheckBox.setChecked(false);
                        amount = (float) StringUtils.getPoint2Double(moneyEditText.getText().toString().trim());
                    }else{
                        ToastHelper.showMiddleToast(getActivity(), getString(R.string.roll_out_fast_disable));
                    }
                    break;
                case R.id.btn_card_recharge:

                    // Checks run in this order: a non-empty field, the range (0, limitMoney], a
                    // chosen mode, and finally the stored amount. Example: limit 500, 120 stored
                    // and an input of 200 passes the range check but stops at the stored-amount
                    // check with a toast.
                    if(AppUtils.isNotEmpty(moneyEditText.getText().toString().trim(), getActivity())) {
                        float content = Float.parseFloat(moneyEditText.getText().toString().trim());
                        if (!isLegalMoney(content)) {
                            ToastHelper.showMiddleToast(getActivity(), R.string.qfb_rollout_rule_hint);
                            return;
                        }
                    }else{
                        return;
                    }
                    // The amount is read again so that the value sent matches the field at submit
                    // time, not the value captured when a mode row was tapped.
                    amount = StringUtils.getPoint2Float(moneyEditText.getText().toString().trim());
                    if (commonRolloutCheckBox.isChecked() == false && fastRolloutCheckBox.isChecked() == false) {
                        ToastHelper.showMiddleToast(getActivity(), R.string.qfb_select_roll_out_tips);
                        return;
                    }
                    if(amount > UserInfoStore.getInstance().getQfbMoney()){
                        ToastHelper.showMiddleToast(getActivity(), "零钱不足");
                        return;
                    }
                    //提交转账
                    if (UserInfoStore.getInstance().getIsZf() == false) {
                        //请先设置支付密码
                        DialogHelper.showPayStylePwdNotSet(getActivity(), payPwdSetListener);
                    } else {
                        //输入密码
                        showPayDialog();
                    }
                    break;
                case R.id.lay_bank:
                    //更换银行卡
                    Intent intent = new Intent(getActivity(), MyBankCardActivity.class);
                    // The whole card bean travels with the intent. The chosen position returns
                    // under request code 3.
                    intent.putExtra("limit_money", commonLimit);
                    intent.putExtra("bank_card", bankCardBean);
                    startActivityForResult(intent, 3);
                    break;
                case R.id.lay_bank_add:
                    //添加银行卡
                    Intent intent2 = new Intent(getActivity(), AddBankCardActivity.class);
                    // Request code 2 makes onActivityResult reload both the card list and the rate
                    // data.
                    startActivityForResult(intent2, 2);
                    break;
            }
        }
    };
    //金额须大于0且不超过可转出额度
    private boolean isLegalMoney(float money) {
        // Example: with limit 500, an input of 500 passes and 500.01 fails. With the limit still
        // at 0, everything fails.
        return money > 0 && money <= limitMoney;
    }

    //提交提现
    private void requestWithdraw(String pwd) {
        // Nothing is sent when cards have not loaded, the index is out of range or the entry is
        // null, and the password dialog then stays open. Otherwise the card id is sent as a
        // string, together with the amount, the md5s hash of the password, the constant 2 and
        // withdrawType.
        if (bankCards != null && selectedCardPosition < bankCards.size() && bankCards.get(selectedCardPosition) != null) {
            ApiRequests.getInstance(getActivity()).getLooseWithdrawCon(this, "LooseWithDraw", String.valueOf(bankCards.get(selectedCardPosition).getId()), amount, AppUtils.Md5.md5s(pwd), 2, withdrawType);
        }
    }

    //弹出支付框
    final void showPayDialog() {
        // A new dialog is created on each submit. The field keeps the latest one, which the
        // success handler cancels and the error handler clears.
        payDialog = new PwdDialog(getActivity());
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.getTvTitle().setText(getString(R.string.qfb_title_left));
        // 调整软键盘显示方式
        getActivity().getWindow().setSoftInputMode(2002);
        // Shows the amount stored at submit rather than the raw text in the field.
        payDialog.getTvMoney().setText(String.format(getString(R.string.pay_style_order_money), StringUtils.getStringTo2(String.valueOf(amount))));
        payDialog.getPasswordView().setOnPasswordChangedListener(new PayPasswordView.OnAnswerChangeListener() {
            @Override
            public void onAnswerChange(String value) {
                // Shorter input is ignored. Every time the value reaches exactly six characters, a
                // withdrawal request is sent.
                if (value.length() == 6) {
                    requestWithdraw(value);
                }
            }
        });
        payDialog.show();
        payDialog.setPwdDialogListener(new PwdDialog.PwdDialogListener() {
            @Override
            public void onForgetPwdClick() {
                //忘记交易密码
                startActivity(new Intent(getActivity(), CheckAccountActivity.class));
            }

            @Override
            public void onUseOtherClick() {
                //使用其他支付方式，使用第三方支付
            }

            @Override
            public void onCancelClick() {
                //取消支付
            }
        });
    }
    private void showBankCard(MyBankCardDataBean bankCard){
        bankNameText.setText(bankCard.getName());
        // Only the last four characters of the card number are shown through the
        // pay_tips_bank_tail format. Example: a number ending in 1234 shows 1234.
        bankNoText.setText(String.format(getString(R.string.pay_tips_bank_tail), bankCard.getNo().substring(bankCard.getNo().length() - 4, bankCard.getNo().length())));
        bankIconView.setImageResource(new BankIconProvider(getActivity()).getBankIcon(bankCard.getBank_code()));
    }
    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse apiResponse, String iStringResponse) {
        super.doStuffWithResult(request, apiResponse, iStringResponse);
        // The two specific request types must be tested before the final instanceof ApiRequest
        // branch. That branch matches any request and treats the response as the card list.
        if (request instanceof LooseWithdrawRequest) {
            DataResponse<OrderData> response = (DataResponse<OrderData>) apiResponse;
            payDialog.cancel();

            //更新QFB零钱金额
            UserInfoStore.getInstance().setQfbMoney(UserInfoStore.getInstance().getQfbMoney() - amount);
            //跳转结果页面
            Intent intent = new Intent(getActivity(), DetailResultActivity.class);
            intent.putExtra("qfb_money", amount);
            intent.putExtra("qfb_type", 2);
            intent.putExtra("qfb_order_id", response.getData().getId());
            // Request code 1 means that when the result page returns RESULT_OK, the host activity
            // also returns RESULT_OK and finishes.
            startActivityForResult(intent, 1);
        }else if(request instanceof RateRequest){
            DataResponse<RateData> response = (DataResponse<RateData>)apiResponse;
            if(response.getData() != null){
                limitMoney = response.getData().getMoney();
                // The RateCache static fields outlive this fragment. OutLooseChangeFragment reads
                // commonMoney from there for its own hint.
                RateCache.commonMoney = response.getData().getMoney();
                RateCache.fastMoney = response.getData().getFast_money();
                commonLimit = response.getData().getCommon_limit();
                commonTipsText.setText(response.getData().getCommon_tips());
                updateHint();
                fastTipsText.setText(response.getData().getFast_tips());
                fastEnabled = response.getData().isfast();
                commonEnabled = response.getData().isCommon();
                // The server time is in seconds. Multiplying by 1000L makes the product a long,
                // which avoids int overflow for values such as 1,700,000,000.
                dateText.setText(DateUtils.getLongToday(response.getData().getTime() * 1000L));
                fastRolloutText.setText(getString(R.string.qfb_roll_out_fast, DateUtils.getTimeHourMin(response.getData().getFast_time())));//多少到账
                fastRolloutTipsText.setText(getString(R.string.qfb_roll_out_fast_tips, StringUtils.getPoint2String(response.getData().getRate()) + "%", StringUtils.getPoint2String(response.getData().getFast_money())));

                // The drawables only show whether a mode is available. The click handler enforces
                // it separately through the two flags.
                if(commonEnabled){
                    commonRolloutCheckBox.setButtonDrawable(getResources().getDrawable(R.drawable.cb_qfb_roll_selector));
                }else{
                    commonRolloutCheckBox.setButtonDrawable(getResources().getDrawable(R.drawable.cb_qfb_roll_disable));
                }
                if(fastEnabled){
                    fastRolloutCheckBox.setButtonDrawable(getResources().getDrawable(R.drawable.cb_qfb_roll_selector));
                }else{
                    fastRolloutCheckBox.setButtonDrawable(getResources().getDrawable(R.drawable.cb_qfb_roll_disable));
                }
                if(commonEnabled || fastEnabled){
                    rechargeButton.setBackgroundResource(R.drawable.btn_blue_selector);
                }else{
                    rechargeButton.setBackgroundResource(R.drawable.btn_gray_selector);
                }
                //重新设置button的padding
                rechargeButton.setPadding(AppUtils.dip2px(getActivity(), 10), AppUtils.dip2px(getActivity(), 10), AppUtils.dip2px(getActivity(), 10), AppUtils.dip2px(getActivity(), 10));
            }
        } else if (request instanceof ApiRequest) {
            // The card list is parsed from the raw string with Gson. A null bean or null data
            // returns early and keeps the previous cards and selection.
            bankCardBean = new Gson().fromJson(iStringResponse, MyBankCardBean.class);
            if (bankCardBean == null || bankCardBean.getData() == null) {
                return;
            }
            bankCards = bankCardBean.getData();
            //判断是否有默认卡，有就显示：没有就不显示
            bankCardCount = bankCards.size();
            // getCardid returns -1 when no card is the default. In that case the add-card row is
            // shown and selectedCardPosition keeps its previous value, which is 0 initially.
            if (bankCards.size() > 0 && BankCardUtils.getCardid(bankCards) != -1) {
                selectedCardPosition = BankCardUtils.getCardid(bankCards);
                showBankCard(bankCards.get(BankCardUtils.getCardid(bankCards)));
                bankLayout.setVisibility(View.VISIBLE);
                bankAddLayout.setVisibility(View.GONE);
            } else {
                bankLayout.setVisibility(View.GONE);
                bankAddLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void doStuffWithResponseError(ApiRequest request, String msg) {
        super.doStuffWithResponseError(request, msg);
        // Only a failed withdrawal clears the entered password. The dialog stays open so the user
        // can type it again.
        if (request instanceof LooseWithdrawRequest) {
            //提交失败需要将密码输入框清空
            payDialog.getPasswordView().clearPassword();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, including a cancelled card picker.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 1:
                    getActivity().setResult(getActivity().RESULT_OK);
                    getActivity().finish();
                    break;
                case 2:
                    //添加银行卡成功,刷新页面
                    requestData();
                    break;
                case 3:
                    // A position of -1 keeps the current selection, and a missing extra defaults
                    // to 0. The card shown is then read from bankCardBean at the resulting index.
                    if(data.getIntExtra("bank_card_position", 0) != -1) {
                        selectedCardPosition = data.getIntExtra("bank_card_position", 0);
                    }
                    showBankCard(bankCardBean.getData().get(selectedCardPosition));
                    break;
            }
        }
    }
}
