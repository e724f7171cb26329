/*
 * Handles the withdraw screen's buttons. The recharge button validates the amount in amountInput
 * before opening the pay dialog. The add-card button starts BindBankCardActivity for a result with
 * request code 2.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.cache.CacheConfig;
import cn.d188.valnetix.util.ToastHelper;

class RollOutClickListener implements View.OnClickListener {

	final RollOutActivity activity;

	RollOutClickListener(RollOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 提现
			case R.id.btn_recharge :
				// While isSupport is false the recharge button does nothing.
				if (activity.isSupport) {
					if (TextUtils.isEmpty(activity.amountInput.getText().toString().trim())) {
						ToastHelper.showMiddleToast(activity, activity.getString(R.string.pay_tips_income));
						return;
					} else {
						// The checks run in order and stop at the first toast: empty input, zero
						// or below, at or under CacheConfig.scaleFactor, and above the stored
						// balance or limit.
						activity.amount = Float.valueOf(activity.amountInput.getText().toString().trim());
						if (activity.amount <= 0) {
							ToastHelper.showMiddleToast(activity, activity.getString(R.string.pay_tips_zero));
							return;
						} else {

							if (activity.amount <= CacheConfig.scaleFactor) {
								ToastHelper.showMiddleToast(activity, activity.getString(R.string.pay_tips_low_limit));
								return;
							}
							// For example, with a balance of 100 and a limit of 50, an input of 60
							// fails the limit test and shows the over-money toast.
							if (activity.amount > UserInfoStore.getInstance().getQfbMoney() || activity.amount > activity.limit) {
								ToastHelper.showMiddleToast(activity, activity.getString(R.string.pay_tips_over_qfb_money));
								return;
							}
							if (activity.amount < CacheConfig.scaleFactor) {
								ToastHelper.showMiddleToast(activity, activity.getString(R.string.pay_tips_fast_out));
								return;
							}
							activity.showPayDialog();
						}
					}
				}
				break;

			// 添加银行卡
			case R.id.lay_bank_add :
				Intent intent = new Intent(activity, BindBankCardActivity.class);
				activity.startActivityForResult(intent, 2);
				break;

			default :
				break;
		}
	}
}
