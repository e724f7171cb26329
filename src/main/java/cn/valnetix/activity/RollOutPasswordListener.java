/*
 * Grid password listener that passes the completed password straight to requestWithdraw, with no
 * card or amount check here; changes before full length are ignored.
 */
package cn.valnetix.activity;

import cn.d188.valnetix.gridpasswordview.GridPasswordView;

class RollOutPasswordListener implements GridPasswordView.OnPasswordChangedListener {

	final RollOutActivity activity;

	RollOutPasswordListener(RollOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(String psdStr) {

	}

	@Override
	public void onMaxLength(String psdStr) {
		activity.requestWithdraw(psdStr);
	}
}
