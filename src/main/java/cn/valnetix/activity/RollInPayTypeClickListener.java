/*
 * Pay-type dialog listener that switches RollInActivity between card mode and loose mode. It
 * cancels bankDialog, sets isLooseMode, shows or hides the card fields and refreshes the hint.
 */
package cn.valnetix.activity;

import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.bean.MyBankCardDataBean;
import cn.d188.valnetix.widget.PaySelectDialog;

/** 充值方式 */
class RollInPayTypeClickListener implements PaySelectDialog.PaySelectListener {

	final RollInActivity activity;
	private final MyBankCardDataBean bankCard;

	RollInPayTypeClickListener(RollInActivity activity, MyBankCardDataBean bankCard) {
		this.activity = activity;
		this.bankCard = bankCard;
	}

	@Override
	public void onClick(View v) {
		activity.bankDialog.cancel();
		switch (v.getId()) {
			case R.id.lay_bank_pay :
				// Card mode shows the card number, limit and divider, and fills them from the card
				// captured at construction.
				activity.isLooseMode = false;
				activity.cardNoText.setVisibility(View.VISIBLE);
				activity.limitText.setVisibility(View.VISIBLE);
				activity.divider.setVisibility(View.VISIBLE);
				activity.showBankCard(bankCard);
				activity.updateHint();
				break;
			case R.id.lay_loose_pay :
				// Loose mode hides those fields and shows the app icon with the pay_change label.
				activity.isLooseMode = true;
				activity.bankName.setText(activity.getString(R.string.pay_change));
				activity.cardNoText.setVisibility(View.GONE);
				activity.bankIcon.setImageResource(R.drawable.app_icon);
				activity.limitText.setVisibility(View.GONE);
				activity.divider.setVisibility(View.GONE);
				activity.updateHint();
				break;
		}
	}
}
