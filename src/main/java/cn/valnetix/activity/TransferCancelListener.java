/*
 * Closes TransferActivity's pay-style dialog on any click the dialog reports, whichever view was
 * tapped.
 */
package cn.valnetix.activity;

import android.view.View;

import cn.d188.valnetix.widget.PayStyleDialog;

class TransferCancelListener implements PayStyleDialog.PayStyleDialogListener {

	final TransferActivity activity;

	TransferCancelListener(TransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.payStyleDialog.cancel();
	}
}
