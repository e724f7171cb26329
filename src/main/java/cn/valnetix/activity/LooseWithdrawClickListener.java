/*
 * Handles the withdraw screen's two buttons: the confirm button runs a chain of amount checks
 * before asking for the transaction password, and the add-card area opens card binding for a
 * result.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.cache.CacheConfig;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;

/**
 * 提现按钮点击监听器
 */
class LooseWithdrawClickListener implements View.OnClickListener {

    final LooseWithdrawActivity activity;

    LooseWithdrawClickListener(LooseWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recharge:
                // When supported is false the confirm button does nothing at all.
                if (activity.supported) {
                    if (TextUtils.isEmpty(activity.amountEdit.getText().toString().trim())) {
                        ToastHelper.showMiddleToast(activity, R.string.pay_tips_income);
                        return;
                    }
                    // getStringToFloat2 turns the text into the float amount that every check
                    // below compares.
                    activity.amount = StringUtils.getStringToFloat2(activity.amountEdit.getText().toString().trim());
                    if (activity.amount <= 0) {
                        ToastHelper.showMiddleToast(activity, R.string.pay_tips_zero);
                        return;
                    }
                    // A withdrawal needs at least one bound card.
                    if (activity.cardCount == 0) {
                        ToastHelper.showMiddleToast(activity, R.string.pay_tips_add_card);
                        return;
                    }

                    // The amount may exceed neither the stored balance nor limitEach; e.g. with a
                    // balance of 800 and a limit of 500, 600 is refused by the limit.
                    if (activity.amount > UserInfoStore.getInstance().getUserMoney() || activity.amount > activity.limitEach) {
                        ToastHelper.showMiddleToast(activity, R.string.pay_tips_over_money);
                        return;
                    }
                    // 秒到支持金额
                    if (activity.amount <= CacheConfig.scaleFactor) {
                        ToastHelper.showMiddleToast(activity, R.string.pay_tips_fast_out);
                        return;
                    }

                    activity.showPasswordDialog();
                }
                break;

            case R.id.lay_bank_add:
                Intent intent = new Intent(activity, BindBankCardActivity.class);
                // Request code 2 lets the returned bind-card result be told apart.
                activity.startActivityForResult(intent, 2);
                break;
        }
    }

}
