/*
 * Starts the bank-card recharge once the grid password view is full, passing the whole entered
 * password to doRecharge; intermediate changes are ignored.
 */
package cn.valnetix.activity;

import cn.d188.valnetix.gridpasswordview.GridPasswordView;

/**
 * 交易密码输入完成监听器
 */
class LooseRechargePasswordListener implements GridPasswordView.OnPasswordChangedListener {

    final LooseRechargeActivity activity;

    LooseRechargePasswordListener(LooseRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String text) {}

    @Override
    public void onMaxLength(String psw) {
        // A null first card entry skips the recharge.
        if (activity.cards.get(0) != null) {
            activity.doRecharge(psw);
        }
    }

}
