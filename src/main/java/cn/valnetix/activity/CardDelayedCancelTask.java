/*
 * Posted by CardPasswordCallback after the password is complete. It shows the trading-confirming
 * toast on the owner's activity and then closes the password dialog.
 */
package cn.valnetix.activity;

import cn.valnetix.R;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.PasswordDialog2;

class CardDelayedCancelTask implements Runnable {

	final CardPasswordCallback owner;
	private final PasswordDialog2 dialog;

	CardDelayedCancelTask(CardPasswordCallback owner, PasswordDialog2 dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		ToastHelper.showMiddleToast(owner.activity, owner.activity.getResources().getString(R.string.trading_confirming));
		dialog.cancel();
	}
}
