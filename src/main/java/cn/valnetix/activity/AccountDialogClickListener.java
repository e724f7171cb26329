/*
 * Handles button taps in AccountBaseInfoActivity's logoutDialog. The dialog is always cancelled
 * first, and only the right button goes on to call logout.
 */
package cn.valnetix.activity;

import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.widget.ConfirmDialog;

class AccountDialogClickListener implements ConfirmDialog.ConfirmDialogListener {

	final AccountBaseInfoActivity activity;

	AccountDialogClickListener(AccountBaseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.logoutDialog.cancel();
		switch (v.getId()) {
		case R.id.btn_right:
			// 退出登录
			activity.logout();
			break;
		default:
			break;
		}
	}
}
