/*
 * Listener for a PasswordDialog2 that cancels that same dialog on any click, whatever view was
 * tapped.
 */
package cn.valnetix.activity;

import android.view.View;

import cn.d188.valnetix.widget.PasswordDialog2;

class CardCancelListener implements PasswordDialog2.PasswordDialogListener {

	private final PasswordDialog2 dialog;
	final TransferCardActivity activity;

	CardCancelListener(TransferCardActivity activity, PasswordDialog2 dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
