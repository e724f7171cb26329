/*
 * Turns a completed grid password entry into a pay-password check, passing the MD5 hash and this
 * callback to the activity; transfer() then deducts the entered amount from the stored balance
 * and, after 500 ms, cancels the dialog and runs the success task.
 */
package cn.valnetix.activity;

import android.os.Handler;

import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.gridpasswordview.GridPasswordView;
import cn.d188.valnetix.widget.PasswordDialog2;

class CardPasswordCallback implements GridPasswordView.OnPasswordChangedListener {

	private final PasswordDialog2 dialog;

	final TransferCardActivity activity;

	CardPasswordCallback(TransferCardActivity activity, PasswordDialog2 dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onMaxLength(String password) {
		activity.checkPayPassword(this, AppUtils.Md5Utils.md5s(password));
	}

	/** 支付密码校验通过后扣款 */
	void transfer() {
		// Throws NumberFormatException on non-numeric amount text; for example, balance 100 minus
		// "25.5" stores 74.5.
		UserInfoStore
				.getInstance()
				.setUserMoney(
						UserInfoStore.getInstance().getUserMoney()
								- Float.valueOf(activity.amountInput.getText()
								.toString().trim()));
		// new Handler() needs a Looper on the calling thread.
		new Handler().postDelayed(new CardDelayedCancelTask(this, dialog), 500);
		new Handler().postDelayed(new CardSuccessTask(this), 500);
	}


	@Override
	public void onChanged(String password) {
	}
}
