/*
 * After firstStepDone, a complete password sets the next button to the confirm text with
 * confirmStep true. An edit that leaves other than six characters restores the other label and
 * clears confirmStep.
 */
package cn.valnetix.activity;

import cn.valnetix.R;
import cn.d188.valnetix.gridpasswordview.GridPasswordView;

class PayPwdPasswordCallback implements GridPasswordView.OnPasswordChangedListener {

	final UpdatePayPwdActivity activity;

	PayPwdPasswordCallback(UpdatePayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMaxLength(String psw) {
		if (activity.firstStepDone) {
			activity.nextButton.setText(activity.getString(R.string.set_pay_pwd_sure));
			activity.confirmStep = true;
		}
	}

	@Override
	public void onChanged(String psw) {
		// Edits before firstStepDone change nothing here.
		if (activity.firstStepDone && psw.length() != 6) {
			activity.nextButton.setText(activity.getString(R.string.set_pay_pwd_last));
			activity.confirmStep = false;
		}
	}
}
