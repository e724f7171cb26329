/*
 * Runs after the password delay. It shows the success toast, finishes TransferCardActivity and
 * opens DetailResultActivity from it.
 */
package cn.valnetix.activity;

import cn.valnetix.R;
import cn.d188.valnetix.util.ToastHelper;

class CardSuccessTask implements Runnable {

	final CardPasswordCallback owner;

	CardSuccessTask(CardPasswordCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastHelper.showMiddleToast(owner.activity, owner.activity.getResources().getString(R.string.trading_success));
		owner.activity.finish();
		owner.activity.openActivity(DetailResultActivity.class);

	}
}
