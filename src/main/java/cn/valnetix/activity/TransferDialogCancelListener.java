/*
 * Closes TransferActivity's payment password dialog on any click reported to it, whichever view
 * was tapped.
 */
package cn.valnetix.activity;

import android.view.View;

import cn.d188.valnetix.widget.PasswordDialog2;

class TransferDialogCancelListener implements PasswordDialog2.PasswordDialogListener {

	final TransferActivity activity;

	TransferDialogCancelListener(TransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.payPasswordDialog.cancel();
	}
}
