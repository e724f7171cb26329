/*
 * Validates the top-up amount typed into amountInput and picks the next step by mode. Loose mode
 * requests the money directly. Card mode opens the pay dialog.
 */
package cn.valnetix.activity;

import android.text.TextUtils;
import android.view.View;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;

/** 充值确认点击事件 */
class RollInConfirmClickListener implements View.OnClickListener {

	final RollInActivity activity;

	RollInConfirmClickListener(RollInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(activity.amountInput.getText().toString().trim())) {
			ToastHelper.showMiddleToast(activity, activity.getResources().getString(R.string.input_money));
		} else {
			// The parsed value is stored in activity.amount even when a later check rejects it.
			activity.amount = StringUtils.getStringToFloat2(activity.amountInput.getText().toString().trim());
			if (activity.amount > 0) {
				// Loose mode caps the amount at the getUserMoney balance, and card mode caps it at
				// activity.limit; for example, with limit 500 an input of 600 shows the over-limit
				// toast.
				if (activity.isLooseMode) {
					if (activity.amount > UserInfoStore.getInstance().getUserMoney()) {
						ToastHelper.showMiddleToast(activity,
								activity.getResources().getString(R.string.phone_recharge_loose_toast));
					} else {
						activity.requestMoney(StringUtils.getStringTo2(activity.amountInput.getText().toString().trim()));
					}
				} else {
					if (activity.amount > activity.limit) {
						ToastHelper.showMiddleToast(activity, activity.getResources().getString(R.string.pay_tips_over_money_in));
					} else {
						activity.showPayDialog();
					}
				}
			} else {
				ToastHelper.showMiddleToast(activity, activity.getResources().getString(R.string.account_above_zero));
			}
		}
	}
}
