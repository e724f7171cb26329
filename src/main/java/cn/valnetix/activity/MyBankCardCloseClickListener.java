/*
 * Password-dialog listener for MyBankCardInfoActivity that cancels its payDialog when the tv_close
 * view is clicked and ignores clicks from every other view id.
 */
package cn.valnetix.activity;

import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.widget.PasswordDialog2;

class MyBankCardCloseClickListener implements PasswordDialog2.PasswordDialogListener {

	final MyBankCardInfoActivity activity;

	MyBankCardCloseClickListener(MyBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_close:
			activity.payDialog.cancel();
			break;

		default:
			break;
		}
	}
}
