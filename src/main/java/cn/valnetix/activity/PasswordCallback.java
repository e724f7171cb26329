/*
 * Once the transfer password reaches full length, requests the transfer with the payee and amount
 * held by TransferActivity. The password is passed only as its MD5 hash from AppUtils.
 */
package cn.valnetix.activity;

import cn.d188.valnetix.gridpasswordview.GridPasswordView;
import cn.d188.valnetix.util.AppUtils;

class PasswordCallback implements GridPasswordView.OnPasswordChangedListener {

	final TransferActivity activity;

	PasswordCallback(TransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMaxLength(String password) {
		activity.requestTransfer(activity.payeeMobile, activity.transferAmount, 1,
				AppUtils.Md5Utils.md5s(password));
	}


	@Override
	public void onChanged(String password) {
	}
}
