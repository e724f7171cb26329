/*
 * Moves an amount from the value held in UserInfoStore.getQfbMoney() into the user money, using
 * setQfbToLooseCon. The hint caps the amount at RateCache.commonMoney, which OutBankCardFragment
 * fills from its rate response. Tapping the button reads the amount and either asks the user to
 * set a trade password or opens the password dialog. Six characters submit the md5s hash, and
 * success updates both local values and opens the result page.
 */
package cn.d188.valnetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.valnetix.activity.CheckAccountActivity;
import cn.valnetix.activity.DetailResultActivity;
import cn.d188.valnetix.config.RateCache;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.util.DialogHelper;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.widget.ClearEditText;
import cn.d188.valnetix.widget.ConfirmDialog;
import cn.d188.valnetix.widget.PayPasswordView;
import cn.d188.valnetix.widget.PwdDialog;

/**
 * 功 能：支出零钱到金币
 */
public class OutLooseChangeFragment extends BaseFragment {
    ClearEditText amountEditText;

    PwdDialog payDialog;
    float amount;

    ConfirmDialog.ConfirmDialogListener payPwdSetListener = new PayPwdSetListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_roll_out_loose, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAmountView();
        bindRechargeButton();
    }

    private void bindRechargeButton() {
        View nextButton = getView().findViewById(R.id.btn_card_recharge);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is captured on every tap, before any password check. submitTransfer
                // later sends this value.
                amount = StringUtils.getPoint2Float(amountEditText.getText().toString().trim());
                if (UserInfoStore.getInstance().getIsZf() == false) {
                    //请先设置支付密码
                    DialogHelper.showPayStylePwdNotSet(getActivity(), payPwdSetListener);
                } else {
                    //输入密码
                    showPayDialog();
                }
            }
        });
    }

    private void initAmountView() {
        amountEditText = (ClearEditText) getView().findViewById(R.id.et_account);
        amountEditText.setIsMoney(true);
        // The hint shows the smaller of the stored amount and RateCache.commonMoney, and a tie
        // uses the stored amount. Example: 300 stored with a common limit of 200 shows 200.
        if (UserInfoStore.getInstance().getQfbMoney() > RateCache.commonMoney) {
            amountEditText.setHint(String.format(getString(R.string.out_money_enough), StringUtils.getPoint2String(RateCache.commonMoney)));
        } else {
            amountEditText.setHint(String.format(getString(R.string.out_money_enough), StringUtils.getPoint2String(UserInfoStore.getInstance().getQfbMoney())));
        }
    }

    //弹出支付框
    final void showPayDialog() {
        payDialog = new PwdDialog(getActivity());
        payDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown first, and its title and amount are filled in afterwards.
        payDialog.show();
        payDialog.getTvTitle().setText(getString(R.string.qfb_title_right));
        // 调整软键盘显示方式
        getActivity().getWindow().setSoftInputMode(2002);
        // The amount shown is the field text formatted by getStringTo2, not the float captured in
        // amount.
        payDialog.getTvMoney().setText(String.format(getString(R.string.pay_style_order_money), StringUtils.getStringTo2(amountEditText.getText().toString().trim())));
        //输入满六位密码后进行提交
        payDialog.getPasswordView().setOnPasswordChangedListener(new PayPasswordView.OnAnswerChangeListener() {
            @Override
            public void onAnswerChange(String value) {
                // Each time the entry reaches exactly six characters, one transfer request is
                // sent.
                if (value.length() == 6) {
                    submitTransfer(value);
                }
            }
        });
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

    //提交转账
    final void submitTransfer(String pwd) {
        ApiRequests.getInstance(getActivity()).setQfbToLooseCon(this, "OutLooseChangeFragment", amount, AppUtils.Md5.md5s(pwd));
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse apiResponse, String iStringResponse) {
        // Every successful result is handled the same way whatever its request type. The only
        // request this code issues is the transfer.
        super.doStuffWithResult(request, apiResponse, iStringResponse);
        //跳转结果页面
        Intent intent = new Intent(getActivity(), DetailResultActivity.class);
        intent.putExtra("qfb_money", amount);
        intent.putExtra("qfb_type", -1);
        startActivityForResult(intent, 1);

        // Example: 100 stored with 30 moved leaves 70 stored and adds 30 to the user money. When
        // the stored amount is 0 or less, neither value is updated.
        if (UserInfoStore.getInstance().getQfbMoney() > 0) {
            //刷新本地数据
            UserInfoStore.getInstance().setQfbMoney(UserInfoStore.getInstance().getQfbMoney() - amount);
            UserInfoStore.getInstance().setUserMoney(UserInfoStore.getInstance().getUserMoney() + amount);
        }

        // The dialog is cancelled only after the result page has been started.
        payDialog.cancel();
    }

    @Override
    public void doStuffWithResponseError(ApiRequest request, String msg) {
        super.doStuffWithResponseError(request, msg);
        // Both server errors and network errors clear the entry, but only while the dialog is
        // showing.
        if(payDialog.isShowing()){
            payDialog.getPasswordView().clearPassword();
        }
    }

    @Override
    public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable t) {
        super.doStuffWithResponseErrorWeb(request, t);
        if(payDialog.isShowing()){
            payDialog.getPasswordView().clearPassword();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the result page. Its RESULT_OK is passed on to the host
        // activity, which then finishes.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 1:
                    getActivity().setResult(getActivity().RESULT_OK);
                    getActivity().finish();
                    break;
            }
        }
    }
}
