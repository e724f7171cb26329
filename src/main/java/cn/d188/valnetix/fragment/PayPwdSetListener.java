/*
 * Handles the dialog shown when no pay password is set, opening SetPayPwdActivity from the
 * fragment given at construction.
 */
package cn.d188.valnetix.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.valnetix.R;
import cn.valnetix.activity.SetPayPwdActivity;
import cn.d188.valnetix.widget.ConfirmDialog;

/**
 * "未设置支付密码" dialog: the dialog is already closed by DialogHelper; btn_right opens the
 * pay-password setup.
 */
class PayPwdSetListener implements ConfirmDialog.ConfirmDialogListener {
    final Fragment fragment;

    PayPwdSetListener(Fragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // Only the right button acts; any other view id does nothing, since the dialog is already
        // closed.
        if (view.getId() == R.id.btn_right) {
            fragment.startActivity(new Intent(fragment.getActivity(), SetPayPwdActivity.class));
        }
    }
}
