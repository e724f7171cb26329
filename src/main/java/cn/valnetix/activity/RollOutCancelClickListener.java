/*
 * Password-dialog listener that cancels RollOutActivity's payDialog whatever view was clicked; no
 * other state is reset.
 */
package cn.valnetix.activity;

import android.view.View;

import cn.d188.valnetix.widget.PasswordDialog2;

class RollOutCancelClickListener implements PasswordDialog2.PasswordDialogListener {

	final RollOutActivity activity;

	RollOutCancelClickListener(RollOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.payDialog.cancel();
	}
}
