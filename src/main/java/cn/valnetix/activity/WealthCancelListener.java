/*
 * Cancels WealthPlanActivity's payment password dialog for every click it receives, whichever view
 * was tapped.
 */
package cn.valnetix.activity;

import android.view.View;

import cn.d188.valnetix.widget.PasswordDialog;

class WealthCancelListener implements PasswordDialog.PasswordListener {

	final WealthPlanActivity activity;

	WealthCancelListener(WealthPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.payDialog.cancel();

	}
}
