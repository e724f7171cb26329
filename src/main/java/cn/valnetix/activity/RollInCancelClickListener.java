/*
 * Password-dialog listener that cancels RollInActivity's payDialog on any click, whichever view
 * was pressed.
 */
package cn.valnetix.activity;

import android.view.View;

import cn.d188.valnetix.widget.PasswordDialog2;

/** dialog关闭 */
class RollInCancelClickListener implements PasswordDialog2.PasswordDialogListener {

	final RollInActivity activity;

	RollInCancelClickListener(RollInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.payDialog.cancel();
	}
}
