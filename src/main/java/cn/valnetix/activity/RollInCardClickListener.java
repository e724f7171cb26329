/*
 * Opens the pay-type dialog for the card in the activity's cardList at the index that
 * BankCardUtils.getCardid returns.
 */
package cn.valnetix.activity;

import android.view.View;

import cn.d188.valnetix.bean.MyBankCardDataBean;
import cn.d188.valnetix.util.BankCardUtils;

/** 选择充值方式 */
class RollInCardClickListener implements View.OnClickListener {

	final RollInActivity activity;

	RollInCardClickListener(RollInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The click does nothing when cardList is null or empty, or when getCardid returns -1.
		if (activity.cardList == null || activity.cardList.size() <= 0) {
			return;
		}
		if (BankCardUtils.getCardid(activity.cardList) == -1) {
			return;
		}
		MyBankCardDataBean myBankCardDataBean = activity.cardList.get(BankCardUtils.getCardid(activity.cardList));
		activity.showBankDialog(myBankCardDataBean);
	}
}
