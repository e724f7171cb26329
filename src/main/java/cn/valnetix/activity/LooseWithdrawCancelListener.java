/*
 * Closes the withdraw activity's transaction-password dialog when its cancel button is pressed,
 * leaving the withdrawal unsent.
 */
package cn.valnetix.activity;

import android.view.View;

import cn.d188.valnetix.widget.PasswordDialog2;

/**
 * 交易密码对话框取消按钮点击监听器
 */
class LooseWithdrawCancelListener implements PasswordDialog2.PasswordDialogListener {

    final LooseWithdrawActivity activity;

    LooseWithdrawCancelListener(LooseWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordDialog.cancel();
    }

}
