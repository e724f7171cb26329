/*
 * Sends the withdrawal once the grid password view reaches its maximum length, passing the entered
 * password to requestWithdraw; intermediate changes are ignored.
 */
package cn.valnetix.activity;

import cn.d188.valnetix.gridpasswordview.GridPasswordView;

/**
 * 交易密码输入完成监听器
 */
class LooseWithdrawPasswordListener implements GridPasswordView.OnPasswordChangedListener {

    final LooseWithdrawActivity activity;

    LooseWithdrawPasswordListener(LooseWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String text) {}

    @Override
    public void onMaxLength(String psw) {
        activity.requestWithdraw(psw);
    }

}
