/*
 * Validates the typed recharge amount, then starts the recharge along whichever pay mode is
 * currently selected.
 */
package cn.valnetix.activity;

import android.text.TextUtils;
import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;

/**
 * 充值按钮点击监听器
 */
class LooseRechargeClickListener implements View.OnClickListener {

    final LooseRechargeActivity activity;

    LooseRechargeClickListener(LooseRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Blank or whitespace-only input shows the enter-amount toast and stops here.
        if (TextUtils.isEmpty(activity.moneyInput.getText().toString().trim())) {
            ToastHelper.showMiddleToast(activity, R.string.pay_tips_income);
            return;
        }
        activity.amount = StringUtils.getStringToFloat2(activity.moneyInput.getText().toString().trim());
        // Written as !(amount > 0) so that NaN is refused along with zero and negative amounts.
        if (!(activity.amount > 0.0F)) {
            ToastHelper.showMiddleToast(activity, R.string.pay_tips_zero);
            return;
        }

        // Alipay requests the recharge at once with no per-payment limit check; the bank-card path
        // first caps the amount at eachLimit, e.g. 600 against a limit of 500 is refused, and only
        // then asks for the transaction password.
        if (activity.alipayMode) {
            activity.requestRecharge();
        } else {
            if (activity.amount > activity.eachLimit) {
                ToastHelper.showMiddleToast(activity, activity.getResources().getString(R.string.pay_tips_over_money_in));
                return;
            }
            activity.showPasswordDialog();
        }
    }

}
