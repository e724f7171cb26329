/*
 * Pays the wealth-plan order with the full password only when WealthPlanActivity has a first bank
 * card.
 */
package cn.valnetix.activity;

import cn.d188.valnetix.gridpasswordview.GridPasswordView;

class WealthPasswordCallback implements GridPasswordView.OnPasswordChangedListener {
	final WealthPlanActivity activity;

	WealthPasswordCallback(WealthPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMaxLength(String password) {
		// An empty bankCards list makes get(0) throw IndexOutOfBoundsException.
		if (activity.bankCards != null && activity.bankCards.get(0) != null) {
			activity.payOrder(password);
			return;
		}
	}

    @Override
    public void onChanged(String password) {

    }

}
