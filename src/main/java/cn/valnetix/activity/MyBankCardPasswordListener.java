/*
 * Grid password listener that acts only once the full password has been entered, storing it in
 * payPassword and passing the result of AppUtils.Md5Utils.md5s to checkPayPassword.
 */
package cn.valnetix.activity;

import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.gridpasswordview.GridPasswordView;

/** 自定义GridPassword监听 */
class MyBankCardPasswordListener implements GridPasswordView.OnPasswordChangedListener {

	final MyBankCardInfoActivity activity;

	MyBankCardPasswordListener(MyBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(String psdStr) {

	}

	@Override
	public void onMaxLength(String psdStr) {
		// When cardId is -1 the entry is ignored and payPassword is left unchanged.
		if (activity.cardId != -1) {
			activity.payPassword = psdStr;
			activity.checkPayPassword(AppUtils.Md5Utils.md5s(activity.payPassword));
		}
	}
}
