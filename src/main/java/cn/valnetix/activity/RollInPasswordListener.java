/*
 * Grid password listener that sends the completed password to requestYLOrder; partial input is
 * ignored.
 */
package cn.valnetix.activity;

import cn.d188.valnetix.gridpasswordview.GridPasswordView;

class RollInPasswordListener implements GridPasswordView.OnPasswordChangedListener {

	final RollInActivity activity;

	RollInPasswordListener(RollInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(String psdStr) {

	}

	@Override
	public void onMaxLength(String psdStr) {
		// The order is placed only when the first entry of cardList is non-null.
		if (activity.cardList.get(0) != null) {
			activity.requestYLOrder(psdStr);
		}
	}
}
