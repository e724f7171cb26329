/*
 * Handles both buttons of the activity's warnDialog. It sends the realName and idCard fields that
 * RealNameSubmitListener stored on the activity before it opened the dialog.
 */
package cn.d188.valnetix.activity;

import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.widget.ConfirmDialog;

/**
 * The warn dialog closes on either button; only btn_right sends the name and ID card kept on the
 * activity.
 */
class RealNameDialogListener implements ConfirmDialog.ConfirmDialogListener {

	final RealNameActivity activity;

	RealNameDialogListener(RealNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is cancelled first, so it is already gone whether or not a request follows.
		activity.warnDialog.cancel();
		if (v.getId() == R.id.btn_right) {
			activity.requestRealName(activity.realName, activity.idCard);
		}
	}
}
