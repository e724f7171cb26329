/*
 * Handles the transfer screen. The transfer button reads the payee mobile and amount into the
 * activity, validates them in turn, and opens the pay-password dialog only if every check passes.
 * The other button opens the pay-style dialog.
 */
package cn.valnetix.activity;

import android.text.TextUtils;
import android.view.View;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.cache.CacheConfig;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;

class TransferClickListener implements View.OnClickListener {

	final TransferActivity activity;

	TransferClickListener(TransferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 转账
			case R.id.btn_transfer :
				// Spaces are stripped first, so a number typed with spaces is checked and compared
				// without them.
				activity.payeeMobile = StringUtils.removeAllSpace(activity.accountEdit.getText().toString());
				activity.amountText = activity.moneyEdit.getText().toString();
				// The empty-phone, phone-format, empty-amount and own-number checks all run before
				// parsing, so Float.parseFloat only ever receives non-empty text.
				if (TextUtils.isEmpty(activity.payeeMobile)) {
					ToastHelper.showMiddleToast(activity, activity.getResources().getString(R.string.phone_empty));
				} else if (AppUtils.checkPhoneNum(activity.payeeMobile, activity)) {
					if (TextUtils.isEmpty(activity.amountText)) {
						ToastHelper.showMiddleToast(activity, activity.getResources().getString(R.string.account_empty));
					} else {
						if (activity.payeeMobile.equals(UserInfoStore.getInstance().getMobile())) {
							ToastHelper.showMiddleToast(activity, activity.getResources().getString(R.string.account_ismyselt));
						} else {
							// The amount checks run in order: above zero, within getUserMoney,
							// within CacheConfig.maxAmount (the toast appends that limit), then
							// mobileVerified. For example, a balance of 200 with maxAmount 100 and
							// an input of 150 fails the maxAmount check.
							activity.transferAmount = Float.parseFloat(activity.amountText);
							if (activity.transferAmount <= 0) {
								ToastHelper.showMiddleToast(activity, activity.getResources().getString(R.string.account_above_zero));
							} else if (activity.transferAmount > UserInfoStore.getInstance().getUserMoney()) {
								ToastHelper.showMiddleToast(activity, activity.getResources().getString(R.string.pocket_money_below));
							} else if (activity.transferAmount > CacheConfig.maxAmount) {
								ToastHelper.showMiddleToast(activity,
										activity.getResources().getString(R.string.transfer_single) + CacheConfig.maxAmount + "元");
							} else if (!activity.mobileVerified) {
								ToastHelper.showMiddleToast(activity,
										activity.getResources().getString(R.string.check_user_isexit));
							} else {
								activity.showPayPasswordDialog();
							}
						}
					}
				}
				break;

			case R.id.tv_change_pay_style :
				activity.showPayStyleDialog();
				break;

			default :
				break;
		}
	}
}
